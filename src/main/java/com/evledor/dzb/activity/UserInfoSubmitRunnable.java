/*
 * Reads the nickname, gender and head image name gathered by the browse screen's login helper. It
 * sends them as a user-info update, with a reply callback built by the screen.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;

import com.evledor.dzb.protobuf.GENDER;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.util.Logger;

final class UserInfoSubmitRunnable implements Runnable {
    
    final LoginBrowseActivity activity;
    
    UserInfoSubmitRunnable(final LoginBrowseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        final String nickName = activity.loginHelper.getNickName();
        final int iGender = activity.loginHelper.getGenderValue();
        // Gender codes map as follows: 1 to male, 2 to female, and any other value, including 0,
        // to unknown.
        GENDER gender = GENDER.GND_UNKNOW;
        if (1 == iGender) {
            gender = GENDER.GND_MALE;
        } else if (2 == iGender) {
            gender = GENDER.GND_FEMALE;
        }
        String headImageName = activity.loginHelper.getHeadImageName();
        
        // A null or all-blank image name is sent as an empty string.
        if (null == headImageName || TextUtils.isEmpty(headImageName.trim())) {
            headImageName = "";
        }
        
        Logger.debug(LoginBrowseActivity.logTag, "nickName=" + nickName + ", iGender="
                + iGender + ", headImageName=" + headImageName);
        
        // The reply callback receives the raw int gender, while setUserInfo receives the mapped enum.
        DistrictApi.updateUserInfo(activity.context,
                activity.createLoginCallback(nickName, iGender), gender,
                nickName, headImageName, null);
    }
}
