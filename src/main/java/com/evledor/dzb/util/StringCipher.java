package com.evledor.dzb.util;

/**
 * Decrypts a text that CipherUtils encrypted (IM target ids carry the encrypted uin).
 */
public final class StringCipher {

    private StringCipher() {
    }

    public static String decrypt(String cipherText, String key) {
        return CipherUtils.decrypt(cipherText, key);
    }
}
