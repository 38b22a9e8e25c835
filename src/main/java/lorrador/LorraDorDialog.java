/*
 * Shows a dialog pinned to the top of the screen that lists filter entries as wrapping chips in a
 * RecyclerView, and reports the chosen entry to an optional listener. The constructor runs
 * initDialog, which sets up the window, then the buttons, then the list. A tap on either item
 * child view posts a stats event and makes that entry the only checked one. The tv_confirm button
 * unchecks every entry and sends a blank entry. Every click path changes check flags on the shared
 * filterItems list and then notifies the adapter.
 */
package lorrador;

import ui.helpers.ScreenUtils;
import ui.helpers.CommonUtils;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.aspect.ThrottleClick;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.stats.StatisEngine;

import com.belsavan.call.R;
import com.belsavan.call.bean.FilterDicBean;
import com.belsavan.call.biz.aidiscover.adapter.AILorraDorAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

public class LorraDorDialog extends Dialog implements View.OnClickListener, OnItemChildClickListener {

    public final Context context;
    /**
     * The same list is handed to the adapter and walked by every selection path, which change the
     * check flags on its elements in place.
     */
    public final List<FilterDicBean> filterItems;
    public RecyclerView recyclerView;
    public AILorraDorAdapter adapter;
    /**
     * Stays null until setListener is called, and every callback site checks for null, so events
     * before that are dropped.
     */
    public OnFilterSelectedListener listener;
    public View cancelButton;
    public View closeButton;
    public TextView confirmButton;

    public LorraDorDialog(@NonNull Context context, List<FilterDicBean> dicBeans) {
        // The whole view tree is built here, so every field is set once the constructor returns.
        super(context, 2131951966);
        this.context = context;
        this.filterItems = dicBeans;
        initDialog();
    }


    public void setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }


    public void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Content must be set before the findViewById calls below; otherwise they return null and
        // setOnClickListener fails.
        setContentView(2131558529);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initWindow();
        cancelButton = findViewById(R.id.tv_cancel);
        closeButton = findViewById(R.id.iv_close);
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.rv_filters);
        // Runs after recyclerView is assigned, because initRecyclerView uses that field directly.
        initRecyclerView();
    }

    public void initRecyclerView() {
        // Lays items out left to right, wraps them onto new rows, starts each row at the left edge
        // and stretches items to the row height.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        adapter = new AILorraDorAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Only taps on these two child views reach onItemChildClick.
        adapter.addChildClickViewIds(R.id.iv_preview, R.id.iv_selected);
        adapter.setOnItemChildClickListener(this);


        adapter.setList(filterItems);

    }

    public void initWindow() {
        Window window = getWindow();
        if (window != null) {
            // Anchors the dialog to the top with zero offsets and sets its width from
            // ScreenUtils.screenWidth; the height keeps its existing value. All of this is skipped
            // when there is no window.
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            int requiredWidth = ScreenUtils.screenWidth;
            params.width = requiredWidth;
            window.setAttributes(params);
        }
    }


    @ThrottleClick
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The entry is read by adapter position and later compared by reference against
        // filterItems.
        FilterDicBean item = this.adapter.getItem(position);

        if (view.getId() == R.id.iv_preview) {

            // Each child view posts its own event id with the entry's dict key before selection
            // runs.
            StatisEngine.getInstance().postEvent("E00041", "click", item.getDictKey());

            selectItem(item);
        } else if (view.getId() == R.id.iv_selected) {

            StatisEngine.getInstance().postEvent("E00042", "click", item.getDictKey());

            pickItem(item);
        }
    }

    public void selectItem(FilterDicBean item) {
        // Compares by identity, so only the element that is the same object as item is checked and
        // all others are cleared. If item is not in the list, every element ends up unchecked and
        // item's flag is left unchanged.
        for (FilterDicBean filterDicBean : filterItems) {
            if (filterDicBean == item) {
                item.setCheck(true);
            } else {
                filterDicBean.setCheck(false);
            }
        }
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onSelected(item);
        }
        // False restores the non-clear button style that the clear path in onClick replaced.
        updateButtonStyle(false);

    }

    /**
     * Runs the same steps as selectItem; the only difference is the child view that calls it.
     */
    public void pickItem(FilterDicBean item) {
        for (FilterDicBean filterDicBean : filterItems) {
            if (filterDicBean == item) {
                item.setCheck(true);
            } else {
                filterDicBean.setCheck(false);
            }
        }
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onSelected(item);
        }

        updateButtonStyle(false);
    }

    public void updateButtonStyle(boolean isClear) {
        if (isClear) {
            // True and false each set a different background and text colour pair.
            confirmButton.setBackground(getContext().getDrawable(2131231152));
            confirmButton.setTextColor(CommonUtils.getAppResources().getColor(2131099717));
        } else {
            confirmButton.setBackground(getContext().getDrawable(2131231124));
            confirmButton.setTextColor(CommonUtils.getAppResources().getColor(2131099716));
        }

    }

    @ThrottleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // Clear Button
            for (FilterDicBean filterDicBean : filterItems) {
                filterDicBean.setCheck(false);
            }
            adapter.notifyDataSetChanged();
            if (listener != null) {
                // The listener gets a new, non-null entry of item type 0 instead of a real entry
                // after a clear.
                FilterDicBean item = new FilterDicBean();
                item.setItemType(0);
                listener.onSelected(item);
            }

            updateButtonStyle(true);
        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();

        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back dismisses the dialog, and the key event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives the tapped entry, or a blank entry of item type 0 after a clear.
     */
    public interface OnFilterSelectedListener {
        void onSelected(FilterDicBean filterItem);
    }
}
