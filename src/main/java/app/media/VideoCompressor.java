/*
 * Compresses a video from a Uri into an output file by delegating to MediaController, and holds
 * the Context that the conversion needs. getInstance builds the shared instance lazily through
 * Builder, which keeps only the application context. compressVideo then reports the path of
 * MediaController.cachedFile as its result.
 */
package app.media;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.iceteck.silicompressorr.videocompression.MediaController;

import java.io.File;

/***  视频压缩
 */
public class VideoCompressor {
    /**
     * Static, so every constructor call replaces the context that all instances read through this
     * field.
     */
    public static Context appContext;
    public static volatile VideoCompressor instance;
    public VideoCompressor(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Double-checked locking on the volatile instance; the context argument only matters on the
     * first successful call, and later calls ignore it.
     */
    public static VideoCompressor getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoCompressor.class) {
                if (instance == null) {
                    instance = new VideoCompressor.Builder(context).build();
                }
            }
        }
        return instance;
    }

    /**
     * 压缩
     *
     * @param outPath       输出路径
     */
    public String compressVideo(Uri uri, String outPath, int newWidth, int newHeight, int videoBitrate) {
        // Blocks until MediaController.convertVideo returns, so the cachedFile read that follows
        // sees the result of this conversion.
        MediaController.getInstance(appContext).convertVideo(appContext, uri, new File(outPath), newWidth, newHeight, videoBitrate);
        // The returned path comes from MediaController.cachedFile, read right after the call, not
        // from outPath.
        File file = MediaController.cachedFile;
        return file.getPath();
    }


    public static class Builder {
        public final Context appContext;
        public Builder(@NonNull Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            // Keeping the application context instead of the caller's lets the long-lived
            // singleton outlive the component that created it.
            appContext = context.getApplicationContext();
        }

        public VideoCompressor build() {
            return new VideoCompressor(appContext);
        }
    }
}
