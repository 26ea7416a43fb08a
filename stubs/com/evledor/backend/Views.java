// Stand-in for the app's server: turns the replacement server's in-memory records (Store) into the
// app's own Wire messages (UserInfo, Area, HomeTown, UpUserInfo, PostDetail, ReplyDetail,
// TopicDetail ...) as seen by the user asking, and pages lists the way the app's callbacks read
// them.
package com.evledor.backend;

import com.evledor.dzb.protobuf.Area;
import com.evledor.dzb.protobuf.GENDER;
import com.evledor.dzb.protobuf.HomeTown;
import com.evledor.dzb.protobuf.PostDetail;
import com.evledor.dzb.protobuf.ReplyDetail;
import com.evledor.dzb.protobuf.SupportColor;
import com.evledor.dzb.protobuf.TopicDetail;
import com.evledor.dzb.protobuf.TopicType;
import com.evledor.dzb.protobuf.UpUserInfo;
import com.evledor.dzb.protobuf.UserInfo;
import com.evledor.dzb.protobuf.UserNicks;
import com.evledor.dzb.protobuf.VoteReplyDetail;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Views {

	static final int PAGE = 20;

	private Views() {
	}

	static <E extends Enum<E> & ProtoEnum> E enumOf(Class<E> type, int value, E fallback) {
		try {
			return Message.enumFromInt(type, value);
		} catch (Exception e) {
			return fallback;
		}
	}

	static int val(Integer i) {
		return i == null ? 0 : i;
	}

	static String str(String s) {
		return s == null ? "" : s;
	}

	static <E extends ProtoEnum> int val(E e) {
		return e == null ? 0 : e.getValue();
	}

	/** One page of a list: items after the cursor position (0 = from the start). */
	static <T> List<T> page(List<T> all, int from) {
		if (from < 0) {
			from = 0;
		}
		if (from >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE)));
	}

	/** The sizes a picture is asked for in: the app reads an address as the original, "@", then the size. */
	static final String LIST_SIZE = "@200w", DETAIL_SIZE = "@640w";

	/** The address of a stored picture (its key in the store) in the given size; a URL stays as it is. */
	static String picture(String key, String size) {
		return key == null || key.isEmpty() || key.startsWith("http") ? str(key) : BackendServer.storageUrl(key) + size;
	}

	static List<String> pictures(List<String> keys) {
		List<String> out = new ArrayList<String>();
		for (String key : keys) {
			out.add(picture(key, LIST_SIZE));
		}
		return out;
	}

	static String nick(Store.User u) {
		return u == null ? "" : str(u.nick);
	}

	// ---- users ----

	static Area area(Store store, Store.User u) {
		Store.AreaRec a = u == null || u.fid == 0 ? null : store.areas.get(u.fid);
		if (a == null) {
			Area.Builder b = new Area.Builder();
			b.longtitude = u != null && u.hasLocation ? u.lng : 0.0;
			b.latitude = u != null && u.hasLocation ? u.lat : 0.0;
			b.mapid = "";
			b.areaname = "";
			b.address = "";
			b.fid = 0;
			return b.build();
		}
		return area(store, a, u != null && u.hasLocation ? u : null);
	}

	static Area area(Store store, Store.AreaRec a, Store.User from) {
		Area.Builder b = new Area.Builder();
		b.longtitude = a.lng;
		b.latitude = a.lat;
		b.mapid = a.mapid;
		b.areaname = a.name;
		b.address = a.address;
		b.fid = a.fid;
		b.province = a.province;
		b.city = a.city;
		b.region = a.region;
		b.street = a.street;
		b.distance = from == null ? 0.0 : Store.distance(from.lng, from.lat, a.lng, a.lat);
		b.logo = a.logo;
		b.fuidnum = store.areaUserCount(a.fid);
		b.fpostnum = store.areaPostCount(a.fid);
		b.isaccess = true;
		b.sortvalue = 0;
		return b.build();
	}

	static HomeTown home(Store.User u) {
		HomeTown.Builder b = new HomeTown.Builder();
		b.province = u.homeProvince;
		b.city = u.homeCity;
		b.region = u.homeRegion;
		b.provincename = str(u.homeProvinceName);
		b.cityname = str(u.homeCityName);
		b.regionname = str(u.homeRegionName);
		return b.build();
	}

	static GENDER gender(Store.User u) {
		return enumOf(GENDER.class, u == null ? 0 : u.gender, GENDER.GND_UNKNOW);
	}

	static int postCount(Store store, int uid) {
		int n = 0;
		for (Store.Post p : store.posts.values()) {
			if (p.live() && p.uid == uid && p.type == 1) {
				n++;
			}
		}
		return n;
	}

	static UserInfo userInfo(Store store, Store.User u, int viewer, int rid) {
		UserInfo.Builder b = new UserInfo.Builder();
		b.uid = u.uid;
		b.nick = str(u.nick);
		b.gender = gender(u);
		b.faceurl = str(u.faceurl);
		b.fid = u.fid;
		Store.AreaRec a = store.areas.get(u.fid);
		b.fname = a == null ? "" : a.name;
		Store.User me = store.user(viewer);
		b.distance = me != null && me.hasLocation && u.hasLocation ? Store.distance(me.lng, me.lat, u.lng, u.lat) : 0.0;
		b.visitcount = u.visitCount;
		int replies = 0, ups = 0;
		for (Store.Post p : store.posts.values()) {
			if (p.uid == u.uid && p.live()) {
				ups += p.ups.size();
				replies += store.liveReplyCount(p);
			}
		}
		b.getreplynum = replies;
		b.getupnum = ups;
		b.level = level(store, u.uid);
		b.userlevel = role(store, u.uid);
		b.home = home(u);
		b.rid = rid;
		b.follownum = u.follows.size();
		List<Store.User> fans = store.fans(u.uid);
		b.fansnum = fans.size();
		b.followstate = viewer == 0 ? 0 : store.followState(viewer, u.uid);
		b.postnum = postCount(store, u.uid);
		b.point = store.points(u.uid);
		b.newfansnum = viewer == u.uid ? Math.max(0, fans.size() - u.lastFansSeen) : 0;
		b.recomreason = "";
		b.usersign = str(u.usersign);
		return b.build();
	}

	/**
	 * A user's level: the app reads it as a flag (1 officer, 2 customer service, 3 popular user; it
	 * hides follow for level 1), so an ordinary user, the only kind here, is 0.
	 */
	static int level(Store store, int uid) {
		return 0;
	}

	/**
	 * The user's role, the userlevel the app reads (1 official, 2 service, 3 popular user; the app
	 * shows their flags and offers no follow for 1): every account here is an ordinary user, 0.
	 */
	static int role(Store store, int uid) {
		return 0;
	}

	static UpUserInfo upUser(Store store, int uid, int time, int viewer) {
		Store.User u = store.user(uid);
		UpUserInfo.Builder b = new UpUserInfo.Builder();
		b.uid = uid;
		b.nick = nick(u);
		b.faceurl = u == null ? "" : str(u.faceurl);
		b.uptime = time;
		b.gender = u == null ? 0 : u.gender;
		b.visitcount = u == null ? 0 : u.visitCount;
		b.followstate = viewer == 0 ? 0 : store.followState(viewer, uid);
		b.usersign = u == null ? "" : str(u.usersign);
		return b.build();
	}

	static List<UpUserInfo> upUsers(Store store, Map<Integer, Integer> ups, int viewer, int max) {
		List<Map.Entry<Integer, Integer>> entries = new ArrayList<Map.Entry<Integer, Integer>>(ups.entrySet());
		List<UpUserInfo> out = new ArrayList<UpUserInfo>();
		for (int i = entries.size() - 1; i >= 0 && out.size() < max; i--) {
			out.add(upUser(store, entries.get(i).getKey(), entries.get(i).getValue(), viewer));
		}
		return out;
	}

	static UserNicks nicks(Store.User u, int uid) {
		UserNicks.Builder b = new UserNicks.Builder();
		b.uid = uid;
		b.nick = nick(u);
		b.faceurl = u == null ? "" : str(u.faceurl);
		b.gender = gender(u);
		return b.build();
	}

	// ---- posts ----

	static PostDetail post(Store store, Store.Post p, int viewer) {
		Store.User author = store.user(p.uid);
		PostDetail.Builder b = new PostDetail.Builder();
		b.postid = p.id;
		b.uid = p.uid;
		b.nick = p.secret && viewer != p.uid ? "" : nick(author);
		b.message = str(p.message);
		b.factoryid = p.fid;
		Store.AreaRec a = store.areas.get(p.fid);
		b.factoryname = a == null ? "" : a.name;
		Store.Topic t = store.topics.get(p.topicId);
		b.topicid = p.topicId;
		b.topicname = t == null ? "" : t.name;
		b.topictype = t == null ? TopicType.TT_COMMON : enumOf(TopicType.class, t.type, TopicType.TT_COMMON);
		Store.Topic c = store.topics.get(p.channelId);
		b.channelid = p.channelId;
		b.channelname = c == null ? "" : c.name;
		b.imgurl = picture(p.imgurl, LIST_SIZE);
		b.detailimgurl = picture(p.imgurl, DETAIL_SIZE);
		b.imglist = pictures(p.imglist);
		b.upnum = p.ups.size();
		b.replynum = store.liveReplyCount(p);
		b.posttime = p.time;
		b.isup = p.ups.containsKey(viewer);
		b.ishot = p.ups.size() + store.liveReplyCount(p) >= 10;
		b.issecret = p.secret;
		b.isfollow = viewer != 0 && store.follows(viewer, p.uid);
		b.followstate = viewer == 0 ? 0 : store.followState(viewer, p.uid);
		b.isblock = p.blockedBy.contains(viewer);
		b.ishistory = false;
		b.gender = author == null ? 0 : author.gender;
		b.faceurl = p.secret && viewer != p.uid ? "" : (author == null ? "" : str(author.faceurl));
		Store.User me = store.user(viewer);
		b.distance = me != null && me.hasLocation && author != null && author.hasLocation
				? Store.distance(me.lng, me.lat, author.lng, author.lat) : 0.0;
		b.upusers = upUsers(store, p.ups, viewer, 10);
		b.province = str(p.province);
		b.city = str(p.city);
		b.region = str(p.region);
		b.rid = p.id;
		b.title = str(p.title);
		b.readnum = p.readNum;
		b.flag = p.flag;
		b.isfav = viewer != 0 && store.fav(viewer, p.id, p.type) != null;
		b.userlevel = role(store, p.uid);
		return b.build();
	}

	static ReplyDetail reply(Store store, Store.Reply r, int viewer) {
		Store.User u = store.user(r.uid);
		ReplyDetail.Builder b = new ReplyDetail.Builder();
		b.replyid = r.id;
		b.uid = r.uid;
		b.nick = nick(u);
		b.pid = r.postId;
		b.message = str(r.message);
		b.upnum = r.ups.size();
		b.replytime = r.time;
		b.floor = r.floor;
		b.isup = r.ups.containsKey(viewer);
		b.gender = u == null ? 0 : u.gender;
		b.faceurl = u == null ? "" : str(u.faceurl);
		b.userlevel = role(store, r.uid);
		Store.Reply to = r.replyTo == 0 ? null : store.replies.get(r.replyTo);
		if (to != null) {
			b.replypid = to.id;
			b.replyuid = to.uid;
			b.replyfloor = to.floor;
			b.replymessage = to.deleted ? "" : str(to.message);
			b.replymessagetime = to.time;
			b.replynick = nick(store.user(to.uid));
			b.replyvalid = to.deleted ? 0 : 1;
		} else {
			Store.Post p = store.posts.get(r.postId);
			b.replypid = 0;
			b.replyuid = p == null ? 0 : p.uid;
			b.replyfloor = 0;
			b.replyvalid = p != null && p.live() ? 1 : 0;
		}
		return b.build();
	}

	// ---- topics, channels, votes ----

	static TopicDetail topic(Store store, Store.Topic t, int viewer) {
		TopicDetail.Builder b = new TopicDetail.Builder();
		b.topicid = t.id;
		b.topicname = str(t.name);
		b.topicdesc = str(t.desc);
		b.imgurl = str(t.imgurl);
		b.detailimgurl = str(t.imgurl);
		b.postnum = store.topicPostCount(t.id);
		b.begintime = t.begin;
		b.endtime = t.end;
		b.topictype = enumOf(TopicType.class, t.type, TopicType.TT_COMMON);
		int blue = 0, red = 0;
		for (int color : t.votes.values()) {
			if (color == SupportColor.SC_BLUE.getValue()) {
				blue++;
			} else if (color == SupportColor.SC_RED.getValue()) {
				red++;
			}
		}
		b.bluecount = blue;
		b.redcount = red;
		b.bluename = str(t.blueName);
		b.redname = str(t.redName);
		Integer mine = t.votes.get(viewer);
		b.spcolor = enumOf(SupportColor.class, mine == null ? 0 : mine, SupportColor.SC_UNKOWN);
		b.uidnum = store.topicUserCount(t);
		b.title = str(t.title).isEmpty() ? str(t.name) : t.title;
		b.jumptype = 0;
		b.jumpurl = "";
		b.sorttype = t.sort;
		b.acttype = 0;
		b.groupdesc = "";
		b.limitdesc = "";
		b.activity = false;
		return b.build();
	}

	static VoteReplyDetail voteReply(Store store, Store.VoteReply v, int viewer) {
		Store.User u = store.user(v.uid);
		VoteReplyDetail.Builder b = new VoteReplyDetail.Builder();
		b.uid = v.uid;
		b.voteid = v.id;
		b.gender = u == null ? 0 : u.gender;
		b.faceurl = u == null ? "" : str(u.faceurl);
		b.nick = nick(u);
		b.replymessage = v.message;
		b.upnum = v.ups.size();
		b.spcolor = enumOf(SupportColor.class, v.color, SupportColor.SC_UNKOWN);
		b.posttime = v.time;
		b.isup = v.ups.containsKey(viewer);
		return b.build();
	}
}
