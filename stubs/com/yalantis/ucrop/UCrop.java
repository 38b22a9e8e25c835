// Stand-in for uCrop (com.yalantis.ucrop), which no registry serves: with no crop screen, start crops the
// source image at once to the largest centred area of the chosen aspect ratio, writes it as JPEG to
// the destination and hands the result to the fragment's onActivityResult under uCrop's result keys.
package com.yalantis.ucrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    public static class Options {
        float aspectRatioX;
        float aspectRatioY;

        public void withAspectRatio(float x, float y) {
            aspectRatioX = x;
            aspectRatioY = y;
        }
    }

    private final Uri source;
    private final Uri destination;
    private final ArrayList<String> dataSource;
    private Options options = new Options();
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        this.source = source;
        this.destination = destination;
        this.dataSource = dataSource;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    /**
     * The engine is kept but never used here, while uCrop uses it to load the images its crop
     * screen shows.
     */
    public void setImageEngine(UCropImageEngine engine) {
        imageEngine = engine;
    }

    /**
     * Unlike uCrop, which opens its crop screen through the fragment and reports once the user
     * finishes, this crops at once without any screen and calls fragment.onActivityResult before
     * returning, so the result arrives during this call.
     */
    public void start(Activity activity, Fragment fragment, int requestCode) {
        Intent result = new Intent();
        try {
            Bitmap bitmap;
            try (InputStream in = activity.getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("cannot decode " + source);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (options.aspectRatioX > 0 && options.aspectRatioY > 0) {
                float ratio = options.aspectRatioX / options.aspectRatioY;
                if (width > height * ratio) {
                    width = Math.round(height * ratio);
                } else {
                    height = Math.round(width / ratio);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
            // a file destination is written directly, as ContentResolver does for reading one
            try (OutputStream out = "file".equals(destination.getScheme()) ? new FileOutputStream(destination.getPath())
                    : activity.getContentResolver().openOutputStream(destination)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            result.putExtra(EXTRA_OUTPUT_URI, destination)
                    .putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, width)
                    .putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, height);
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            result.putExtra(EXTRA_ERROR, e);
            fragment.onActivityResult(requestCode, RESULT_ERROR, result);
        }
    }
}
