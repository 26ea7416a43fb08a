// Stand-in for the app's server: the point commands (CMD_POINT*) of the replacement server: the
// point mall entry, the invite (fee) view, share texts, sharing awards, the award flow list, the
// time-limited task, activity entries (the task, the mall, the invitation: screens of the app; the
// red envelopes: a page), the latest award message, and the points pages the app opens (page).
// Points are earned by registering, posting, replying, sharing, inviting and finishing the daily
// task (Store.award, each with its kind).
package com.evledor.backend;

import com.evledor.dzb.protobuf.ActEntry;
import com.evledor.dzb.protobuf.AwardFlow;
import com.evledor.dzb.protobuf.AwardFlowNew;
import com.evledor.dzb.protobuf.CmdType;
import com.evledor.dzb.protobuf.ErrMsgPoint;
import com.evledor.dzb.protobuf.PointGetActEntryReq;
import com.evledor.dzb.protobuf.PointGetActEntryResp;
import com.evledor.dzb.protobuf.PointGetAwardFlowNewReq;
import com.evledor.dzb.protobuf.PointGetAwardFlowNewResp;
import com.evledor.dzb.protobuf.PointGetAwardFlowResp;
import com.evledor.dzb.protobuf.PointGetEntryResp;
import com.evledor.dzb.protobuf.PointGetFeeViewResp;
import com.evledor.dzb.protobuf.PointGetMessageResp;
import com.evledor.dzb.protobuf.PointGetShareReq;
import com.evledor.dzb.protobuf.PointGetShareResp;
import com.evledor.dzb.protobuf.PointGetTaskResp;
import com.evledor.dzb.protobuf.PointSharePostReq;
import com.evledor.dzb.protobuf.ShareType;
import com.evledor.dzb.protobuf.TimeLimitTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PointHandlers {

	static final int INVALID = ErrMsgPoint.EM_POINT_PARAERR.getValue();
	static final int SHARE_AWARD = 5;
	static final int TASK_AWARD = 10;
	/** The official QQ group that the about screen offers; the key that opens it is computed from its number. */
	static final String QQ_GROUP = "61820437";

	private PointHandlers() {
	}

	static void register(BackendServer s, final Store st) {
		s.on(CmdType.CMD_POINTGETENTRY, false, INVALID, c -> {
			PointGetEntryResp.Builder b = new PointGetEntryResp.Builder();
			b.entryurl = base() + "/point/mall" + (c.user == null ? "" : "?uid=" + c.uid());
			// "group key|QQ number" (the about screen's official QQ group)
			b.desc = java.util.UUID.nameUUIDFromBytes(QQ_GROUP.getBytes()).toString().replace("-", "") + "|" + QQ_GROUP;
			return b.build();
		});

		s.on(CmdType.CMD_POINTGETFEEVIEW, true, INVALID, c -> {
			int invited = 0;
			for (Store.User u : st.users.values()) {
				if (c.user.inviteCode.equalsIgnoreCase(u.usedInviteCode == null ? "" : u.usedInviteCode)) {
					invited++;
				}
			}
			PointGetFeeViewResp.Builder b = new PointGetFeeViewResp.Builder();
			b.headtips = "我的邀请码：" + c.user.inviteCode + "，已邀请" + invited + "人";
			b.sharefootertips = "好友注册时填写你的邀请码，你得100积分，好友得50积分";
			b.detailurl = base() + "/point/invite?code=" + c.user.inviteCode;
			// the earn-coins popup's "See the details" opens imgurl
			b.imgurl = b.detailurl;
			return b.build();
		});

		s.on(CmdType.CMD_POINTGETSHARE, false, INVALID, c -> {
			PointGetShareReq req = c.body(PointGetShareReq.class);
			ShareType type = req.type == null ? ShareType.SHT_REG : req.type;
			int id = Views.val(req.pid);
			PointGetShareResp.Builder b = new PointGetShareResp.Builder();
			b.imgurl = "";
			switch (type) {
				case SHT_POSTS:
				case SHT_POSTER: {
					Store.Post p = st.posts.get(id);
					if (p == null || !p.live()) {
						throw new BackendServer.Fail(ErrMsgPoint.EM_POINT_PARAERR.getValue(), "内容不存在");
					}
					b.title = p.title.isEmpty() ? "来自工友圈的分享" : p.title;
					b.content = p.message.length() > 60 ? p.message.substring(0, 60) : p.message;
					b.imgurl = Views.picture(p.imgurl, Views.LIST_SIZE);
					b.url = base() + "/share/post/" + p.id;
					break;
				}
				case SHT_TOPIC:
				case SHT_CHANNEL:
				case SHT_VOTE:
				case SHT_TRUTH:
				case SHT_DARE:
				case SHT_ACT: {
					Store.Topic t = st.topics.get(id);
					if (t == null) {
						throw new BackendServer.Fail(ErrMsgPoint.EM_POINT_PARAERR.getValue(), "内容不存在");
					}
					b.title = t.name;
					b.content = t.desc;
					b.imgurl = t.imgurl;
					b.url = base() + "/share/topic/" + t.id;
					break;
				}
				default: {
					b.title = "一起来工友圈";
					b.content = c.user == null ? "下载注册即可加入" : "注册时填写邀请码 " + c.user.inviteCode + " 可得积分";
					b.url = base() + "/share/reg" + (c.user == null ? "" : "?code=" + c.user.inviteCode);
					break;
				}
			}
			return b.build();
		});

		s.on(CmdType.CMD_POINTSHAREPOST, true, INVALID, c -> {
			PointSharePostReq req = c.body(PointSharePostReq.class);
			String key = c.uid() + ":" + Views.val(req.type) + ":" + Views.val(req.id);
			if (st.sharedOnce.add(key)) {
				st.award(c.uid(), Store.SHARE, SHARE_AWARD, "分享");
			}
			return null;
		});

		s.on(CmdType.CMD_POINTGETAWARDFLOW, true, INVALID, c -> {
			PointGetAwardFlowNewReq req = c.body(PointGetAwardFlowNewReq.class);
			int type = Views.val(req.type);
			int page = Math.max(1, Views.val(req.page));
			List<Store.Flow> all = new ArrayList<Store.Flow>();
			List<Store.Flow> flows = st.flows(c.uid());
			int total = 0;
			for (int i = flows.size() - 1; i >= 0; i--) {
				if (type == 0 || flows.get(i).type == type) {
					all.add(flows.get(i));
					total += signed(flows.get(i));
				}
			}
			int from = (page - 1) * Views.PAGE;
			List<Store.Flow> part = Views.page(all, from);
			List<AwardFlowNew> out = new ArrayList<AwardFlowNew>();
			for (Store.Flow f : part) {
				AwardFlowNew.Builder a = new AwardFlowNew.Builder();
				a.flowtime = f.time;
				a.type = f.type;
				a.desc = f.desc;
				a.amount = signed(f);
				a.rate = 1;
				out.add(a.build());
			}
			PointGetAwardFlowNewResp.Builder b = new PointGetAwardFlowNewResp.Builder();
			b.awards = total;
			b.islast = from + part.size() >= all.size();
			b.flows = out;
			return b.build();
		});

		s.on(CmdType.CMD_POINTGETAWARDLIST, true, INVALID, c -> {
			List<AwardFlow> out = new ArrayList<AwardFlow>();
			int total = 0;
			for (Store.Flow f : st.flows(c.uid())) {
				if (f.type != Store.SPENT) {
					total += f.amount;
					AwardFlow.Builder a = new AwardFlow.Builder();
					a.mobileno = c.user.mobile == null ? "" : c.user.mobile;
					a.state = "已到账";
					a.award = f.desc + " +" + f.amount;
					out.add(a.build());
				}
			}
			PointGetAwardFlowResp.Builder b = new PointGetAwardFlowResp.Builder();
			b.awardtotal = total;
			b.header = "累计获得" + total + "积分";
			b.footer = "";
			b.list = out;
			return b.build();
		});

		s.on(CmdType.CMD_POINTGETTASK, true, INVALID, c -> {
			PointGetTaskResp.Builder b = new PointGetTaskResp.Builder();
			b.task = dailyTask(st, c.user);
			return b.build();
		});

		s.on(CmdType.CMD_POINTGETACTENTRY, false, INVALID, c -> {
			List<ActEntry> out = new ArrayList<ActEntry>();
			if (c.user != null) {
				TimeLimitTask t = dailyTask(st, c.user);
				ActEntry.Builder a = new ActEntry.Builder(entry(t.tasktitle, jumpTo("TimeLimitTaskActivity")));
				a.istimelimittask = true;
				a.istaskbegin = t.istaskbegin;
				a.isdone = t.isdone;
				a.starttime = t.starttime;
				a.endtime = t.endtime;
				a.timedesc = "今日有效";
				a.isunread = !t.isdone;
				out.add(a.build());
				// the "Me" page (source 1) also has the points mall; both pages the invitation
				if (Views.val(c.body(PointGetActEntryReq.class).source) == 1) {
					out.add(entry("积分商城", jumpTo("duiba.CreditActivity")));
					// the red envelopes: a page of the server (jump type 0, a link)
					ActEntry.Builder h = new ActEntry.Builder(entry("红包", base() + "/point/hongbao?uid=" + c.uid()));
					h.jumptype = 0;
					out.add(h.build());
				}
				out.add(entry("邀请好友", jumpTo("PrivateShareActivity")));
			}
			PointGetActEntryResp.Builder b = new PointGetActEntryResp.Builder();
			b.entry = out;
			return b.build();
		});

		s.on(CmdType.CMD_POINTGETMESSAGE, true, INVALID, c -> {
			// a daily task done since the last look earns its award first
			dailyTask(st, c.user);
			List<Store.Flow> flows = st.flows(c.uid());
			Integer seen = st.lastAwardSeen.get(c.uid());
			int seenCount = seen == null ? 0 : seen;
			PointGetMessageResp.Builder b = new PointGetMessageResp.Builder();
			if (flows.size() > seenCount) {
				// the awards since the last message of the newest one's kind, summed up
				int kind = flows.get(flows.size() - 1).type;
				int sum = 0;
				String desc = "";
				for (int i = seenCount; i < flows.size(); i++) {
					if (flows.get(i).type == kind) {
						sum += flows.get(i).amount;
						desc = flows.get(i).desc;
					}
				}
				st.lastAwardSeen.put(c.uid(), flows.size());
				b.type = sum > 0 ? kind : 0;
				b.award = sum;
				b.message = sum > 0 ? desc + "，获得" + sum + "积分" : "";
			} else {
				b.type = 0;
				b.award = 0;
				b.message = "";
			}
			b.nexttime = 60;
			return b.build();
		});
	}

	/** A flow's amount as the lists show it: spent coins negative. */
	static int signed(Store.Flow f) {
		return f.type == Store.SPENT ? -f.amount : f.amount;
	}

	/**
	 * The pages the app opens on this server (GET path?query), null for others: the points mall
	 * (/point/mall?uid=, a plain page standing in for the outside mall), the red envelopes
	 * (/point/hongbao?uid=: the user's awards) and the invite details (/point/invite?code=).
	 */
	static String page(Store st, String path, String query) {
		Map<String, String> q = new HashMap<String, String>();
		for (String kv : query.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) {
				q.put(kv.substring(0, eq), kv.substring(eq + 1));
			}
		}
		StringBuilder body = new StringBuilder();
		if (path.equals("/point/mall") || path.equals("/point/hongbao")) {
			Store.User u = null;
			for (Store.User x : st.users.values()) {
				u = String.valueOf(x.uid).equals(q.get("uid")) ? x : u;
			}
			if (u == null) {
				return null;
			}
			body.append("<h1>").append(path.equals("/point/mall") ? "积分商城" : "红包").append("</h1><p>用户 ").append(u.uid)
					.append("，我的积分：").append(st.points(u.uid)).append("</p>");
			if (path.equals("/point/hongbao")) {
				for (Store.Flow f : st.flows(u.uid)) {
					body.append("<p>").append(f.desc).append(" ").append(signed(f)).append("</p>");
				}
			}
		} else if (path.equals("/point/invite")) {
			Store.User inviter = UserHandlers.inviter(st, q.containsKey("code") ? q.get("code") : "");
			if (inviter == null) {
				return null;
			}
			body.append("<h1>邀请详情</h1><p>邀请码 ").append(inviter.inviteCode).append("</p>");
			for (Store.User u : st.users.values()) {
				if (inviter.inviteCode.equalsIgnoreCase(u.usedInviteCode == null ? "" : u.usedInviteCode)) {
					body.append("<p>已邀请 ").append(u.nick.isEmpty() ? String.valueOf(u.uid) : u.nick).append("</p>");
				}
			}
			int earned = 0;
			for (Store.Flow f : st.flows(inviter.uid)) {
				earned += f.type == Store.INVITE ? f.amount : 0;
			}
			body.append("<p>邀请奖励：").append(earned).append("积分</p>");
		} else {
			return null;
		}
		return "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
	}

	/** An entry that opens one of the app's screens (jump type 4: the class named in JSON). */
	static ActEntry entry(String name, String jumpUrl) {
		ActEntry.Builder a = new ActEntry.Builder();
		a.jumptype = 4;
		a.jumpurl = jumpUrl;
		a.name = name;
		a.iconurl = "";
		return a.build();
	}

	static String jumpTo(String activity) {
		return "{\"activity_class\":\"com.evledor.dzb.activity." + activity + "\"}";
	}

	static String base() {
		int port = BackendServer.port();
		return "http://127.0.0.1:" + port;
	}

	static int startOfDay() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return (int) (cal.getTimeInMillis() / 1000L);
	}

	/** Today's task: write a post today. Done once the user posted today; the award comes with it. */
	static TimeLimitTask dailyTask(Store st, Store.User u) {
		int start = startOfDay();
		int end = start + 86400 - 1;
		boolean done = false;
		for (Store.Post p : st.posts.values()) {
			if (p.uid == u.uid && p.time >= start && p.type == 1) {
				done = true;
				break;
			}
		}
		String key = u.uid + ":task:" + start;
		if (done && st.sharedOnce.add(key)) {
			st.award(u.uid, Store.TASK, TASK_AWARD, "完成每日任务");
		}
		TimeLimitTask.Builder t = new TimeLimitTask.Builder();
		t.headertips = "每日任务";
		t.middletips = done ? "今日任务已完成" : "今天发一条帖子";
		t.footertips = "完成可得" + TASK_AWARD + "积分";
		t.tasktitle = "今日发帖";
		t.taskdesc = "今天在工友圈发一条帖子，即可获得" + TASK_AWARD + "积分";
		t.taskdetailurl = "";
		t.istaskbegin = true;
		t.isdone = done;
		t.starttime = start;
		t.endtime = end;
		t.tasktype = 1;
		// taking the task opens the post editor
		t.jumptype = 4;
		t.jumpurl = jumpTo("PublishPostsActivity");
		t.buttonname = done ? "已完成" : "去发帖";
		t.imgurl = "";
		return t.build();
	}
}
