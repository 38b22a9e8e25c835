/*
 * A tab bar whose tabs use a custom item view containing a text field. setTitle creates one tab
 * per title, and a listener installed by every constructor restyles that text when a tab is
 * selected or unselected. A selected tab gets white, fake-bold text on one background; an
 * unselected tab gets dark text on another. The listener ignores tabs that have no custom view.
 */
package widget2;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class TitleTabLayout extends TabLayout {
    /**
     * Holds the same list reference passed to setTitle, not a copy.
     */
    public List<String> titles;

    public TitleTabLayout(Context context) {
        super(context);
        initTabs();
    }

    public TitleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabs();
    }

    public TitleTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTabs();
    }

    public final void initTabs() {
        titles = new ArrayList<>();

        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Tabs with no custom view are left unstyled, so the cast below only runs on tabs
                // that have one.
                if (tab == null || tab.getCustomView() == null) {
                    return;
                }
                TextView tabTextView
                        = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                //选中加粗
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabTextView.getPaint().setFakeBoldText(true);
                tabTextView.setTextColor(getResources().getColor(R.color.white));
                tabTextView.setBackgroundResource(R.drawable.sel_bg_intelligence_top);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab == null || tab.getCustomView() == null) {
                    return;
                }
                //将选项卡 设置为普通的
                TextView tabTextView
                        = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                tabTextView.setTextColor(getResources().getColor(R.color.color_222222));
                //取消伪加粗
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabTextView.getPaint().setFakeBoldText(false);
                tabTextView.setBackgroundResource(R.drawable.sel_bg_intelligence_gray);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    public void setTitle(List<String> titles) {
        this.titles = titles;
        // Appends to any tabs already present, so calling it twice adds a second set. Each tab's
        // text starts bold, while its color and background come from the item layout until the
        // listener restyles it.
        for (String title : titles) {
            Tab tab = this.newTab();
            tab.setCustomView(R.layout.view_title_tab_item_avchat_rec);
            if (tab.getCustomView() != null) {
                TextView tabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabTextView.setText(title);
            }
            this.addTab(tab);
        }
    }
}
