/*
 * Enforces the publish text limits of 220 characters and 22 lines, and enables publishButton only
 * when the trimmed text has at least 3 characters. onTextChanged keeps the latest text.
 * afterTextChanged trims excess from the Editable or rewrites contentEdit, which runs this watcher
 * again.
 */
package com.evledor.dzb.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;

final class TopicTruthPublishTextWatcher implements TextWatcher {
	final TopicTruthPublishPostsActivity activity;
	TopicTruthPublishTextWatcher(TopicTruthPublishPostsActivity activity){
		this.activity = activity;
	}
	/**
	 * Set by onTextChanged, which TextWatcher calls before afterTextChanged reads it.
	 */
	private CharSequence lastText;
	private int selectionStart, selectionEnd;

	@Override
	public final void onTextChanged(CharSequence s, int start,
			int before, int count) {
		this.lastText = s;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		selectionStart = activity.contentEdit.getSelectionStart();
		selectionEnd = activity.contentEdit.getSelectionEnd();
		if (this.lastText.length() > 220) {
			ToastUtil.show(R.string.input_text_over_limit);
			// With a non-empty selection not starting at 0, the selection plus the one character
			// before it is removed.
			if (selectionStart != 0 && selectionStart != selectionEnd) {
				s.delete(selectionStart - 1, selectionEnd);
			} else {
				// Otherwise anything past index 220 is cut, so a paste ending at 230 deletes 220
				// to 230. End positions at or below 220 lose only the character before the cursor.
				if (selectionEnd > 220) {
					s.delete(220, selectionEnd);
				} else if (selectionEnd > 0){
					s.delete(selectionEnd - 1, selectionEnd);
				}
			}
			int tempSelection = selectionStart;
			// setText calls this watcher again with the shortened text. The cursor goes back to
			// the old selection start, or to the end if the shortened text is shorter.
			activity.contentEdit.setText(s);
			activity.contentEdit.setSelection(Math.min(tempSelection, activity.contentEdit.getText().length()));
		} else {
			int lineCount = activity.contentEdit.getLineCount();
			if(lineCount > 22){
				ToastUtil.show(R.string.input_line_over_limit);
				String content = s.toString();
				int startSelection = activity.contentEdit.getSelectionStart();
				int endSelection = activity.contentEdit.getSelectionEnd();
				int textLength = s.length();
				String deletedContent = null;
				if(lineCount > 24){
					//删除超过两行的内容
					int endIndex = textLength - textLength * (lineCount-22)/lineCount;
					deletedContent = content.substring(0,endIndex);
					Logger.debug(TopicTruthPublishPostsActivity.TAG, "afterTextChanged --- endIndex = "+endIndex);
				}else{
					//如果不是在最后插入文字则删除插入文字所占下标的前一个字符，否则删除最后一个字符
					if((startSelection == endSelection) && startSelection < content.length() && startSelection >0){
						deletedContent = content.substring(0,startSelection-1)+content.substring(startSelection);
					}else{
						deletedContent = content.substring(0,textLength-1);
					}
				}
				activity.contentEdit.setText(deletedContent);
				// The cursor always ends at the end of the rewritten text.
				activity.contentEdit.setSelection(activity.contentEdit.getText().length());
			}
		}
		// Text with fewer than 3 characters after trimming, for example "ab ", disables
		// publishing.
		if (TextUtils.isEmpty(lastText) ||
				lastText.toString().trim().length() < 3) {
			activity.publishButton.setEnabled(false);
		} else {
			activity.publishButton.setEnabled(true);
		}
	}

}
