// Stand-in for the app's server: the post commands (CMD_POST*) of the replacement server: posting
// with images, replies, likes (up) and their users, delete, report, muting a post's messages,
// post lists (local, factory, topic, channel, mine, follow, recommended, home town), post details
// and updates, topics and votes with their replies, channels with their admins' rights and
// operations, favourites, factories, groups and drift bottles. Replies and likes to a user's posts
// are kept as messages (Store.notify) for the new-message commands.
package com.evledor.backend;

import com.evledor.backend.BackendServer.Fail;
import com.evledor.dzb.protobuf.ChannelList;
import com.evledor.dzb.protobuf.ChannelOperate;
import com.evledor.dzb.protobuf.CmdType;
import com.evledor.dzb.protobuf.ErrMsgPostMsg;
import com.evledor.dzb.protobuf.ErrMsgPosts;
import com.evledor.dzb.protobuf.FavPostsDetail;
import com.evledor.dzb.protobuf.GroupType;
import com.evledor.dzb.protobuf.Img;
import com.evledor.dzb.protobuf.NewFactoryDetail;
import com.evledor.dzb.protobuf.AdDetail;
import com.evledor.dzb.protobuf.OpDetail;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.PostsGetAdListReq;
import com.evledor.dzb.protobuf.PostDetail;
import com.evledor.dzb.protobuf.PostType;
import com.evledor.dzb.protobuf.PostsBlockPostReq;
import com.evledor.dzb.protobuf.PostsChannelGetUserRightResp;
import com.evledor.dzb.protobuf.PostsChannelOpReq;
import com.evledor.dzb.protobuf.PostsDelReq;
import com.evledor.dzb.protobuf.PostsDelResp;
import com.evledor.dzb.protobuf.PostsFavPostsReq;
import com.evledor.dzb.protobuf.PostsGetAdListResp;
import com.evledor.dzb.protobuf.PostsGetBottleResp;
import com.evledor.dzb.protobuf.PostsGetChannelListReq;
import com.evledor.dzb.protobuf.PostsGetChannelListResp;
import com.evledor.dzb.protobuf.PostsGetChannelReq;
import com.evledor.dzb.protobuf.PostsGetChannelResp;
import com.evledor.dzb.protobuf.PostsGetFactoryListReq;
import com.evledor.dzb.protobuf.PostsGetFactoryListResp;
import com.evledor.dzb.protobuf.PostsGetFactoryReq;
import com.evledor.dzb.protobuf.PostsGetFactoryResp;
import com.evledor.dzb.protobuf.PostsGetFavListReq;
import com.evledor.dzb.protobuf.PostsGetFavListResp;
import com.evledor.dzb.protobuf.PostsGetGroupResp;
import com.evledor.dzb.protobuf.PostsGetHomeTownPostsListReq;
import com.evledor.dzb.protobuf.PostsGetHomeTownPostsListResp;
import com.evledor.dzb.protobuf.PostsGetHomeTownResp;
import com.evledor.dzb.protobuf.PostsGetListRecReq;
import com.evledor.dzb.protobuf.PostsGetListRecResp;
import com.evledor.dzb.protobuf.PostsGetVoteReplyListReq;
import com.evledor.dzb.protobuf.PostsGetVoteReplyListResp;
import com.evledor.dzb.protobuf.PostGetType;
import com.evledor.dzb.protobuf.PostsGetListReq;
import com.evledor.dzb.protobuf.PostsGetListResp;
import com.evledor.dzb.protobuf.PostsGetLocalNameResp;
import com.evledor.dzb.protobuf.PostsGetNewReq;
import com.evledor.dzb.protobuf.PostsGetNewResp;
import com.evledor.dzb.protobuf.PostsGetPostDetailReq;
import com.evledor.dzb.protobuf.PostsGetPostDetailResp;
import com.evledor.dzb.protobuf.PostsGetPostUpUsersReq;
import com.evledor.dzb.protobuf.PostsGetPostUpUsersResp;
import com.evledor.dzb.protobuf.PostsGetPostsUpdateReq;
import com.evledor.dzb.protobuf.PostsGetPostsUpdateResp;
import com.evledor.dzb.protobuf.PostsGetReplyListReq;
import com.evledor.dzb.protobuf.PostsGetReplyListResp;
import com.evledor.dzb.protobuf.PostsGetTopicHotListReq;
import com.evledor.dzb.protobuf.PostsGetTopicHotListResp;
import com.evledor.dzb.protobuf.PostsGetTopicListReq;
import com.evledor.dzb.protobuf.PostsGetTopicListResp;
import com.evledor.dzb.protobuf.PostsGetTopicReq;
import com.evledor.dzb.protobuf.PostsGetTopicResp;
import com.evledor.dzb.protobuf.PostsGetUserPostReq;
import com.evledor.dzb.protobuf.PostsGetUserPostResp;
import com.evledor.dzb.protobuf.PostsGetVoteDetailReq;
import com.evledor.dzb.protobuf.PostsGetVoteDetailResp;
import com.evledor.dzb.protobuf.PostsGroup;
import com.evledor.dzb.protobuf.PostsUpdate;
import com.evledor.dzb.protobuf.ReplyDetail;
import com.evledor.dzb.protobuf.PostsPostReq;
import com.evledor.dzb.protobuf.PostsPostResp;
import com.evledor.dzb.protobuf.PostsReplyReq;
import com.evledor.dzb.protobuf.PostsReplyResp;
import com.evledor.dzb.protobuf.PostsReportReq;
import com.evledor.dzb.protobuf.PostsUpReq;
import com.evledor.dzb.protobuf.PostsVoteDeleteReplyReq;
import com.evledor.dzb.protobuf.PostsVoteReplyReq;
import com.evledor.dzb.protobuf.PostsVoteReplyResp;
import com.evledor.dzb.protobuf.PostsVoteReq;
import com.evledor.dzb.protobuf.PostOperate;
import com.evledor.dzb.protobuf.SupportColor;
import com.evledor.dzb.protobuf.TopicDetail;
import com.evledor.dzb.protobuf.TopicType;
import com.evledor.dzb.protobuf.VoteReplyDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PostHandlers {

	static final int INVALID = ErrMsgPosts.EM_POSTS_INVALID.getValue();
	/** The least number of seconds between two posts of one user. */
	static final int POST_INTERVAL = 3;
	static final int MAX_MESSAGE = 2000;
	/** Likes a reply needs to count as a hot reply. */
	static final int HOT_REPLY_UPS = 3;
	/** My posts a topic's page shows above its list; the app offers the rest in my posts list. */
	static final int MY_POSTS_SHOWN = 3;

	private PostHandlers() {
	}

	static Fail fail(ErrMsgPosts code, String msg) {
		return new Fail(code.getValue(), msg);
	}

	static void register(BackendServer s, final Store st) {
		// ---- writing ----
		s.on(CmdType.CMD_POSTPOST, true, INVALID, c -> {
			PostsPostReq req = c.body(PostsPostReq.class);
			String message = Views.str(req.message).trim();
			List<String> images = images(req.image, req.imglist);
			checkText(st, message, images.isEmpty());
			int last = 0;
			for (Store.Post p : st.posts.values()) {
				if (p.uid == c.uid()) {
					last = Math.max(last, p.time);
				}
			}
			if (Store.now() - last < POST_INTERVAL) {
				throw fail(ErrMsgPosts.EM_POSTS_FRQLIMIT, "发帖太频繁");
			}
			int topicId = Views.val(req.topicid);
			int channelId = Views.val(req.channelid);
			if (topicId != 0 && !st.topics.containsKey(topicId)) {
				throw new Fail(ErrMsgPostMsg.EM_POSTMSG_TOPIC.getValue(), "话题不存在");
			}
			Store.Topic channel = null;
			if (channelId != 0) {
				channel = st.topics.get(channelId);
				if (channel == null || channel.type != TopicType.TT_CHANNEL.getValue()) {
					throw new Fail(ErrMsgPostMsg.EM_POSTMSG_CHANNEL.getValue(), "频道不存在");
				}
			}
			Store.Post p = st.newPost(c.uid());
			p.type = PostType.PT_POST.getValue();
			p.message = message;
			p.secret = Views.val(req.issecret) != 0;
			p.topicId = topicId;
			p.channelId = channelId;
			p.fid = Views.val(req.fid) != 0 ? req.fid : c.user.fid;
			p.imglist.addAll(images);
			p.imgurl = images.isEmpty() ? "" : images.get(0);
			Store.AreaRec area = st.areas.get(p.fid);
			if (area != null) {
				p.province = area.province;
				p.city = area.city;
				p.region = area.region;
			}
			if (channel != null && channel.admins.isEmpty()) {
				// a channel's first poster becomes its admin
				channel.admins.add(c.uid());
			}
			if (channel != null) {
				channel.members.add(c.uid());
			}
			st.award(c.uid(), Store.SHARE, 2, "发帖");
			PostsPostResp.Builder b = new PostsPostResp.Builder();
			b.postid = p.id;
			b.posts = Views.post(st, p, c.uid());
			return b.build();
		});

		s.on(CmdType.CMD_POSTREPLY, true, INVALID, c -> {
			PostsReplyReq req = c.body(PostsReplyReq.class);
			String message = Views.str(req.message).trim();
			checkText(st, message, true);
			Store.Reply to = null;
			Store.Post p = st.posts.get(Views.val(req.postid));
			if (req.type == PostType.PT_REPLY) {
				// postid names the post and origpostid the reply answered
				to = st.replies.get(Views.val(req.origpostid));
				if (to == null || p == null || to.postId != p.id) {
					// the other way round: postid the reply, origpostid its post
					to = st.replies.get(Views.val(req.postid));
					p = to == null ? null : st.posts.get(to.postId);
				}
				if (to == null || to.deleted) {
					throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "回复不存在");
				}
			}
			if (p == null || !p.live()) {
				throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "帖子不存在");
			}
			if (st.blocked(p.uid, c.uid()) || (to != null && st.blocked(to.uid, c.uid()))) {
				throw new Fail(ErrMsgPostMsg.EM_POSTMSG_BLACK.getValue(), "对方已将你拉黑");
			}
			Store.Reply r = st.newReply(p, c.uid());
			r.message = message;
			r.secret = Views.val(req.issecret) != 0;
			r.replyTo = to == null ? 0 : to.id;
			st.notify(p.uid, c.uid(), PostOperate.PO_REPLY.getValue(), p.id, r.id);
			if (to != null && to.uid != p.uid) {
				st.notify(to.uid, c.uid(), PostOperate.PO_REPLY.getValue(), p.id, r.id);
			}
			st.award(c.uid(), Store.SHARE, 1, "回复");
			PostsReplyResp.Builder b = new PostsReplyResp.Builder();
			b.postid = r.id;
			return b.build();
		});

		s.on(CmdType.CMD_POSTDEL, true, INVALID, c -> {
			PostsDelReq req = c.body(PostsDelReq.class);
			int id = Views.val(req.postid);
			PostType type = req.type == null ? PostType.PT_POST : req.type;
			if (type == PostType.PT_REPLY) {
				Store.Reply r = st.replies.get(id);
				Store.Post p = r == null ? null : st.posts.get(r.postId);
				if (r == null || r.deleted) {
					throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "回复不存在");
				}
				// the reply's author or the post's author may delete a reply
				if (r.uid != c.uid() && (p == null || p.uid != c.uid())) {
					throw fail(ErrMsgPosts.EM_POSTS_NORIGHT, "没有权限");
				}
				r.deleted = true;
				if (p != null) {
					p.modified = Store.now();
				}
			} else if (type == PostType.PT_VOTEREPLY) {
				Store.VoteReply v = st.voteReplies.get(id);
				if (v == null || v.deleted) {
					throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "回复不存在");
				}
				if (v.uid != c.uid()) {
					throw fail(ErrMsgPosts.EM_POSTS_NORIGHT, "没有权限");
				}
				v.deleted = true;
			} else if (type == PostType.PT_POSTEREPLY) {
				Store.PosterReply r = st.posterReplies.get(id);
				if (r == null) {
					throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "回复不存在");
				}
				if (r.uid != c.uid()) {
					throw fail(ErrMsgPosts.EM_POSTS_NORIGHT, "没有权限");
				}
				st.posterReplies.remove(id);
			} else {
				Store.Post p = st.posts.get(id);
				if (p == null || !p.live()) {
					throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "帖子不存在");
				}
				if (p.uid != c.uid()) {
					throw fail(ErrMsgPosts.EM_POSTS_NORIGHT, "没有权限");
				}
				p.status = 2;
				p.modified = Store.now();
			}
			PostsDelResp.Builder b = new PostsDelResp.Builder();
			b.postid = id;
			b.type = type;
			b.origpostid = Views.val(req.origpostid);
			return b.build();
		});

		s.on(CmdType.CMD_POSTUP, true, INVALID, c -> {
			PostsUpReq req = c.body(PostsUpReq.class);
			boolean up = req.optype == null || req.optype;
			int id = Views.val(req.postid);
			PostType type = req.type == null ? PostType.PT_POST : req.type;
			java.util.Map<Integer, Integer> ups;
			int owner;
			int postId;
			if (type == PostType.PT_REPLY) {
				Store.Reply r = st.replies.get(id);
				if (r == null || r.deleted) {
					throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "回复不存在");
				}
				ups = r.ups;
				owner = r.uid;
				postId = r.postId;
			} else if (type == PostType.PT_VOTEREPLY) {
				Store.VoteReply v = st.voteReplies.get(id);
				if (v == null || v.deleted) {
					throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "回复不存在");
				}
				ups = v.ups;
				owner = v.uid;
				postId = 0;
			} else {
				Store.Post p = st.posts.get(id);
				if (p == null || !p.live()) {
					throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "帖子不存在");
				}
				ups = p.ups;
				owner = p.uid;
				postId = p.id;
				p.modified = Store.now();
			}
			if (up) {
				if (ups.containsKey(c.uid())) {
					throw fail(ErrMsgPosts.EM_POSTS_UPDUP, "已经赞过了");
				}
				ups.put(c.uid(), Store.now());
				if (postId != 0) {
					st.notify(owner, c.uid(), PostOperate.PO_UP.getValue(), postId, type == PostType.PT_REPLY ? id : 0);
				}
			} else {
				ups.remove(c.uid());
			}
			return null;
		});

		s.on(CmdType.CMD_POSTREPORT, true, INVALID, c -> {
			PostsReportReq req = c.body(PostsReportReq.class);
			int id = Views.val(req.postid);
			Store.Post p = req.type == PostType.PT_REPLY ? null : st.posts.get(id);
			if (req.type == PostType.PT_OTHER) {
				// a report of a user: postid holds the uid
				if (st.user(id) == null) {
					throw new Fail(com.evledor.dzb.protobuf.ErrMsgUser.EM_USER_INVALID.getValue(), "用户不存在");
				}
				st.logs.add("report user " + id + " by " + c.uid() + ": " + Views.val(req.reason) + " " + Views.str(req.remark));
				return null;
			}
			if (req.type == PostType.PT_REPLY) {
				Store.Reply r = st.replies.get(id);
				p = r == null ? null : st.posts.get(r.postId);
			} else if (req.type == PostType.PT_POSTEREPLY) {
				// a poster reply: postid holds the reply id
				Store.PosterReply r = st.posterReplies.get(id);
				p = r == null ? null : st.posts.get(r.pid);
			} else if (req.type == PostType.PT_VOTEREPLY) {
				if (!st.voteReplies.containsKey(id)) {
					throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "回复不存在");
				}
				st.logs.add("report votereply " + id + " by " + c.uid() + ": " + Views.val(req.reason) + " " + Views.str(req.remark));
				return null;
			}
			if (p == null) {
				throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "帖子不存在");
			}
			p.reports.add(new int[] {c.uid(), Views.val(req.reason), id, Store.now()});
			st.logs.add("report " + (req.type == null ? "" : req.type.name()) + " " + id + " by " + c.uid() + ": "
					+ Views.val(req.reason) + " " + Views.str(req.remark));
			return null;
		});

		s.on(CmdType.CMD_POSTBLOCKMSG, true, INVALID, c -> {
			PostsBlockPostReq req = c.body(PostsBlockPostReq.class);
			Store.Post p = st.posts.get(Views.val(req.pid));
			if (p == null) {
				throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "帖子不存在");
			}
			if (req.isblock == null || req.isblock) {
				p.blockedBy.add(c.uid());
			} else {
				p.blockedBy.remove(c.uid());
			}
			return null;
		});

		// ---- lists ----
		s.on(CmdType.CMD_POSTGETLISTRECO, false, INVALID, c -> {
			PostsGetListRecReq req = c.body(PostsGetListRecReq.class);
			// condid is the app's refresh flag here (PostsManager sends isRefresh ? 1 : 0), not a
			// factory: 1 asks for the newest page, which the app merges without repeats
			List<Store.Post> all = localPosts(st, c.user, 0);
			// a post's weight (rid) is its id here, so either cursor pages the same way
			int cursor = Views.val(req.condid) == 1 ? 0 : Views.val(req.rid) != 0 ? req.rid : Views.val(req.postid);
			List<Store.Post> page = after(all, cursor);
			PostsGetListRecResp.Builder b = new PostsGetListRecResp.Builder();
			b.posts = details(st, page, c.uid());
			b.islast = isLast(all, page);
			return b.build();
		});

		s.on(CmdType.CMD_POSTGETHOMETOWNLIST, true, INVALID, c -> {
			PostsGetHomeTownPostsListReq req = c.body(PostsGetHomeTownPostsListReq.class);
			List<Store.Post> all = new ArrayList<Store.Post>();
			int city = c.user.homeCity;
			for (Store.Post p : newestFirst(st)) {
				Store.User author = st.user(p.uid);
				if (p.type == 1 && city != 0 && author != null && author.homeCity == city && st.visible(p, c.uid())) {
					all.add(p);
				}
			}
			List<Store.Post> page = after(all, Views.val(req.postid));
			PostsGetHomeTownPostsListResp.Builder b = new PostsGetHomeTownPostsListResp.Builder();
			b.posts = details(st, page, c.uid());
			b.islast = isLast(all, page);
			return b.build();
		});

		s.on(CmdType.CMD_POSTGETHOMETOWN, true, INVALID, c -> {
			// no home town set: no home topic in the answer
			Store.Topic t = hometown(st, c.user);
			PostsGetHomeTownResp.Builder b = new PostsGetHomeTownResp.Builder();
			b.home = t == null ? null : Views.topic(st, t, c.uid());
			return b.build();
		});

		s.on(CmdType.CMD_POSTGETADLIST, false, INVALID, c -> {
			// the configured ads come with the general load (no source asked); no operation cards
			PostsGetAdListReq req = c.body(PostsGetAdListReq.class);
			PostsGetAdListResp.Builder b = new PostsGetAdListResp.Builder();
			b.ads = new ArrayList<OpDetail>();
			for (Store.Ad a : req.source == null || req.source == GetPostSource.GPS_UNKNOW ? st.ads : new ArrayList<Store.Ad>()) {
				b.ads.add(new OpDetail.Builder().type(3).adposition(a.position).mode(0).canclose(false)
						.source(Views.enumOf(GetPostSource.class, a.source, GetPostSource.GPS_UNKNOW))
						.ad(new AdDetail.Builder().adid(a.id).message(a.message).imgurl("").jumpjurl("").jumptype(a.jumpType).build())
						.build());
			}
			return b.build();
		});

		// ---- channels ----
		s.on(CmdType.CMD_POSTGETCHANNEL, false, INVALID, c -> {
			PostsGetChannelListReq req = c.body(PostsGetChannelListReq.class);
			List<Store.Topic> all = channels(st);
			int page = Math.max(0, Views.val(req.page));
			// the app counts pages from 1 on the channel screen and from 0 elsewhere
			int from = Math.max(0, (page > 0 ? page - 1 : 0) * Views.PAGE);
			List<Store.Topic> part = Views.page(all, from);
			List<TopicDetail> out = new ArrayList<TopicDetail>();
			for (Store.Topic t : part) {
				out.add(Views.topic(st, t, c.uid()));
			}
			PostsGetChannelListResp.Builder b = new PostsGetChannelListResp.Builder();
			b.topics = out;
			b.islast = from + part.size() >= all.size() ? 1 : 0;
			return b.build();
		});

		s.on(CmdType.CMD_POSTGETCHANNELDETAIL, false, INVALID, c -> {
			PostsGetChannelReq req = c.body(PostsGetChannelReq.class);
			Store.Topic t = st.topics.get(Views.val(req.channel));
			if (t == null || t.type != TopicType.TT_CHANNEL.getValue()) {
				throw new Fail(ErrMsgPostMsg.EM_POSTMSG_CHANNEL.getValue(), "频道不存在");
			}
			PostsGetChannelResp.Builder b = new PostsGetChannelResp.Builder();
			b.channels = Views.topic(st, t, c.uid());
			b.isallowpost = c.user != null && c.user.state != 2;
			List<com.evledor.dzb.protobuf.UpUserInfo> admins = new ArrayList<com.evledor.dzb.protobuf.UpUserInfo>();
			for (int uid : t.admins) {
				admins.add(Views.upUser(st, uid, 0, c.uid()));
			}
			b.admins = admins;
			return b.build();
		});

		s.on(CmdType.CMD_POSTCHANNELRIGHT, true, INVALID, c -> {
			List<ChannelList> out = new ArrayList<ChannelList>();
			for (Store.Topic t : channels(st)) {
				if (t.admins.contains(c.uid())) {
					ChannelList.Builder cl = new ChannelList.Builder();
					cl.channelid = t.id;
					cl.channelname = t.name;
					out.add(cl.build());
				}
			}
			PostsChannelGetUserRightResp.Builder b = new PostsChannelGetUserRightResp.Builder();
			b.channellist = out;
			return b.build();
		});

		s.on(CmdType.CMD_POSTCHANNELOP, true, INVALID, c -> {
			PostsChannelOpReq req = c.body(PostsChannelOpReq.class);
			Store.Topic t = st.topics.get(Views.val(req.channelid));
			if (t == null || t.type != TopicType.TT_CHANNEL.getValue()) {
				throw new Fail(ErrMsgPostMsg.EM_POSTMSG_CHANNEL.getValue(), "频道不存在");
			}
			if (!t.admins.contains(c.uid())) {
				throw fail(ErrMsgPosts.EM_POSTS_NORIGHT, "没有频道管理权限");
			}
			Store.Post p = st.posts.get(Views.val(req.pid));
			if (p == null || !p.live()) {
				throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "帖子不存在");
			}
			ChannelOperate op = req.optype == null ? ChannelOperate.CO_ADD : req.optype;
			switch (op) {
				case CO_ADD:
					if (p.channelId == t.id) {
						throw fail(ErrMsgPosts.EM_POSTS_INCHAN, "已在频道中");
					}
					p.channelId = t.id;
					p.flag = 0;
					break;
				case CO_REMOVE:
					if (p.channelId != t.id) {
						throw fail(ErrMsgPosts.EM_POSTS_NOTINCHAN, "不在频道中");
					}
					p.channelId = 0;
					p.flag = 0;
					break;
				case CO_REMOVEALL:
					// every post of this author leaves the channel
					for (Store.Post x : st.posts.values()) {
						if (x.uid == p.uid && x.channelId == t.id) {
							x.channelId = 0;
							x.flag = 0;
						}
					}
					break;
				case CO_STICK:
					if (p.channelId != t.id) {
						throw fail(ErrMsgPosts.EM_POSTS_NOTINCHAN, "不在频道中");
					}
					if (p.flag == 1) {
						throw fail(ErrMsgPosts.EM_POSTS_ALSTICK, "已置顶");
					}
					p.flag = 1;
					break;
				default:
					if (p.channelId != t.id || p.flag != 1) {
						throw fail(ErrMsgPosts.EM_POSTS_NOTSTICK, "未置顶");
					}
					p.flag = 0;
					break;
			}
			return null;
		});

		// ---- factories, groups ----
		s.on(CmdType.CMD_POSTGETFACTORYLIST, false, INVALID, c -> {
			PostsGetFactoryListReq req = c.body(PostsGetFactoryListReq.class);
			final int cond = Views.val(req.cond);
			final Store.User me = c.user;
			List<Store.AreaRec> all = new ArrayList<Store.AreaRec>();
			final java.util.Map<Integer, Integer> left = new java.util.HashMap<Integer, Integer>();
			if (cond == 3) {
				// history: the areas the user was in, latest first, changed after optime
				if (me != null) {
					for (int i = me.areaHistory.size() - 1; i >= 0; i--) {
						int[] h = me.areaHistory.get(i);
						Store.AreaRec a = st.areas.get(h[0]);
						if (a != null && !all.contains(a) && h[1] > Views.val(req.optime)) {
							all.add(a);
							left.put(a.fid, h[1]);
						}
					}
				}
			} else {
				all.addAll(st.areas.values());
				Collections.sort(all, new Comparator<Store.AreaRec>() {
					@Override
					public int compare(Store.AreaRec x, Store.AreaRec y) {
						if (cond == 2) {
							return Integer.compare(y.createTime, x.createTime);
						}
						int hx = st.areaUserCount(x.fid) + st.areaPostCount(x.fid);
						int hy = st.areaUserCount(y.fid) + st.areaPostCount(y.fid);
						return hx != hy ? Integer.compare(hy, hx) : Integer.compare(x.fid, y.fid);
					}
				});
			}
			int page = Math.max(0, Views.val(req.page));
			int from = (cond == 4 && page > 0 ? page - 1 : page) * Views.PAGE;
			List<Store.AreaRec> part = Views.page(all, from);
			List<NewFactoryDetail> out = new ArrayList<NewFactoryDetail>();
			for (Store.AreaRec a : part) {
				NewFactoryDetail d = factory(st, a, me);
				if (left.containsKey(a.fid)) {
					d = new NewFactoryDetail.Builder(d).ftime(left.get(a.fid)).build();
				}
				out.add(d);
			}
			PostsGetFactoryListResp.Builder b = new PostsGetFactoryListResp.Builder();
			b.factories = out;
			b.islast = from + part.size() >= all.size() ? 1 : 0;
			return b.build();
		});

		s.on(CmdType.CMD_POSTGETFACTORY, false, INVALID, c -> {
			PostsGetFactoryReq req = c.body(PostsGetFactoryReq.class);
			Store.AreaRec a = st.areas.get(Views.val(req.fid));
			if (a == null) {
				throw fail(ErrMsgPosts.EM_POSTS_INVALID, "工厂不存在");
			}
			PostsGetFactoryResp.Builder b = new PostsGetFactoryResp.Builder();
			b.factory = factory(st, a, c.user);
			return b.build();
		});

		s.on(CmdType.CMD_POSTGETGROUP, false, INVALID, c -> {
			List<PostsGroup> groups = new ArrayList<PostsGroup>();
			List<TopicDetail> chans = new ArrayList<TopicDetail>();
			for (Store.Topic t : channels(st)) {
				chans.add(Views.topic(st, t, c.uid()));
			}
			groups.add(group(GroupType.GT_CHANNEL, chans));
			Store.Topic home = c.user == null ? null : hometown(st, c.user);
			if (home != null) {
				List<TopicDetail> h = new ArrayList<TopicDetail>();
				h.add(Views.topic(st, home, c.uid()));
				groups.add(group(GroupType.GT_HOMETOWN, h));
			}
			Store.AreaRec mine = c.user == null ? null : st.areas.get(c.user.fid);
			if (mine != null) {
				List<TopicDetail> f = new ArrayList<TopicDetail>();
				f.add(factoryTopic(st, mine));
				groups.add(group(GroupType.GT_FACTORY, f));
			}
			List<TopicDetail> topics = new ArrayList<TopicDetail>();
			for (Store.Topic t : st.topics.values()) {
				if (t.type != TopicType.TT_CHANNEL.getValue() && t.type != TopicType.TT_HOMETOWN.getValue()) {
					topics.add(Views.topic(st, t, c.uid()));
				}
			}
			if (!topics.isEmpty()) {
				groups.add(group(GroupType.GT_TOPICS, topics));
			}
			// hot factories: those with posts, the most posts first
			List<Store.AreaRec> hotAreas = new ArrayList<Store.AreaRec>();
			for (Store.AreaRec a : st.areas.values()) {
				if (st.areaPostCount(a.fid) > 0) {
					hotAreas.add(a);
				}
			}
			hotAreas.sort(Comparator.comparingInt((Store.AreaRec a) -> -st.areaPostCount(a.fid)));
			List<TopicDetail> hot = new ArrayList<TopicDetail>();
			for (Store.AreaRec a : hotAreas) {
				hot.add(factoryTopic(st, a));
			}
			if (!hot.isEmpty()) {
				groups.add(group(GroupType.GT_HOTFACTORY, hot));
			}
			PostsGetGroupResp.Builder b = new PostsGetGroupResp.Builder();
			b.groups = groups;
			return b.build();
		});

		// ---- favourites ----
		s.on(CmdType.CMD_POSTFAVPOST, true, INVALID, c -> {
			PostsFavPostsReq req = c.body(PostsFavPostsReq.class);
			int pid = Views.val(req.pid);
			int type = req.posttype == null ? PostType.PT_POST.getValue() : req.posttype.getValue();
			Store.Post p = st.posts.get(pid);
			if (p == null || (Views.val(req.optype) == 1 && !p.live())) {
				throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "帖子不存在");
			}
			if (Views.val(req.optype) == 1) {
				st.addFav(c.uid(), pid, type);
			} else {
				Store.Fav f = st.fav(c.uid(), pid, type);
				if (f != null) {
					st.favs.remove(f);
				}
			}
			return null;
		});

		s.on(CmdType.CMD_POSTGETFAVLIST, true, INVALID, c -> {
			PostsGetFavListReq req = c.body(PostsGetFavListReq.class);
			int rid = Views.val(req.rid);
			List<Store.Fav> all = new ArrayList<Store.Fav>();
			for (int i = st.favs.size() - 1; i >= 0; i--) {
				Store.Fav f = st.favs.get(i);
				if (f.uid == c.uid() && (rid == 0 || f.rid < rid)) {
					all.add(f);
				}
			}
			List<Store.Fav> part = Views.page(all, 0);
			List<FavPostsDetail> out = new ArrayList<FavPostsDetail>();
			for (Store.Fav f : part) {
				out.add(favDetail(st, f));
			}
			PostsGetFavListResp.Builder b = new PostsGetFavListResp.Builder();
			b.posts = out;
			b.islast = part.size() >= all.size() ? 1 : 0;
			return b.build();
		});

		// ---- votes ----
		s.on(CmdType.CMD_POSTVOTE, true, INVALID, c -> {
			PostsVoteReq req = c.body(PostsVoteReq.class);
			Store.Topic t = voteTopic(st, Views.val(req.tid));
			if (t.votes.containsKey(c.uid())) {
				throw fail(ErrMsgPosts.EM_POSTS_VOTEDUP, "已经投过票了");
			}
			if (req.spcolor != SupportColor.SC_BLUE && req.spcolor != SupportColor.SC_RED) {
				throw fail(ErrMsgPosts.EM_POSTS_INVALID, "请选择立场");
			}
			t.votes.put(c.uid(), req.spcolor.getValue());
			return null;
		});

		s.on(CmdType.CMD_POSTVOTEREPLY, true, INVALID, c -> {
			PostsVoteReplyReq req = c.body(PostsVoteReplyReq.class);
			Store.Topic t = voteTopic(st, Views.val(req.tid));
			Integer color = t.votes.get(c.uid());
			if (color == null) {
				throw fail(ErrMsgPosts.EM_POSTS_NOTVOTE, "请先投票");
			}
			String message = Views.str(req.messge).trim();
			checkText(st, message, true);
			Store.VoteReply v = st.newVoteReply(t.id, c.uid(), message, color);
			PostsVoteReplyResp.Builder b = new PostsVoteReplyResp.Builder();
			b.postid = v.id;
			return b.build();
		});

		s.on(CmdType.CMD_POSTVOTEDELETEREPLY, true, INVALID, c -> {
			PostsVoteDeleteReplyReq req = c.body(PostsVoteDeleteReplyReq.class);
			Store.VoteReply v = st.voteReplies.get(Views.val(req.voteid));
			if (v == null || v.deleted || v.tid != Views.val(req.tid)) {
				throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "回复不存在");
			}
			if (v.uid != c.uid()) {
				throw fail(ErrMsgPosts.EM_POSTS_NORIGHT, "没有权限");
			}
			v.deleted = true;
			return null;
		});

		s.on(CmdType.CMD_POSTGETVOTEREPLY, false, INVALID, c -> {
			PostsGetVoteReplyListReq req = c.body(PostsGetVoteReplyListReq.class);
			Store.Topic t = voteTopic(st, Views.val(req.tid));
			int replyId = Views.val(req.replyid);
			List<Store.VoteReply> all = new ArrayList<Store.VoteReply>();
			for (int i = t.voteReplyIds.size() - 1; i >= 0; i--) {
				Store.VoteReply v = st.voteReplies.get(t.voteReplyIds.get(i));
				if (!v.deleted && !st.blocked(c.uid(), v.uid)) {
					all.add(v);
				}
			}
			// newest first; a replyid asks for the newer ones before it (direction 0, a refresh)
			// or the older ones after it (direction 1)
			int from = 0;
			if (replyId != 0 && Views.val(req.direction) == 0) {
				all.removeIf(v -> v.id <= replyId);
			} else if (replyId != 0) {
				from = all.size();
				for (int i = 0; i < all.size(); i++) {
					if (all.get(i).id < replyId) {
						from = i;
						break;
					}
				}
			}
			List<Store.VoteReply> part = Views.page(all, from);
			List<VoteReplyDetail> out = new ArrayList<VoteReplyDetail>();
			for (Store.VoteReply v : part) {
				out.add(Views.voteReply(st, v, c.uid()));
			}
			PostsGetVoteReplyListResp.Builder b = new PostsGetVoteReplyListResp.Builder();
			b.oldreply = out;
			b.islast = from + part.size() >= all.size() ? 1 : 0;
			return b.build();
		});

		// ---- post lists, details and counts ----
		s.on(CmdType.CMD_POSTGETLIST, false, INVALID, c -> {
			PostsGetListReq req = c.body(PostsGetListReq.class);
			if (req.type == PostGetType.PGT_MINE || req.type == PostGetType.PGT_FOLLOW) {
				if (c.user == null) {
					throw new Fail(com.evledor.dzb.protobuf.ErrMsgUser.EM_USER_NOTLOGIN.getValue(), "not logged in");
				}
			}
			List<Store.Post> all = list(st, req.type, Views.val(req.condid), c.user);
			List<Store.Post> page = req.type == PostGetType.PGT_MINE && Views.val(req.postid) == 0
					? before(all, Views.val(req.posttime)) : after(all, Views.val(req.postid));
			PostsGetListResp.Builder b = new PostsGetListResp.Builder();
			b.posts = details(st, page, c.uid());
			b.islast = isLast(all, page);
			return b.build();
		});

		s.on(CmdType.CMD_POSTGETNEW, false, INVALID, c -> {
			PostsGetNewReq req = c.body(PostsGetNewReq.class);
			List<Store.Post> all = list(st, req.type, Views.val(req.condid), c.user);
			int pid = Views.val(req.pid);
			int time = Views.val(req.posttime);
			int n = 0;
			for (Store.Post p : all) {
				if (pid != 0 ? p.id > pid : p.time > time) {
					n++;
				}
			}
			PostsGetNewResp.Builder b = new PostsGetNewResp.Builder();
			b.newcount = n;
			return b.build();
		});

		s.on(CmdType.CMD_POSTGETPOSTSUPDATE, false, INVALID, c -> {
			PostsGetPostsUpdateReq req = c.body(PostsGetPostsUpdateReq.class);
			int since = Views.val(req.lasttime);
			List<PostsUpdate> out = new ArrayList<PostsUpdate>();
			if (req.pids != null) {
				for (Integer pid : req.pids) {
					Store.Post p = pid == null ? null : st.posts.get(pid);
					if (p == null || p.modified < since) {
						continue;
					}
					PostsUpdate.Builder u = new PostsUpdate.Builder();
					u.pid = p.id;
					u.upnum = p.ups.size();
					u.replynum = st.liveReplyCount(p);
					u.isdeleted = !p.live();
					out.add(u.build());
				}
			}
			PostsGetPostsUpdateResp.Builder b = new PostsGetPostsUpdateResp.Builder();
			b.postsupdate = out;
			return b.build();
		});

		s.on(CmdType.CMD_POSTGETUSERPOST, false, INVALID, c -> {
			PostsGetUserPostReq req = c.body(PostsGetUserPostReq.class);
			int uid = Views.val(req.uid) == 0 ? c.uid() : req.uid;
			Store.User owner = st.user(uid);
			if (owner == null) {
				throw new Fail(com.evledor.dzb.protobuf.ErrMsgUser.EM_USER_INVALID.getValue(), "用户不存在");
			}
			if (uid != c.uid() && (owner.allowView == 0 || st.blocked(uid, c.uid()))) {
				throw new Fail(com.evledor.dzb.protobuf.ErrMsgUser.EM_USER_NOTALLOWVISIT.getValue(), "对方不允许查看");
			}
			List<Store.Post> all = new ArrayList<Store.Post>();
			for (Store.Post p : newestFirst(st)) {
				if (p.uid == uid && p.type == 1 && st.visible(p, c.uid()) && (!p.secret || uid == c.uid())) {
					all.add(p);
				}
			}
			List<Store.Post> page = Views.val(req.pid) == 0 ? before(all, Views.val(req.posttime)) : after(all, req.pid);
			PostsGetUserPostResp.Builder b = new PostsGetUserPostResp.Builder();
			b.posts = details(st, page, c.uid());
			b.islast = isLast(all, page);
			return b.build();
		});

		s.on(CmdType.CMD_POSTGETPOSTDETAIL, false, INVALID, c -> {
			PostsGetPostDetailReq req = c.body(PostsGetPostDetailReq.class);
			Store.Post p = st.posts.get(Views.val(req.postid));
			if (p == null || !p.live()) {
				throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "帖子已删除");
			}
			p.readNum++;
			List<Store.Reply> replies = replies(st, p, false, c.uid());
			List<Store.Reply> hot = new ArrayList<Store.Reply>();
			for (Store.Reply r : replies) {
				if (r.ups.size() >= HOT_REPLY_UPS) {
					hot.add(r);
				}
			}
			Collections.sort(hot, new Comparator<Store.Reply>() {
				@Override
				public int compare(Store.Reply x, Store.Reply y) {
					return x.ups.size() != y.ups.size() ? Integer.compare(y.ups.size(), x.ups.size()) : Integer.compare(x.id, y.id);
				}
			});
			PostsGetPostDetailResp.Builder b = new PostsGetPostDetailResp.Builder();
			b.posts = Views.post(st, p, c.uid());
			b.hotreplies = replyDetails(st, hot.subList(0, Math.min(3, hot.size())), c.uid());
			b.oldreplies = replyDetails(st, Views.page(replies, 0), c.uid());
			return b.build();
		});

		s.on(CmdType.CMD_POSTGETREPLYLIST, false, INVALID, c -> {
			PostsGetReplyListReq req = c.body(PostsGetReplyListReq.class);
			Store.Post p = st.posts.get(Views.val(req.postid));
			if (p == null || !p.live()) {
				throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "帖子已删除");
			}
			boolean reverse = req.reverse != null && req.reverse;
			boolean newer = Views.val(req.direction) == 1;
			int anchor = Views.val(req.replyid);
			// oldest first; condid 1 keeps the post author's replies only
			List<Store.Reply> all = replies(st, p, Views.val(req.condid) == 1, c.uid());
			List<Store.Reply> part = new ArrayList<Store.Reply>();
			boolean last;
			if (anchor == 0) {
				List<Store.Reply> ordered = new ArrayList<Store.Reply>(all);
				if (reverse) {
					Collections.reverse(ordered);
				}
				part = Views.page(ordered, 0);
				last = part.size() >= ordered.size();
			} else if (newer) {
				List<Store.Reply> side = new ArrayList<Store.Reply>();
				for (Store.Reply r : all) {
					if (r.id > anchor) {
						side.add(r);
					}
				}
				part = Views.page(side, 0);
				last = part.size() >= side.size();
				if (reverse) {
					Collections.reverse(part);
				}
			} else {
				// older than the anchor (the anchor too when jumping to it: replytime 0)
				boolean withAnchor = Views.val(req.replytime) == 0;
				List<Store.Reply> side = new ArrayList<Store.Reply>();
				for (int i = all.size() - 1; i >= 0; i--) {
					Store.Reply r = all.get(i);
					if (r.id < anchor || (withAnchor && r.id == anchor)) {
						side.add(r);
					}
				}
				part = Views.page(side, 0);
				last = part.size() >= side.size();
				if (!reverse) {
					Collections.reverse(part);
				}
			}
			PostsGetReplyListResp.Builder b = new PostsGetReplyListResp.Builder();
			b.replies = replyDetails(st, part, c.uid());
			b.islast = last ? 1 : 0;
			return b.build();
		});

		s.on(CmdType.CMD_POSTGETPOSTUPUSERS, false, INVALID, c -> {
			PostsGetPostUpUsersReq req = c.body(PostsGetPostUpUsersReq.class);
			int id = Views.val(req.pid);
			java.util.Map<Integer, Integer> ups;
			if (req.type == PostType.PT_REPLY) {
				Store.Reply r = st.replies.get(id);
				if (r == null) {
					throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "回复不存在");
				}
				ups = r.ups;
			} else if (req.type == PostType.PT_VOTEREPLY) {
				Store.VoteReply v = st.voteReplies.get(id);
				if (v == null) {
					throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "回复不存在");
				}
				ups = v.ups;
			} else {
				Store.Post p = st.posts.get(id);
				if (p == null) {
					throw fail(ErrMsgPosts.EM_POSTS_PIDERR, "帖子不存在");
				}
				ups = p.ups;
			}
			// newest first; uptime asks for those who liked before it
			int before = Views.val(req.uptime);
			List<com.evledor.dzb.protobuf.UpUserInfo> all = new ArrayList<com.evledor.dzb.protobuf.UpUserInfo>();
			for (com.evledor.dzb.protobuf.UpUserInfo u : Views.upUsers(st, ups, c.uid(), Integer.MAX_VALUE)) {
				if ((before == 0 || Views.val(u.uptime) < before) && !st.blocked(c.uid(), u.uid)) {
					all.add(u);
				}
			}
			List<com.evledor.dzb.protobuf.UpUserInfo> part = Views.page(all, 0);
			PostsGetPostUpUsersResp.Builder b = new PostsGetPostUpUsersResp.Builder();
			b.users = part;
			b.islast = part.size() >= all.size() ? 1 : 0;
			return b.build();
		});

		s.on(CmdType.CMD_POSTGETLOCALNAME, false, INVALID, c -> {
			Store.AreaRec a = c.user == null ? null : st.areas.get(c.user.fid);
			PostsGetLocalNameResp.Builder b = new PostsGetLocalNameResp.Builder();
			b.name = a != null ? a.name : (c.user != null && !c.user.homeCityName.isEmpty() ? c.user.homeCityName : "附近");
			b.defaulttab = 0;
			return b.build();
		});

		// ---- topics ----
		s.on(CmdType.CMD_POSTGETTOPICLIST, false, INVALID, c -> {
			PostsGetTopicListReq req = c.body(PostsGetTopicListReq.class);
			final int cond = Views.val(req.cond);
			List<Store.Topic> all = new ArrayList<Store.Topic>();
			for (Store.Topic t : st.topics.values()) {
				if (t.type != TopicType.TT_CHANNEL.getValue() && t.type != TopicType.TT_HOMETOWN.getValue()) {
					all.add(t);
				}
			}
			Collections.sort(all, new Comparator<Store.Topic>() {
				@Override
				public int compare(Store.Topic x, Store.Topic y) {
					if (cond == 1) {
						int hx = st.topicPostCount(x.id) + x.votes.size(), hy = st.topicPostCount(y.id) + y.votes.size();
						if (hx != hy) {
							return Integer.compare(hy, hx);
						}
					}
					return Integer.compare(y.begin, x.begin) != 0 ? Integer.compare(y.begin, x.begin) : Integer.compare(y.id, x.id);
				}
			});
			int from = Math.max(0, Views.val(req.page) - 1) * Views.PAGE;
			List<Store.Topic> part = Views.page(all, from);
			List<TopicDetail> out = new ArrayList<TopicDetail>();
			for (Store.Topic t : part) {
				out.add(Views.topic(st, t, c.uid()));
			}
			PostsGetTopicListResp.Builder b = new PostsGetTopicListResp.Builder();
			b.topics = out;
			b.islast = from + part.size() >= all.size() ? 1 : 0;
			return b.build();
		});

		s.on(CmdType.CMD_POSTGETTOPICS, false, INVALID, c -> {
			PostsGetTopicReq req = c.body(PostsGetTopicReq.class);
			Store.Topic t = st.topics.get(Views.val(req.topicid));
			if (t == null) {
				throw new Fail(ErrMsgPostMsg.EM_POSTMSG_TOPIC.getValue(), "话题不存在");
			}
			PostsGetTopicResp.Builder b = new PostsGetTopicResp.Builder();
			b.topics = Views.topic(st, t, c.uid());
			return b.build();
		});

		s.on(CmdType.CMD_POSTGETNEWTOPICLIST, false, INVALID, c -> {
			PostsGetTopicHotListReq req = c.body(PostsGetTopicHotListReq.class);
			final int tid = Views.val(req.tid);
			final TopicType kind = req.topictype == null ? TopicType.TT_COMMON : req.topictype;
			// tid names a factory for TT_FACTORY, else a topic (channel, home town, vote ...)
			final Store.Topic t = kind == TopicType.TT_FACTORY ? null : st.topics.get(tid);
			if (kind == TopicType.TT_FACTORY ? !st.areas.containsKey(tid) : t == null) {
				throw new Fail(ErrMsgPostMsg.EM_POSTMSG_TOPIC.getValue(), "话题不存在");
			}
			// type as the app asks: 0 a page of the list with my newest posts above it, 1 a page of
			// my posts only, 2 a further page, 3 a channel's pinned posts, which its page shows
			// above the list, so the channel's other lists leave them out
			final int type = Views.val(req.type);
			final boolean pinned = type == 3;
			boolean channel = t != null && t.type == TopicType.TT_CHANNEL.getValue();
			List<Store.Post> all = new ArrayList<Store.Post>();
			List<Store.Post> mine = new ArrayList<Store.Post>();
			for (Store.Post p : newestFirst(st)) {
				if (p.type == 1 && inTopic(st, p, kind, tid, t) && st.visible(p, c.uid())
						&& (!channel || (p.flag == 1) == pinned)) {
					all.add(p);
					if (p.uid == c.uid()) {
						mine.add(p);
					}
				}
			}
			// the app's hot list (refreshTopicHotPostsList): the hottest first, then the newest
			Collections.sort(all, new Comparator<Store.Post>() {
				@Override
				public int compare(Store.Post x, Store.Post y) {
					int hx = x.ups.size() + st.liveReplyCount(x), hy = y.ups.size() + st.liveReplyCount(y);
					if (hx != hy) {
						return Integer.compare(hy, hx);
					}
					return Integer.compare(y.id, x.id);
				}
			});
			int from = Math.max(0, Views.val(req.page) - 1) * Views.PAGE;
			List<Store.Post> listed = type == 1 ? mine : all;
			List<Store.Post> part = Views.page(listed, from);
			PostsGetTopicHotListResp.Builder b = new PostsGetTopicHotListResp.Builder();
			b.posts = type == 1 ? new ArrayList<PostDetail>() : details(st, part, c.uid());
			b.islast = from + part.size() >= listed.size() ? 1 : 0;
			b.myposts = type == 1 ? details(st, part, c.uid())
					: from == 0 ? details(st, mine.subList(0, Math.min(MY_POSTS_SHOWN, mine.size())), c.uid()) : new ArrayList<PostDetail>();
			// hasreply as the app reads it: I have a post in this topic
			b.hasreply = mine.isEmpty() ? 0 : 1;
			b.mypostcount = mine.size();
			return b.build();
		});

		s.on(CmdType.CMD_POSTGETVOTEDETAIL, false, INVALID, c -> {
			PostsGetVoteDetailReq req = c.body(PostsGetVoteDetailReq.class);
			Store.Topic t = voteTopic(st, Views.val(req.tid));
			List<Store.VoteReply> live = new ArrayList<Store.VoteReply>();
			List<Store.VoteReply> mine = new ArrayList<Store.VoteReply>();
			for (int i = t.voteReplyIds.size() - 1; i >= 0; i--) {
				Store.VoteReply v = st.voteReplies.get(t.voteReplyIds.get(i));
				if (!v.deleted && !st.blocked(c.uid(), v.uid)) {
					live.add(v);
					if (v.uid == c.uid()) {
						mine.add(v);
					}
				}
			}
			List<Store.VoteReply> hot = new ArrayList<Store.VoteReply>();
			for (Store.VoteReply v : live) {
				if (v.ups.size() >= HOT_REPLY_UPS) {
					hot.add(v);
				}
			}
			Collections.sort(hot, new Comparator<Store.VoteReply>() {
				@Override
				public int compare(Store.VoteReply x, Store.VoteReply y) {
					return x.ups.size() != y.ups.size() ? Integer.compare(y.ups.size(), x.ups.size()) : Integer.compare(y.id, x.id);
				}
			});
			Integer color = t.votes.get(c.uid());
			PostsGetVoteDetailResp.Builder b = new PostsGetVoteDetailResp.Builder();
			b.vote = Views.topic(st, t, c.uid());
			b.hasvote = color == null ? 0 : 1;
			b.spcolor = Views.enumOf(SupportColor.class, color == null ? 0 : color, SupportColor.SC_UNKOWN);
			b.hotreply = voteReplies(st, hot.subList(0, Math.min(3, hot.size())), c.uid());
			b.newreply = voteReplies(st, Views.page(live, 0), c.uid());
			b.myreply = voteReplies(st, Views.page(mine, 0), c.uid());
			b.myreplytotal = mine.size();
			return b.build();
		});

		// ---- drift bottles: another user's post, picked at random ----
		s.on(CmdType.CMD_POSTGETBOTTLE, true, INVALID, c -> bottle(st, c.user));

		s.on(CmdType.CMD_POST_DISCARD_BOTTLE, true, INVALID, c -> bottle(st, c.user));
	}

	// ---- helpers ----

	private static final Pattern QUOTED = Pattern.compile("\"([^\"]+)\"");

	/** The images of a new post: the single image and the list (a JSON array or names split by , ; |). */
	static List<String> images(Img image, String imglist) {
		List<String> out = new ArrayList<String>();
		String list = imglist == null ? "" : imglist.trim();
		if (list.startsWith("[")) {
			Matcher m = QUOTED.matcher(list);
			while (m.find()) {
				out.add(m.group(1));
			}
		} else if (!list.isEmpty()) {
			for (String part : list.split("[,;|]")) {
				if (!part.trim().isEmpty()) {
					out.add(part.trim());
				}
			}
		}
		if (image != null && image.filename != null && !image.filename.isEmpty() && !out.contains(image.filename)) {
			out.add(0, image.filename);
		}
		return out;
	}

	static void checkText(Store st, String message, boolean required) throws Fail {
		if (required && message.isEmpty()) {
			throw fail(ErrMsgPosts.EM_POSTS_MSGERR, "内容不能为空");
		}
		if (message.length() > MAX_MESSAGE) {
			throw fail(ErrMsgPosts.EM_POSTS_MSGILL, "内容太长");
		}
		if (UserHandlers.hasSensWord(st, message)) {
			throw new Fail(ErrMsgPostMsg.EM_POSTMSG_SENS.getValue(), "内容含有敏感词");
		}
	}

	static List<Store.Post> newestFirst(Store st) {
		List<Store.Post> all = new ArrayList<Store.Post>(st.posts.values());
		Collections.reverse(all);
		return all;
	}

	/** Posts near the user: of the user's factory first when condid is set, else everyone's. */
	static List<Store.Post> localPosts(Store st, Store.User me, int condid) {
		List<Store.Post> all = new ArrayList<Store.Post>();
		int viewer = me == null ? 0 : me.uid;
		for (Store.Post p : newestFirst(st)) {
			if (p.type == 1 && st.visible(p, viewer) && (condid <= 0 || p.fid == condid)) {
				all.add(p);
			}
		}
		return all;
	}

	/** One page of a newest-first post list after the post id given (0 = from the start). */
	static List<Store.Post> after(List<Store.Post> all, int postId) {
		int from = 0;
		if (postId != 0) {
			from = all.size();
			for (int i = 0; i < all.size(); i++) {
				if (all.get(i).id < postId) {
					from = i;
					break;
				}
			}
		}
		return Views.page(all, from);
	}

	static int isLast(List<Store.Post> all, List<Store.Post> page) {
		return page.isEmpty() || page.get(page.size() - 1) == all.get(all.size() - 1) ? 1 : 0;
	}

	static List<PostDetail> details(Store st, List<Store.Post> posts, int viewer) {
		List<PostDetail> out = new ArrayList<PostDetail>();
		for (Store.Post p : posts) {
			out.add(Views.post(st, p, viewer));
		}
		return out;
	}

	/** The posts of a list type, newest first, as the viewer may see them. */
	static List<Store.Post> list(Store st, PostGetType type, int condid, Store.User me) {
		int viewer = me == null ? 0 : me.uid;
		List<Store.Post> out = new ArrayList<Store.Post>();
		if (type == null) {
			type = PostGetType.PGT_LOCAL;
		}
		for (Store.Post p : newestFirst(st)) {
			if (!st.visible(p, viewer)) {
				continue;
			}
			boolean in;
			switch (type) {
				case PGT_FACTORY:
					in = p.type == 1 && p.fid == (condid != 0 ? condid : (me == null ? -1 : me.fid));
					break;
				case PGT_TOPIC:
					in = p.type == 1 && p.topicId == condid;
					break;
				case PGT_CHANNEL:
					// pinned posts come in the channel's pinned list (CMD_POSTGETNEWTOPICLIST type 3)
					in = p.type == 1 && p.channelId == condid && p.flag != 1;
					break;
				case PGT_MINE:
					// condid 1: my posts; else the posts I took part in (replied to or liked)
					in = p.type == 1 && (condid == 1 ? p.uid == viewer : p.uid != viewer && tookPart(st, p, viewer));
					break;
				case PGT_FOLLOW:
					in = p.type == 1 && me != null && me.follows.contains(p.uid) && !p.secret;
					break;
				case PGT_POSTER:
					in = p.type == PostType.PT_POSTER.getValue() && !PosterHandlers.expired(st, p);
					break;
				case PGT_RECOMMAND:
					in = p.type == 1 && p.ups.size() + st.liveReplyCount(p) >= 3;
					break;
				default:
					in = p.type == 1 && (condid <= 0 || p.fid == condid);
					break;
			}
			if (in) {
				out.add(p);
			}
		}
		return out;
	}

	/** Whether a post belongs to a factory (TT_FACTORY), a channel, a home town or a topic. */
	static boolean inTopic(Store st, Store.Post p, TopicType kind, int tid, Store.Topic t) {
		if (kind == TopicType.TT_FACTORY) {
			return p.fid == tid;
		}
		if (t.type == TopicType.TT_CHANNEL.getValue()) {
			return p.channelId == t.id;
		}
		if (t.type == TopicType.TT_HOMETOWN.getValue()) {
			Store.User author = st.user(p.uid);
			return author != null && author.homeCity == t.sort;
		}
		return p.topicId == t.id;
	}

	static boolean tookPart(Store st, Store.Post p, int uid) {
		if (p.ups.containsKey(uid)) {
			return true;
		}
		for (int id : p.replyIds) {
			Store.Reply r = st.replies.get(id);
			if (r.uid == uid && !r.deleted) {
				return true;
			}
		}
		return false;
	}

	/** One page of a newest-first post list older than the time given (0 = from the start). */
	static List<Store.Post> before(List<Store.Post> all, int time) {
		int from = 0;
		if (time != 0) {
			from = all.size();
			for (int i = 0; i < all.size(); i++) {
				if (all.get(i).time < time) {
					from = i;
					break;
				}
			}
		}
		return Views.page(all, from);
	}

	/** The live replies of a post, oldest first (posterOnly: its author's only). */
	static List<Store.Reply> replies(Store st, Store.Post p, boolean posterOnly, int viewer) {
		List<Store.Reply> out = new ArrayList<Store.Reply>();
		for (int id : p.replyIds) {
			Store.Reply r = st.replies.get(id);
			if (!r.deleted && (!posterOnly || r.uid == p.uid) && !st.blocked(viewer, r.uid)) {
				out.add(r);
			}
		}
		return out;
	}

	static List<ReplyDetail> replyDetails(Store st, List<Store.Reply> replies, int viewer) {
		List<ReplyDetail> out = new ArrayList<ReplyDetail>();
		for (Store.Reply r : replies) {
			out.add(Views.reply(st, r, viewer));
		}
		return out;
	}

	static List<VoteReplyDetail> voteReplies(Store st, List<Store.VoteReply> replies, int viewer) {
		List<VoteReplyDetail> out = new ArrayList<VoteReplyDetail>();
		for (Store.VoteReply v : replies) {
			out.add(Views.voteReply(st, v, viewer));
		}
		return out;
	}

	static List<Store.Topic> channels(Store st) {
		List<Store.Topic> out = new ArrayList<Store.Topic>();
		for (Store.Topic t : st.topics.values()) {
			if (t.type == TopicType.TT_CHANNEL.getValue()) {
				out.add(t);
			}
		}
		return out;
	}

	static Store.Topic voteTopic(Store st, int tid) throws Fail {
		Store.Topic t = st.topics.get(tid);
		if (t == null || t.type != TopicType.TT_VOTE.getValue()) {
			throw new Fail(ErrMsgPostMsg.EM_POSTMSG_TOPIC.getValue(), "投票不存在");
		}
		return t;
	}

	/** The home-town topic of the user's home city, made when first asked for. */
	static Store.Topic hometown(Store st, Store.User u) {
		if (u == null || u.homeCity == 0) {
			return null;
		}
		for (Store.Topic t : st.topics.values()) {
			if (t.type == TopicType.TT_HOMETOWN.getValue() && t.sort == u.homeCity) {
				return t;
			}
		}
		Store.Topic t = st.newTopic(TopicType.TT_HOMETOWN.getValue(), u.homeCityName.isEmpty() ? "家乡" : u.homeCityName);
		t.sort = u.homeCity;
		t.desc = u.homeProvinceName + u.homeCityName + "的老乡";
		return t;
	}

	static TopicDetail factoryTopic(Store st, Store.AreaRec a) {
		TopicDetail.Builder b = new TopicDetail.Builder();
		b.topicid = a.fid;
		b.topicname = a.name;
		b.topicdesc = a.address;
		b.imgurl = a.logo;
		b.postnum = st.areaPostCount(a.fid);
		b.uidnum = st.areaUserCount(a.fid);
		b.topictype = TopicType.TT_FACTORY;
		b.begintime = a.createTime;
		return b.build();
	}

	static PostsGroup group(GroupType type, List<TopicDetail> details) {
		PostsGroup.Builder b = new PostsGroup.Builder();
		b.type = type;
		b.details = details;
		return b.build();
	}

	static NewFactoryDetail factory(Store st, Store.AreaRec a, Store.User from) {
		NewFactoryDetail.Builder b = new NewFactoryDetail.Builder();
		b.fid = a.fid;
		b.fname = a.name;
		b.distance = from != null && from.hasLocation ? Store.distance(from.lng, from.lat, a.lng, a.lat) : 0.0;
		b.fuidnum = st.areaUserCount(a.fid);
		b.fpostnum = st.areaPostCount(a.fid);
		b.logo = a.logo;
		b.ftime = a.createTime;
		b.begintime = a.createTime;
		b.endtime = 0;
		return b.build();
	}

	static FavPostsDetail favDetail(Store st, Store.Fav f) {
		Store.Post p = st.posts.get(f.pid);
		Store.User u = p == null ? null : st.user(p.uid);
		FavPostsDetail.Builder b = new FavPostsDetail.Builder();
		b.rid = f.rid;
		b.postid = f.pid;
		b.uid = p == null ? 0 : p.uid;
		b.addtime = f.time;
		b.nick = p != null && p.secret ? "" : Views.nick(u);
		b.message = p == null ? "" : p.message;
		b.imgurl = p == null ? "" : Views.picture(p.imgurl, Views.LIST_SIZE);
		b.issecret = p != null && p.secret;
		b.gender = u == null ? 0 : u.gender;
		b.faceurl = u == null ? "" : u.faceurl;
		b.title = p == null ? "" : p.title;
		b.flag = p == null ? 0 : p.flag;
		b.posttype = Views.enumOf(PostType.class, f.postType, PostType.PT_POST);
		b.expire = p == null || !p.live() || (f.postType == PostType.PT_POSTER.getValue() && PosterHandlers.expired(st, p));
		return b.build();
	}

	static PostsGetBottleResp bottle(Store st, Store.User me) {
		List<Store.Post> pool = new ArrayList<Store.Post>();
		for (Store.Post p : st.posts.values()) {
			if (p.type == 1 && p.uid != me.uid && st.visible(p, me.uid) && !me.bottles.contains(p.id)) {
				pool.add(p);
			}
		}
		PostsGetBottleResp.Builder b = new PostsGetBottleResp.Builder();
		if (pool.isEmpty()) {
			b.pid = 0;
			b.taskid = 0;
			return b.build();
		}
		Store.Post p = pool.get(Store.RANDOM.nextInt(pool.size()));
		me.bottles.add(p.id);
		Store.User u = st.user(p.uid);
		b.pid = p.id;
		b.gender = u == null ? 0 : u.gender;
		b.faceurl = p.secret || u == null ? "" : u.faceurl;
		b.nick = p.secret ? "" : Views.nick(u);
		b.title = p.message.length() > 30 ? p.message.substring(0, 30) : p.message;
		// jump type 1: a post, which the app opens by its pid (the url is for types 0 and 4)
		b.jumptype = 1;
		b.jumpurl = "";
		b.taskid = me.bottles.size();
		return b.build();
	}
}
