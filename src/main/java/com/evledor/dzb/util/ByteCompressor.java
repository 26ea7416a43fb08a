/*
 * Compresses and inflates byte arrays in the zlib format through java.util.zip. Each Deflater or
 * Inflater is drained into a ByteArrayOutputStream through a 1 KB buffer, and end() is called in a
 * finally block to release its native state.
 */
package com.evledor.dzb.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * ByteCompressor
 * 字节压缩/解压
 */

public final class ByteCompressor {
    private static byte[] compress(byte[] input) {
        Deflater compresser = new Deflater();
        ByteArrayOutputStream bos = null;

        try {
            bos = new ByteArrayOutputStream(input.length);
            compresser.setLevel(Deflater.BEST_COMPRESSION);
            compresser.setInput(input);
            // finish() marks the end of input; without it finished() never turns true and the
            // deflate loop would not end.
            compresser.finish();
            byte[] buf = new byte[1024];

            while (!compresser.finished()) {
                int byteCount = compresser.deflate(buf);
                bos.write(buf, 0, byteCount);
            }
        } finally {
            compresser.end();
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Closing a ByteArrayOutputStream has no effect, so its bytes are still readable after the
        // finally block.
        return bos.toByteArray();
    }

    private static byte[] decompress(byte[] input) {
        Inflater decompresser = new Inflater();
        ByteArrayOutputStream bos = null;

        try {
            bos = new ByteArrayOutputStream(input.length);
            byte[] buf = new byte[1024];
            decompresser.setInput(input);
            while (!decompresser.finished()) {
                int byteCount = decompresser.inflate(buf);
                // A zero count while more input or a preset dictionary is needed means the data
                // stopped early, e.g. truncated input; breaking avoids an endless loop and keeps
                // the bytes inflated so far.
                if (byteCount == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    break;
                }
                bos.write(buf, 0, byteCount);
            }
        } catch (DataFormatException e) {
            e.printStackTrace();
        } finally {
            decompresser.end();
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }
        }
        return bos.toByteArray();
    }
}
