/*
 * Keeps app settings as strings in a ConcurrentHashMap that is filled from a PaoMoTable store when
 * the single instance is built and written through to that store on each put. Every entry is keyed
 * as query + "_" + key: global settings use an empty query and so live under "_" + key, while
 * per-user counters use the cached user id as the query. Typed getters parse the stored string and
 * fall back to the caller's default when the key is absent. Setters turn any value into its
 * String.valueOf form before caching and storing it.
 */
package com.evledor.app;

import android.text.TextUtils;

import com.evledor.dzb.account.db.PaoMoTable;
import com.evledor.dzb.app.PaoMoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用设置
 * 
 * Singleton 单例模式
 */
public final class SettingsCache {

	private static final String SERVER_ADDRESS_KEY = "server_address";
    
    public static final String CURRENT_QUA_KEY = "current_qua"; //当前版本的qua
    public static final String CURRENT_VERSION_CODE_KEY = "current_version_code"; //当前版本的版本号
    public static final String UPDATE_NEWEST_VERSION_CODE_KEY = "update_newest_version_code"; //更新的最新版本号
    /**
     * 服务器时间差
     */
	public static final String SERVER_TIME_OFFSET_KEY = "key_server_time_offset";
	/**
	 * 上一次上传通讯录联系人成功的数量
	 */
	public static final String UPLOAD_CONTACT_CURRENT_SUCCESS_SIZE_KEY = "key_upload_contact_current_success_size";
	/**
	 * 上一次上传通讯录联系人成功的时间
	 */
	public static final String UPLOAD_CONTACT_SUCCESS_TIME_KEY = "key_upload_contact_success_time";
	/**
	 * 帖子最新消息提醒数量
	 */
	public static final String POSTS_NEW_MESSAGE_COUNT_KEY = "key_posts_new_message_count";
	/**
	 * 帖子回赞消息提醒数量
	 */
	public static final String POSTS_NEW_MESSAGE_PRAISE_COUNT_KEY = "key_posts_new_message_praise_count";
	/**
	 * 附近的地点类型 的初始的搜索距离
	 */
	public static final String SEARCH_POI_NEAR_INIT_DISTANCE_KEY = "key_search_poi_by_near_init_distance";
	/**
	 * 附近的地点类型 的最大的搜索距离
	 */
	public static final String SEARCH_POI_NEAR_MAX_DISTANCE_KEY = "key_search_poi_by_near_max_distance";
	/**
	 * 附近的地点类型 的搜索循环次数
	 */
	public static final String SEARCH_POI_NEAR_MAX_TIMES_KEY = "key_search_poi_by_near_max_times";
	/**
	 * 本地记录用户登录成功的账号列表，用';'分割
	 */
	public static final String LOGIN_SUCCESS_USER_LIST_KEY = "key_login_sucess_user_list";
	/**
	 * 用户发起IM的状态标识
	 */
	public static final String USER_SEND_IM_STATUS_KEY = "key_user_send_im_status";
	/**
	 * 用户我的发帖数
	 */
	public static final String USER_MY_POSTS_NUM_KEY = "key_user_my_posts_num";
	/**
	 * 用户我的关注数
	 */
	public static final String USER_MY_FOCUS_NUM_KEY = "key_user_my_focus_num";
	/**
	 * 用户我的粉丝总数
	 */
	public static final String USER_MY_FANS_NUM_KEY = "key_user_my_fans_num";
	/**
	 * 用户我的最新粉丝数
	 */
	public static final String USER_MY_NEW_FANS_NUM_KEY = "key_user_my_new_fans_num";
	/**
	 * 用户我的币数
	 */
	public static final String USER_MY_COIN_NUM_KEY = "key_user_my_coin_num";

	private static volatile SettingsCache instance;
	
	/**
	 * In-memory copy of every setting, keyed by the combined query_key string; the getters read
	 * only this map, never the store.
	 */
	private ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<String, String>();
	private PaoMoTable store;

	/**
	 * Synchronized on the class, so concurrent first calls build only one instance and run only
	 * one load from the store.
	 */
	public static synchronized SettingsCache getInstance() {
		if (instance == null) {
			instance = new SettingsCache();
		}
		return instance;
	}

	/**
	 * Builds the store and fills the cache right away, so every getter sees persisted values from
	 * the first call on.
	 */
	private SettingsCache() {
		PaoMoApplication.getInstance();
		store = new PaoMoTable((byte) 0);
		reload();
	}

	/**
	 * Passes the shared map to store.load; the constructor calls this once, before any getter can
	 * run.
	 */
	private void reload() {
		store.load(cache);
	}

	/**
	 * Any stored text other than "true" (ignoring case) reads as false, so an unexpected value
	 * becomes false rather than throwing.
	 */
	private boolean getBoolean(String query, String key, boolean def) {
		return Boolean.parseBoolean(getOrDefault(query + "_" + key,
				Boolean.valueOf(def)));
	}
	
	private boolean getBoolean(String key, boolean def) {
		return Boolean.parseBoolean(getOrDefault("" + "_" + key,
				Boolean.valueOf(def)));
	}

	private float getFloat(String query, String key, float def) {
		return Float.valueOf(getOrDefault(query + "_" + key,
				Float.valueOf(def)));
	}
	
	private float getFloat(String key, float def) {
		return Float.valueOf(getOrDefault("" + "_" + key,
				Float.valueOf(def)));
	}

	/**
	 * Integer.valueOf throws NumberFormatException if the stored text is not an int, for example
	 * "3.5" or "abc".
	 */
	private int getInt(String query, String key, int def) {
		return Integer.valueOf(getOrDefault(query + "_" + key,
				Integer.valueOf(def)));
	}
	
	/**
	 * Global lookup: getInt("x", 0) reads the entry "_x", the same one that putValue("x", v)
	 * writes.
	 */
	public final int getInt(String key, int def) {
		return getInt("", key, def);
	}

	private byte getByte(String query, String key, byte def) {
		return Byte.valueOf(getOrDefault(query + "_" + key, Byte.valueOf(def)));
	}
	
	private byte getByte(String key, byte def) {
		return Byte.valueOf(getOrDefault("" + "_" + key, Byte.valueOf(def)));
	}

	private long getLong(String query, String key, long def) {
		return Long.valueOf(getOrDefault(query + "_" + key,
				Long.valueOf(def)));
	}
	
	/**
	 * Unlike the other getters this one takes no default; a missing key reads as 0.
	 */
	private long getLong(String key) {
		return Long.valueOf(getOrDefault("" + "_" + key,
				Long.valueOf(0)));
	}

	private String getString(String query, String key, String def) {
		return getOrDefault(query + "_" + key, def);
	}
	
	public final String getString(String key, String def) {
		return getOrDefault("" + "_" + key, def);
	}

	/**
	 * Only a missing key triggers the default, so a stored empty string is returned as is. The
	 * default goes through String.valueOf, so a null def comes back as the text "null".
	 */
	private String getOrDefault(String key, Object def) {
		if (cache.containsKey(key)) {
			return cache.get(key);
		}

		return String.valueOf(def);
	}

	/**
	 * The cache is updated first, so readers see the new value even if both store calls fail; the
	 * return value reports only the store outcome. store.update is tried first and store.insert
	 * only when update returns false. Example: a first setServerTimeOffset(120) puts
	 * "_key_server_time_offset" -> "120" in the map and then calls store.insert("",
	 * "key_server_time_offset", "120").
	 */
	private boolean putValue(String query, String key, Object value) {
		cache.put(query + "_" + key, String.valueOf(value));
		if (store.update(query, key, String.valueOf(value))) {
			return true;
		}
		return store.insert(query, key, String.valueOf(value));
	}
	
	public final boolean putValue(String key, Object value) {
		return putValue("", key, value);
	}

	private String getChannelId() {
		return getString("channel_id", "NA");
	}

	private void setChannelId(String channel_id) {
		putValue("channel_id", channel_id);
	}
	
	private int getServerAddress() {
		return getInt(SERVER_ADDRESS_KEY, 0);
	}

	private void setServerAddress(int serverAddress) {
		putValue(SERVER_ADDRESS_KEY, serverAddress);
	}
	
	public final void setServerTimeOffset(long offset) {
		putValue(SERVER_TIME_OFFSET_KEY, offset);
	}
	
	public final long getServerTimeOffset() {
		return getLong(SERVER_TIME_OFFSET_KEY);
	}
	
	public final int getUploadContactCurrentSuccessSize() {
		return getInt(UPLOAD_CONTACT_CURRENT_SUCCESS_SIZE_KEY, 0);
	}
	
	public final void setUploadContactCurrentSuccessSize(int size) {
		putValue(UPLOAD_CONTACT_CURRENT_SUCCESS_SIZE_KEY, size);
	}
	
	public final long getUploadContactSuccessTime() {
		return getLong(UPLOAD_CONTACT_SUCCESS_TIME_KEY);
	}
	
	public final void setUploadContactSuccessTime(long time) {
		putValue(UPLOAD_CONTACT_SUCCESS_TIME_KEY, time);
	}
	
	public final int getPostsNewMessageCount() {
		// Per-user counter: with a cached user id of 42 this reads
		// "42_key_posts_new_message_count"; with no cached config the query is empty and the entry
		// "_key_posts_new_message_count" is shared.
		return getInt(AppConfig.getCachedConfig() != null ? String.valueOf(AppConfig.getCachedConfig().getUserId()) : "", POSTS_NEW_MESSAGE_COUNT_KEY, 0);
	}
	
	public final void setPostsNewMessageCount(int count) {
		// Builds the same query as the getter, so a count set while no config is cached goes to
		// the shared empty-query entry and is not read back once a user id is cached.
		putValue(AppConfig.getCachedConfig() != null ? String.valueOf(AppConfig.getCachedConfig().getUserId()) : "", POSTS_NEW_MESSAGE_COUNT_KEY, count);
	}
	
	public final int getPostsNewMessagePraiseCount() {
		return getInt(AppConfig.getCachedConfig() != null ? String.valueOf(AppConfig.getCachedConfig().getUserId()) : "", POSTS_NEW_MESSAGE_PRAISE_COUNT_KEY, 0);
	}
	
	public final void setPostsNewMessagePraiseCount(int count) {
		putValue(AppConfig.getCachedConfig() != null ? String.valueOf(AppConfig.getCachedConfig().getUserId()) : "", POSTS_NEW_MESSAGE_PRAISE_COUNT_KEY, count);
	}
	
	/**
	 * These fallbacks (1000, 5000000 and 5) apply until a value is stored under the matching key.
	 */
	public final int getSearchPoiNearInitDistance() {
		return getInt(SEARCH_POI_NEAR_INIT_DISTANCE_KEY, 1000);
	}
	
	public final int getSearchPoiNearMaxDistance() {
		return getInt(SEARCH_POI_NEAR_MAX_DISTANCE_KEY, 5000000);
	}
	
	public final int getSearchPoiNearMaxTimes() {
		return getInt(SEARCH_POI_NEAR_MAX_TIMES_KEY, 5);
	}
	
	public final String getLoginSuccessUserList() {
		return getString(LOGIN_SUCCESS_USER_LIST_KEY, "");
	}
	
	/**
	 * Appends uid, then rebuilds the ';'-terminated list, keeping the first occurrence of each id
	 * and dropping empty pieces, and writes it back. Example: stored "7;9;" with uid 9 becomes
	 * "7;9;9;", splits into 7, 9, 9 and an empty piece, and is saved as "7;9;". From an empty
	 * list, uid 5 gives "5;". An id of 0 or below leaves the list untouched.
	 */
	public final void addLoginSuccessUser(int uid) {
            if (uid > 0) {
                String newList = "";

                String listStr = getLoginSuccessUserList();
                // Appending before the split puts the new id last, so an id that is already listed
                // keeps its earlier position.
                listStr += uid + ";";
                String[] idStrs = TextUtils.split(listStr, ";");
                List<String> idStrsList = new ArrayList<String>();
                if (idStrs != null && idStrs.length > 0) {
                    for (String idStr : idStrs) {
                        if (!TextUtils.isEmpty(idStr) && !idStrsList.contains(idStr)) {
                            newList += idStr + ";";
                            idStrsList.add(idStr);
                        }
                    }
                }
                putValue(LOGIN_SUCCESS_USER_LIST_KEY, newList);
            }
	}
	
	public final int getUserSendImStatus() {
		return getInt(AppConfig.getCachedConfig() != null ? String.valueOf(AppConfig.getCachedConfig().getUserId()) : "", USER_SEND_IM_STATUS_KEY, 0);
	}
	
	/** The user's IM sending state under the chat screen's name: 0 means not limited. */
	public final int getChatLimitState() {
		return getUserSendImStatus();
	}

	public final void setUserSendImStatus(int status) {
		putValue(AppConfig.getCachedConfig() != null ? String.valueOf(AppConfig.getCachedConfig().getUserId()) : "", USER_SEND_IM_STATUS_KEY, status);
	}
	
	public final int getUserMyPostsNum() {
		return getInt(AppConfig.getCachedConfig() != null ? String.valueOf(AppConfig.getCachedConfig().getUserId()) : "", USER_MY_POSTS_NUM_KEY, 0);
	}
	
	public final void setUserMyPostsNum(int num) {
		putValue(AppConfig.getCachedConfig() != null ? String.valueOf(AppConfig.getCachedConfig().getUserId()) : "", USER_MY_POSTS_NUM_KEY, num);
	}
	
	public final int getUserMyFocusNum() {
		return getInt(AppConfig.getCachedConfig() != null ? String.valueOf(AppConfig.getCachedConfig().getUserId()) : "", USER_MY_FOCUS_NUM_KEY, 0);
	}
	
	public final void setUserMyFocusNum(int num) {
		putValue(AppConfig.getCachedConfig() != null ? String.valueOf(AppConfig.getCachedConfig().getUserId()) : "", USER_MY_FOCUS_NUM_KEY, num);
	}
	
	public final int getUserMyFansNum() {
		return getInt(AppConfig.getCachedConfig() != null ? String.valueOf(AppConfig.getCachedConfig().getUserId()) : "", USER_MY_FANS_NUM_KEY, 0);
	}
	
	public final void setUserMyFansNum(int num) {
		putValue(AppConfig.getCachedConfig() != null ? String.valueOf(AppConfig.getCachedConfig().getUserId()) : "", USER_MY_FANS_NUM_KEY, num);
	}
	
	public final int getUserMyNewFansNum() {
		return getInt(AppConfig.getCachedConfig() != null ? String.valueOf(AppConfig.getCachedConfig().getUserId()) : "", USER_MY_NEW_FANS_NUM_KEY, 0);
	}
	
	public final void setUserMyNewFansNum(int newFansNum) {
		putValue(AppConfig.getCachedConfig() != null ? String.valueOf(AppConfig.getCachedConfig().getUserId()) : "", USER_MY_NEW_FANS_NUM_KEY, newFansNum);
	}
	
	public final int getUserMyCoinNum() {
		return getInt(AppConfig.getCachedConfig() != null ? String.valueOf(AppConfig.getCachedConfig().getUserId()) : "", USER_MY_COIN_NUM_KEY, 0);
	}
	
	public final void setUserMyCoinNum(int num) {
		putValue(AppConfig.getCachedConfig() != null ? String.valueOf(AppConfig.getCachedConfig().getUserId()) : "", USER_MY_COIN_NUM_KEY, num);
	}
}
