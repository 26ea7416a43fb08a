// Stand-in for the app's server: the in-memory state of the replacement server (users, sessions,
// verify codes, areas, districts, posts, replies, likes, topics and votes, channels, follows,
// black lists, favourites, messages, posters and points). Every list the server answers with is
// computed from this state, which only the requests change. The few tables a real server is
// configured with (channels, poster categories, the district tree, point tasks) are set up here.
// All access happens under the Store's lock (BackendServer synchronizes on it).
package com.evledor.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

	static final SecureRandom RANDOM = new SecureRandom();

	/** Seconds since the epoch, the server's clock. */
	static int now() {
		return (int) (System.currentTimeMillis() / 1000L);
	}

	static String hex(int bytes) {
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	/**
	 * Key of the IM user ids. The app names a chat partner by the uin enciphered as its
	 * CipherUtils does (AES/ECB/PKCS5, key text cut or zero-padded to 16 bytes, upper-case hex) and
	 * reads the uin back with CipherUtils.decrypt, so the server hands out the same form.
	 */
	public static final String IM_ID_KEY = "CIPHER_KEY_HERE!";

	/** The IM user id of a uin: the decimal uin enciphered with IM_ID_KEY, upper-case hex. */
	public static String imUserId(int uin) {
		try {
			byte[] key = java.util.Arrays.copyOf(IM_ID_KEY.getBytes(java.nio.charset.StandardCharsets.UTF_8), 16);
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"));
			byte[] out = cipher.doFinal(Long.toString(uin & 0xffffffffL).getBytes(java.nio.charset.StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : out) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (java.security.GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- users and sessions ----

	static final class User {
		final int uid;
		String mobile;
		String passwd;
		String nick = "";
		int gender; // GENDER value
		String faceurl = "";
		String usersign = "";
		int age;
		int state; // REGSTATUS value
		int regTime;
		// area (factory) the user set
		int fid;
		// home town
		int homeProvince, homeCity, homeRegion;
		String homeProvinceName = "", homeCityName = "", homeRegionName = "";
		int areaChanges;
		/** Areas the user was in: {fid, time left}. */
		final List<int[]> areaHistory = new ArrayList<int[]>();
		/** Drift bottles the user was shown: post ids. */
		final List<Integer> bottles = new ArrayList<Integer>();
		double lng, lat;
		boolean hasLocation;
		int allowPush = 1, notDisturb = 0, allowView = 1;
		String inviteCode;
		String usedInviteCode;
		final Set<Integer> follows = new LinkedHashSet<Integer>();
		final Map<Integer, Integer> followTime = new HashMap<Integer, Integer>();
		final List<Integer> blacks = new ArrayList<Integer>();
		final List<Integer> recommended = new ArrayList<Integer>();
		int visitCount;
		int lastFansSeen;
		String pushToken;
		final List<String[]> feedback = new ArrayList<String[]>();
		int imSends;

		User(int uid) {
			this.uid = uid;
		}

		/** The IM user id: the uin as the app writes a chat target id (see Store.imUserId). */
		String imUserId() {
			return Store.imUserId(uid);
		}
	}

	private int nextUid = 10001;
	final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	final Map<String, User> byMobile = new HashMap<String, User>();
	final Map<String, Integer> sessions = new HashMap<String, Integer>();
	final Map<String, String> verifyCodes = new HashMap<String, String>();
	final Map<String, Integer> verifyCodeTime = new HashMap<String, Integer>();
	final Map<String, Integer> imTokens = new HashMap<String, Integer>();
	/** Phone guids that an account registered or logged in from. */
	final Set<String> accountDevices = new LinkedHashSet<String>();

	User newUser() {
		User u = new User(nextUid++);
		u.regTime = now();
		u.inviteCode = Integer.toString(u.uid, 36).toUpperCase() + hex(2).toUpperCase();
		users.put(u.uid, u);
		return u;
	}

	User user(int uid) {
		return users.get(uid);
	}

	/** A new session id for the user; the user's earlier sessions stop being valid. */
	String openSession(User u) {
		sessions.values().removeIf(v -> v == u.uid);
		String sid = hex(16);
		sessions.put(sid, u.uid);
		return sid;
	}

	void closeSession(String sid) {
		sessions.remove(sid);
	}

	/** The user of the session named in a request head, or null when uid and sid don't match. */
	User sessionUser(int uid, String sid) {
		if (uid == 0 || sid == null || sid.isEmpty()) {
			return null;
		}
		Integer owner = sessions.get(sid);
		if (owner == null || owner != uid) {
			return null;
		}
		return users.get(uid);
	}

	/** The last verify code sent to that mobile number. */
	synchronized String verifyCode(String mobile) {
		return verifyCodes.get(mobile);
	}

	boolean blocked(int owner, int other) {
		User u = users.get(owner);
		return u != null && u.blacks.contains(other);
	}

	boolean follows(int who, int whom) {
		User u = users.get(who);
		return u != null && u.follows.contains(whom);
	}

	/** 0 none, 1 I follow them, 2 they follow me, 3 both. */
	int followState(int me, int other) {
		int s = 0;
		if (follows(me, other)) {
			s |= 1;
		}
		if (follows(other, me)) {
			s |= 2;
		}
		return s;
	}

	List<User> fans(int uid) {
		List<User> out = new ArrayList<User>();
		for (User u : users.values()) {
			if (u.follows.contains(uid)) {
				out.add(u);
			}
		}
		return out;
	}

	// ---- areas (factories) ----

	static final class AreaRec {
		final int fid;
		String mapid;
		String name = "";
		String address = "";
		String province = "", city = "", region = "", street = "";
		double lng, lat;
		String logo = "";
		int createTime;

		AreaRec(int fid) {
			this.fid = fid;
		}
	}

	private int nextFid = 101;
	final Map<Integer, AreaRec> areas = new LinkedHashMap<Integer, AreaRec>();
	final Map<String, AreaRec> areaByMapid = new HashMap<String, AreaRec>();

	AreaRec areaFor(String mapid, String name) {
		String key = mapid == null || mapid.isEmpty() ? "name:" + name : mapid;
		AreaRec a = areaByMapid.get(key);
		if (a == null) {
			a = new AreaRec(nextFid++);
			a.mapid = key;
			a.name = name == null ? "" : name;
			a.createTime = now();
			areas.put(a.fid, a);
			areaByMapid.put(key, a);
		}
		return a;
	}

	int areaUserCount(int fid) {
		int n = 0;
		for (User u : users.values()) {
			if (u.fid == fid) {
				n++;
			}
		}
		return n;
	}

	int areaPostCount(int fid) {
		int n = 0;
		for (Post p : posts.values()) {
			if (p.live() && p.fid == fid) {
				n++;
			}
		}
		return n;
	}

	/** Distance in kilometres between two points (haversine). */
	static double distance(double lng1, double lat1, double lng2, double lat2) {
		double r = 6371.0;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.asin(Math.min(1.0, Math.sqrt(a)));
	}

	// ---- districts (administrative divisions, type 1 country .. 4 district) ----

	static final class DistrictRec {
		final int type, id, parentId;
		final String name;

		DistrictRec(int type, int id, int parentId, String name) {
			this.type = type;
			this.id = id;
			this.parentId = parentId;
			this.name = name;
		}
	}

	final Map<Integer, DistrictRec> districts = new LinkedHashMap<Integer, DistrictRec>();

	private void district(int type, int id, int parentId, String name) {
		districts.put(id, new DistrictRec(type, id, parentId, name));
	}

	// ---- posts, replies, likes ----

	static final class Post {
		final int id;
		final int uid;
		int type; // PostType value: PT_POST, PT_POSTER ...
		String message = "";
		String title = "";
		String imgurl = "";
		List<String> imglist = new ArrayList<String>();
		int topicId;
		int channelId;
		int fid;
		boolean secret;
		int time;
		int status = 1; // PostStatus: 1 valid, 2 deleted, 3 banned
		int flag; // 1 = stuck in its channel
		int readNum;
		/** When likes, replies or the status last changed. */
		int modified;
		final LinkedHashMap<Integer, Integer> ups = new LinkedHashMap<Integer, Integer>();
		final List<Integer> replyIds = new ArrayList<Integer>();
		final List<int[]> reports = new ArrayList<int[]>();
		/** Users who muted the messages about this post (CMD_POSTBLOCKMSG). */
		final Set<Integer> blockedBy = new LinkedHashSet<Integer>();
		String province = "", city = "", region = "";

		Post(int id, int uid) {
			this.id = id;
			this.uid = uid;
		}

		boolean live() {
			return status == 1;
		}
	}

	static final class Reply {
		final int id;
		final int postId;
		final int uid;
		String message;
		int time;
		int replyTo; // reply id answered (0 = the post)
		int floor;
		boolean secret;
		boolean deleted;
		final LinkedHashMap<Integer, Integer> ups = new LinkedHashMap<Integer, Integer>();

		Reply(int id, int postId, int uid) {
			this.id = id;
			this.postId = postId;
			this.uid = uid;
		}
	}

	private int nextPostId = 1001;
	private int nextReplyId = 5001;
	final Map<Integer, Post> posts = new LinkedHashMap<Integer, Post>();
	final Map<Integer, Reply> replies = new LinkedHashMap<Integer, Reply>();

	Post newPost(int uid) {
		Post p = new Post(nextPostId++, uid);
		p.time = now();
		p.modified = p.time;
		posts.put(p.id, p);
		return p;
	}

	Reply newReply(Post p, int uid) {
		Reply r = new Reply(nextReplyId++, p.id, uid);
		r.time = now();
		int floor = 0;
		for (int id : p.replyIds) {
			floor = Math.max(floor, replies.get(id).floor);
		}
		r.floor = floor + 1;
		replies.put(r.id, r);
		p.replyIds.add(r.id);
		p.modified = r.time;
		return r;
	}

	int liveReplyCount(Post p) {
		int n = 0;
		for (int id : p.replyIds) {
			if (!replies.get(id).deleted) {
				n++;
			}
		}
		return n;
	}

	/** Posts the viewer may see: live, authors not on the viewer's black list. */
	boolean visible(Post p, int viewer) {
		return p.live() && !blocked(viewer, p.uid);
	}

	// ---- favourites ----

	static final class Fav {
		final int rid;
		final int uid;
		final int pid;
		final int postType;
		final int time;

		Fav(int rid, int uid, int pid, int postType, int time) {
			this.rid = rid;
			this.uid = uid;
			this.pid = pid;
			this.postType = postType;
			this.time = time;
		}
	}

	private int nextFavId = 1;
	final List<Fav> favs = new ArrayList<Fav>();

	Fav fav(int uid, int pid, int postType) {
		for (Fav f : favs) {
			if (f.uid == uid && f.pid == pid && f.postType == postType) {
				return f;
			}
		}
		return null;
	}

	Fav addFav(int uid, int pid, int postType) {
		Fav f = fav(uid, pid, postType);
		if (f == null) {
			f = new Fav(nextFavId++, uid, pid, postType, now());
			favs.add(f);
		}
		return f;
	}

	int favCount(int pid, int postType) {
		int n = 0;
		for (Fav f : favs) {
			if (f.pid == pid && f.postType == postType) {
				n++;
			}
		}
		return n;
	}

	// ---- topics, votes, channels ----

	static final class Topic {
		final int id;
		int type; // TopicType value
		String name;
		String desc = "";
		String title = "";
		String imgurl = "";
		int begin, end;
		String blueName = "", redName = "";
		final Map<Integer, Integer> votes = new LinkedHashMap<Integer, Integer>(); // uid -> SupportColor
		final List<Integer> voteReplyIds = new ArrayList<Integer>();
		final List<Integer> admins = new ArrayList<Integer>();
		final Set<Integer> members = new LinkedHashSet<Integer>();
		int sort;

		Topic(int id, int type, String name) {
			this.id = id;
			this.type = type;
			this.name = name;
		}
	}

	static final class VoteReply {
		final int id;
		final int tid;
		final int uid;
		final String message;
		final int color;
		final int time;
		boolean deleted;
		final LinkedHashMap<Integer, Integer> ups = new LinkedHashMap<Integer, Integer>();

		VoteReply(int id, int tid, int uid, String message, int color, int time) {
			this.id = id;
			this.tid = tid;
			this.uid = uid;
			this.message = message;
			this.color = color;
			this.time = time;
		}
	}

	private int nextTopicId = 1;
	private int nextVoteReplyId = 9001;
	final Map<Integer, Topic> topics = new LinkedHashMap<Integer, Topic>();
	final Map<Integer, VoteReply> voteReplies = new LinkedHashMap<Integer, VoteReply>();

	Topic newTopic(int type, String name) {
		Topic t = new Topic(nextTopicId++, type, name);
		t.begin = now();
		topics.put(t.id, t);
		return t;
	}

	VoteReply newVoteReply(int tid, int uid, String message, int color) {
		VoteReply v = new VoteReply(nextVoteReplyId++, tid, uid, message, color, now());
		voteReplies.put(v.id, v);
		topics.get(tid).voteReplyIds.add(v.id);
		return v;
	}

	int topicPostCount(int tid) {
		int n = 0;
		for (Post p : posts.values()) {
			if (p.live() && (p.topicId == tid || p.channelId == tid)) {
				n++;
			}
		}
		return n;
	}

	int topicUserCount(Topic t) {
		Set<Integer> uids = new LinkedHashSet<Integer>(t.votes.keySet());
		for (Post p : posts.values()) {
			if (p.live() && (p.topicId == t.id || p.channelId == t.id)) {
				uids.add(p.uid);
			}
		}
		uids.addAll(t.members);
		return uids.size();
	}

	// ---- messages (replies and likes to my posts) ----

	static final class Msg {
		final int id;
		final int toUid;
		final int fromUid;
		final int op; // PostOperate value
		final int postId; // the post concerned
		final int replyId; // the reply made (0 for a like of the post)
		final int time;
		boolean read;
		boolean deleted;

		Msg(int id, int toUid, int fromUid, int op, int postId, int replyId, int time) {
			this.id = id;
			this.toUid = toUid;
			this.fromUid = fromUid;
			this.op = op;
			this.postId = postId;
			this.replyId = replyId;
			this.time = time;
		}
	}

	private int nextMsgId = 1;
	final List<Msg> messages = new ArrayList<Msg>();

	void notify(int toUid, int fromUid, int op, int postId, int replyId) {
		Post p = posts.get(postId);
		// no messages to oneself, from a black-listed user, or about a post its user muted
		if (toUid == fromUid || toUid == 0 || blocked(toUid, fromUid) || (p != null && p.blockedBy.contains(toUid))) {
			return;
		}
		messages.add(new Msg(nextMsgId++, toUid, fromUid, op, postId, replyId, now()));
	}

	// ---- posters ----

	static final class Category {
		final int cid;
		final String name;
		final String color;

		Category(int cid, String name, String color) {
			this.cid = cid;
			this.name = name;
			this.color = color;
		}
	}

	static final class PosterReply {
		final int rid;
		final int pid;
		final int uid;
		final String message;
		final int time;
		final int floor;

		PosterReply(int rid, int pid, int uid, String message, int time, int floor) {
			this.rid = rid;
			this.pid = pid;
			this.uid = uid;
			this.message = message;
			this.time = time;
			this.floor = floor;
		}
	}

	final Map<Integer, Category> categories = new LinkedHashMap<Integer, Category>();
	final Map<Integer, PosterReply> posterReplies = new LinkedHashMap<Integer, PosterReply>();
	private int nextPosterReplyId = 1;
	/** Poster fields that a Post has no room for, by post id. */
	final Map<Integer, String[]> posterExtra = new HashMap<Integer, String[]>();
	final Map<Integer, int[]> posterTimes = new HashMap<Integer, int[]>();
	final Map<Integer, Integer> posterCategory = new HashMap<Integer, Integer>();

	PosterReply newPosterReply(int pid, int uid, String message) {
		int floor = 1;
		for (PosterReply r : posterReplies.values()) {
			if (r.pid == pid) {
				floor++;
			}
		}
		PosterReply r = new PosterReply(nextPosterReplyId++, pid, uid, message, now(), floor);
		posterReplies.put(r.rid, r);
		return r;
	}

	// ---- operation ads ----

	/** An ad the server is configured with: the list it shows in (a GetPostSource value), its 1-based slot there, its text and the page it links to (a jump type). */
	static final class Ad {
		final int id;
		final int source;
		final int position;
		final String message;
		final int jumpType;

		Ad(int id, int source, int position, String message, int jumpType) {
			this.id = id;
			this.source = source;
			this.position = position;
			this.message = message;
			this.jumpType = jumpType;
		}
	}

	final List<Ad> ads = new ArrayList<Ad>();

	// ---- points ----

	static final class Flow {
		final int time;
		final int type; // the award list's kind: SHARE (also registration, posts, replies), INVITE, TASK or SPENT
		final String desc;
		final int amount;

		Flow(int time, int type, String desc, int amount) {
			this.time = time;
			this.type = type;
			this.desc = desc;
			this.amount = amount;
		}
	}

	static final int SHARE = 1, INVITE = 2, TASK = 3, SPENT = 4;

	final Map<Integer, List<Flow>> flows = new HashMap<Integer, List<Flow>>();
	final Map<Integer, Integer> lastAwardSeen = new HashMap<Integer, Integer>();
	final Set<String> sharedOnce = new LinkedHashSet<String>();

	List<Flow> flows(int uid) {
		List<Flow> l = flows.get(uid);
		if (l == null) {
			l = new ArrayList<Flow>();
			flows.put(uid, l);
		}
		return l;
	}

	void award(int uid, int kind, int amount, String desc) {
		if (uid != 0) {
			flows(uid).add(new Flow(now(), kind, desc, amount));
		}
	}

	int points(int uid) {
		int n = 0;
		for (Flow f : flows(uid)) {
			n += f.type == SPENT ? -f.amount : f.amount;
		}
		return n;
	}

	// ---- system ----

	final List<String> logs = new ArrayList<String>();
	final List<String> sensWords = new ArrayList<String>();
	final Map<String, String> options = new LinkedHashMap<String, String>();

	Store() {
		// administrative divisions: country, provinces, cities, districts
		district(1, 1, 0, "中国");
		district(2, 11, 1, "北京市");
		district(3, 1101, 11, "北京市");
		district(4, 110101, 1101, "东城区");
		district(4, 110105, 1101, "朝阳区");
		district(4, 110108, 1101, "海淀区");
		district(2, 44, 1, "广东省");
		district(3, 4401, 44, "广州市");
		district(4, 440103, 4401, "荔湾区");
		district(4, 440106, 4401, "天河区");
		district(3, 4403, 44, "深圳市");
		district(4, 440304, 4403, "福田区");
		district(4, 440306, 4403, "宝安区");
		district(3, 4419, 44, "东莞市");
		district(4, 441900, 4419, "东莞市");
		district(2, 43, 1, "湖南省");
		district(3, 4301, 43, "长沙市");
		district(4, 430102, 4301, "芙蓉区");
		district(4, 430104, 4301, "岳麓区");
		district(2, 51, 1, "四川省");
		district(3, 5101, 51, "成都市");
		district(4, 510104, 5101, "锦江区");
		district(4, 510107, 5101, "武侯区");

		// channels the server is configured with
		Topic c;
		c = newTopic(4, "工友圈");
		c.desc = "工友们的日常";
		c = newTopic(4, "找工作");
		c.desc = "招聘与求职";
		c = newTopic(4, "吐槽");
		c.desc = "说说心里话";

		// poster categories (colours as hex digits without the '#': the app adds it)
		categories.put(1, new Category(1, "招聘", "FF7043"));
		categories.put(2, new Category(2, "活动", "42A5F5"));
		categories.put(3, new Category(3, "二手", "66BB6A"));

		// sensitive words: a small list
		sensWords.add("赌博");
		sensWords.add("代开发票");

		// the local feed pages by weight (CMD_POSTGETLISTRECO)
		options.put("sys_local_posts_load_type", "1");

		// ads: Discover's header banner (source 3, the topics page; slot 2, its header) links to the
		// popular users list (jump type 10)
		ads.add(new Ad(1, 3, 2, "工友人气榜", 10));

		// topics the server is configured with: a vote and a common topic
		Topic t = newTopic(3, "加班费该不该翻倍？");
		t.desc = "说出你的立场";
		t.blueName = "应该";
		t.redName = "不应该";
		t.end = t.begin + 30 * 86400;
		t = newTopic(0, "我的工厂生活");
		t.desc = "分享你在厂里的日常";
	}
}
