package widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ui.helpers.ImageUtils;

/**
 * The remote side's area in a call: shows the picture at the given source (the other user's
 * face) until it is released.
 */
public class RemoteVideoView extends FrameLayout {
    public ImageView imageView;

    public RemoteVideoView(Context context) {
        super(context);
    }

    public void init() {
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setSource(String source) {
        init();
        ImageUtils.loadUrl(imageView, source);
    }

    public void release() {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
