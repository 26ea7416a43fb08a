package com.evledor.dzb.manager;

import com.evledor.dzb.model.ContactInfo;
import com.evledor.dzb.posts.UserNickCache;

import io.rong.imkit.RCloudContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

/**
 * The chat partners the share screen lists: their profiles are fetched by uin into the nick
 * cache, and read back by IM target id through the IM kit's user info provider (which reads that
 * cache).
 */
public final class UserInfoManager {

	/** The service account's IM id, as UserInfoProvider and RongActivity name it. */
	private static final String SERVICE_TARGET_ID = "KEFU1429494545627";

	private static UserInfoManager instance;

	private UserInfoManager() {
	}

	public static synchronized UserInfoManager getInstance() {
		if (instance == null) {
			instance = new UserInfoManager();
		}
		return instance;
	}

	/** Asks the server for the nick and head image of each uin; the answers fill the nick cache. */
	public final void downloadUserInfo(List<Integer> uins) {
		UserNickCache.getInstance().fetchNicks(uins);
	}

	/**
	 * The contact a conversation's target id names, or null while its profile is not known. type:
	 * 1 the user himself, 2 the service account, 0 anyone else.
	 */
	public final ContactInfo getContactInfo(String targetId) {
		RCloudContext kit = RCloudContext.getInstance();
		RongIM.GetUserInfoProvider provider = kit == null ? null : kit.getGetUserInfoProvider();
		RongIMClient.UserInfo info = provider == null || targetId == null ? null : provider.getUserInfo(targetId);
		if (info == null) {
			return null;
		}
		ContactInfo contact = new ContactInfo();
		contact.targetId = targetId;
		contact.name = info.getName();
		contact.headImageUrl = info.getPortraitUri();
		RongIMClient client = RongIMClient.getInstance();
		if (client != null && targetId.equals(client.getCurrentUserId())) {
			contact.type = 1;
		} else if (SERVICE_TARGET_ID.equals(targetId)) {
			contact.type = 2;
		}
		return contact;
	}
}
