/*
 * Enciphers byte arrays with a key derived from a second string, for values kept in the database;
 * null or empty input gives null instead of a cipher call.
 */
package com.evledor.dzb.account.db;

import com.evledor.dzb.util.CipherEngine;
import com.evledor.dzb.util.HashUtils;

public final class CipherUtil {
    /**
     * Returns null when bytes is null or has length zero, so callers must handle a null result as
     * well as ciphered bytes.
     */
    public static byte[] cipherBytes(byte[] bytes, String altKey) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // the key is characters 6..24 of the hash of altKey
        String key = HashUtils.hash(altKey).substring(6, 24);
        CipherEngine cipherEngine = new CipherEngine();
        return cipherEngine.cipher(bytes, bytes.length, key.getBytes());
    }

    /**
     * Same key derivation, but it has no null or empty check and passes the whole array to
     * cipherWhole.
     */
    private static byte[] cipherBytesUnchecked(byte[] bytes, String altKey) {
        String key = HashUtils.hash(altKey).substring(6, 24);
        return new CipherEngine().cipherWhole(bytes, key.getBytes());
    }
}
