/*
 * Watches the nickname input of LoginUserInfoActivity. Every change marks the nickname as not yet
 * available, then may ask the activity to check it again.
 */
package com.evledor.dzb.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evledor.dzb.util.Logger;

final class NicknameTextWatcher implements TextWatcher {
    /**
     * Holds the last text given to onTextChanged. Android calls onTextChanged before
     * afterTextChanged, so afterTextChanged reads the full current text from here.
     */
    private CharSequence text;
    final LoginUserInfoActivity activity;

    NicknameTextWatcher(LoginUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        this.text = s;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String inputWord = this.text.toString().trim();
        // The flag is reset on every edit, so an earlier positive result never carries over to
        // changed text.
        this.activity.nickAvailable = false;
        Logger.debug(LoginUserInfoActivity.TAG, "afterTextChanged --- inputWord = " + inputWord);
        // checkNick runs for empty input or text that differs from nickName after trimming. Text
        // equal to nickName skips it and leaves nickAvailable false.
        if (!TextUtils.isEmpty(inputWord) && !inputWord.equals(this.activity.nickName)) {
            this.activity.checkNick();
        } else if (TextUtils.isEmpty(inputWord)) {
            this.activity.checkNick();
        }
    }
}
