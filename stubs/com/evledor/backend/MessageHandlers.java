// Stand-in for the app's server: the post-message commands of the replacement server: the unread
// counts (CMD_POSTGETNEWMESSAGECOUNT), the message lists (CMD_POSTGETNEWMESSAGELIST: replies and
// likes together, or one kind) and the delete of a message (CMD_POSTDELMESSAGE). The messages are
// the replies and likes kept by Store.notify. A reply is one row; the likes of one post or reply
// make one row that names its likers (newest first). Reading a list marks its messages read, as
// the app clears that badge then.
package com.evledor.backend;

import com.evledor.backend.BackendServer.Fail;
import com.evledor.dzb.protobuf.CmdType;
import com.evledor.dzb.protobuf.ErrMsgPosts;
import com.evledor.dzb.protobuf.NewMessageDetail;
import com.evledor.dzb.protobuf.PostOperate;
import com.evledor.dzb.protobuf.PostsDelMessageReq;
import com.evledor.dzb.protobuf.PostsGetNewMessageCountResp;
import com.evledor.dzb.protobuf.PostsGetNewMessgeListReq;
import com.evledor.dzb.protobuf.PostsGetNewMessgeListResp;
import com.evledor.dzb.protobuf.PostsReplyType;
import com.evledor.dzb.protobuf.UpUserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MessageHandlers {

	static final int INVALID = ErrMsgPosts.EM_POSTS_INVALID.getValue();
	/** listtype of the list request: replies and likes together (the app's message tab). */
	static final int LIST_ALL = 0;
	/** listtype of the list request: replies to the user's posts and replies. */
	static final int LIST_REPLY = 1;
	/** listtype of the list request: likes of the user's posts and replies. */
	static final int LIST_PRAISE = 2;
	/** Rows per page; the app takes fewer than 10 for the last page. */
	static final int PAGE = 10;
	/** Likers named in one praise row (the app shows up to five heads). */
	static final int MAX_UP_USERS = 10;

	private MessageHandlers() {
	}

	static void register(BackendServer s, final Store st) {
		s.on(CmdType.CMD_POSTGETNEWMESSAGECOUNT, true, INVALID, c -> {
			int replies = 0, ups = 0;
			for (Store.Msg m : st.messages) {
				if (m.toUid != c.uid() || m.read || !shown(st, m)) {
					continue;
				}
				if (listType(m) == LIST_REPLY) {
					replies++;
				} else if (listType(m) == LIST_PRAISE) {
					ups++;
				}
			}
			PostsGetNewMessageCountResp.Builder b = new PostsGetNewMessageCountResp.Builder();
			b.replycount = replies;
			b.upcount = ups;
			return b.build();
		});

		s.on(CmdType.CMD_POSTGETNEWMESSAGELIST, true, INVALID, c -> {
			PostsGetNewMessgeListReq req = c.body(PostsGetNewMessgeListReq.class);
			int type = Views.val(req.listtype);
			if (type != LIST_ALL && type != LIST_REPLY && type != LIST_PRAISE) {
				throw new Fail(INVALID, "listtype " + type);
			}
			int anchorId = Views.val(req.id);
			int anchorTime = Views.val(req.replytime);
			List<List<Store.Msg>> rows = rows(st, c.uid(), type);
			List<NewMessageDetail> page = new ArrayList<NewMessageDetail>();
			boolean last = true;
			for (List<Store.Msg> row : rows) {
				Store.Msg newest = row.get(0);
				// rows older than the last message the app holds
				if (anchorId != 0 ? newest.id >= anchorId : anchorTime != 0 && newest.time > anchorTime) {
					continue;
				}
				if (page.size() == PAGE) {
					last = false;
					break;
				}
				page.add(detail(st, row, c.uid()));
			}
			// the user has looked at this list: its badge is cleared
			for (Store.Msg m : st.messages) {
				if (m.toUid == c.uid() && inList(m, type)) {
					m.read = true;
				}
			}
			PostsGetNewMessgeListResp.Builder b = new PostsGetNewMessgeListResp.Builder();
			b.messages = page;
			b.islast = last;
			return b.build();
		});

		s.on(CmdType.CMD_POSTDELMESSAGE, true, INVALID, c -> {
			PostsDelMessageReq req = c.body(PostsDelMessageReq.class);
			int id = Views.val(req.id);
			Store.Msg target = null;
			for (Store.Msg m : st.messages) {
				if (m.id == id && m.toUid == c.uid() && !m.deleted) {
					target = m;
				}
			}
			if (target == null) {
				throw new Fail(ErrMsgPosts.EM_POSTS_PIDERR.getValue(), "消息不存在");
			}
			if (listType(target) == LIST_PRAISE) {
				// a praise row stands for every like of its post or reply
				for (Store.Msg m : st.messages) {
					if (m.toUid == c.uid() && listType(m) == LIST_PRAISE && sameTarget(m, target)) {
						m.deleted = true;
					}
				}
			} else {
				target.deleted = true;
			}
			return null;
		});
	}

	static int listType(Store.Msg m) {
		if (m.op == PostOperate.PO_REPLY.getValue()) {
			return LIST_REPLY;
		}
		if (m.op == PostOperate.PO_UP.getValue()) {
			return LIST_PRAISE;
		}
		return 0;
	}

	/** Whether the message belongs in the list of this listtype. */
	static boolean inList(Store.Msg m, int type) {
		return listType(m) != 0 && (type == LIST_ALL || listType(m) == type);
	}

	static boolean sameTarget(Store.Msg a, Store.Msg b) {
		return a.postId == b.postId && a.replyId == b.replyId;
	}

	/**
	 * Whether a message is still listed: not deleted, its post live, its reply (a reply made, or
	 * the reply liked) not deleted, its sender not on the user's black list, and a like not taken
	 * back.
	 */
	static boolean shown(Store st, Store.Msg m) {
		if (m.deleted || st.blocked(m.toUid, m.fromUid)) {
			return false;
		}
		Store.Post p = st.posts.get(m.postId);
		if (p == null || !p.live()) {
			return false;
		}
		Store.Reply r = m.replyId == 0 ? null : st.replies.get(m.replyId);
		if (m.replyId != 0 && (r == null || r.deleted)) {
			return false;
		}
		if (listType(m) == LIST_PRAISE) {
			return (r != null ? r.ups : p.ups).containsKey(m.fromUid);
		}
		return listType(m) == LIST_REPLY;
	}

	/**
	 * The user's rows of one list, newest first: each reply alone, the likes grouped by the post or
	 * reply liked, one like per liker. A row's messages are newest first.
	 */
	static List<List<Store.Msg>> rows(Store st, int uid, int type) {
		Map<String, List<Store.Msg>> groups = new LinkedHashMap<String, List<Store.Msg>>();
		Map<String, Set<Integer>> likers = new LinkedHashMap<String, Set<Integer>>();
		for (int i = st.messages.size() - 1; i >= 0; i--) {
			Store.Msg m = st.messages.get(i);
			if (m.toUid != uid || !inList(m, type) || !shown(st, m)) {
				continue;
			}
			String key = listType(m) == LIST_PRAISE ? m.postId + ":" + m.replyId : "m" + m.id;
			List<Store.Msg> row = groups.get(key);
			if (row == null) {
				row = new ArrayList<Store.Msg>();
				groups.put(key, row);
				likers.put(key, new LinkedHashSet<Integer>());
			}
			if (likers.get(key).add(m.fromUid)) {
				row.add(m);
			}
		}
		return new ArrayList<List<Store.Msg>>(groups.values());
	}

	/** One row as the app reads it: the newest message of the row speaks for it. */
	static NewMessageDetail detail(Store st, List<Store.Msg> row, int viewer) {
		Store.Msg m = row.get(0);
		Store.Post p = st.posts.get(m.postId);
		Store.User from = st.user(m.fromUid);
		NewMessageDetail.Builder b = new NewMessageDetail.Builder();
		b.id = m.id;
		b.origpid = m.postId;
		b.rpid = m.replyId;
		b.optype = m.op;
		b.replyuid = m.fromUid;
		b.replynick = Views.nick(from);
		b.replytime = m.time;
		b.gender = from == null ? 0 : from.gender;
		b.faceurl = from == null ? "" : Views.str(from.faceurl);
		b.isblock = p.blockedBy.contains(viewer);
		b.issecret = p.secret;
		// the user's own text the message is about: the reply liked or answered, else the post
		Store.Reply mine = null;
		PostsReplyType replyType;
		if (m.op == PostOperate.PO_UP.getValue()) {
			mine = m.replyId == 0 ? null : st.replies.get(m.replyId);
			replyType = mine != null ? PostsReplyType.PRT_REPLYME : PostsReplyType.PRT_POST;
			b.replymessage = "";
			List<UpUserInfo> ups = new ArrayList<UpUserInfo>();
			for (Store.Msg like : row) {
				if (ups.size() == MAX_UP_USERS) {
					break;
				}
				ups.add(Views.upUser(st, like.fromUid, like.time, viewer));
			}
			b.upusers = ups;
			b.ruidcount = row.size();
		} else {
			Store.Reply made = st.replies.get(m.replyId);
			Store.Reply to = made == null || made.replyTo == 0 ? null : st.replies.get(made.replyTo);
			if (to != null && to.uid == viewer) {
				mine = to;
				replyType = PostsReplyType.PRT_REPLYME;
			} else if (p.uid == viewer) {
				replyType = PostsReplyType.PRT_POST;
			} else {
				replyType = PostsReplyType.PRT_REPLYOTHER;
			}
			b.replymessage = made == null ? "" : Views.str(made.message);
			b.upusers = new ArrayList<UpUserInfo>();
			b.ruidcount = 1;
		}
		b.replytype = replyType;
		if (mine != null) {
			b.imgurl = "";
			b.message = mine.deleted ? "" : Views.str(mine.message);
		} else {
			String img = Views.str(p.imgurl);
			if (img.isEmpty() && !p.imglist.isEmpty()) {
				img = Views.str(p.imglist.get(0));
			}
			b.imgurl = Views.picture(img, Views.LIST_SIZE);
			b.message = Views.str(p.message);
		}
		return b.build();
	}
}
