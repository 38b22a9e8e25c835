/*
 * Untitled loading dialog with an image animated by AnimUtils and an optional caption, shown
 * without dimming the screen behind. show starts a 2000 ms animation after the window appears and
 * dismiss stops it after closing, so the animation runs only while the dialog is up; an empty
 * title hides the caption.
 */
package ui.helpers;

import utils.AnimUtils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravano.platform.R;

public class LoadingDialog extends Dialog {
    public ImageView loadingImage;
    public TextView loadingText;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialog);
        // Requested before initView calls setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
    }

    public final void initView() {
        setContentView(R.layout.ai_loading_dialog);
        loadingImage = findViewById(R.id.iv_dialog_loading);
        // A hardware layer lets the continuous animation redraw from a cached layer instead of
        // re-rendering the image each frame.
        loadingImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        loadingText = findViewById(R.id.tv_dialog_loading);
        Window window = getWindow();
        window.setDimAmount(0f);//去除阴影
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//去除背景变暗
    }

    @Override
    public void dismiss() {
        super.dismiss();
        AnimUtils.stopAnimation(loadingImage);
    }


    @Override
    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            loadingText.setVisibility(View.GONE);
        } else {
            loadingText.setVisibility(View.VISIBLE);
            loadingText.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Routes through setTitle(CharSequence) so resource titles get the same hide-when-empty
        // rule.
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void show() {
        super.show();
        AnimUtils.startAnimation(loadingImage, 2000L);
    }
}
