/*
 * Non-cancelable, full-width update prompt with an update button and a close button. The
 * constructor builds and binds the views, so setters such as showTitle work right after creation.
 * Tapping update posts a stats event and opens the URL given to setActionUrl. Tapping close posts
 * another event, dismisses the dialog, then calls the optional CloseListener.
 */
package app.dialog2;

import app.aspect.ThrottleClick;

import utils.DeviceUtils;
import utils.StringUtils;

import app.stats.StatisEngine;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nim.uikit.R;

public class AIUpdateDialog extends Dialog implements View.OnClickListener {

    public final Context context;
    public CloseListener closeListener;
    public TextView titleView;

    public AIUpdateDialog(@NonNull Context context) {
        super(context, R.style.SystemDialog);
        this.context = context;
        initView();
    }
    /**
     * Stays null until setActionUrl is called; the update button passes it to DeviceUtils.openUrl
     * as it stands.
     */
    public String actionUrl;

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ai_update);
        // With back-press and outside touches disabled, the close button is the only way the
        // dialog dismisses itself.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // Set after setContentView so the window spans the screen width and wraps its content
        // height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews();
    }

    public void bindViews() {
        titleView = findViewById(R.id.titleView);
        findViewById(R.id.updateView).setOnClickListener(this);
        findViewById(R.id.closeView).setOnClickListener(this);
    }

    public void setActionUrl(String actionUrl){
        this.actionUrl=actionUrl;
    }

    /**
     * Hiding close leaves the update button as the only control, since the dialog cannot be
     * cancelled.
     */
    public void setCloseButtonHidden(boolean hidden) {
        if (hidden) {
            findViewById(R.id.closeView).setVisibility(View.GONE);
        } else {
            findViewById(R.id.closeView).setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty title keeps whatever text the layout already shows.
     */
    public void showTitle(String title) {
        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }
    }

    @ThrottleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.updateView) { // 确认按钮
            StatisEngine.getInstance().postEvent("E00007", "click", null);
            DeviceUtils.openUrl(context, actionUrl);
        } else if (view.getId() == R.id.closeView) { // 取消按钮
            StatisEngine.getInstance().postEvent("E00008", "click", null);
            this.dismiss();
            // The listener is called after dismiss and only for the close button, not for the
            // update button.
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    }

    public interface CloseListener {
        void onClose();
    }
}
