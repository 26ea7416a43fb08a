/*
 * Text watcher that limits the feedback content field to 220 characters and 22 rendered lines.
 * onTextChanged keeps the new text. afterTextChanged reads the selection and trims the Editable
 * once the length limit is passed. Otherwise it rebuilds the text when the line count is over 22,
 * toasting in either case.
 */
package com.evledor.dzb.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;

final class FeedbackTextWatcher implements TextWatcher {

	final FeedbackActivity activity;

	FeedbackTextWatcher(FeedbackActivity activity) {
		this.activity = activity;
	}

	private CharSequence temp;// 变化后的文本
	private int editStart;// 光标开始位置
	private int editEnd;// 光标结束位置
	private final int charMaxNum = 220;// 最大字数限制

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		temp = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		editStart = activity.contentEdit.getSelectionStart();
		editEnd = activity.contentEdit.getSelectionEnd();
		Logger.debug(FeedbackActivity.TAG, "afterTextChanged --- editStart = " + editStart
				+ " editEnd = " + editEnd);
		// The check uses temp from onTextChanged, which TextWatcher always calls before
		// afterTextChanged.
		if (temp.length() > charMaxNum) {
			ToastUtil.show(R.string.input_text_over_limit);
			// With a caret at 225 after a paste, everything from 220 to 225 is deleted. With a
			// caret at 100, only the character before it goes.
			if (editStart == 0 || editStart == editEnd) {
				if (editEnd > charMaxNum) {
					s.delete(charMaxNum, editEnd);
				} else if (editEnd > 0) {
					s.delete(editEnd - 1, editEnd);
				}
			} else {
				// A real selection is deleted together with the one character before its start.
				s.delete(editStart - 1, editEnd);
			}
			int tempSelection = Math.min(editStart, s.length());

			// setText fires this watcher again, this time with the shortened text.
			activity.contentEdit.setText(s);
			activity.contentEdit.setSelection(tempSelection);
		} else {
			int line = activity.contentEdit.getLineCount();
			Logger.debug(FeedbackActivity.TAG, "afterTextChanged --- lines = " + line);

			// 超过 22 行时删减文本
			if (line > 22) {
				ToastUtil.show(R.string.input_line_over_limit);

				String str = s.toString();
				int start = activity.contentEdit.getSelectionStart();

				int end = activity.contentEdit.getSelectionEnd();

				if (line > 24) {
					// Past 24 lines the text is cut in proportion. For example, 300 characters on
					// 30 lines gives endIndex = 300 - 300*8/30 = 220.
					int endIndex = s.length() - s.length() * (line - 22) / line;
					str = str.substring(0, endIndex);
					Logger.debug(FeedbackActivity.TAG, "afterTextChanged --- endIndex = " + endIndex);
				} else {
					// For 23 or 24 lines, one character is removed: the one before a caret inside
					// the text, otherwise the last one.
					if (start == end && start < str.length() && start > 0) {
						str = str.substring(0, start - 1)
								+ str.substring(start);
					} else {
						str = str.substring(0, s.length() - 1);
					}
				}
				Logger.debug(FeedbackActivity.TAG, "afterTextChanged --- str = " + str);
				activity.contentEdit.setText(str);
				activity.contentEdit.setSelection(activity.contentEdit
						.getText().length());
			}
		}
	}

}
