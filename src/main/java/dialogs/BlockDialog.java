/*
 * Bottom-anchored, screen-wide action sheet with two actions, block (or unblock) and report, each
 * forwarded to a BlockDialogListener before the dialog closes.
 */
package dialogs;

import ui.helpers.ScreenUtils;

import app.aspect.ThrottleClick;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nim.uikit.R;

public class BlockDialog extends Dialog {

    /**
     * The blocked flag chooses the label: 1 shows the unblock text, any other value the block
     * text; the same value is handed back unchanged to onBlock, so the listener decides what it
     * means.
     */
    public BlockDialog(@NonNull Context context, final int blocked, BlockDialogListener listener) {
        super(context, R.style.ActionSheetDialogStyle2);
        setContentView(R.layout.dialog_block);
        // The window is pinned to the bottom-start corner with zero offsets and stretched to
        // ScreenUtils.screenWidth; if there is no window, the default placement stays.
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.START | Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            params.width = ScreenUtils.screenWidth;
            window.setAttributes(params);
        }
        TextView blockTv = findViewById(R.id.block_tv);
        blockTv.setText(context.getResources().getString(blocked == 1 ? R.string.unblock : R.string.block));
        blockTv.setOnClickListener(new View.OnClickListener() {
            @ThrottleClick
            @Override
            public void onClick(View v) {
                listener.onBlock(blocked);
                dismiss();
            }
        });

        findViewById(R.id.report_tv).setOnClickListener(new View.OnClickListener() {
            @ThrottleClick
            @Override
            public void onClick(View v) {
                listener.onReport();
                dismiss();
            }
        });
    }

    public interface BlockDialogListener {
        void onBlock(int blocked);

        void onReport();
    }
}
