package com.evledor.dzb.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.TextView;

import com.evledor.dzb.account.db.DirtyWordTable;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.db.DbHelper;
import com.evledor.dzb.db.DbWrapper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * String helpers: number and boolean parsing with defaults, blank handling, mobile number check,
 * clipboard copy, the text clean-up done before a post or reply is sent, and the check against the
 * sensitive words that the server hands out (kept in the dirty_words table).
 */
public final class StringUtils2 {
    private static final String TAG = "StringUtils2";

    /** Mainland mobile numbers: 11 digits starting with 1. */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1\\d{10}$");

    /** Three or more line breaks in a row (with only blanks between) become one empty line. */
    private static final Pattern EXTRA_LINES = Pattern.compile("(\\s*\\n){3,}");

    private StringUtils2() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static String append(String first, String second) {
        return new StringBuilder(String.valueOf(first)).append(second).toString();
    }

    /** Joins the items with the separator between them. */
    public static String join(String separator, String[] items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(items[i]);
            }
        }
        return sb.toString();
    }

    public static String join(String separator, List<String> items) {
        return items == null ? "" : join(separator, items.toArray(new String[items.size()]));
    }

    /** Puts the separator between every two characters, e.g. "ABC" with "\n" reads down the tag. */
    public static String separateChars(String text, String separator) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(text.charAt(i));
        }
        return sb.toString();
    }

    public static String wrap(String text, String separator) {
        return separateChars(text, separator);
    }

    /** The text without any whitespace at all; null gives "". */
    public static String removeBlank(CharSequence text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String removeWhitespace(CharSequence text) {
        return removeBlank(text);
    }

    public static String normalize(CharSequence text) {
        return removeBlank(text);
    }

    public static String trimToEmpty(CharSequence text) {
        return text == null ? "" : text.toString().trim();
    }

    public static boolean isMobileNo(String text) {
        return text != null && MOBILE_PATTERN.matcher(text).matches();
    }

    public static boolean isMobileNumber(String text) {
        return isMobileNo(text);
    }

    /** "true" (any case) or "1" count as true; anything else, null included, is false. */
    public static boolean parseBoolean(String text) {
        if (text == null) {
            return false;
        }
        String t = text.trim();
        return "true".equalsIgnoreCase(t) || "1".equals(t);
    }

    public static boolean toBoolean(String text) {
        return parseBoolean(text);
    }

    /** The decimal value of text, or defaultValue when it is null, empty or not a number. */
    public static int parseInt(String text, int defaultValue) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        return parseInt(text, defaultValue);
    }

    public static int toInt(String text, int defaultValue) {
        return parseInt(text, defaultValue);
    }

    public static int toIntOrDefault(String text, int defaultValue) {
        return parseInt(text, defaultValue);
    }

    /** Same as parseInt with 0 as the default. */
    public static int toInt(String text) {
        return parseInt(text, 0);
    }

    /** The decimal value of text, or 0 when it is null, empty or not a number. */
    public static long parseLong(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The prefix followed by the distance (km) as ValueUtil.formatDistance writes it. */
    public static String formatDistance(Context context, double distance, String prefix) {
        return (prefix == null ? "" : prefix) + ValueUtil.formatDistance(context, distance);
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
        }
    }

    public static void copyText(TextView view, Context context) {
        if (view != null) {
            copyToClipboard(String.valueOf(view.getText()), context);
        }
    }

    /**
     * Prepares typed text for sending: drops the characters that UTF-8 writes in four bytes (emoji
     * left over after the face codes were put in, which the server can't store), trims the ends and
     * shortens runs of empty lines to one.
     */
    public static String formatContent(String content) throws UnsupportedEncodingException {
        if (content == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(content.length());
        int i = 0;
        while (i < content.length()) {
            int cp = content.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            if (ch.getBytes("UTF-8").length < 4) {
                sb.append(ch);
            }
            i += Character.charCount(cp);
        }
        return EXTRA_LINES.matcher(sb.toString().trim()).replaceAll("\n\n");
    }

    public static String clean(String content) throws UnsupportedEncodingException {
        return formatContent(content);
    }

    public static String encodeContent(String content) throws UnsupportedEncodingException {
        return formatContent(content);
    }

    public static String filterText(String content) throws UnsupportedEncodingException {
        return formatContent(content);
    }

    /** True when the text holds one of the sensitive words stored in the dirty_words table. */
    public static boolean containsSensitiveWords(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (String word : loadDirtyWords()) {
            if (!TextUtils.isEmpty(word) && text.contains(word)) {
                Logger.debug(TAG, "text holds a sensitive word");
                return true;
            }
        }
        return false;
    }

    public static boolean containsDirtyWord(String text) {
        return containsSensitiveWords(text);
    }

    public static boolean containsDirtyWords(String text) {
        return containsSensitiveWords(text);
    }

    public static boolean isDirty(String text) {
        return containsSensitiveWords(text);
    }

    private static List<String> loadDirtyWords() {
        List<String> words = new ArrayList<String>();
        Cursor cursor = null;
        try {
            DbWrapper db = DbHelper.getInstance(PaoMoApplication.getInstance()).getReadableDb();
            cursor = db.query(DirtyWordTable.TABLE_NAME, new String[]{"word"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    words.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Logger.error(TAG, "loadDirtyWords", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return words;
    }
}
