/*
 * A TextView that catches ArrayIndexOutOfBoundsException in measuring, in setGravity and in
 * setText, then retries with the text reduced to a plain String. ellipsize() cuts a string to fit
 * a number of lines of a given pixel width and appends "……". It uses this view's paint for
 * measuring.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evledor.dzb.util.Logger;

/**
 * A TextView that works around ArrayIndexOutOfBoundsException thrown by some
 * text operations.
 */
public class PatchedTextView extends TextView {
	private static final String TAG = PatchedTextView.class.getSimpleName();

	public PatchedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PatchedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PatchedTextView(Context context) {
		super(context);
	}

	/**
	 * If measuring throws, the text is set again as a plain string and
	 * measuring is retried.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (ArrayIndexOutOfBoundsException exception) {
			// toString() drops any spans; if the second measure also throws, the exception
			// propagates.
			setText(getText().toString());

			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Same workaround as in onMeasure, for setGravity().
	 */
	@Override
	public void setGravity(int gravity) {
		try {
			super.setGravity(gravity);
		} catch (ArrayIndexOutOfBoundsException exception) {
			setText(getText().toString());

			super.setGravity(gravity);
		}
	}

	/**
	 * If setting the text throws, it is set again as a plain string.
	 */
	@Override
	public void setText(final CharSequence text, final BufferType type) {
		try {
			super.setText(text, type);
		} catch (ArrayIndexOutOfBoundsException exception) {
			// The retry goes through TextView's single-argument setText, which calls back into
			// this override with the plain string.
			setText(text.toString());
		}
	}

	public final String ellipsize(String content, int width, int line) {
		Logger.debug(TAG, "getAutoSplitString --- content = " + content + " width = " + width + " line = " + line);
		// Null or empty content is returned unchanged, with no suffix.
		if (content == null || TextUtils.isEmpty(content)) {
			Logger.error(TAG, "getAutoSplitString --- content is null!");
			return content;
		}

		int len = content.length();
		Paint paint = this.getPaint();
		float waveSize = paint.measureText(content);
		int replaceSize = (int) paint.measureText("……");
        int mWidth = width * line - replaceSize;
        boolean isFor = false;
        if (waveSize > mWidth) {
                // Binary search for the longest prefix that fits: end is the probe, start the last
                // fitting length and len the last too-wide length. Example: with 100 chars, end
                // starts at 50. If too wide, len becomes 50 and end 25; if it fits, start becomes
                // 50 and end 75. The loop stops on an exact fit or once len - start is under 3.
                int start = 0;
                int end = len / 2;
                while (true) {
                        waveSize = paint.measureText(content, 0, end);
                        if (waveSize > mWidth) {
                                len = end;
                                end = start + (end - start) / 2;
                        } else if (waveSize < mWidth) {
                                start = end;
                                end = end + ((len - end) / 2);
                        } else {
                                break;
                        }

                        // 查找区间小于3时结束
                        if (len - start < 3) {
                                break;
                        }
                        isFor = true;
                }
                content = (String) content.subSequence(0, end);
                isFor = true;
                Logger.debug(TAG, "getAutoSplitString --- newString = " + content);
        }

        int sum = 0;
        int index = 1;
        boolean isEnd = false;
        for (; index < content.length(); index++) {
                if (content.subSequence(index - 1, index).equals("\n")) {
                        sum++;
                        if (sum >= line) {
                                break;
                        }
                }
        }

        if (index < content.length()) {
                isEnd = true;
                content = (String) content.subSequence(0, index - 1);
        }

        // A '[' within the last 8 chars, and not at position 0, is cut off with everything after
        // it. Example: "hello[smile" has length 11 and '[' at 5, and 6 < 9 gives "hello". This
        // also happens when the bracket is closed.
        int val = content.lastIndexOf('[');
        if (val > 0) {// 有表情
                if (content.length() - val < 9) {
                        content = (String) content.subSequence(0, content.lastIndexOf('['));
                        isEnd = true;
                }
        }

        String sb = content;// 用于进行替换
        // The suffix is added whenever the width search ran or text was cut at a newline or '['.
        if (isFor || isEnd) {
                sb += "……";
        }
		Logger.debug(TAG, "getAutoSplitString --- final newString = " + sb);
		return sb;
	}
}
