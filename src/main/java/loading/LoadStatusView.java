/*
 * Overlay that inflates a shared loading and error layout and shows one panel at a time. Network,
 * not-found and server errors all reuse the not-found panel and differ only in the image set on
 * errorImage.
 */
package loading;

import utils.AnimUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravano.platform.R;

import java.util.ArrayList;

public class LoadStatusView extends RelativeLayout {

    public ImageView errorImage;
    public View notFoundView;
    public View loadingView;
    public ImageView loadingImage;

    /**
     * Only the not-found and loading panels are registered, so showOnly toggles just these two.
     */
    public final ArrayList<View> statusViews = new ArrayList<>();

    public LoadStatusView(Context context) {
        this(context, null);
    }

    public LoadStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ai_browse_loading_layout, this);
        notFoundView = findViewById(R.id.ll_not_found_error);
        errorImage = findViewById(R.id.web_img_error);
        loadingView = findViewById(R.id.ll_web_loading);
        loadingImage = findViewById(R.id.iv_loading);

        statusViews.add(notFoundView);
        statusViews.add(loadingView);
    }

    public void showNetError() {
        showOnly(notFoundView);
        errorImage.setImageResource(R.mipmap.ic_net_error);
    }

    public void showNotFound() {
        showOnly(notFoundView);
        errorImage.setImageResource(R.mipmap.ic_404);
    }

    public void showServerError() {
        showOnly(notFoundView);
        errorImage.setImageResource(R.mipmap.ic_error);
    }

    public void showLoading() {
        showOnly(loadingView);
        // The spin started here keeps running until stopLoadingAnim is called; switching panels
        // with showOnly does not stop it.
        AnimUtils.startAnimation(loadingImage, 3000L);
    }

    /**
     * A view not in statusViews hides every panel.
     */
    public final void showOnly(View view) {
        for (View temp : statusViews) {
            if (temp == view) {
                temp.setVisibility(VISIBLE);
            } else {
                temp.setVisibility(GONE);
            }
        }
    }

    public void stopLoadingAnim() {
        AnimUtils.stopAnimation(loadingImage);
    }
}
