package com.evledor.dzb.util;

/**
 * RC4 stream cipher over byte arrays. The same key turns plain bytes into cipher bytes and back,
 * so cipher, cipherWhole and decrypt are one transformation.
 */
public final class CipherEngine {

    /** The first length bytes of data, transformed with key (a new array). */
    public byte[] cipher(byte[] data, int length, byte[] key) {
        if (data == null || key == null || key.length == 0) {
            return null;
        }
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        int n = Math.min(length, data.length);
        byte[] out = new byte[n];
        for (int k = 0, i = 0, j = 0; k < n; k++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    public byte[] cipherWhole(byte[] data, byte[] key) {
        return cipher(data, data == null ? 0 : data.length, key);
    }

    public byte[] decrypt(byte[] data, byte[] key) {
        return cipherWhole(data, key);
    }
}
