package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.belsavan.call.R;

import utils.StringUtils;

/**
 * Account login: the password and the account (a phone number), handed on when confirmed.
 */
public class InputDialog extends Dialog {
    public final EditText areaCodeEdit;
    public final EditText numberEdit;
    public OnConfirm onConfirm;

    public InputDialog(@NonNull Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        areaCodeEdit = new EditText(context);
        areaCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        areaCodeEdit.setHint(R.string.belsavan_login_password_hint);
        numberEdit = new EditText(context);
        numberEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        numberEdit.setHint(R.string.belsavan_login_account_hint);
        Button confirmButton = new Button(context);
        confirmButton.setText(android.R.string.ok);
        confirmButton.setOnClickListener(v -> confirm());
        layout.addView(areaCodeEdit);
        layout.addView(numberEdit);
        layout.addView(confirmButton);
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnConfirm(OnConfirm onConfirm) {
        this.onConfirm = onConfirm;
    }

    public void confirm() {
        String number = numberEdit.getText().toString().trim();
        // Nothing is sent until a number is entered.
        if (StringUtils.isEmpty(number) || onConfirm == null) {
            return;
        }
        onConfirm.onConfirm(number, areaCodeEdit.getText().toString().trim());
    }

    public interface OnConfirm {
        void onConfirm(String number, String areaCode);
    }
}
