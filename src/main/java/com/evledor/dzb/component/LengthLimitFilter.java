/*
 * Input filter that limits text by display width rather than char count. Characters in Basic Latin
 * or half-width Katakana count 1 and all others count 2. filter measures the existing text minus
 * the span being replaced, then accepts the new text whole, trims it to the leading part that
 * fits, or rejects it.
 */
package com.evledor.dzb.component;

import android.text.InputFilter;
import android.text.Spanned;

//当输入字符的大小如果超过了我们所限定的大小，在用户输入的时候我们就把多余的字符删掉。 
public final class LengthLimitFilter extends InputFilter.LengthFilter {
    /**
     * 限制输入字符长度（全角当成2个字符，一个中文占2位）
     */
    public LengthLimitFilter(int max) {
        super(max);
        // Kept separately because the overridden filter never calls the base class, so the base
        // limit is not used.
        maxLength = max;
    }

    private int maxLength;

    private LimitListener overflowListener;

    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        String dtext = dest.subSequence(dstart, dend).toString();
        // dstart is reused to hold the width of the span being replaced.
        dstart = getDisplayLength(dtext);
        dtext = dest.toString();
        int dlen = getDisplayLength(dtext);
        dtext = source.subSequence(start, end).toString();
        int slen = getDisplayLength(dtext);
        // mend is the width still free; for example, max 10 and existing width 8 with a width-2
        // span replaced leaves 10 - (8 - 2) = 4.
        int mend = maxLength - (dlen - dstart);

        // No room left: returning an empty string drops the whole insertion.
        if (mend <= 0) {
            if (overflowListener != null) {
                LimitListener listener = overflowListener;
            }
            return "";
        }
        // Partial fit: running widths are added until one exceeds the room. With room 3 and source
        // "a中b" the counts are 1, 3 and 4, so "a中" is kept. Because the full source is wider than
        // the room, the loop breaks before i reaches end.
        if (mend < slen) {
            int count = 0;
            int i;
            for (i = start; i <= end; i++) {
                if (isWideChar(source.charAt(i))) {
                    count += 2;
                } else {
                    count += 1;
                }
                if (count > mend)
                    break;
            }
            if (overflowListener != null) {
                LimitListener listener = overflowListener;
            }
            return source.subSequence(start, i);
        }
        // null tells the framework to accept the source unchanged.
        return null;
    }

    /**
     * 设置输入字符达到限制最大值的响应
     */
    private void setOverflowListener(LimitListener overflowListener) {
        this.overflowListener = overflowListener;
    }

    /**
     * 输入超过限制的相应方法
     */
    public interface LimitListener {
        /**
         * 输入字符超标
         */
        void onExceed();
    }

    /**
     * 判断字符串是否为空
     */
    private static boolean isEmpty(String text) {
        return (text == null || "".equals(text)) ? true : false;
    }

    /**
     * 获取输入字符的长度（1个全角字符=2个半角）
     * 
     * @param text
     *            输入信息
     */
    private static int getDisplayLength(String text) {
        // Starts from the char count and adds one per wide char, so "ab中" gives 3 + 1 = 4; null or
        // empty text gives 0.
        int orginLength = 0;
        if (!isEmpty(text)) {
            int length = text.length();
            orginLength = length;
            for (int i = 0; i < text.length(); i++) {
                if (isWideChar(text.charAt(i))) {
                    orginLength++;
                }
            }
        }
        return orginLength;
    }

    /**
     * 获取输入字符中全角字符的数量
     * 
     * @param text
     *            输入信息
     */
    private static int countWideChars(String text) {
        int wideCharNum = 0;
        if (!isEmpty(text)) {
            for (int i = 0; i < text.length(); i++) {
                if (isWideChar(text.charAt(i))) {
                    wideCharNum++;
                }
            }
        }
        return wideCharNum;
    }

    /**
     * 判断一个字符是否是全角字符：Basic Latin 与半角片假名以外的字符视为全角
     */
    private static boolean isWideChar(final char ch) {
        // Anything outside these two ranges counts as wide, including control characters such as
        // newline.
        if ((ch >= 0x0020) && (ch <= 0x007F)) {
            // Basic Latin
            return false;
        } else if ((ch >= 0xFF61) && (ch <= 0xFF9F)) {
            // half-width Katakana
            return false;
        } else {
            return true;
        }
    }
}
