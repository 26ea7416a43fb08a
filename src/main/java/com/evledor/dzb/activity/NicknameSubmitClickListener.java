/*
 * Checks the typed nickname on a submit click and, if it passes, sends it to the server with a
 * callback from the activity that later hides the loading view. The checks run in order: empty,
 * inner whitespace, then the dirty-word test; the first one that fails shows its message and
 * nothing is sent.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.umeng.analytics.MobclickAgent;

final class NicknameSubmitClickListener implements View.OnClickListener {
    final PrivateUpdateNicknameActivity activity;

    NicknameSubmitClickListener(PrivateUpdateNicknameActivity where) {
        activity = where;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(this.activity.context, "20034002");
        Logger.report("pao_stat", PrivateUpdateNicknameActivity.class.getSimpleName() + " report " + "20034002");
        String tempNickname = this.activity.nicknameInput.getInputText().toString().trim();
        if (TextUtils.isEmpty(tempNickname)) {
            this.activity.showMessage(this.activity.context.getString(R.string.update_nickname_tip_cantnull));
        } else if (!tempNickname.equals(StringUtils2.removeWhitespace(tempNickname))) {
            this.activity.showMessage(this.activity.context.getString(R.string.update_nickname_tip_cant_include_blank));
        } else if (StringUtils2.isDirty(tempNickname)) {
            this.activity.showMessage(this.activity.context.getString(R.string.input_content_is_dirty));
        } else {
            CommonUtil.hideSoftInput(this.activity.context, this.activity.nicknameInput);
            this.activity.showMessage("");
            // The trimmed text is stored on the activity so the callback can save it on success.
            this.activity.nickname = this.activity.nicknameInput.getInputText().toString().trim();
            this.activity.loadingView.setVisibility(View.VISIBLE);
            try {
                DistrictApi.updateNickname(this.activity.context, this.activity.createNicknameUpdateCallback(), this.activity.nickname);
            } catch (Exception e) {
                // A throw here means the callback may never run, so the loading view is hidden
                // here instead.
                e.printStackTrace();
                this.activity.loadingView.setVisibility(View.GONE);
            }
        }
    }
}
