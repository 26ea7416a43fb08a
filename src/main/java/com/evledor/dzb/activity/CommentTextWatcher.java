package com.evledor.dzb.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;

/**
 * Limits the reply input to 220 characters and 22 lines, and enables the send button only when
 * there is non-blank text.
 */
final class CommentTextWatcher implements TextWatcher {

    private CharSequence text;
    private int selectionStart;
    private int selectionEnd;

    final PostsDetailActivity activity;

    CommentTextWatcher(PostsDetailActivity postsdetailactivity) {
        this.activity = postsdetailactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        selectionStart = activity.replyInput.getSelectionStart();
        selectionEnd = activity.replyInput.getSelectionEnd();
        // `text` is the full sequence recorded by onTextChanged, which runs before
        // afterTextChanged.
        if (text.length() > 220) {   //超过最大输入字数220
            ToastUtil.show(R.string.input_text_over_limit);
            if (selectionStart == 0 || selectionStart == selectionEnd) {
                if (selectionEnd > 220) {
                    editable.delete(220, selectionEnd);
                } else if (selectionEnd > 0) {
                    editable.delete(220, text.length());
                }
            } else {
                // With a real selection, this removes the selected range plus the one character
                // before it.
                editable.delete(selectionStart - 1, selectionEnd);
            }
            // setText fires this watcher again and overwrites selectionStart, so the cursor
            // position is copied first.
            int tempSelection = this.selectionStart;
            activity.replyInput.setText(editable);
            activity.replyInput.setSelection(tempSelection);
        } else {
            int lineCount = activity.replyInput.getLineCount();
            if (lineCount > 22) {   //最多只能输入22行
                ToastUtil.show(R.string.input_line_over_limit);
                String content = editable.toString();
                int start = activity.replyInput.getSelectionStart();
                int end = activity.replyInput.getSelectionEnd();
                if(lineCount > 24){   //一次性进行减行输入时，或者在粘贴
                    // Cuts a share of characters equal to the share of extra lines. For example,
                    // 300 chars on 30 lines gives lose = 300*8/30 = 80 and endIndex = 220.
                    int lose = editable.length()*(lineCount-22)/lineCount;
                    int endIndex = editable.length() - lose;  //截取长度
                    content = content.substring(0,endIndex);
                    Logger.debug(PostsDetailActivity.TAG, "afterTextChanged --- endIndex = "+endIndex);
                }else if(start == end && start < content.length() && start > 0){ //当光标不在最后一行时
                    // Removes the character just before the cursor, so the cut lands where the
                    // line was added.
                    content = content.substring(0, start -1) + content.substring(start);
                }
                else{  //每次进行减行输入
                    content = content.substring(0, editable.length()-1);
                }
                activity.replyInput.setText(content);
                int len = activity.replyInput.getText().length();
                // After trimming, the cursor always goes to the end of the text.
                activity.replyInput.setSelection(len);
            }
        }

        // Text that is only whitespace counts as empty and keeps sending disabled.
        if (TextUtils.isEmpty(text) || text.toString().trim().length() <= 0) {
            activity.sendButton.setEnabled(false);
            return;
        }
        activity.sendButton.setEnabled(true);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Stores the whole current text for afterTextChanged.
        text = charsequence;
    }
}
