// Part of the stand-in for the app's HTTP server (see StandInServer): the server's side of the wire
// encoding that util.CryptoUtil describes, on the JDK alone: AES-128-GCM, Base64(nonce || ciphertext)
// bodies, the key in the "key" header, and the lowercase hex SHA-256 request signature.
package server;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class Wire {
    private static final SecureRandom RANDOM = new SecureRandom();

    static String sha256Hex(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text of data = Base64(nonce || ciphertext) under key = Base64(AES key). */
    static String open(String key, String data) throws StandInServer.Fail {
        try {
            byte[] raw = Base64.getDecoder().decode(data.trim());
            byte[] plain = cipher(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(key), Arrays.copyOf(raw, 12))
                    .doFinal(raw, 12, raw.length - 12);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new StandInServer.Fail(400, "cannot decrypt the request");
        }
    }

    /** A fresh key and the sealed text: {Base64(key), Base64(nonce || ciphertext)}. */
    static String[] seal(String plain) {
        byte[] key = new byte[16];
        byte[] nonce = new byte[12];
        RANDOM.nextBytes(key);
        RANDOM.nextBytes(nonce);
        try {
            byte[] body = cipher(Cipher.ENCRYPT_MODE, key, nonce).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] data = ByteBuffer.allocate(12 + body.length).put(nonce).put(body).array();
            return new String[]{Base64.getEncoder().encodeToString(key), Base64.getEncoder().encodeToString(data)};
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, byte[] key, byte[] nonce) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        return cipher;
    }
}
