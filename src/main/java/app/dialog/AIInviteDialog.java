/*
 * Shows a full-width invite dialog that cannot be cancelled, and forwards clicks on its confirm
 * and close buttons to an optional InviteListener. The constructor inflates the data-binding
 * layout and wires both buttons, so setContent, setButtonText and setCloseVisible can be called
 * right after construction. The listener can be set at any time before a click; a click with no
 * listener does nothing.
 */
package app.dialog;

import app.aspect.ThrottleClick;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.belsavan.call.databinding.Dvinvite0vcall5vdialogBinding;
import com.netease.nim.uikit.R;

@SuppressWarnings("all")
public class AIInviteDialog extends Dialog implements View.OnClickListener {
    private Dvinvite0vcall5vdialogBinding binding;
    private InviteListener listener;

    public AIInviteDialog(@NonNull Context context) {
        super(context, R.style.SystemDialog);
        setupViews();
    }

    private void setupViews() {
        // invite dialog layout
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), 2131558549,
                null, false);
        setContentView(binding.getRoot());

        // Back presses and outside touches are ignored, so the dialog closes only when the caller
        // dismisses it in response to the callbacks.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The window stretches to screen width while its height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        binding.confirmButton.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
    }

    public void setCloseVisible(boolean visible) {
        binding.closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setListener(InviteListener listener) {
        this.listener = listener;
    }

    /**
     * The tips text is written to the confirm button rather than a separate view, so a later
     * setButtonText call replaces it.
     */
    public void setContent(int resAvatar, String name, String tips, boolean isHtml) {
        binding.iconView.setImageResource(resAvatar);

        binding.titleView.setText(name);

        if (isHtml) {
            binding.confirmButton.setText(Html.fromHtml(tips));
        } else {
            binding.confirmButton.setText(tips);
        }

    }

    public void setButtonText(String text, boolean isHtml) {
        if (isHtml) {
            binding.confirmButton.setText(Html.fromHtml(text));
        } else {
            binding.confirmButton.setText(text);
        }
    }

    /**
     * Picks the callback by comparing the clicked view with the two bound buttons.
     */
    @ThrottleClick
    @Override
    public void onClick(View view) {
        if (view == binding.confirmButton) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (view == binding.closeButton) {
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    public interface InviteListener {
        void onConfirm();

        void onClose();
    }
}
