/*
 * Full-width, untitled dialog with a message and two text buttons, built from a layout in the
 * constructor. Both buttons start with the dialog itself as click listener, and its onClick only
 * dismisses. The set*Button and set*ClickListener methods replace that listener, so a caller's
 * listener must call dismiss itself if the dialog should close.
 */
package ui.helpers;

import utils.StringUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dravano.platform.R;

/**
 * 带有确认和取消按钮的的对话框
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so setMessage(int) can resolve string resources.
     */
    public Context context;
    public TextView messageView;//提示信息
    public TextView cancelButton;//取消按钮
    public TextView confirmButton;//确认按钮


    /**
     * initView runs here, so the view fields are non-null as soon as construction returns.
     */
    public ConfirmDialog(Context context) {
        super(context, R.style.SystemDialog);
        this.context = context;
        initView();
    }

    /**
     * 初始化View
     */
    public final void initView() {
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ai_dialog_confirm_cancel);
        // The back key cancels the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // Full screen width with height wrapping the content; set after setContentView so the
        // layout is already attached to this window.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageView = findViewById(R.id.tv_dialog_msg);
        cancelButton = findViewById(R.id.cancel_tv);
        cancelButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.confirm_tv);
        confirmButton.setOnClickListener(this);
    }


    /**
     * Description: 设置确定键文字和监听
     *
     * @param text     文字
     * @param listener 监听
     */
    public void setConfirmButton(String text, final View.OnClickListener listener) {
        // Empty text, as judged by StringUtils.isEmpty, keeps the layout's label; a null listener
        // keeps the current one, which by default only dismisses.
        if (!StringUtils.isEmpty(text)) {
            confirmButton.setText(text);
        }
        if (listener != null) {
            confirmButton.setOnClickListener(listener);
        }
    }

    /**
     * Description: 设置取消键文字和监听
     *
     * @param text     文字
     * @param listener 监听
     */
    public void setCancelButton(String text, final View.OnClickListener listener) {
        if (!StringUtils.isEmpty(text)) {
            cancelButton.setText(text);
        }
        if (listener != null) {
            cancelButton.setOnClickListener(listener);
        }
    }

    /**
     * Description: 设置提示文字内容通过资源id
     *
     * @param resId 资源id
     */
    public void setMessage(int resId) {
        // An unknown resource id throws from getString instead of leaving the message unchanged.
        setMessage(context.getString(resId));
    }

    /**
     * Description: 设置确定键文字和监听，并隐藏取消键
     *
     * @param text     文字
     * @param listener 监听
     */
    public void setSingleButton(String text, final View.OnClickListener listener) {
        if (!StringUtils.isEmpty(text)) {
            confirmButton.setText(text);
        }
        // GONE frees the cancel button's space so confirm stands alone; nothing in this class
        // makes it visible again.
        cancelButton.setVisibility(View.GONE);
        if (listener != null) {
            confirmButton.setOnClickListener(listener);
        }
    }

    /**
     * Description: 设置提示消息
     *
     * @param msg 消息
     */
    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    @Override
    public void onClick(View view) {
        // Both branches only dismiss; the ids must match those looked up in initView for a click
        // to close the dialog.
        int id = view.getId();
        if (id == R.id.cancel_tv) {//取消
            dismiss();
        } else if (id == R.id.confirm_tv) {//确认
            dismiss();
        }
    }

    /**
     * Description: set confirm button
     */
    public void setAffirmClickListener(View.OnClickListener affirmClickListener) {
        if (affirmClickListener != null) {
            confirmButton.setOnClickListener(affirmClickListener);
        }
    }

    /**
     * Unlike the other setters, null is passed on, which removes the listener so tapping cancel
     * then does nothing.
     */
    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        cancelButton.setOnClickListener(cancelClickListener);
    }

}
