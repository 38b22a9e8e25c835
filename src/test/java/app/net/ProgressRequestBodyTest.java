/*
 * Checks that the upload body writes the whole file on every call to writeTo, so writing it a
 * second time yields the full part again rather than nothing or a remainder.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MediaType;
import okio.Buffer;

import org.junit.Test;

/** The upload body that the media picker sends, part by part. */
public class ProgressRequestBodyTest {

    @Test
    public void aRetriedRequestWritesTheWholePartAgainToItsNewConnection() throws Exception {
        File file = File.createTempFile("cover", ".jpg");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[622]);
        ProgressRequestBody body = new ProgressRequestBody(MediaType.parse("image/jpeg"), file, null);
        Buffer first = new Buffer();
        Buffer retried = new Buffer();
        body.writeTo(first);
        // The second write goes to a fresh buffer, as a retried request would; both buffers must
        // hold all 622 bytes of the file.
        body.writeTo(retried);
        assertEquals(622, first.size());
        assertEquals(622, retried.size());
    }
}
