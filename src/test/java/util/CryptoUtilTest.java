/*
 * Checks CryptoUtil's two encryption forms and its hashing: a request body sealed with a generated
 * key, a stored value sealed under a long secret, and the request signature built from the hash.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import app.net.interceptor.HeaderInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {
    /**
     * The ë checks that non-ASCII text survives the round trip.
     */
    private static final String JSON = "{\"userId\":\"42\",\"name\":\"Zoë\"}";

    @Test
    public void requestBodyDecryptsWithItsKeyOnly() throws IOException {
        Map<String, String> sealed = CryptoUtil.encrypt(JSON);
        assertNotEquals(JSON, sealed.get("data"));
        assertEquals(JSON, CryptoUtil.decrypt(sealed.get("data"), sealed.get("key")));
        String otherKey = CryptoUtil.encrypt(JSON).get("key");
        // Each encrypt call yields a new key, so a second call's key must fail to open the first
        // body.
        assertThrows(IOException.class, () -> CryptoUtil.decrypt(sealed.get("data"), otherKey));
        assertThrows(IOException.class, () -> CryptoUtil.decrypt("not base64!", sealed.get("key")));
    }

    @Test
    public void prefsValuesRoundTripUnderTheirSecret() throws IOException {
        String stored = CryptoUtil.encrypt("token-1", 3652491557513830200L);
        assertEquals("token-1", CryptoUtil.decrypt(stored, 3652491557513830200L));
        assertThrows(IOException.class, () -> CryptoUtil.decrypt(stored, 1L));
    }

    @Test
    public void signatureIsSha256OfKeyDataNonceTimestamp() {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                CryptoUtil.hash("abc"));
        // generateSign takes key, nonce, data and timestamp, but hashes them in the order key,
        // data, nonce, timestamp.
        assertEquals(CryptoUtil.hash("KDATANONCE123"), HeaderInterceptor.generateSign("K", "NONCE", "DATA", "123"));
    }
}
