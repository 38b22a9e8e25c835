package utils;

import com.dravano.platform.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stored local blob by name: from the app's files folder, else from its assets. It
 * returns the raw bytes found (an empty array when there are none) and decodes nothing.
 */
public class OnceCandleStick {

    public static byte[] readBytes(String name) {
        File file = new File(BaseApplication.getAppContext().getFilesDir(), name);
        try (InputStream in = file.isFile() ? new FileInputStream(file)
                : BaseApplication.getAppContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
