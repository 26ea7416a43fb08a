// Stand-in for the app's server: the poster board commands (CMD_POSTER*) of the replacement
// server: categories, posting a poster, the poster list by category, poster details, replies and
// the reply list. Posters are kept as posts of type PT_POSTER, so deleting, reporting and
// favouriting them go through the post commands.
package com.evledor.backend;

import com.evledor.backend.BackendServer.Fail;
import com.evledor.dzb.protobuf.CmdType;
import com.evledor.dzb.protobuf.ErrMsgPosts;
import com.evledor.dzb.protobuf.PostType;
import com.evledor.dzb.protobuf.PosterCategory;
import com.evledor.dzb.protobuf.PosterDetail;
import com.evledor.dzb.protobuf.PosterGetCatResp;
import com.evledor.dzb.protobuf.PosterGetDetailReq;
import com.evledor.dzb.protobuf.PosterGetDetailResp;
import com.evledor.dzb.protobuf.PosterGetListReq;
import com.evledor.dzb.protobuf.PosterGetListResp;
import com.evledor.dzb.protobuf.PosterGetReplyListReq;
import com.evledor.dzb.protobuf.PosterGetReplyListResp;
import com.evledor.dzb.protobuf.PosterPostReq;
import com.evledor.dzb.protobuf.PosterReplyDetail;
import com.evledor.dzb.protobuf.PosterReplyReq;
import com.evledor.dzb.protobuf.PosterReplyResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class PosterHandlers {

	static final int INVALID = ErrMsgPosts.EM_POSTS_INVALID.getValue();
	/** A poster without an end time stays up this many days. */
	static final int DEFAULT_DAYS = 30;

	private PosterHandlers() {
	}

	static void register(BackendServer s, final Store st) {
		s.on(CmdType.CMD_POSTERGETCAT, false, INVALID, c -> {
			List<PosterCategory> out = new ArrayList<PosterCategory>();
			for (Store.Category cat : st.categories.values()) {
				PosterCategory.Builder b = new PosterCategory.Builder();
				b.cid = cat.cid;
				b.name = cat.name;
				b.color = cat.color;
				b.iconurl = "";
				b.clickiconurl = "";
				out.add(b.build());
			}
			PosterGetCatResp.Builder b = new PosterGetCatResp.Builder();
			b.cats = out;
			return b.build();
		});

		s.on(CmdType.CMD_POSTERPOST, true, INVALID, c -> {
			PosterPostReq req = c.body(PosterPostReq.class);
			PosterDetail d = req.poster;
			Store.Category cat = st.categories.get(Views.val(d.cid));
			if (cat == null) {
				throw PostHandlers.fail(ErrMsgPosts.EM_POSTS_INVALID, "分类不存在");
			}
			String title = Views.str(d.title).trim();
			if (title.isEmpty()) {
				throw PostHandlers.fail(ErrMsgPosts.EM_POSTS_MSGERR, "标题不能为空");
			}
			PostHandlers.checkText(st, title + "\n" + Views.str(d.message), false);
			Store.Post p = st.newPost(c.uid());
			p.type = PostType.PT_POSTER.getValue();
			p.title = title;
			p.message = Views.str(d.message);
			p.imgurl = Views.str(d.imgurl);
			if (d.imglist != null) {
				p.imglist.addAll(d.imglist);
			}
			if (p.imgurl.isEmpty() && !p.imglist.isEmpty()) {
				p.imgurl = p.imglist.get(0);
			}
			int start = Views.val(d.starttime) > 0 ? d.starttime : p.time;
			int end = Views.val(d.endtime) > 0 ? d.endtime : start + DEFAULT_DAYS * 86400;
			if (end < start) {
				throw PostHandlers.fail(ErrMsgPosts.EM_POSTS_INVALID, "结束时间早于开始时间");
			}
			st.posterTimes.put(p.id, new int[] {start, end});
			st.posterCategory.put(p.id, cat.cid);
			st.posterExtra.put(p.id, new String[] {Views.str(d.area), Views.str(d.address), Views.str(d.contact),
					Views.str(d.jumpurl), Views.str(d.buttondesc), String.valueOf(Views.val(d.jumptype))});
			p.fid = c.user.fid;
			PosterGetDetailResp.Builder b = new PosterGetDetailResp.Builder();
			b.poster = poster(st, p, c.uid());
			return b.build();
		});

		s.on(CmdType.CMD_POSTERGETLIST, false, INVALID, c -> {
			PosterGetListReq req = c.body(PosterGetListReq.class);
			int cursor = Views.val(req.pid);
			int cid = Views.val(req.cid);
			List<Store.Post> all = new ArrayList<Store.Post>();
			for (Store.Post p : PostHandlers.newestFirst(st)) {
				Integer pc = st.posterCategory.get(p.id);
				if (p.type == PostType.PT_POSTER.getValue() && st.visible(p, c.uid()) && !expired(st, p)
						&& (cid == 0 || (pc != null && pc == cid))) {
					all.add(p);
				}
			}
			List<Store.Post> page = PostHandlers.after(all, cursor);
			List<PosterDetail> out = new ArrayList<PosterDetail>();
			for (Store.Post p : page) {
				out.add(poster(st, p, c.uid()));
			}
			PosterGetListResp.Builder b = new PosterGetListResp.Builder();
			b.posters = out;
			b.islast = PostHandlers.isLast(all, page) == 1;
			return b.build();
		});

		s.on(CmdType.CMD_POSTERGETDETAIL, false, INVALID, c -> {
			PosterGetDetailReq req = c.body(PosterGetDetailReq.class);
			Store.Post p = posterPost(st, Views.val(req.pid));
			p.readNum++;
			PosterGetDetailResp.Builder b = new PosterGetDetailResp.Builder();
			b.poster = poster(st, p, c.uid());
			return b.build();
		});

		s.on(CmdType.CMD_POSTERREPLY, true, INVALID, c -> {
			PosterReplyReq req = c.body(PosterReplyReq.class);
			Store.Post p = posterPost(st, Views.val(req.pid));
			String message = Views.str(req.message).trim();
			PostHandlers.checkText(st, message, true);
			if (st.blocked(p.uid, c.uid())) {
				throw new Fail(com.evledor.dzb.protobuf.ErrMsgPostMsg.EM_POSTMSG_BLACK.getValue(), "对方已将你拉黑");
			}
			Store.PosterReply r = st.newPosterReply(p.id, c.uid(), message);
			PosterReplyResp.Builder b = new PosterReplyResp.Builder();
			b.rid = r.rid;
			return b.build();
		});

		s.on(CmdType.CMD_POSTERREPLYLIST, false, INVALID, c -> {
			PosterGetReplyListReq req = c.body(PosterGetReplyListReq.class);
			Store.Post p = posterPost(st, Views.val(req.pid));
			int rid = Views.val(req.rid);
			boolean newestFirst = Views.val(req.reverse) != 0;
			List<Store.PosterReply> all = new ArrayList<Store.PosterReply>();
			for (Store.PosterReply r : st.posterReplies.values()) {
				if (r.pid == p.id && !st.blocked(c.uid(), r.uid)) {
					all.add(r);
				}
			}
			if (newestFirst) {
				Collections.reverse(all);
			}
			// after the reply id given, in the order asked for
			int from = 0;
			if (rid != 0) {
				from = all.size();
				for (int i = 0; i < all.size(); i++) {
					if (newestFirst ? all.get(i).rid < rid : all.get(i).rid > rid) {
						from = i;
						break;
					}
				}
			}
			List<Store.PosterReply> part = Views.page(all, from);
			List<PosterReplyDetail> out = new ArrayList<PosterReplyDetail>();
			for (Store.PosterReply r : part) {
				Store.User u = st.user(r.uid);
				PosterReplyDetail.Builder d = new PosterReplyDetail.Builder();
				d.rid = r.rid;
				d.uid = r.uid;
				d.nick = Views.nick(u);
				d.pid = r.pid;
				d.message = r.message;
				d.replytime = r.time;
				d.floor = r.floor;
				d.gender = u == null ? 0 : u.gender;
				d.faceurl = u == null ? "" : u.faceurl;
				d.userlevel = Views.role(st, r.uid);
				out.add(d.build());
			}
			PosterGetReplyListResp.Builder b = new PosterGetReplyListResp.Builder();
			b.replies = out;
			b.islast = from + part.size() >= all.size();
			return b.build();
		});
	}

	static Store.Post posterPost(Store st, int pid) throws Fail {
		Store.Post p = st.posts.get(pid);
		if (p == null || p.type != PostType.PT_POSTER.getValue() || !p.live()) {
			throw PostHandlers.fail(ErrMsgPosts.EM_POSTS_PIDERR, "海报不存在");
		}
		return p;
	}

	static boolean expired(Store st, Store.Post p) {
		int[] t = st.posterTimes.get(p.id);
		return t != null && t[1] < Store.now();
	}

	static PosterDetail poster(Store st, Store.Post p, int viewer) {
		Integer cid = st.posterCategory.get(p.id);
		Store.Category cat = cid == null ? null : st.categories.get(cid);
		int[] t = st.posterTimes.get(p.id);
		String[] x = st.posterExtra.get(p.id);
		int replies = 0;
		for (Store.PosterReply r : st.posterReplies.values()) {
			if (r.pid == p.id) {
				replies++;
			}
		}
		PosterDetail.Builder b = new PosterDetail.Builder();
		b.pid = p.id;
		b.catname = cat == null ? "" : cat.name;
		b.cid = cat == null ? 0 : cat.cid;
		b.title = p.title;
		b.imgurl = Views.picture(p.imgurl, Views.LIST_SIZE);
		b.message = p.message;
		b.imglist = Views.pictures(p.imglist);
		b.starttime = t == null ? p.time : t[0];
		b.endtime = t == null ? 0 : t[1];
		b.area = x == null ? "" : x[0];
		b.address = x == null ? "" : x[1];
		b.contact = x == null ? "" : x[2];
		b.jumpurl = x == null ? "" : x[3];
		b.buttondesc = x == null ? "" : x[4];
		b.jumptype = x == null ? 0 : Integer.parseInt(x[5]);
		b.replynum = replies;
		b.favnum = st.favCount(p.id, PostType.PT_POSTER.getValue());
		b.user = Views.upUser(st, p.uid, p.time, viewer);
		b.isfav = viewer != 0 && st.fav(viewer, p.id, PostType.PT_POSTER.getValue()) != null ? 1 : 0;
		b.expire = expired(st, p);
		return b.build();
	}
}
