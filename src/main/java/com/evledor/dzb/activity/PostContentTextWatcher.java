/*
 * Holds the post text to 220 characters and 22 lines, enables the publish button when there is
 * text or a picture, and keeps the "n/220" counter current. Only afterTextChanged does the work;
 * onTextChanged just records the latest text, which the length and emptiness checks then read.
 */
package com.evledor.dzb.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;

final class PostContentTextWatcher implements TextWatcher {
    private CharSequence previousText;
    final PublishPostsActivity activity;
    private int editStart;
    private int editEnd;

    PostContentTextWatcher(PublishPostsActivity where) {
        activity = where;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        previousText = s;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        editStart = this.activity.contentEdit.getSelectionStart();
        editEnd = this.activity.contentEdit.getSelectionEnd();
        Logger.debug(PublishPostsActivity.TAG, "afterTextChanged --- editStart = " + editStart + " editEnd = " +
                editEnd);
        if (previousText.length() > 220) {
            ToastUtil.showToast(R.string.input_text_over_limit);
            // Caret at 0 or collapsed: a caret past 220 deletes from 220 up to it, e.g. length 225
            // with the caret at 225 leaves 220; a caret inside the first 220 cuts the tail
            // instead; caret 0 with nothing selected deletes nothing. With a selection, everything
            // from one before its start to its end is removed.
            if (editStart == 0 || editStart == editEnd) {
                if (editEnd > 220) {
                    editable.delete(220, editEnd);
                } else if (editEnd > 0) {
                    editable.delete(220, previousText.length());
                }
            } else {
                editable.delete(editStart - 1, editEnd);
            }
            int tempSelection = editStart;
            // setText fires the field's watchers again on the shortened text, and the caret is
            // then clamped to the new length.
            this.activity.contentEdit.setText(editable);
            this.activity.contentEdit.setSelection(Math.min(tempSelection, this.activity.contentEdit.getText().length()));
        } else {
            int lines = this.activity.contentEdit.getLineCount();
            Logger.debug(PublishPostsActivity.TAG, "afterTextChanged --- lines = " + lines);
            if (lines > 22) {
                ToastUtil.showToast(R.string.input_line_over_limit);
                String str = editable.toString();
                int selectionStart = this.activity.contentEdit.getSelectionStart();
                int selectionEnd = this.activity.contentEdit.getSelectionEnd();
                String tempStr;
                if (lines > 24) {
                    // Keeps about 22/lines of the text: length 300 with 30 lines gives 300 -
                    // 300*8/30 = 220.
                    int endIndex = editable.length() - ((editable.length() * (lines - 22)) / lines);
                    tempStr = str.substring(0, endIndex);
                    Logger.debug(PublishPostsActivity.TAG, "afterTextChanged --- endIndex = " + endIndex);
                } else if (selectionStart == selectionEnd && selectionStart < str.length() && selectionStart > 0) {
                    // A collapsed caret strictly inside the text removes the character before it,
                    // e.g. "abc|de" becomes "abde".
                    tempStr = str.substring(0, selectionStart - 1) + str.substring(selectionStart);
                } else {
                    // Otherwise, with the caret at 0, at the end or with a selection, the last
                    // character is dropped.
                    tempStr = str.substring(0, editable.length() - 1);
                }
                Logger.debug(PublishPostsActivity.TAG, "afterTextChanged --- str = " + tempStr);
                this.activity.contentEdit.setText(tempStr);
                this.activity.contentEdit.setSelection(this.activity.contentEdit.getText().length());
            }
            // Empty text still allows publishing when at least one picture bitmap is held.
            if (TextUtils.isEmpty(previousText)) {
                if (this.activity.pictureBitmaps == null || this.activity.pictureBitmaps.isEmpty()) {
                    this.activity.publishButton.setEnabled(false);
                } else {
                    this.activity.publishButton.setEnabled(true);
                }
            } else {
                this.activity.publishButton.setEnabled(true);
            }
        }
        PublishPostsActivity postsActivity = this.activity;
        StringBuilder sb = new StringBuilder();
        // The counter shows the edited length out of 220 on every pass, in both branches.
        postsActivity.inputNumberView.setText(sb.append(editable.length()).append("/").append
                ("220").toString());
    }
}
