/*
 * Encodes bytes to Base64 text and decodes it back, using a 64-character alphabet and a 128-entry
 * reverse table that the static initializer builds once. Encoding turns each group of three bytes
 * into four characters and pads a short last group with '='. Decoding strips the trailing '=',
 * rejects any character outside the table, and turns each four characters back into up to three
 * bytes. The String forms convert text with the platform's default charset.
 */
package com.evledor.dzb.util;

public final class Base64Util {
    private static char[] alphabet;
    /**
     * Indexed by character code 0..127; holds the 6-bit value of each alphabet character and -1
     * for every other code, which the decoders reject as illegal.
     */
    private static byte[] decodeTable;

    static {
        alphabet = new char[64];
        char c = 'A';
        for(int i = 0; c <= 'Z'; i++) {
            alphabet[i] = c;
            c++;
        }
        c = 'a';
        for(int i = 26; c <= 'z'; i++) {
            alphabet[i] = c;
            c++;
        }
        c = '0';
        for(int i = 52; c <= '9'; i++) {
            alphabet[i] = c;
            c++;
        }
        alphabet[62] = '+';
        alphabet[63] = '/';
        decodeTable = new byte[128];
        for(int i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = -1;
        }
        for (int i = 0; i < 64; i++){
            decodeTable[alphabet[i]] = (byte) i;
        }
    }
    
    private Base64Util() {
    }
    
    private static String encodeToString(String string) {
        // getBytes() uses the platform's default charset, so for non-ASCII text the Base64 output
        // depends on that charset.
        byte[] data = string.getBytes();
        return new String(encodeCharsWithLength(data, data.length));
    }

    private static char[] encodeChars(byte[] data) {
        int tempLen = data.length;
        // resultLen counts the characters that carry data, and later slots in the last group of
        // four become '='. For 1 byte it is 2 (two pads), for 2 bytes it is 3 (one pad), and for 3
        // bytes it is 4 (none).
        int resultLen = (4 * tempLen + 2) / 3;
        // Rounds up to whole groups of three bytes at four characters each: 1 to 3 bytes give 4
        // characters, 4 bytes give 8, and 0 bytes give an empty array.
        char[] result = new char[((tempLen + 2) / 3) * 4];
        
        int ii = 0;
        int oi = 0;

        while (ii < tempLen) {
            // Collect up to three bytes.
            int i0 = data[ii++] & 0xff;
            // Masking with 0xff reads each byte as 0..255, so the shifts below bring in no sign
            // bits; a missing second or third byte counts as 0.
            int i1 = ii < tempLen ? data[ii++] & 0xff : 0;
            int i2 = ii < tempLen ? data[ii++] & 0xff : 0;

            // Collect four values.
            int o0 = i0 >>> 2;
            // The 24 bits are split into four 6-bit values. For the single byte 0xFF, o0 = 63
            // ('/') and o1 = 48 ('w'), and the two slots past resultLen become '=', giving '/w=='.
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3f;

            // If not 3 bytes were available,
            // we have to append equal signs.
            result[oi++] = alphabet[o0];
            result[oi++] = alphabet[o1];
            result[oi] = oi < resultLen ? alphabet[o2] : '=';
            oi++;
            result[oi] = oi < resultLen ? alphabet[o3] : '=';
            oi++;
        }

        return result;
    }
    
    private static char[] encodeCharsWithLength(byte[] data,int dataLength) {
        // Works like encodeChars but encodes only the first dataLength bytes; a dataLength above
        // data.length makes the byte reads run out of bounds.
        int tempLen = dataLength;
        int resultLen = (4 * tempLen + 2) / 3;
        char[] result = new char[((tempLen + 2) / 3) * 4];
        
        int ii = 0;
        int oi = 0;

        while (ii < tempLen) {
            // Collect up to three bytes.
            int i0 = data[ii++] & 0xff;
            int i1 = ii < tempLen ? data[ii++] & 0xff : 0;
            int i2 = ii < tempLen ? data[ii++] & 0xff : 0;

            // Collect four values.
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3f;

            // If not 3 bytes were available,
            // we have to append equal signs.
            result[oi++] = alphabet[o0];
            result[oi++] = alphabet[o1];
            result[oi] = oi < resultLen ? alphabet[o2] : '=';
            oi++;
            result[oi] = oi < resultLen ? alphabet[o3] : '=';
            oi++;
        }

        return result;
    }

    private static String decodeToString(String data) {
        return new String(decodeBytes(data.toCharArray()));
    }

    private static byte[] decodeToBytes(String data) {
        char[] base64Data = data.toCharArray();
        
        // Check length.
        int len = base64Data.length;
        if ((len % 4) != 0) {
            throw new IllegalArgumentException(
                    "Length of Base64 encoded input string is not a multiple of 4.");
        }
        while (len > 0 && base64Data[len-1] == '=') {
            len--;
        }
        // len is the index of the first equal sign, ergo number of complete chars
        int olen = (len * 3) / 4;
 
        byte[] result = new byte[olen];
 
        int idx = 0, rdx = 0;
        int ll = len;
 
        while(idx < ll) {
            char i0 = base64Data[idx++];
            char i1 = base64Data[idx++];
            char i2 = idx < ll ? base64Data[idx++] : 'A';
            char i3 = idx < ll ? base64Data[idx++] : 'A';
            if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127) {
                throw new IllegalArgumentException(
                        "Illegal character in Base64 encoded data.");
            }
            
            byte b0 = decodeTable[i0];
            byte b1 = decodeTable[i1];
            byte b2 = decodeTable[i2];
            byte b3 = decodeTable[i3];
            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
                throw new IllegalArgumentException(
                        "Illegal character in Base64 encoded data.");
            }
 
            // Combine b0, b1, b2, b3 into up to three bytes.
            int o0 = ( b0 <<2) | (b1>>>4);
            int o1 = ((b1 & 0xf)<<4) | (b2>>>2);
            int o2 = ((b2 & 3)<<6) | b3;
            result[rdx++] = (byte) o0;
            if(rdx<olen) result[rdx++] = (byte) o1;
            if(rdx<olen) result[rdx++] = (byte) o2;
        }
 
        return result;
    }

    
    private static byte[] decodeBytes(char[] base64Data) {
        
        // Check length.
        int len = base64Data.length;
        // Only lengths that are multiples of four are accepted; any other length throws before
        // anything is decoded.
        if ((len % 4) != 0) {
            throw new IllegalArgumentException(
                    "Length of Base64 encoded input string is not a multiple of 4.");
        }
        // Every trailing '=' is dropped, not only two, so '====' leaves len 0 and decodes to an
        // empty array.
        while (len > 0 && base64Data[len-1] == '=') {
            len--;
        }
        // len is the index of the first equal sign, ergo number of complete chars
        int olen = (len * 3) / 4;
 
        // Each character carries 6 bits, so len characters make len*3/4 whole bytes: '/w==' has
        // len 2 and gives 1 byte.
        byte[] result = new byte[olen];
 
        int idx = 0, rdx = 0;
        int ll = len;
 
        while(idx < ll) {
            char i0 = base64Data[idx++];
            char i1 = base64Data[idx++];
            // A short last group is filled with 'A', whose value 0 adds no bits. i1 is read
            // without a bounds test, so a group with one character left reads the following '='
            // and fails the table check.
            char i2 = idx < ll ? base64Data[idx++] : 'A';
            char i3 = idx < ll ? base64Data[idx++] : 'A';
            // This test comes first because decodeTable has only 128 entries, and a larger char
            // would index past its end.
            if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127) {
                throw new IllegalArgumentException(
                        "Illegal character in Base64 encoded data.");
            }
            
            byte b0 = decodeTable[i0];
            byte b1 = decodeTable[i1];
            byte b2 = decodeTable[i2];
            byte b3 = decodeTable[i3];
            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
                throw new IllegalArgumentException(
                        "Illegal character in Base64 encoded data.");
            }
 
            // Combine b0, b1, b2, b3 into up to three bytes.
            int o0 = ( b0 <<2) | (b1>>>4);
            int o1 = ((b1 & 0xf)<<4) | (b2>>>2);
            int o2 = ((b2 & 3)<<6) | b3;
            // Only olen bytes are written. For '/w==' the group gives o0 = (63<<2)|(48>>>4) = 255,
            // stored as byte 0xFF, and o1 and o2 are skipped because rdx has reached olen 1.
            result[rdx++] = (byte) o0;
            if(rdx<olen) result[rdx++] = (byte) o1;
            if(rdx<olen) result[rdx++] = (byte) o2;
        }
 
        return result;
    }

}
