package com.evledor.dzb.util;

import java.text.DecimalFormat;

/**
 * A byte count as text: "512B", "1.5KB", "23.4MB", "1.02GB" (at most two decimals).
 */
public final class FileSizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FileSizeFormatter() {
    }

    public static String format(long size) {
        if (size < 1024) {
            return (size < 0 ? 0 : size) + UNITS[0];
        }
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("#.##").format(value) + UNITS[unit];
    }
}
