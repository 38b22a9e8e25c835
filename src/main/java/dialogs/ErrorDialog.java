package dialogs;

import android.content.Context;

import ui.helpers.ConfirmDialog;

/**
 * A message with one button; the button closes the dialog and then runs the given action.
 */
public class ErrorDialog extends ConfirmDialog {

    public ErrorDialog(Context context) {
        super(context);
    }

    public void setOnClickListener(OnClickListener listener) {
        setSingleButton(null, v -> {
            dismiss();
            if (listener != null) {
                listener.onClick();
            }
        });
    }

    public interface OnClickListener {
        void onClick();
    }
}
