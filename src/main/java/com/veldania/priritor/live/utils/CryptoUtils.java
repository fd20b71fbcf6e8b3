package com.veldania.priritor.live.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The live API's body encoding: the JSON is AES-128-CBC encrypted (PKCS5 padding) with a 16
 * character key, the first 16 characters of a random hash as IV, then Base64 and URL encoded.
 * The key and the random hash go along with it, so the server decodes it.
 */
public final class CryptoUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoUtils() {
    }

    /** The MD5 of the text as 32 lower-case hex digits. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(UTF8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A fresh random text to hash into the IV. */
    public static String randomSeed() {
        return System.currentTimeMillis() + "-" + RANDOM.nextLong();
    }

    public static String encrypt(String json, String key, String random) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"),
                    new IvParameterSpec(random.substring(0, 16).getBytes(UTF8)));
            String base64 = Base64.encodeToString(cipher.doFinal(json.getBytes(UTF8)), Base64.NO_WRAP);
            return URLEncoder.encode(base64, "UTF-8");
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
