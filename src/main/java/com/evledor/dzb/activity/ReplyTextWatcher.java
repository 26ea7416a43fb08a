/*
 * Enforces limits on the reply input box: after each edit the text is cut back to 220 characters
 * or to no more than 22 lines, with a toast for each limit. The send button is enabled only while
 * the text has non-blank content. afterTextChanged measures the text that onTextChanged recorded,
 * so it relies on Android's usual callback order.
 */
package com.evledor.dzb.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;

/**
 * 回复列表文本框改变监听器。
 */
final class ReplyTextWatcher implements TextWatcher {
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int j, int k) {
        // This runs before afterTextChanged, so currentText is set when it is measured there.
        currentText = charSequence;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        selectionStart = activity.replyInput.getSelectionStart();
        selectionEnd = activity.replyInput.getSelectionEnd();
        String str;
        // Example: a paste that reaches 225 characters with the caret at 225 deletes 220 to 225,
        // leaving 220. A selection starting at 10 instead deletes from 9 to the selection end.
        if (currentText.length() > 220) {
            ToastUtil.showResource(R.string.input_text_over_limit);
            // With the caret and the selection both at 0, nothing is deleted, though the text is
            // still set again.
            if (selectionStart == 0 || selectionStart == selectionEnd) {
                if (selectionEnd > 220) {
                    editable.delete(220, selectionEnd);
                } else if (selectionEnd > 0) {
                    editable.delete(220, currentText.length());
                }
            } else {
                editable.delete(selectionStart - 1, selectionEnd);
            }
            int tempSelection = selectionStart;
            // setText fires this watcher again, so the trimmed text is checked once more.
            // setSelection needs the earlier start to lie within the new text.
            activity.replyInput.setText(editable);
            activity.replyInput.setSelection(tempSelection);
        } else {
            int lines = activity.replyInput.getLineCount();
            if (lines > 22) {
                ToastUtil.showResource(R.string.input_line_over_limit);
                String text = editable.toString();
                int start = activity.replyInput.getSelectionStart();
                int end = activity.replyInput.getSelectionEnd();
                if (lines > 24) {
                    // 按超出行数的比例截掉末尾文本
                    int removeNum = editable.length() * (lines - 22) / lines;
                    int endIndex = editable.length() - removeNum;
                    str = text.substring(0, endIndex);
                    Logger.debug(PosterBoardDetailActivity.TAG, (new StringBuilder()).append("afterTextChanged --- endIndex = ").append(endIndex).toString());
                } else {
                    // At 23 or 24 lines one character is removed: the one before the caret when
                    // the caret is inside the text, otherwise the last one.
                    if (start == end && start < text.length() && start > 0) {
                        str = (new StringBuilder()).append(text.substring(0, start - 1)).append(text.substring(start)).toString();
                    } else {
                        str = text.substring(0, editable.length() - 1);
                    }
                }
                activity.replyInput.setText(str);
                activity.replyInput.setSelection(activity.replyInput.getText().length());
            }
        }
        // Whitespace-only text keeps the send button disabled.
        if (!TextUtils.isEmpty(currentText) && currentText.toString().trim().length() > 0) {
            activity.sendReplyButton.setEnabled(true);
        } else {
            activity.sendReplyButton.setEnabled(false);
        }
    }

    /**
     * 构造函数。
     *
     * @param activity activity。
     */
    ReplyTextWatcher(PosterBoardDetailActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 当前文本状态。
     */
    private CharSequence currentText;
    /**
     * 文本框光标当前位置。
     */
    private int selectionStart;
    /**
     * 文本框结束位置。
     */
    private int selectionEnd;
    /**
     * 所属activity。
     */
    final PosterBoardDetailActivity activity;
}
