/*
 * Starts a private chat with the user whose UserInfo2 is tagged on the clicked view. Chatting with
 * oneself is refused with a toast; a logged-in account lacking a head image, hometown code or
 * hometown name gets the private-setting dialog instead; otherwise an OpenChatRunnable is posted
 * to the view with the CipherUtils-encoded user id as chat target.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.model.UserInfo2;
import com.evledor.dzb.util.CipherUtils;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.ToastUtil;

final class PersonalHomeChatClickListener implements View.OnClickListener {
    final PersonalHomePageActivity outer;

    PersonalHomeChatClickListener(PersonalHomePageActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        UserInfo2 userInfo2 = (UserInfo2) v.getTag();
        final int userId = userInfo2.getUid();
        final LoginAccount account = AppConfig.getCachedConfig();

        // With no cached account the comparison is against 0, so a tagged user id of 0 then also
        // gets the self-chat toast.
        if (userId == (account != null ? (int) AppConfig.getCachedConfig().getUin() : 0)) {
            ToastUtil.show(R.string.posts_self_chat_info);
            return;
        }

        // openRongim stays true when there is no cached account; only an incomplete profile turns
        // it off.
        boolean openRongim = true;
        if (account != null) {
            if (TextUtils.isEmpty(account.getHeadImageUrl())
                    || TextUtils.isEmpty(account.getHometownCode())
                    || TextUtils.isEmpty(account.getHometownName())) {
                // 如果用户未完善信息 则提示去完善信息
                openRongim = false;
                DialogUtils.showCustomDialogInActivity(outer,
                        outer.createPrivateSettingDialogInfo());
            }
        }

        // User ids of 0 or below never open a chat.
        if (openRongim && userId > 0) {
            String encodeId = CipherUtils.encode(String.valueOf(userId), "CIPHER_KEY_HERE!");
            final String title = userInfo2.getNick();
            Runnable runnable = new OpenChatRunnable(this, userId, title, encodeId);
            v.post(runnable);
        }
    }
}
