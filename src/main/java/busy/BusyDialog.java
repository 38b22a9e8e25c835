/*
 * Shows a non-cancelable, full-width dialog saying a user is busy, with their name and optionally
 * their avatar, and one confirm button. The constructor builds the views through initView;
 * showBusy fills them, and a tap on confirm closes the dialog and then notifies the listener from
 * setListener, if one is set.
 */
package busy;

import ui.helpers.ImageUtils;

import image.ImageOptions;

import utils.StringUtils;

import app.aspect.ThrottleClick;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nim.uikit.R;

public class BusyDialog extends Dialog implements View.OnClickListener {
    public final Context context;
    public TextView messageView;
    public ImageView avatarView;
    public TextView confirmButton;
    public OnConfirmListener listener;

    public BusyDialog(@NonNull Context context) {
        super(context, R.style.SystemDialog);
        this.context = context;
        initView();
    }


    /**
     * requestWindowFeature has to come before setContentView, because Android rejects feature
     * requests once content exists; back presses and outside touches are ignored, so confirm is
     * the only way to close the dialog.
     */
    public void initView() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base_busy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        avatarView = findViewById(R.id.iv_avatar);
        messageView = findViewById(R.id.tv_message);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * An empty name becomes "The user", which replaces the literal token UserName in the string
     * resource; an empty image address leaves the avatar as the layout shows it.
     */
    public void showBusy(String displayName, String iconUrl) {
        if (StringUtils.isEmpty(displayName)) {
            displayName = "The user";
        }

        String text = context.getString(R.string.belsavan_base_busy).replace("UserName", displayName);
        messageView.setText(text);

        if (StringUtils.isEmpty(iconUrl)) {
            return;
        }
        ImageUtils.loadUrl(avatarView, iconUrl, ImageOptions.avatarOptions());
    }

    @ThrottleClick
    @Override
    public void onClick(View v) {
        dismiss();
        OnConfirmListener temp = listener;
        if (temp != null) {
            temp.onConfirm();
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
