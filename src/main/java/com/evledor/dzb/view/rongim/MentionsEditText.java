/*
 * EditText that holds emotions as their source text covered by an ImageSpan, so each emotion shows
 * as one picture. insertEmotion puts the text at the cursor, or appends it, and spans it with the
 * drawable. deleteBackward calls getNowSpan to find the span that ends at the cursor. If that span
 * is an ImageSpan, the whole emotion is removed in one step; otherwise only the single character
 * before the cursor is deleted.
 */
package com.evledor.dzb.view.rongim;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

public class MentionsEditText extends EditText {

    public MentionsEditText(Context context) {
        super(context);
    }

    public MentionsEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
    }

    public MentionsEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Object getNowSpan() {
        // Gets spans that overlap the range from the start of the text to the cursor. Example: a
        // span over 2..9 with the cursor at 9 is returned, but with the cursor at 10 its end 9 is
        // less than 10, so the result is null.
        int select = getSelectionEnd();
        Object[] spans = getEditableText().getSpans(0, select, Object.class);
        if (spans != null && spans.length > 0) {
            // 获取光标前的最后一个span.
            Object span = spans[spans.length - 1];
            int spanEnd = getEditableText().getSpanEnd(span);
            // 当该span的结尾不在光标之前时，说明该span就是光标左边的span.
            if (spanEnd >= select) {
                return span;
            }
        }
        return null;
    }

    public String getRealString() {
        return getEditableText().toString();
    }

    public final void clearText() {
        setText(null);
    }

    /**
     * Returns the cursor index from before the insert, which is -1 when there is no selection.
     */
    private int insertText(String string) {
        int index = getSelectionEnd();

        if (index < 0 || index >= getEditableText().length()) {
            append(string);
        } else {
            getEditableText().insert(index, string);
        }
        return index;
    }

    public final void insertEmotion(String realText, Drawable drawable) {
        int select = getSelectionEnd();

        // A cursor at or past the end, or no cursor at all, appends; any other position inserts in
        // place.
        if (select < 0 || select >= getEditableText().length())
            append(realText);
        else getEditableText().insert(select, realText);

        if (drawable != null) {

            // The span covers the inserted text exactly. Example: with the cursor at 3 and a
            // 7-character source text, it covers 3..10. EXCLUSIVE_EXCLUSIVE keeps text typed at
            // either edge out of the image.
            getEditableText().setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), select, realText.length() + select, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    /**
     * 删除键动作.
     */
    public final void deleteBackward() {
        // Does nothing on an empty field.
        if (getEditableText().length() <= 0) {
            return;
        }
        Object span = getNowSpan();
        if (span != null) {
            if (span instanceof ImageSpan) {
                int start = getEditableText().getSpanStart(span);
                int end = getEditableText().getSpanEnd(span);
                getEditableText().removeSpan(span);
                // The span is removed before its text is deleted, so the whole source text goes at
                // once. Example: an emotion over 3..10 drops 7 characters.
                getEditableText().delete(start, end);
            } else if (getSelectionEnd() > 0) {
                // A span that is not an image is deleted one character at a time, like plain text.
                getEditableText().delete(getSelectionEnd() - 1, getSelectionEnd());
            }
        } else if (getSelectionEnd() > 0) {
            getEditableText().delete(getSelectionEnd() - 1, getSelectionEnd());
        }
    }

    /**
     * Holds a CharSequence and reports length 0 when no text is set. Its private constructor means
     * only the enclosing class can create one.
     */
    public final class TextBuffer {
        private CharSequence text;

        private TextBuffer() {
        }

        private CharSequence getText() {
            return text;
        }

        private void setText(CharSequence text) {
            this.text = text;
        }

        private int length() {
            return text != null ? text.length() : 0;
        }
    }

}
