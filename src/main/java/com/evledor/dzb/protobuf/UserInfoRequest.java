package com.evledor.dzb.protobuf;

import android.content.Context;

import com.evledor.dzb.net.request.DataCallback;

/**
 * The user-info update under the name the settings screen uses: DistrictApi.updateUserInfo.
 */
public final class UserInfoRequest {

	private UserInfoRequest() {
	}

	public static void sendUpdateUserInfo(Context context, DataCallback dataCallback, GENDER gender,
			String nick, String faceurl, HomeTown home) {
		DistrictApi.updateUserInfo(context, dataCallback, gender, nick, faceurl, home);
	}
}
