/*
 * Holds the remark to 30 characters and 5 lines, enables the save button only when there is text,
 * and keeps the "n/30" counter current. onTextChanged records the latest text, and
 * afterTextChanged reads it for the length and emptiness checks and does all the trimming.
 */
package com.evledor.dzb.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;

final class RemarkTextWatcher implements TextWatcher {
    private CharSequence previousText;
    final PrivateUpdateRemarkActivity activity;
    private int editStart;
    private int editEnd;

    RemarkTextWatcher(PrivateUpdateRemarkActivity where) {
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
        editStart = this.activity.remarkEdit.getSelectionStart();
        editEnd = this.activity.remarkEdit.getSelectionEnd();
        Logger.debug(PrivateUpdateRemarkActivity.TAG, "afterTextChanged --- editStart = " + editStart + " editEnd = " +
                editEnd);
        if (previousText.length() > 30) {
            ToastUtil.showToast(R.string.update_remark_tip_over_limit);
            // Caret at 0 or collapsed: a caret past 30 deletes from 30 up to it, e.g. length 33
            // with the caret at 33 leaves 30; a caret inside the first 30 cuts the tail; caret 0
            // with nothing selected deletes nothing. With a selection, everything from one before
            // its start to its end goes.
            if (editStart == 0 || editStart == editEnd) {
                if (editEnd > 30) {
                    editable.delete(30, editEnd);
                } else if (editEnd > 0) {
                    editable.delete(30, previousText.length());
                }
            } else {
                editable.delete(editStart - 1, editEnd);
            }
            int tempSelection = Math.min(editStart, editable.length());
            // setText runs this watcher again on the trimmed text. The caret goes back to the old
            // start, kept within the trimmed text.
            this.activity.remarkEdit.setText(editable);
            this.activity.remarkEdit.setSelection(tempSelection);
        } else {
            int lines = this.activity.remarkEdit.getLineCount();
            Logger.debug(PrivateUpdateRemarkActivity.TAG, "afterTextChanged --- lines = " + lines);
            if (lines > 5) {
                ToastUtil.showToast(R.string.update_remark_tip_over_limit);
                String str = editable.toString();
                int selectionStart = this.activity.remarkEdit.getSelectionStart();
                int selectionEnd = this.activity.remarkEdit.getSelectionEnd();
                String tempStr;
                if (lines > 7) {
                    // Keeps roughly 5/lines of the text: length 30 with 8 lines gives 30 - 90/8 =
                    // 30 - 11 = 19.
                    int endIndex = editable.length() - ((editable.length() * (lines - 5)) / lines);
                    tempStr = str.substring(0, endIndex);
                    Logger.debug(PrivateUpdateRemarkActivity.TAG, "afterTextChanged --- endIndex = " + endIndex);
                } else if (selectionStart == selectionEnd && selectionStart < str.length() && selectionStart > 0) {
                    // A collapsed caret strictly inside the text removes the character before it;
                    // at 0, at the end or with a selection, the last character is dropped.
                    tempStr = str.substring(0, selectionStart - 1) + str.substring(selectionStart);
                } else {
                    tempStr = str.substring(0, editable.length() - 1);
                }
                Logger.debug(PrivateUpdateRemarkActivity.TAG, "afterTextChanged --- str = " + tempStr);
                // setText fires the watchers again, and the caret then goes to the end of the
                // shortened text.
                this.activity.remarkEdit.setText(tempStr);
                this.activity.remarkEdit.setSelection(this.activity.remarkEdit.getText().length());
            }
            // When saveButton is null, the enabled state is left alone.
            if (this.activity.saveButton != null) {
                if (TextUtils.isEmpty(previousText)) {
                    this.activity.saveButton.setEnabled(false);
                } else {
                    this.activity.saveButton.setEnabled(true);
                }
            }
        }
        PrivateUpdateRemarkActivity remarkActivity = this.activity;
        StringBuilder sb = new StringBuilder();
        // The counter shows the edited length out of 30 on every pass, in both branches.
        remarkActivity.leftSizeText.setText(sb.append(editable.length()).append("/").append
                ("30").toString());
    }
}
