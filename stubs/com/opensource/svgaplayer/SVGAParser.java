// Stand-in for the SVGA player (com.opensource.svgaplayer), which no registry serves. A plain player that
// shows a still: reads an animation file from the app's assets or from a URL on a worker thread and
// reports on the main thread, with the entity when the whole file was read, else onError.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decode(name, () -> context.getAssets().open(name), callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        decode(url.toString(), url::openStream, callback);
    }

    public void parse(String assetName, ParseCompletion callback) {
        decodeFromAssets(assetName, callback);
    }

    public void parse(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback);
    }

    private void decode(String name, Source source, ParseCompletion callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean read;
            try (InputStream in = source.open()) {
                byte[] buffer = new byte[8192];
                while (in.read(buffer) != -1) {
                    // read to the end: a cut-off file is an error
                }
                read = true;
            } catch (IOException | RuntimeException e) {
                read = false;
            }
            boolean ok = read;
            main.post(() -> {
                if (ok) {
                    callback.onComplete(new SVGAVideoEntity(name));
                } else {
                    callback.onError();
                }
            });
        }, "svga-parser").start();
    }
}
