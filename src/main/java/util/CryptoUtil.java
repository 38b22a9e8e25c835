package util;

import android.util.Base64;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The wire encoding (the stand-in server mirrors it), with the JDK's standard ciphers:
 * <ul>
 * <li>Cipher: AES-128-GCM (AES/GCM/NoPadding, 128-bit tag), UTF-8 text, standard Base64 with no
 * line breaks.</li>
 * <li>Request body: a fresh random 16-byte key and 12-byte nonce per request. Headers "key" and
 * "nonce" carry Base64(key) and Base64(nonce); the body is data = Base64(nonce || ciphertext).</li>
 * <li>Response body: the same form, data = Base64(nonce || ciphertext), with the server's own fresh
 * key in the response header "key"; {@link #decrypt(String, String)} reads either.</li>
 * <li>Signature header "sign": lowercase hex SHA-256 of the UTF-8 concatenation, with no
 * separator, of key + data + nonce + timestamp (the header values as sent).</li>
 * <li>Stored prefs values: the same form, keyed by the first 16 bytes of SHA-256 of the secret's
 * 8 big-endian bytes.</li>
 * </ul>
 */
public class CryptoUtil {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int NONCE_LEN = 12;

    /** Encrypts the request JSON; returns "key", "nonce" and "data". */
    public static Map<String, String> encrypt(String plainJson) {
        byte[] key = new byte[16];
        byte[] nonce = new byte[NONCE_LEN];
        RANDOM.nextBytes(key);
        RANDOM.nextBytes(nonce);
        Map<String, String> result = new HashMap<>();
        result.put("key", base64(key));
        result.put("nonce", base64(nonce));
        result.put("data", seal(key, nonce, plainJson));
        return result;
    }

    /** Decrypts data = Base64(nonce || ciphertext) with key = Base64(AES key). */
    public static String decrypt(String cipher, String key) throws IOException {
        return open(Base64.decode(key, Base64.NO_WRAP), cipher);
    }

    public static String encrypt(String value, long secret) {
        byte[] nonce = new byte[NONCE_LEN];
        RANDOM.nextBytes(nonce);
        return seal(secretKey(secret), nonce, value);
    }

    public static String decrypt(String value, long secret) throws IOException {
        return open(secretKey(secret), value);
    }

    /** The parts joined in order, with no separator. */
    public static String join(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** Lowercase hex SHA-256 of the UTF-8 text. */
    public static String hash(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : sha256(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] secretKey(long secret) {
        return Arrays.copyOf(sha256(ByteBuffer.allocate(8).putLong(secret).array()), 16);
    }

    private static String seal(byte[] key, byte[] nonce, String plain) {
        try {
            byte[] body = cipher(Cipher.ENCRYPT_MODE, key, nonce).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return base64(ByteBuffer.allocate(nonce.length + body.length).put(nonce).put(body).array());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String open(byte[] key, String data) throws IOException {
        try {
            byte[] raw = Base64.decode(data, Base64.NO_WRAP);
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(raw, NONCE_LEN))
                    .doFinal(raw, NONCE_LEN, raw.length - NONCE_LEN);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException("decrypt failed", e);
        }
    }

    private static Cipher cipher(int mode, byte[] key, byte[] nonce) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        return cipher;
    }

    private static byte[] sha256(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
