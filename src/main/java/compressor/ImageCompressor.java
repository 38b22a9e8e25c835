package compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Re-encodes an image as JPEG in the cache folder, lowering the quality and then the size until
 * it fits the byte limit. A file that can't be read as an image is handed back as it is.
 */
public class ImageCompressor {

    private final Context context;
    private final int maxSizeKb;

    private ImageCompressor(Builder builder) {
        this.context = builder.context;
        this.maxSizeKb = builder.maxSizeKb;
    }

    public File compress(File source) {
        Bitmap bitmap;
        try (FileInputStream in = new FileInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            return source;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= maxSizeKb * 1024 || (quality <= 10 && bitmap.getWidth() <= 64)) {
                break;
            }
            if (quality > 10) {
                quality -= 10;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, Math.max(1, bitmap.getHeight() / 2), true);
            }
        }
        File target = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        try (FileOutputStream file = new FileOutputStream(target)) {
            out.writeTo(file);
            return target;
        } catch (IOException e) {
            return source;
        }
    }

    public static class Builder {
        private final Context context;
        private int maxSizeKb = 100;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxSizeKb(int maxSizeKb) {
            this.maxSizeKb = maxSizeKb;
            return this;
        }

        public ImageCompressor build() {
            return new ImageCompressor(this);
        }
    }
}
