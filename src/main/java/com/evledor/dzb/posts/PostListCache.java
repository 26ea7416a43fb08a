/*
 * Persists lists of posts, factories, topics, channels and similar model objects per user as
 * serialized objects, one file per logical list. Each save/load pair builds a logical key from a
 * fixed prefix, sometimes joined to an activity id by an underscore, and buildCachePath turns it
 * into a file path under a per-user cache directory, hashing the key once and memoizing the hash
 * in keyCache. Reads and writes go through FileUtils.writeObject/readObject, and every exception
 * is printed and swallowed, so a save can fail silently and a load then returns null. The public
 * save and load methods synchronize on the singleton, which also serializes their use of the
 * shared keyCache.
 */
package com.evledor.dzb.posts;

import android.text.TextUtils;
import android.util.SparseArray;

import com.evledor.dzb.model.ActivityItem;
import com.evledor.dzb.model.AwardInfo;
import com.evledor.dzb.model.ChannelInfo;
import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.ImageGroup;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.model.TaskEntry;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.model.UserProfile;
import com.evledor.dzb.util.FileUtils;
import com.evledor.dzb.util.HashUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds no per-instance state; the private constructor and getInstance keep one instance so every
 * caller shares one lock.
 */
public final class PostListCache {;
	
	/**
	 * Logical key prefixes: lists scoped by activity get _<activityId> appended, so one prefix
	 * yields one file per activity inside each user's directory.
	 */
	private static final String localNormalPostsKey = "home_page_local_normal_postslist";
		
	private static final String followNormalPostsKey = "home_page_follow_normal_postslist";
	
	private static final String localOperaPostsKey = "home_page_local_opera_postslist";
	
	private static final String localTopicPostsKey = "home_page_local_topic_postslist";
	
	private static final String recommendPostsKey = "home_page_recommend_postslist";
	
	private static final String peepHotFactoryKey = "found_page_peep_hot_factorylist";
	
	private static final String peepLatestFactoryKey = "found_page_peep_latest_factorylist";
	
	private static final String peepHistoryFactoryKey = "found_page_peep_history_factorylist";
	
	private final static String topicNewKey = "found_page_topic_new_topiclist";
	
	private final static String topicHotKey = "found_page_topic_hot_topiclist";
	
	/**
	 * Used without an activity suffix, so each user has exactly one friends-nickname file.
	 */
	private static final String friendsNicknameKey = "im_friends_nickname";
	
	private final static String operationPostsKey = "operation_postslist";
	
	private final static String actEntryKey = "act_entry_list";
	
	private final static String pointMessageKey = "point_message";
	
	private final static String managerChannelKey = "manager_channel_list";
	
	private final static String postsGroupKey = "posts_group_list";
	
	private final static String totalPosterKey = "home_total_poster_list";
	
	private final static String separator = "_";
	
	/**
	 * Maps a key's String.hashCode to its HashUtils.hash result so each key is hashed once;
	 * entries are only ever added, one per distinct key and activity id seen.
	 */
	private static SparseArray<String> keyCache = new SparseArray<String>();
	
	private static PostListCache instance = null;
	
	/**
	 * Lazily creates the singleton; synchronized so concurrent first calls still build only one.
	 */
	public synchronized static PostListCache getInstance() {
		if (instance == null) {
			instance = new PostListCache();
		}
		return instance;
	}
	
	private PostListCache() {
		
	}
	
	// Builds <cache dir>/<userId>/<hashed key>, creating the per-user directory on the way
	private static String buildCachePath(long userId, String key) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(FileUtils.getDir("/cache"));
		buffer.append(File.separator);
		buffer.append(userId);
		// The user directory is ensured on every call, before the file name is appended, so the
		// first save for a new user id finds its folder in place.
		FileUtils.createDir(buffer.toString(), false); 
		buffer.append(File.separator);
		// Example: user 1001 with key home_page_recommend_postslist_42 gives <cache
		// dir>/1001/<hash of that key>; a later call with the same key reuses the memoized hash.
		String cacheKey = keyCache.get(key.hashCode());
		if (TextUtils.isEmpty(cacheKey)) {
			cacheKey = HashUtils.hash(key);
			keyCache.put(key.hashCode(), cacheKey);
		}
		buffer.append(cacheKey);
		if (!TextUtils.isEmpty(null)) {
			buffer.append(".");
			buffer.append((String) null);
		}
		return buffer.toString();
	}
	
	/**
	 * Produces the same path as buildCachePath, directory creation included.
	 */
	private static String buildCacheFilePath(long userId, String key) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(FileUtils.getDir("/cache"));
		buffer.append(File.separator);
		buffer.append(userId);
		FileUtils.createDir(buffer.toString(), false); 
		buffer.append(File.separator);
		String cacheKey = keyCache.get(key.hashCode());
		if (TextUtils.isEmpty(cacheKey)) {
			cacheKey = HashUtils.hash(key);
			keyCache.put(key.hashCode(), cacheKey);
		}
		buffer.append(cacheKey);
		if (!TextUtils.isEmpty(null)) {
			buffer.append(".");
			buffer.append((String) null);
		}
		return buffer.toString();
	}
	
	/**
	 * Returns only the memoized hashed file name, with no directory part and no directory
	 * creation.
	 */
	private static String getCacheKey(String key) {
		String cacheKey = keyCache.get(key.hashCode());
		if (TextUtils.isEmpty(cacheKey)) {
			cacheKey = HashUtils.hash(key);
			keyCache.put(key.hashCode(), cacheKey);
		}
		return cacheKey;
	}

	/**
	 * Replaces the stored list for this user and activity; failures are printed and never reach
	 * the caller, who cannot tell whether the list was saved.
	 */
	public synchronized void saveLocalNormalPosts(long userId,
			long activityId, List<ForumPost> posts) {
		try {
			FileUtils.writeObject(posts, buildCachePath(userId, localNormalPostsKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when reading throws or the stored object is not a List; generic element types
	 * are not checked by the cast, so a file holding other element types fails only later, when an
	 * element is used as a ForumPost.
	 */
	public synchronized List<ForumPost> loadLocalNormalPosts(long userId,
			long activityId) {
		List<ForumPost> list = null;
		try {
			list = (List<ForumPost>) FileUtils.readObject(buildCachePath(userId, localNormalPostsKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Stored under operation_postslist_<activityId>, in a file separate from the normal posts of
	 * the same activity.
	 */
	public synchronized void saveOperationPosts(long userId, long activityId,
			List<PostInfo> posts) {
		try {
			FileUtils.writeObject(posts, buildCachePath(userId, operationPostsKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized List<PostInfo> loadOperationPosts(long userId,
			long activityId) {
		List<PostInfo> list = null;
		try {
			list = (List<PostInfo>) FileUtils.readObject(buildCachePath(userId, operationPostsKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Stores a whole map from Integer to post lists as one object; only code inside this class can
	 * reach it.
	 */
	private synchronized void saveLocalTopicPosts(long userId,
		long activityId, HashMap<Integer, List<PostInfo>> posts) {
		try {
			FileUtils.writeObject(posts, buildCachePath(userId, localTopicPostsKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private synchronized HashMap<Integer, List<PostInfo>> loadLocalTopicPosts(long userId,
		long activityId) {
		HashMap<Integer, List<PostInfo>> list = null;
		try {
			list = (HashMap<Integer, List<PostInfo>>) FileUtils.readObject(buildCachePath(userId, 
				localTopicPostsKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Example: activityId 7 is stored under home_page_recommend_postslist_7, so each activity
	 * keeps its own recommend file.
	 */
	public synchronized void saveRecommendPosts(long userId, long activityId, List<ForumPost> posts) {
		try {
			FileUtils.writeObject(posts, buildCachePath(
				userId, recommendPostsKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized List<ForumPost> loadRecommendPosts(long userId, long activityId) {
		List<ForumPost> list = null;
		try {
			list = (List<ForumPost>) FileUtils.readObject(buildCachePath(userId, 
				recommendPostsKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Hot, latest and history factory lists use three distinct prefixes, so they never overwrite
	 * one another for the same activity.
	 */
	public synchronized void saveHotPeepFactories(long userId, long activityId,
			List<FactoryInfo> factories) {
		try {
			FileUtils.writeObject(factories, buildCachePath(userId, peepHotFactoryKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized List<FactoryInfo> loadHotPeepFactories(long userId,
			long activityId) {
		List<FactoryInfo> list = null;
		try {
			list = (List<FactoryInfo>) FileUtils.readObject(buildCachePath(userId, peepHotFactoryKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public synchronized void saveLatestPeepFactories(long userId, long activityId,
			List<FactoryInfo> factories) {
		try {
			FileUtils.writeObject(factories, buildCachePath(userId, peepLatestFactoryKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized List<FactoryInfo> loadLatestPeepFactories(long userId,
			long activityId) {
		List<FactoryInfo> list = null;
		try {
			list = (List<FactoryInfo>) FileUtils.readObject(buildCachePath(userId, peepLatestFactoryKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public synchronized void saveHistoryPeepFactories(long userId, long activityId,
			List<FactoryInfo> factories) {
		try {
			FileUtils.writeObject(factories, buildCachePath(userId, peepHistoryFactoryKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized List<FactoryInfo> loadHistoryPeepFactories(long userId,
			long activityId) {
		List<FactoryInfo> list = null;
		try {
			list = (List<FactoryInfo>) FileUtils.readObject(buildCachePath(userId, peepHistoryFactoryKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * New and hot topic lists likewise live in separate files for each activity.
	 */
	public synchronized void saveNewTopics(long userId, long activityId,
			List<TopicInfo> topics) {
		try {
			FileUtils.writeObject(topics, buildCachePath(userId, topicNewKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized List<TopicInfo> loadNewTopics(long userId,
			long activityId) {
		List<TopicInfo> list = null;
		try {
			list = (List<TopicInfo>) FileUtils.readObject(buildCachePath(userId, topicNewKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public synchronized void saveHotTopics(long userId, long activityId,
			List<TopicInfo> topics) {
		try {
			FileUtils.writeObject(topics, buildCachePath(userId, topicHotKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized List<TopicInfo> loadHotTopics(long userId,
			long activityId) {
		List<TopicInfo> list = null;
		try {
			list = (List<TopicInfo>) FileUtils.readObject(buildCachePath(userId, topicHotKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * One file per user with no activity suffix; loading requires the stored object to be a
	 * ConcurrentHashMap, otherwise the cast throws and null is returned.
	 */
	public synchronized void saveFriendsNicknames(long userId, ConcurrentHashMap<Integer, UserProfile> users) {
		try {
			FileUtils.writeObject(users, buildCachePath(userId, friendsNicknameKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized ConcurrentHashMap<Integer, UserProfile> loadFriendsNicknames(long userId) {
		ConcurrentHashMap<Integer, UserProfile> users = null;
		try {
			users = (ConcurrentHashMap<Integer, UserProfile>) FileUtils.readObject(buildCachePath(userId, friendsNicknameKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return users;
	}

	/**
	 * Per user only: each save replaces the whole map of task lists, whatever activity they belong
	 * to.
	 */
	public synchronized void saveActEntries(long userId, HashMap<Integer, List<TaskEntry>> tasks) {
		try {
			FileUtils.writeObject(tasks, buildCachePath(userId, actEntryKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized HashMap<Integer, List<TaskEntry>> loadActEntries(long userId) {
		HashMap<Integer, List<TaskEntry>> actEntries = null;
		try {
			actEntries = (HashMap<Integer, List<TaskEntry>>) FileUtils.readObject(buildCachePath(userId, actEntryKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return actEntries;
	}

	/**
	 * Holds a single AwardInfo rather than a list; loading gives null whenever readObject throws
	 * or the object is not an AwardInfo.
	 */
	public synchronized void savePointMessage(long userId, AwardInfo info) {
		try {
			FileUtils.writeObject(info, buildCachePath(userId, pointMessageKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized AwardInfo loadPointMessage(long userId) {
		AwardInfo info = null;
		try {
			info = (AwardInfo) FileUtils.readObject(buildCachePath(userId, pointMessageKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Follow-feed posts use their own prefix, kept apart from the local normal posts of the same
	 * activity.
	 */
	public synchronized void saveFollowNormalPosts(long userId, long activityId,
			List<ForumPost> posts) {
		try {
			FileUtils.writeObject(posts, buildCachePath(userId, followNormalPostsKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized List<ForumPost> loadFollowNormalPosts(long userId,
			long activityId) {
		List<ForumPost> posts = null;
		try {
			posts = (List<ForumPost>) FileUtils.readObject(buildCachePath(userId, followNormalPostsKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return posts;
	}

	/**
	 * Channel lists and image groups are stored per user, with no activity id in the key.
	 */
	public synchronized void saveManagerChannels(long userId,
			List<ChannelInfo> channels) {
		try {
			FileUtils.writeObject(channels, buildCachePath(userId, managerChannelKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized List<ChannelInfo> loadManagerChannels(long userId) {
		List<ChannelInfo> channels = null;
		try {
			channels = (List<ChannelInfo>) FileUtils.readObject(buildCachePath(userId, managerChannelKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return channels;
	}

	public synchronized void savePostsGroups(long userId, List<ImageGroup> groups) {
		try {
			FileUtils.writeObject(groups, buildCachePath(userId, postsGroupKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized List<ImageGroup> loadPostsGroups(long userId) {
		List<ImageGroup> groups = null;
		try {
			groups = (List<ImageGroup>) FileUtils.readObject(buildCachePath(userId, postsGroupKey));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return groups;
	}

	/**
	 * Total-poster items are keyed by activity, like the post lists.
	 */
	public synchronized void saveTotalPosters(long userId, long activityId, List<ActivityItem> tposters) {
		try {
			FileUtils.writeObject(tposters, buildCachePath(userId, totalPosterKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized List<ActivityItem> loadTotalPosters(long userId, long activityId) {
		List<ActivityItem> tposters = null;
		try {
			tposters = (List<ActivityItem>) FileUtils.readObject(buildCachePath(userId, totalPosterKey + separator + activityId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tposters;
	}

}
