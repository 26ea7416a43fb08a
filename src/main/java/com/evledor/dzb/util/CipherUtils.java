package com.evledor.dzb.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) of short texts such as user ids, written as upper-case hex so the
 * result can stand in an IM target id, a push alias or a link. The key is the UTF-8 bytes of the
 * key text, cut or zero-padded to 16 bytes. decrypt gives back what encrypt was given with the
 * same key.
 */
public final class CipherUtils {
    private static final String TAG = "CipherUtils";
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private CipherUtils() {
    }

    private static SecretKeySpec keyOf(String key) throws UnsupportedEncodingException {
        byte[] raw = Arrays.copyOf((key == null ? "" : key).getBytes("UTF-8"), 16);
        return new SecretKeySpec(raw, "AES");
    }

    /** The hex cipher text, or null when text is null or encryption fails. */
    public static String encrypt(String text, String key) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
            byte[] out = cipher.doFinal(text.getBytes("UTF-8"));
            char[] hex = new char[out.length * 2];
            for (int i = 0; i < out.length; i++) {
                hex[i * 2] = HEX[(out[i] >> 4) & 0x0f];
                hex[i * 2 + 1] = HEX[out[i] & 0x0f];
            }
            return new String(hex);
        } catch (GeneralSecurityException e) {
            Logger.error(TAG, "encrypt", e);
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, "encrypt", e);
        }
        return null;
    }

    public static String encode(String text, String key) {
        return encrypt(text, key);
    }

    /** The plain text of hex cipher text, or null when it is not one made with this key. */
    public static String decrypt(String hexText, String key) {
        if (hexText == null || hexText.length() % 2 != 0) {
            return null;
        }
        try {
            byte[] data = new byte[hexText.length() / 2];
            for (int i = 0; i < data.length; i++) {
                int hi = Character.digit(hexText.charAt(i * 2), 16);
                int lo = Character.digit(hexText.charAt(i * 2 + 1), 16);
                if (hi < 0 || lo < 0) {
                    return null;
                }
                data[i] = (byte) ((hi << 4) | lo);
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
            return new String(cipher.doFinal(data), "UTF-8");
        } catch (GeneralSecurityException e) {
            Logger.warn(TAG, "decrypt: not a cipher text of this key");
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, "decrypt", e);
        }
        return null;
    }
}
