/*
 * Encrypts request text with a fresh random IV on every call, so the same text and key give
 * different output each time. decrypt reads that IV back from the first 16 bytes, and both sides
 * use Base64 without line breaks. Failures surface as unchecked exceptions, so callers need no try
 * blocks.
 */
package com.BrateFen.net.http.client;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求数据加解密：AES/CBC，密钥为 key 的 SHA-256，结果为 Base64(IV + 密文)
 */
public class CipherUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String text, String key) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            // PKCS5 padding rounds up to whole 16-byte blocks: 20 bytes of UTF-8 become 32, so out
            // holds 16 + 32 = 48 bytes before Base64.
            byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure, including one from the key hash, is rethrown unchecked with the cause
            // attached.
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    /**
     * 解密；密钥不符或数据损坏时抛出 IllegalArgumentException
     */
    public static String decrypt(String text, String key) {
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, 16));
            // Skips the 16 IV bytes: a 48-byte input decrypts its last 32 bytes, and input shorter
            // than 16 bytes fails and is rethrown below.
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("decrypt failed", e);
        }
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        // SHA-256 always yields 32 bytes, so the key is AES-256 whatever the length of the input
        // string.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }
}
