package image;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.dravano.platform.R;

/**
 * Glide request options under the app's name: every inherited fluent call returns ImageOptions,
 * so a set can be built in a chain and handed to RequestBuilder.apply or ImageUtils.loadUrl.
 */
public class ImageOptions extends BaseRequestOptions<ImageOptions> {

    public static ImageOptions create() {
        return new ImageOptions();
    }

    /** The error image only, as ImageUtils.defaultOptions. */
    public static ImageOptions getDefault() {
        return new ImageOptions().error(R.mipmap.ai_base_ic_def_img);
    }

    /** Cropped, with the default avatar while loading and on error, as ImageUtils.avatarOptions. */
    public static ImageOptions avatarOptions() {
        return new ImageOptions().centerCrop().placeholder(R.mipmap.ai_user_ic_def_avatar).error(R.mipmap.ai_user_ic_def_avatar);
    }

    public static ImageOptions circleCropOptions() {
        return new ImageOptions().circleCrop();
    }

    public static ImageOptions bitmapTransform(Transformation<Bitmap> transformation) {
        return new ImageOptions().transform(transformation);
    }
}
