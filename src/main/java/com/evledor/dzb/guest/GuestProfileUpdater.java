/*
 * Reads the nickname, gender code and head image name from the activity's third-party login and
 * sends them through DistrictApi.updateUserInfo. The callback comes from
 * HomePostsListGuestActivity.createUpdateUserInfoCallback and is built from the same nickname and
 * the raw integer gender code, not the mapped enum.
 */
package com.evledor.dzb.guest;

import android.text.TextUtils;

import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.GENDER;
import com.evledor.dzb.util.Logger;

final class GuestProfileUpdater implements Runnable {
    final HomePostsListGuestActivity activity;

    GuestProfileUpdater(HomePostsListGuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String nickName = activity.thirdPartyLogin.getNickName();
        int iGender = activity.thirdPartyLogin.getGender();
        // Gender code 1 maps to GND_MALE and 2 to GND_FEMALE; any other value, such as 0 or 3,
        // stays GND_UNKNOW.
        GENDER gender = GENDER.GND_UNKNOW;
        if (iGender == 1) {
            gender = GENDER.GND_MALE;
        } else if (iGender == 2) {
            gender = GENDER.GND_FEMALE;
        }
        String headImageName = activity.thirdPartyLogin.getHeadImageName();
        // A null or whitespace-only image name is sent as an empty string, so this argument is
        // never null in the request.
        if (headImageName == null || TextUtils.isEmpty(headImageName.trim())) {
            headImageName = "";
        }
        Logger.debug(HomePostsListGuestActivity.TAG, "nickName=" + nickName + ", iGender=" + iGender + ", headImageName=" + headImageName);
        DistrictApi.updateUserInfo(activity.context, HomePostsListGuestActivity.createUpdateUserInfoCallback(activity, nickName, iGender), gender, nickName, headImageName, null);
    }
}
