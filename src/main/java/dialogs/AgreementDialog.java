package dialogs;

import android.content.Context;

import com.netease.nim.uikit.R;

import ui.helpers.ConfirmDialog;

/**
 * Asks the user to accept the user agreement and privacy policy before logging in.
 */
public class AgreementDialog extends ConfirmDialog {

    public AgreementDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.belsavan_login_agree_to)
                + context.getString(R.string.belsavan_login_user_agreement)
                + context.getString(R.string.belsavan_login_and)
                + context.getString(R.string.belsavan_login_privacy_policy));
    }
}
