/*
 * Shows the shared block and report sheet as a dialog with only its report row active. A tap on
 * that row calls the listener first and then dismisses the dialog.
 */
package app.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.netease.nim.uikit.R;

import ui.helpers.ScreenUtils;

/**
 * Bottom sheet with the report action for a picture or video; the block action of the shared
 * sheet layout is hidden.
 */
public class ReportDialog extends Dialog {

    public ReportDialog(@NonNull Context context, ReportListener listener) {
        super(context, R.style.ActionSheetDialogStyle2);
        setContentView(R.layout.dialog_block);
        Window window = getWindow();
        if (window != null) {
            // START and BOTTOM gravity with x and y of zero puts the window flush against the
            // bottom-left corner. Setting the width to the screen width makes it span the whole
            // width.
            window.setGravity(Gravity.START | Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            params.width = ScreenUtils.getScreenWidth();
            window.setAttributes(params);
        }
        findViewById(R.id.block_tv).setVisibility(View.GONE);
        findViewById(R.id.report_tv).setOnClickListener(v -> {
            listener.onReport();
            dismiss();
        });
    }

    public interface ReportListener {
        void onReport();
    }
}
