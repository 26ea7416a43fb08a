/*
 * Trims reply input that goes past 220 characters or 22 displayed lines, and enables the send
 * button only while the text has non-space characters. onTextChanged keeps the latest text, and
 * afterTextChanged trims the editable, puts it back into the EditText and moves the cursor.
 */
package com.evledor.dzb.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;

/**
 * 发布文本变化监听
 */
final class VoteTopicTextWatcher implements TextWatcher {
    private int        selectionStart;
    private int        selectionEnd;
    private CharSequence text;
    
    final VoteTopicDetailActivity activity;
    
    VoteTopicTextWatcher(VoteTopicDetailActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Read by afterTextChanged, which runs after this method for the same edit.
        text = s;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = activity.inputEditText.getSelectionStart();
        selectionEnd = activity.inputEditText.getSelectionEnd();
        if (text.length() > 220) {
            ToastUtil.show(R.string.input_text_over_limit);
            // With a caret, or a selection starting at 0, text from 220 up to the caret is cut
            // when the caret lies past the limit; otherwise the one character before it is
            // removed. E.g. a paste that reaches 230 with the caret at 230 deletes positions 220
            // to 230.
            if (selectionStart == 0||(selectionStart==selectionEnd)) {
                if (selectionEnd > 220) {
                    s.delete(220, selectionEnd);
                } else if (selectionEnd > 0) {
                    s.delete(selectionEnd - 1, selectionEnd);
                }
            } else {
                s.delete(selectionStart - 1, selectionEnd);
            }
            int tempSelection = selectionStart;
            activity.inputEditText.setText(s);
            // the old cursor position may lie beyond the shortened text
            activity.inputEditText.setSelection(Math.min(tempSelection, activity.inputEditText.getText().length()));
        } else {
            int lineCount = activity.inputEditText.getLineCount();
            if (lineCount > 22) {
                ToastUtil.show(R.string.input_line_over_limit);
                String str = s.toString();
                int currentStart = activity.inputEditText.getSelectionStart();
                int currentEnd = activity.inputEditText.getSelectionEnd();
                if (lineCount > 24) {
                    // Far over the line limit, the text keeps about the share of characters that
                    // fits 22 lines; e.g. 300 characters over 30 lines keeps 300 - 300*8/30 = 220.
                    int endIndex = (s.length() - s.length()
                            * (lineCount - 22) / lineCount);
                    str = str.substring(0, endIndex);
                    Logger.debug(VoteTopicDetailActivity.TAG,
                            "afterTextChanged --- endIndex = " + endIndex);
                } else {
                    // Just over the limit, one character is removed: the one before the caret, or
                    // the last one when the caret sits at either end or text is selected.
                    if (currentStart == currentEnd && currentStart < str.length() && currentStart > 0) {
                        str = str.substring(0, currentStart - 1) + str.substring(currentStart);
                    } else {
                        str = str.substring(0, s.length() - 1);
                    }
                }
                activity.inputEditText.setText(str);
                activity.inputEditText.setSelection(activity.inputEditText.getText().length());
            }
        }
        
        // Text made only of whitespace keeps the send button disabled.
        if (!TextUtils.isEmpty(text) && text.toString().trim().length() > 0) {
            activity.sendButton.setEnabled(true);
        } else {
            activity.sendButton.setEnabled(false);
        }
    }
}
