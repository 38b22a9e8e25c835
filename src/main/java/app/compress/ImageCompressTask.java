/*
 * Compresses the file named by params[0] through VideoCompressor off the main thread, then reports
 * the output path on the main thread. doInBackground builds a Uri, evens out the requested size
 * and returns the compressor's path, or null on any exception; onPostExecute logs the result and
 * calls the callback. Set the callback before the task finishes, because only onPostExecute reads
 * it.
 */
package app.compress;

import utils.DeviceUtils;
import utils.LogUtils;
import utils.StringUtils;

import app.media.VideoCompressor;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * 异步压缩 params[0] 指向的文件，完成后回调输出路径
 */
public class ImageCompressTask extends AsyncTask<String, String, String> {

    public static final String logTag = ImageCompressTask.class.getSimpleName();
    public final Context context;
    public CompressCallback callback;

    public ImageCompressTask(Context context) {
        this.context = context;
    }

    @Override
    public String doInBackground(String... params) {
        String filePath = null;
        try {
            Uri uri;
            // From Android N onward, raw file Uris cannot be shared, so a content Uri is built
            // through the app's "<package>.fileprovider" authority.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                final String autority = DeviceUtils.getPackageName(context).concat(".fileprovider");
                uri = FileProvider.getUriForFile(context, autority, new File(params[0]));
            } else {
                uri = Uri.fromFile(new File(params[0]));
            }
            int outWidth = Integer.parseInt(params[2]);
            int outHeight = Integer.parseInt(params[3]);
            // 宽高取偶数
            if (outWidth % 2 != 0) outWidth -= 1;
            if (outHeight % 2 != 0) outHeight -= 1;
            filePath = VideoCompressor.getInstance(context).compressVideo(uri, params[1], outWidth,
                    outHeight, 450000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    @Override
    public void onPostExecute(String path) {
        super.onPostExecute(path);
        // An empty or null path still reaches the callback, so callers must check it for failure.
        if (StringUtils.isEmpty(path)) {
            if (callback != null)
                callback.onCompressed(path);
        } else {
            final File file = new File(path);
            // The size is shown in kilobytes as a float; for example, 2048 bytes gives "2.0 KB".
            final String size = file.length() / 1024f + " KB";
            final String text = String.format(Locale.US, "%s\nName: %s\nSize: %s", "compressed finish", file.getName(), size);
            LogUtils.d(logTag, "-->text: " + text);
            LogUtils.d(logTag, "-->Path: " + path);
            if (callback != null)
                callback.onCompressed(path);
        }
    }

    public void setCallback(CompressCallback callback) {
        this.callback = callback;
    }

    public interface CompressCallback {
        void onCompressed(String path);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
