/*
 * Wraps a bottom-sheet Dialog that pages a list of gifts through a ViewPager of grids, four
 * columns by two rows per page, with one dot indicator per page, a balance label and a send
 * button. The constructor builds everything once through ensureDialog and createPageView, which
 * creates one GiftGridAdapter per page and keeps them in pageAdapters in page order. Taps in a
 * grid come back through selectItem, which moves the selection flag between GiftInfo items and
 * records selectedGift; the send button hands that gift to the GiftSelectListener.
 */
package dialogs;

import ui.helpers.ScreenUtils;

import app.aspect.ThrottleClick;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belsavan.call.bean.GiftInfo;
import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class GiftDialog implements DialogInterface.OnDismissListener {
    public List<GiftInfo> gifts;
    public GiftInfo selectedGift;
    public Context context;
    public Dialog dialog;
    public LinearLayout rootLayout;
    public TextView balanceView;
    /**
     * One adapter per page, added by createGridPage in page order, so a list index equals the page
     * number that selectItem receives.
     */
    public final List<BaseAdapter> pageAdapters = new ArrayList<>();
    /**
     * -1 in both selectedPage and selectedIndex means nothing has been selected yet.
     */
    public int selectedPage = -1;
    public int selectedIndex = -1;
    public GiftSelectListener listener;

    public GiftDialog(@NonNull Context context,
                      @NonNull List<GiftInfo> gifts,
                      @NonNull GiftSelectListener listener) {
        this.context = context;
        this.gifts = gifts;
        this.listener = listener;

        // listener is assigned before this call because building the views calls
        // listener.onBeforeLayout and wires the send button to it.
        ensureDialog();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Each dot gets its page position as its view id; only position 0 starts enabled.
     */
    public final ImageView createIndicator(Context context, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_indicator, null);
        ImageView indicator = view.findViewById(R.id.iv_indicator);

        if (position == 0) {
            indicator.setEnabled(true);
        } else {
            indicator.setEnabled(false);
        }

        indicator.setId(position);
        return indicator;
    }

    /**
     * Ceiling division of the gift count by the cells per page: 10 gifts with 4 columns and 2 rows
     * give 10 / 8 = 1 remainder 2, so 2 pages, while 16 gifts give exactly 2; an empty list gives
     * 0 pages.
     */
    public final int countPages(List<GiftInfo> gifts, int numColumns, int numRows, final List<View> pageViews) {
        int itemsPerPage = numColumns * numRows;
        int size = gifts.size();
        int mod = size % itemsPerPage;
        int pageCount = size / itemsPerPage;

        if (mod != 0) {
            pageCount++;
        }

        return pageCount;
    }

    public final void ensureDialog() {
        // The null check on rootLayout means repeated calls build the views, and the page
        // adapters, only once.
        if (rootLayout == null) {
            rootLayout = createPageView(context, gifts, 4, 2);
            dialog = new Dialog(context, R.style.ActionSheetDialogStyle2);
            dialog.setContentView(rootLayout);
            dialog.setOnDismissListener(this);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                WindowManager.LayoutParams params = window.getAttributes();
                params.x = 0;
                params.y = 0;
                params.width = ScreenUtils.screenWidth;
                window.setAttributes(params);
            }
        }
    }

    public final LinearLayout createPageView(Context context, List<GiftInfo> gifts, int numColumns, int numRows) {
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_gift, null);
        balanceView = rootView.findViewById(R.id.balance_tv);
        final ViewPager viewPager = rootView.findViewById(R.id.viewPager);
        final LinearLayout indicatorLayout = rootView.findViewById(R.id.indicator);
        rootView.findViewById(R.id.send_tv).setOnClickListener(new View.OnClickListener() {
            @ThrottleClick
            @Override
            public void onClick(View v) {
                // selectedGift is whatever selectItem last stored, or null when nothing has been
                // tapped since the dialog was built.
                listener.onGiftSend(selectedGift);
            }
        });

        listener.onBeforeLayout();
        // The dots are hidden when everything fits on one page, for example 8 or fewer gifts at 4
        // by 2.
        if (gifts.size() <= (numColumns * numRows)) {
            indicatorLayout.setVisibility(View.GONE);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                        if (position == i) {
                            indicatorLayout.getChildAt(i).setEnabled(true);
                        } else {
                            indicatorLayout.getChildAt(i).setEnabled(false);
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        indicatorLayout.removeAllViews();
        List<View> pageViews = new ArrayList<>();
        // countPages is evaluated again on each loop test; each page gets its grid view and a 6dp
        // dot with 5dp side margins, added in the same order as the pages.
        for (int i = 0; i < countPages(gifts, numColumns, numRows, pageViews); i++) {
            pageViews.add(createGridPage(context, gifts, numColumns, numRows, i));

            ImageView imageView = createIndicator(context, i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ScreenUtils.dp2pxWithContext(context, 6),
                    ScreenUtils.dp2pxWithContext(context, 6));
            params.setMargins(ScreenUtils.dp2pxWithContext(context, 5),
                    0,
                    ScreenUtils.dp2pxWithContext(context, 5),
                    0);
            indicatorLayout.addView(imageView, params);
        }

        GiftPagerAdapter adapter = new GiftPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);

        // The first dot is also marked selected; createIndicator has already enabled it.
        if (indicatorLayout.getChildCount() > 0) {
            indicatorLayout.getChildAt(0).setSelected(true);
        }

        return rootView;
    }

    /**
     * onSelectionChanged fires before any state changes, so at that moment selectedGift still
     * holds the previous choice.
     */
    public void selectItem(int page, int index) {
        if (listener != null) {
            listener.onSelectionChanged();
        }

        // Clears the flag on the previously chosen item and redraws its page, which may differ
        // from the new page.
        if (selectedPage != -1 || selectedIndex != -1) {
            BaseAdapter adapter = pageAdapters.get(selectedPage);
            GiftInfo giftInfo = (GiftInfo) adapter.getItem(selectedIndex);
            giftInfo.setSelect(false);
            adapter.notifyDataSetInvalidated();
        }

        // page indexes pageAdapters and index is the position inside that page's grid, as
        // GiftGridAdapter passes them.
        this.selectedIndex = index;
        this.selectedPage = page;
        BaseAdapter adapter = pageAdapters.get(page);
        GiftInfo current = (GiftInfo) adapter.getItem(index);
        current.setSelect(true);
        selectedGift = current;
        adapter.notifyDataSetInvalidated();
    }

    public void setBalance(Double balance) {
        if (this.balanceView != null) {
            // Uses Java string concatenation, so 12.5 shows as "12.5".
            this.balanceView.setText(balance + "");
        }
    }

    public final View createGridPage(Context context,
                                     List<GiftInfo> dataList,
                                     int numColumns,
                                     int numRows,
                                     int pageIndex) {
        GridView view = new GridView(context);
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setVerticalScrollBarEnabled(false);
        view.setSelector(R.color.selector_gift);
        view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        view.setNumColumns(GridView.AUTO_FIT);

        // Takes this page's slice of the list: with 8 per page, page 1 of 10 gifts starts at 8 and
        // its end 16 is clamped to 10, giving items 8 and 9. The slice is a new list but holds the
        // same GiftInfo objects, so selection flags set through the adapter are seen in gifts too.
        List<GiftInfo> temp = new ArrayList<>();
        int step = numColumns * numRows;
        int end = step * (pageIndex + 1);
        end = end > dataList.size() ? dataList.size() : end;
        temp.addAll(dataList.subList(pageIndex * step, end));
        GiftGridAdapter gridAdapter = new GiftGridAdapter(context, temp, pageIndex).setOwner(this);

        view.setAdapter(gridAdapter);
        // The final column count is numColumns, replacing the AUTO_FIT set above.
        view.setNumColumns(numColumns);

        pageAdapters.add(gridAdapter);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Serves the prebuilt page views by position; a page is added to the pager at index 0 when
     * instantiated, removed when destroyed, and the view itself is the key matched by
     * isViewFromObject.
     */
    public static class GiftPagerAdapter extends PagerAdapter {
        public List<View> views;

        public GiftPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No state is saved, so the pager starts fresh each time.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    public interface GiftSelectListener {

        void onBeforeLayout();

        void onGiftSend(GiftInfo gift);

        void onSelectionChanged();
    }

}
