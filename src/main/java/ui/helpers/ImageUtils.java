/*
 * Glide loading helpers that apply shared ImageOptions presets, plus MIME lookup from a URL, video
 * metadata extraction and JPEG saving of bitmaps. The three presets are built once and reused by
 * every call that names them. Each loader starts its request with the image view's own context, so
 * the request is tied to that view's screen. getVideoInfo and saveBitmap run synchronously and
 * block the calling thread.
 */
package ui.helpers;

import image.ImageOptions;
import app.callback.StringCallback;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.dravano.platform.R;
import com.dravano.platform.entity.CompressVideoBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {
    /**
     * Default shows the fallback drawable on error; the center-crop preset also crops to fill the
     * view; the avatar preset shows the avatar drawable both while loading and on error.
     */
    public static final ImageOptions defaultOptions = new ImageOptions().error(R.mipmap.ai_base_ic_def_img);
    public static final ImageOptions centerCropOptions = new ImageOptions().centerCrop().error(R.mipmap.ai_base_ic_def_img);
    public static final ImageOptions avatarOptions = new ImageOptions().centerCrop().placeholder(R.mipmap.ai_user_ic_def_avatar).error(R.mipmap.ai_user_ic_def_avatar);

    public static String getMimeType(String url) {
        // getFileExtensionFromUrl returns empty for names with characters it rejects, such as
        // spaces; the fallback then takes everything after the last dot, so "my photo.JPG" gives
        // "JPG", lowercased to "jpg" and mapped to image/jpeg.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (TextUtils.isEmpty(extension)) {
            int dotIndex = url.lastIndexOf('.');
            extension = dotIndex >= 0 ? url.substring(dotIndex + 1) : "";
        }
        // With no dot the extension is empty and the lookup returns null, as it does for any
        // unknown extension.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    public static void loadResource(ImageView image, int resource) {
        Glide.with(image.getContext())
                .load(resource)
                .apply(defaultOptions)
                .into(image);
    }

    public static void loadResource(ImageView image, int resource, ImageOptions options) {
        Glide.with(image.getContext())
                .load(resource)
                .apply(options)
                .into(image);
    }


    public static void loadUrl(ImageView image, String url) {
        // A null or empty URL returns without touching the view, so whatever it showed before
        // stays.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(image.getContext())
                .load(url)
                .apply(defaultOptions)
                .into(image);
    }

    /**
     * No emptiness check here, unlike loadUrl; the given drawable serves only as the error image,
     * not while loading.
     */
    public static void loadUrlWithPlaceholder(ImageView image, String url, int placeholder) {
        Glide.with(image.getContext())
                .load(url)
                .apply(new ImageOptions().error(placeholder))
                .into(image);
    }

    public static void loadUrlCenterCrop(ImageView image, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(image.getContext())
                .load(url)
                .apply(centerCropOptions)
                .into(image);
    }

    /**
     * Any Glide request options are accepted as is, and the URL is not checked for emptiness.
     */
    public static void loadUrl(ImageView image, String url, BaseRequestOptions<?> options) {
        Glide.with(image.getContext())
                .load(url)
                .apply(options)
                .into(image);
    }

    public static void loadUrlAvatar(ImageView image, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(image.getContext())
                .load(url)
                .apply(avatarOptions)
                .into(image);
    }

    /**
     * 获取视频缩略图和时长
     */
    public static CompressVideoBean getVideoInfo(String videoPath) {
        // One retriever per call, released in the finally block even when setDataSource throws for
        // a bad path.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
        mmr.setDataSource(videoPath);
        // May be null when no frame can be decoded; the bean is still returned.
        Bitmap firstImg = mmr.getFrameAtTime();//取第一帧
        //取出视频时长
        String videoTime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // Metadata comes back as strings, or null when absent; duration is in milliseconds and
        // rotation in degrees, stored unparsed in the bean.
        String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        CompressVideoBean compressVideoBean = new CompressVideoBean();
        compressVideoBean.setFirstImg(firstImg);
        compressVideoBean.setVideoTime(videoTime);
        compressVideoBean.setHeight(height);
        compressVideoBean.setWidth(width);
        compressVideoBean.setRotation(rotation);
        return compressVideoBean;
        } finally {
            try {
                // Release failures are swallowed so they never replace the returned bean or an
                // exception already in flight.
                mmr.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Description: Bitmap有效性
     *
     * @return false有效 true无效
     */
    public static boolean isInvalidBitmap(Bitmap bitmap) {
        // Note the inverted sense: true means unusable, which covers null and any zero or negative
        // dimension.
        return bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0;
    }

    public static void saveBitmap(Bitmap bitmap, File file, StringCallback callback) {
        // An invalid bitmap returns without calling the callback, so a caller waiting on it hears
        // neither success nor error.
        if (ImageUtils.isInvalidBitmap(bitmap)) {
            return;
        }
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(file))) {
            // Always JPEG at quality 80 whatever the file name, so any transparency in the bitmap
            // is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            os.flush();
            os.close();
            // Reached only after flush and close, so the file is fully written when onSuccess
            // runs.
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        }
    }
}
