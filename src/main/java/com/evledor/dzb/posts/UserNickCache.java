/*
 * Caches user nicknames, avatars and genders in a static map shared with NicksCallback,
 * LoadNicksTask and SaveNicksTask. Building the singleton starts loading the map saved for the
 * current account on the task executor. fetchNick and fetchNicks request nicknames from the server
 * through DistrictApi, and NicksCallback puts the results into the map. getNick reads from the
 * map, except for the logged-in account, whose profile is built from the cached login config.
 */
package com.evledor.dzb.posts;

import android.content.Context;

import com.evledor.app.AppConfig;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.model.UserProfile;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.GENDER;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TaskExecutor;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对昵称进行缓存
 *
 */
public class UserNickCache {

	final static String logTag = UserNickCache.class.getSimpleName();
	private static UserNickCache instance = null;
	static Context appContext = null;
	/**
	 * Created when the class loads, so a read made before the stored data finishes loading sees an
	 * empty map instead of null.
	 */
	static ConcurrentHashMap<Integer, UserProfile> nickMap = new ConcurrentHashMap<Integer, UserProfile>();
	
	public synchronized static UserNickCache getInstance() {
		if(instance == null) {
			instance = new UserNickCache();
		}
		return instance;
	}
	
	private UserNickCache() {
		super();
		// The application context is kept statically because every later request passes it to
		// DistrictApi.
		appContext = PaoMoApplication.getInstance().getApplicationContext();
		loadNicksAsync();
	}
	
	/**
	 * 获取一个用户的昵称缓存
	 */
	public final void fetchNick(int userId) {
		// Ids of zero or below are ignored.
		if(userId > 0) {
			List<Integer> userIds = new ArrayList<Integer>();
			userIds.add(userId);
			fetchNicks(userIds);
		}
	}
	
	/**
	 * 获取多个用户的昵称
	 * 如果列表大于40
	 * 这采分批提交，一次提交不超过这个限制
	 */
	public final void fetchNicks(List<Integer> userIds) {
		if(userIds == null || userIds.size() == 0) {
			return;
		}
		
		// Requests go out in batches of at most 40: for 95 ids the ranges are 0-40, 40-80 and
		// 80-95, which makes three requests, each with its own callback.
		if(userIds.size() > 40) {
			List<Integer> targetIds = new ArrayList<Integer>();
			int fromIndex = 0;
			int toIndex = 0;
			while(fromIndex < userIds.size()) {
				targetIds.clear();
				// The last batch stops at the list size so subList never goes past the end.
				if(fromIndex + 40 > userIds.size()) {
					toIndex = userIds.size();
				} else {
					toIndex = fromIndex + 40;
				}
				Logger.debug(logTag, "本次分批提交数量：" + targetIds.size() + ", fromIndex=" + fromIndex + ", toIndex=" + toIndex);
				targetIds.addAll(userIds.subList(fromIndex, toIndex));
				DistrictApi.requestUserNicks(appContext, createCallback(), targetIds);
				fromIndex += 40;
			}
		} else {
			//如果本次提交没有超出限制，则直接提交
			DistrictApi.requestUserNicks(appContext, createCallback(), userIds);
		}
	}

    private LoginStateChecker.DataCallback createCallback() {
        return new NicksCallback(this);
    }

    /**
	 * 获取一个用户的昵称
	 */
	public static UserProfile getNick(int userId) {
		UserProfile nicks = null;
		LoginAccount account = AppConfig.getCachedConfig();
		// The logged-in user's own profile is built fresh from the login config each time and
		// never taken from the map.
		if(account != null && userId == account.getUin()) {
			nicks = new UserProfile();
			nicks.gender = Message.enumFromInt(GENDER.class, account.getGender());
			nicks.headImageUrl = account.getHeadImageUrl();
			nicks.nickName = account.name;
		} else if(nickMap != null && nickMap.containsKey(userId)) {
			// Returns null for an id that has not been cached.
			Object obj = nickMap.get(userId);
			if(obj instanceof UserProfile) {
				nicks = (UserProfile) obj;
			}
		}
		return nicks;
	}
	
	/**
	 * 将昵称缓存数据保存到本地
	 */
	private static void saveCache() {
		PostListCache.getInstance().saveFriendsNicknames(AppConfig.getCachedConfig().getUin(), nickMap);
	}
	
	/**
	 * 从本地读取缓存数据
	 */
	private void loadNicksAsync() {
        TaskExecutor.getInstance().execute(new LoadNicksTask(this));
	}
}
