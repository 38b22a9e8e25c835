// Stand-in for SiliCompressor (com.iceteck.silicompressorr), which no registry serves: a video
// transcoder needs the device's codecs, so a plain stand-in that hands the input on: convertVideo
// copies the video unchanged into a new file in the destination folder, which becomes cachedFile.
package com.iceteck.silicompressorr.videocompression;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaController {
    /** The file the last successful conversion wrote. */
    public static File cachedFile;

    private static MediaController instance;

    public static synchronized MediaController getInstance(Context context) {
        if (instance == null) {
            instance = new MediaController();
        }
        return instance;
    }

    public boolean convertVideo(Context context, Uri source, File destDir, int outWidth, int outHeight, int outBitrate) {
        File out = new File(destDir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        destDir.mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            out.delete();
            return false;
        }
        cachedFile = out;
        return true;
    }
}
