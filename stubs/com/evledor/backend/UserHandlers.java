// Stand-in for the app's server: the user commands (CMD_USER*) of the replacement server: verify
// codes, register, log in and out, sessions, passwords, user info, nick (and random nicks),
// gender, avatar, sign, area (factory) and its change limit, home town and districts, location,
// push and privacy switches, follow, fans and black lists, invite codes, feedback,
// IM token, OSS token, IM message rights.
package com.evledor.backend;

import com.evledor.backend.BackendServer.Call;
import com.evledor.backend.BackendServer.Fail;
import com.evledor.dzb.protobuf.AccountType;
import com.evledor.dzb.protobuf.Area;
import com.evledor.dzb.protobuf.CmdType;
import com.evledor.dzb.protobuf.District;
import com.evledor.dzb.protobuf.ErrMsgPostMsg;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.FacSearchWord;
import com.evledor.dzb.protobuf.HomeTown;
import com.evledor.dzb.protobuf.REGSTATUS;
import com.evledor.dzb.protobuf.UserBindReq;
import com.evledor.dzb.protobuf.UserBlackReq;
import com.evledor.dzb.protobuf.UserCheckBlackReq;
import com.evledor.dzb.protobuf.UserCheckBlackResp;
import com.evledor.dzb.protobuf.UserCheckLoginResp;
import com.evledor.dzb.protobuf.UserCheckMsgRightReq;
import com.evledor.dzb.protobuf.UserCheckMsgRightResp;
import com.evledor.dzb.protobuf.UserCheckNickReq;
import com.evledor.dzb.protobuf.UserFeedbackReq;
import com.evledor.dzb.protobuf.UserFollowUserReq;
import com.evledor.dzb.protobuf.UserFollowUserResp;
import com.evledor.dzb.protobuf.UserGetAreaListReq;
import com.evledor.dzb.protobuf.UserGetAreaListResp;
import com.evledor.dzb.protobuf.UserGetAreaResp;
import com.evledor.dzb.protobuf.UserGetBlackListReq;
import com.evledor.dzb.protobuf.UserGetBlackListResp;
import com.evledor.dzb.protobuf.UserGetDistrictDetailReq;
import com.evledor.dzb.protobuf.UserGetDistrictDetailResp;
import com.evledor.dzb.protobuf.UserGetDistrictListReq;
import com.evledor.dzb.protobuf.UserGetDistrictListResp;
import com.evledor.dzb.protobuf.UserGetFacWordReq;
import com.evledor.dzb.protobuf.UserGetFacWordResp;
import com.evledor.dzb.protobuf.UserGetIMTokenResp;
import com.evledor.dzb.protobuf.UserGetMobileCodeReq;
import com.evledor.dzb.protobuf.UserGetMobileCodeResp;
import com.evledor.dzb.protobuf.UserGetNicksReq;
import com.evledor.dzb.protobuf.UserGetNicksResp;
import com.evledor.dzb.protobuf.UserGetOssTokenReq;
import com.evledor.dzb.protobuf.UserGetOssTokenResp;
import com.evledor.dzb.protobuf.UserGetPrivacyResP;
import com.evledor.dzb.protobuf.UserGetPushResp;
import com.evledor.dzb.protobuf.UserGetRandomNickResp;
import com.evledor.dzb.protobuf.UserGetType;
import com.evledor.dzb.protobuf.UserGetUserInfoReq;
import com.evledor.dzb.protobuf.UserGetUserInfoResp;
import com.evledor.dzb.protobuf.UserGetUserListReq;
import com.evledor.dzb.protobuf.UserGetUserListResp;
import com.evledor.dzb.protobuf.UserInfo;
import com.evledor.dzb.protobuf.UserLocReq;
import com.evledor.dzb.protobuf.UserLoginReq;
import com.evledor.dzb.protobuf.UserLoginResp;
import com.evledor.dzb.protobuf.UserLogoutResp;
import com.evledor.dzb.protobuf.UserModPasswdReq;
import com.evledor.dzb.protobuf.UserModPasswdResp;
import com.evledor.dzb.protobuf.UserNicks;
import com.evledor.dzb.protobuf.UserQueryAreaReq;
import com.evledor.dzb.protobuf.UserQueryAreaResp;
import com.evledor.dzb.protobuf.UserRegReq;
import com.evledor.dzb.protobuf.UserRegResp;
import com.evledor.dzb.protobuf.UserResetPasswdReq;
import com.evledor.dzb.protobuf.UserResetPasswdResp;
import com.evledor.dzb.protobuf.UserSendMessageReq;
import com.evledor.dzb.protobuf.UserSetAreaLimitResp;
import com.evledor.dzb.protobuf.UserSetAreaReq;
import com.evledor.dzb.protobuf.UserSetAreaResp;
import com.evledor.dzb.protobuf.UserSetInviteCodeReq;
import com.evledor.dzb.protobuf.UserSetNickReq;
import com.evledor.dzb.protobuf.UserSetNickResp;
import com.evledor.dzb.protobuf.UserSetPrivacyReq;
import com.evledor.dzb.protobuf.UserSetPushReq;
import com.evledor.dzb.protobuf.UserSetUserInfoReq;
import com.evledor.dzb.protobuf.UserSetUserInfoResp;
import com.evledor.dzb.protobuf.VerifyReason;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class UserHandlers {

	private static final int INVALID = ErrMsgUser.EM_USER_INVALID.getValue();
	/** The points a new account gets. */
	static final int REG_AWARD = 20;
	/** How often the area (factory) may be changed after it was first set. */
	static final int AREA_CHANGES = 3;
	/** Seconds before a new verify code may be sent to a number whose last code is still unused. */
	static final int CODE_INTERVAL = 30;
	static final int MAX_FOLLOW = 1000;
	/** Days after registering during which an invite code may still be entered. */
	static final int INVITE_DAYS = 7;

	private static final String OSS_KEY_ID = "LTAIbackendstub";
	private static final String OSS_SECRET = "backend-stub-oss-secret";

	private static final String[] NICK_ADJ = {"快乐的", "安静的", "勤劳的", "机智的", "阳光的", "认真的", "淡定的", "热心的", "踏实的", "开朗的"};
	private static final String[] NICK_NOUN = {"工友", "小蜜蜂", "螺丝钉", "追梦人", "打工仔", "大白", "小熊", "向日葵", "老铁", "行者"};

	private UserHandlers() {
	}

	static Fail fail(ErrMsgUser code, String msg) {
		return new Fail(code.getValue(), msg);
	}

	static void register(BackendServer s, final Store st) {
		// ---- verify codes, register, log in ----
		s.on(CmdType.CMD_USERGETMOBILECODE, false, INVALID, c -> {
			UserGetMobileCodeReq req = c.body(UserGetMobileCodeReq.class);
			String mobile = mobile(req.mobileno);
			VerifyReason reason = req.reason == null ? VerifyReason.VR_REG : req.reason;
			Store.User owner = st.byMobile.get(mobile);
			if (reason == VerifyReason.VR_REG && owner != null) {
				throw fail(ErrMsgUser.EM_USER_DUP, "该手机号已注册");
			}
			if (reason == VerifyReason.VR_BIND && owner != null && owner != c.user) {
				throw fail(ErrMsgUser.EM_USER_DUP, "该手机号已被绑定");
			}
			if ((reason == VerifyReason.VR_FIND || reason == VerifyReason.VR_LOGIN) && owner == null) {
				throw fail(ErrMsgUser.EM_USER_INVALID, "该手机号未注册");
			}
			// a code still unused, sent moments ago, isn't sent again
			Integer last = st.verifyCodeTime.get(mobile);
			if (last != null && st.verifyCodes.containsKey(mobile) && Store.now() - last < CODE_INTERVAL) {
				throw new Fail(ErrMsgUser.EM_USER_SENDFAIL.getValue(), "FREQUENCE_ERROR");
			}
			String code = String.format("%06d", Store.RANDOM.nextInt(1000000));
			st.verifyCodes.put(mobile, code);
			st.verifyCodeTime.put(mobile, Store.now());
			UserGetMobileCodeResp.Builder b = new UserGetMobileCodeResp.Builder();
			b.seq = st.verifyCodeTime.size();
			// the app reads code as an invite code to prefill; the verify code itself goes by "SMS"
			// only (tests read it through BackendServer.lastVerifyCode)
			b.code = "";
			return b.build();
		});

		s.on(CmdType.CMD_USERREG, false, INVALID, c -> {
			UserRegReq req = c.body(UserRegReq.class);
			AccountType type = req.accounttype == null ? AccountType.AT_MOBILE : req.accounttype;
			String mobile = mobile(req.mobileno != null && !req.mobileno.isEmpty() ? req.mobileno : req.account);
			if (st.byMobile.containsKey(mobile)) {
				throw fail(ErrMsgUser.EM_USER_DUP, "该手机号已注册");
			}
			if (req.passwd == null || req.passwd.isEmpty()) {
				throw fail(ErrMsgUser.EM_USER_PSWINVALID, "密码不能为空");
			}
			String invite = req.invitecode == null ? "" : req.invitecode.trim();
			if (!invite.isEmpty() && inviter(st, invite) == null) {
				throw fail(ErrMsgUser.EM_USER_INVITE_ERR, "邀请码错误");
			}
			checkCode(st, mobile, req.verifycode);
			Store.User u = st.newUser();
			u.mobile = mobile;
			u.passwd = req.passwd;
			u.state = REGSTATUS.RS_UNDONE.getValue();
			st.byMobile.put(mobile, u);
			if (type != AccountType.AT_MOBILE && req.account != null && !req.account.isEmpty()) {
				st.byMobile.put(type.getValue() + ":" + req.account, u);
			}
			if (!invite.isEmpty()) {
				acceptInvite(st, u, invite);
			}
			// the registration coins (the app's "Me" page shows them once the award message comes)
			st.award(u.uid, Store.SHARE, REG_AWARD, "注册赠币");
			st.accountDevices.add(Views.str(c.head.phoneGuid));
			UserRegResp.Builder b = new UserRegResp.Builder();
			b.uid = u.uid;
			b.sessionid = st.openSession(u);
			b.nickname = u.nick;
			b.state = u.state;
			return b.build();
		});

		s.on(CmdType.CMD_USERLOGIN, false, INVALID, c -> {
			UserLoginReq req = c.body(UserLoginReq.class);
			AccountType type = req.accounttype == null ? AccountType.AT_MOBILE : req.accounttype;
			String account = req.account == null ? "" : req.account.trim();
			Store.User u;
			if (type == AccountType.AT_QQ || type == AccountType.AT_WEIXIN || type == AccountType.AT_WEIBO) {
				// open-id sign-in: the first sign-in makes the account, whose profile is then completed
				if (account.isEmpty()) {
					throw fail(ErrMsgUser.EM_USER_OPENID_NOTREG, "openid为空");
				}
				String key = type.getValue() + ":" + account;
				u = st.byMobile.get(key);
				if (u == null) {
					u = st.newUser();
					u.state = REGSTATUS.RS_UNDONE.getValue();
					st.byMobile.put(key, u);
				}
			} else {
				u = type == AccountType.AT_NICK ? byNick(st, account) : st.byMobile.get(account);
				if (u == null) {
					throw fail(ErrMsgUser.EM_USER_INVALID, "用户不存在");
				}
				if (u.passwd == null || !u.passwd.equals(req.passwd)) {
					throw fail(ErrMsgUser.EM_USER_PSWINVALID, "密码错误");
				}
			}
			st.accountDevices.add(Views.str(c.head.phoneGuid));
			UserLoginResp.Builder b = new UserLoginResp.Builder();
			b.uid = u.uid;
			b.state = u.state;
			if (u.state != REGSTATUS.RS_BAN.getValue()) {
				b.sessionid = st.openSession(u);
			} else {
				b.sessionid = "";
			}
			b.nickname = u.nick;
			b.mobileno = u.mobile == null ? "" : u.mobile;
			b.gender = Views.gender(u);
			b.imgurl = u.faceurl;
			b.home = Views.home(u);
			b.usersign = u.usersign;
			return b.build();
		});

		s.on(CmdType.CMD_USERCHECKLOGIN, true, INVALID, c -> {
			Store.User u = c.user;
			UserCheckLoginResp.Builder b = new UserCheckLoginResp.Builder();
			b.nickname = u.nick;
			b.mobileno = u.mobile == null ? "" : u.mobile;
			b.gender = Views.gender(u);
			b.imgurl = u.faceurl;
			b.state = u.state;
			b.area = Views.area(st, u);
			b.home = Views.home(u);
			b.usersign = u.usersign;
			return b.build();
		});

		s.on(CmdType.CMD_USERLOGOUT, false, INVALID, c -> {
			if (c.user != null) {
				st.closeSession(c.head.sessionId);
			}
			return new UserLogoutResp.Builder().build();
		});

		s.on(CmdType.CMD_USERRESETPASSWD, false, INVALID, c -> {
			UserResetPasswdReq req = c.body(UserResetPasswdReq.class);
			String mobile = mobile(req.account);
			Store.User u = st.byMobile.get(mobile);
			if (u == null) {
				throw fail(ErrMsgUser.EM_USER_INVALID, "该手机号未注册");
			}
			checkCode(st, mobile, req.verifycode);
			if (req.newpasswd == null || req.newpasswd.isEmpty()) {
				throw fail(ErrMsgUser.EM_USER_PSWINVALID, "密码不能为空");
			}
			u.passwd = req.newpasswd;
			return new UserResetPasswdResp.Builder().build();
		});

		s.on(CmdType.CMD_USERMODPASSWD, true, INVALID, c -> {
			UserModPasswdReq req = c.body(UserModPasswdReq.class);
			if (c.user.passwd != null && !c.user.passwd.equals(req.oldpasswd)) {
				throw fail(ErrMsgUser.EM_USER_INVALID, "原密码错误");
			}
			if (req.newpasswd == null || req.newpasswd.isEmpty()) {
				throw fail(ErrMsgUser.EM_USER_PSWINVALID, "密码不能为空");
			}
			c.user.passwd = req.newpasswd;
			return new UserModPasswdResp.Builder().build();
		});

		s.on(CmdType.CMD_USERBIND, true, INVALID, c -> {
			UserBindReq req = c.body(UserBindReq.class);
			String mobile = mobile(req.account);
			Store.User owner = st.byMobile.get(mobile);
			if (owner != null && owner != c.user) {
				throw fail(ErrMsgUser.EM_USER_DUP, "该手机号已被绑定");
			}
			String invite = req.invitecode == null ? "" : req.invitecode.trim();
			Store.User inviter = invite.isEmpty() ? null : checkInvite(st, c.user, invite);
			checkCode(st, mobile, req.verifycode);
			if (c.user.mobile != null && !c.user.mobile.equals(mobile)) {
				st.byMobile.remove(c.user.mobile);
			}
			c.user.mobile = mobile;
			st.byMobile.put(mobile, c.user);
			if (req.passwd != null && !req.passwd.isEmpty()) {
				c.user.passwd = req.passwd;
			}
			if (inviter != null) {
				acceptInvite(st, c.user, invite);
			}
			return null;
		});

		// ---- profile ----
		s.on(CmdType.CMD_USERGETRANDOMNICK, false, INVALID, c -> {
			UserGetRandomNickResp.Builder b = new UserGetRandomNickResp.Builder();
			b.nick = randomNick(st);
			return b.build();
		});

		s.on(CmdType.CMD_USERCHECKNICK, false, INVALID, c -> {
			UserCheckNickReq req = c.body(UserCheckNickReq.class);
			checkNick(st, req.nick, c.user);
			return null;
		});

		s.on(CmdType.CMD_USERSETNICK, true, INVALID, c -> {
			UserSetNickReq req = c.body(UserSetNickReq.class);
			String nick = checkNick(st, req.nick, c.user);
			c.user.nick = nick;
			completeProfile(c.user);
			return new UserSetNickResp.Builder().build();
		});

		s.on(CmdType.CMD_USERSETINFO, true, INVALID, c -> {
			UserSetUserInfoReq req = c.body(UserSetUserInfoReq.class);
			Store.User u = c.user;
			// everything is checked before anything changes; a nick left out keeps the account's, but
			// an account without one gets no profile (name, gender, face) with an empty nick: refused
			// as EM_USER_NICK_INVALID (the hometown and the sign alone need none)
			String nick = req.nick != null && !req.nick.trim().isEmpty() && !req.nick.trim().equals(u.nick)
					|| u.nick.isEmpty() && req.home == null && req.usersign == null
					? checkNick(st, req.nick, u) : u.nick;
			if (req.usersign != null && hasSensWord(st, req.usersign)) {
				throw fail(ErrMsgUser.EM_USER_SETINFO_ERR, "签名含有敏感词");
			}
			u.nick = nick;
			if (req.gender != null) {
				u.gender = req.gender.getValue();
			}
			if (req.faceurl != null && !req.faceurl.isEmpty()) {
				// the app sends the name of a picture it put in the store's face/ folder; a URL stays as it is
				u.faceurl = req.faceurl.startsWith("http") ? req.faceurl : BackendServer.storageUrl("face/" + req.faceurl);
			}
			if (req.age != null) {
				u.age = req.age;
			}
			if (req.home != null) {
				HomeTown h = req.home;
				u.homeProvince = Views.val(h.province);
				u.homeCity = Views.val(h.city);
				u.homeRegion = Views.val(h.region);
				u.homeProvinceName = districtName(st, u.homeProvince, h.provincename);
				u.homeCityName = districtName(st, u.homeCity, h.cityname);
				u.homeRegionName = districtName(st, u.homeRegion, h.regionname);
			}
			if (req.usersign != null) {
				u.usersign = req.usersign;
			}
			completeProfile(u);
			UserSetUserInfoResp.Builder b = new UserSetUserInfoResp.Builder();
			b.faceurl = u.faceurl;
			return b.build();
		});

		s.on(CmdType.CMD_USERGETUSERINFO, false, INVALID, c -> {
			UserGetUserInfoReq req = c.body(UserGetUserInfoReq.class);
			int uid = req.uid == null || req.uid == 0 ? c.uid() : req.uid;
			Store.User u = st.user(uid);
			if (u == null) {
				throw fail(ErrMsgUser.EM_USER_INVALID, "用户不存在");
			}
			if (uid != c.uid()) {
				if (u.allowView == 0) {
					throw fail(ErrMsgUser.EM_USER_NOTALLOWVISIT, "对方设置了不允许查看");
				}
				u.visitCount++;
			}
			UserGetUserInfoResp.Builder b = new UserGetUserInfoResp.Builder();
			b.info = Views.userInfo(st, u, c.uid(), 0);
			return b.build();
		});

		s.on(CmdType.CMD_USERGETNICKS, false, INVALID, c -> {
			UserGetNicksReq req = c.body(UserGetNicksReq.class);
			List<UserNicks> out = new ArrayList<UserNicks>();
			if (req.uids != null) {
				for (Integer uid : req.uids) {
					Store.User u = uid == null ? null : st.user(uid);
					if (u != null) {
						out.add(Views.nicks(u, uid));
					}
				}
			}
			UserGetNicksResp.Builder b = new UserGetNicksResp.Builder();
			b.nicks = out;
			return b.build();
		});

		// ---- area (factory), districts, location ----
		s.on(CmdType.CMD_USERGETAREA, true, INVALID, c -> {
			UserGetAreaResp.Builder b = new UserGetAreaResp.Builder();
			b.area = Views.area(st, c.user);
			return b.build();
		});

		s.on(CmdType.CMD_USERSETAREALIMIT, true, INVALID, c -> {
			int left = areaChangesLeft(c.user);
			UserSetAreaLimitResp.Builder b = new UserSetAreaLimitResp.Builder();
			b.islimit = left <= 0;
			b.leftcount = left;
			return b.build();
		});

		s.on(CmdType.CMD_USERSETAREA, true, INVALID, c -> {
			UserSetAreaReq req = c.body(UserSetAreaReq.class);
			Area a = req.area;
			Store.User u = c.user;
			Store.AreaRec rec;
			if (a.fid != null && a.fid > 0 && st.areas.containsKey(a.fid)) {
				rec = st.areas.get(a.fid);
			} else {
				if ((a.mapid == null || a.mapid.isEmpty()) && (a.areaname == null || a.areaname.trim().isEmpty())) {
					throw fail(ErrMsgUser.EM_USER_DISTNOTEXIST, "地点不存在");
				}
				rec = st.areaFor(a.mapid, Views.str(a.areaname).trim());
				rec.lng = a.longtitude == null ? rec.lng : a.longtitude;
				rec.lat = a.latitude == null ? rec.lat : a.latitude;
				if (a.address != null) rec.address = a.address;
				if (a.province != null) rec.province = a.province;
				if (a.city != null) rec.city = a.city;
				if (a.region != null) rec.region = a.region;
				if (a.street != null) rec.street = a.street;
				if (a.logo != null) rec.logo = a.logo;
			}
			if (u.fid != rec.fid) {
				if (u.fid != 0) {
					if (areaChangesLeft(u) <= 0) {
						throw fail(ErrMsgUser.EM_USER_SETAREALIMIT, "修改次数已用完");
					}
					u.areaChanges++;
					u.areaHistory.add(new int[] {u.fid, Store.now()});
				}
				u.fid = rec.fid;
			}
			if (!u.hasLocation) {
				u.lng = rec.lng;
				u.lat = rec.lat;
				u.hasLocation = rec.lng != 0 || rec.lat != 0;
			}
			UserSetAreaResp.Builder b = new UserSetAreaResp.Builder();
			b.area = Views.area(st, rec, u);
			return b.build();
		});

		s.on(CmdType.CMD_USERGETAREALIST, false, INVALID, c -> {
			UserGetAreaListReq req = c.body(UserGetAreaListReq.class);
			final double lng = req.longtitude == null ? 0 : req.longtitude;
			final double lat = req.latitude == null ? 0 : req.latitude;
			String text = req.searchTxt == null ? "" : req.searchTxt.utf8().trim();
			List<Store.AreaRec> found = new ArrayList<Store.AreaRec>();
			for (Store.AreaRec a : st.areas.values()) {
				if (text.isEmpty() || a.name.contains(text) || a.address.contains(text)) {
					found.add(a);
				}
			}
			Collections.sort(found, new Comparator<Store.AreaRec>() {
				@Override
				public int compare(Store.AreaRec x, Store.AreaRec y) {
					return Double.compare(Store.distance(lng, lat, x.lng, x.lat), Store.distance(lng, lat, y.lng, y.lat));
				}
			});
			int per = req.iPerPageNum == null || req.iPerPageNum <= 0 ? Views.PAGE : req.iPerPageNum;
			int page = req.iPage == null ? 0 : Math.max(0, req.iPage);
			Store.User here = new Store.User(0);
			here.lng = lng;
			here.lat = lat;
			List<Area> out = new ArrayList<Area>();
			for (int i = page * per; i < found.size() && out.size() < per; i++) {
				out.add(Views.area(st, found.get(i), here));
			}
			if (!text.isEmpty() && page == 0 && byName(found, text) == null) {
				// a place nobody has chosen yet: offered under the name searched for, made when chosen
				Area.Builder b = new Area.Builder();
				b.longtitude = lng;
				b.latitude = lat;
				b.mapid = "name:" + text;
				b.areaname = text;
				b.address = "";
				// no fid yet: the app takes an area with fid 0 for the one already set (pid 0)
				b.distance = 0.0;
				b.fuidnum = 0;
				b.fpostnum = 0;
				b.isaccess = true;
				out.add(0, b.build());
			}
			UserGetAreaListResp.Builder b = new UserGetAreaListResp.Builder();
			b.pArea = out;
			b.isSearch = !text.isEmpty();
			return b.build();
		});

		s.on(CmdType.CMD_USERGETFACWORD, false, INVALID, c -> {
			UserGetFacWordReq req = c.body(UserGetFacWordReq.class);
			String text = req.searchtxt == null ? "" : req.searchtxt.utf8().trim();
			List<FacSearchWord> out = new ArrayList<FacSearchWord>();
			for (Store.AreaRec a : st.areas.values()) {
				if (!text.isEmpty() && a.name.contains(text)) {
					FacSearchWord.Builder w = new FacSearchWord.Builder();
					w.name = a.name;
					w.count = st.areaUserCount(a.fid);
					out.add(w.build());
				}
			}
			UserGetFacWordResp.Builder b = new UserGetFacWordResp.Builder();
			b.searchword = out;
			return b.build();
		});

		s.on(CmdType.CMD_USERQUERYAREA, false, INVALID, c -> {
			UserQueryAreaReq req = c.body(UserQueryAreaReq.class);
			Store.User u = req.mobileno == null ? null : st.byMobile.get(req.mobileno.trim());
			UserQueryAreaResp.Builder b = new UserQueryAreaResp.Builder();
			b.province = u == null ? "" : u.homeProvinceName;
			b.city = u == null ? "" : u.homeCityName;
			return b.build();
		});

		s.on(CmdType.CMD_USERGETDISTRICTLIST, false, INVALID, c -> {
			UserGetDistrictListReq req = c.body(UserGetDistrictListReq.class);
			int type = Views.val(req.type);
			int parent = Views.val(req.parentid);
			List<District> out = new ArrayList<District>();
			for (Store.DistrictRec d : st.districts.values()) {
				if ((type <= 0 || d.type == type) && (parent == 0 || d.parentId == parent)) {
					out.add(district(d));
				}
			}
			UserGetDistrictListResp.Builder b = new UserGetDistrictListResp.Builder();
			b.dist = out;
			return b.build();
		});

		s.on(CmdType.CMD_USERGETDISTRICTDETAIL, false, INVALID, c -> {
			UserGetDistrictDetailReq req = c.body(UserGetDistrictDetailReq.class);
			Store.DistrictRec d = st.districts.get(Views.val(req.id));
			if (d == null) {
				throw fail(ErrMsgUser.EM_USER_DISTNOTEXIST, "地区不存在");
			}
			Area.Builder a = new Area.Builder();
			a.longtitude = 0.0;
			a.latitude = 0.0;
			a.mapid = "district:" + d.id;
			a.areaname = d.name;
			a.fid = 0;
			for (Store.DistrictRec x = d; x != null; x = st.districts.get(x.parentId)) {
				if (x.type == 2) a.province = x.name;
				if (x.type == 3) a.city = x.name;
				if (x.type == 4) a.region = x.name;
				if (x.parentId == 0) break;
			}
			UserGetDistrictDetailResp.Builder b = new UserGetDistrictDetailResp.Builder();
			b.id = d.id;
			b.area = a.build();
			return b.build();
		});

		s.on(CmdType.CMD_USERLOC, true, INVALID, c -> {
			UserLocReq req = c.body(UserLocReq.class);
			c.user.lng = req.longtitude;
			c.user.lat = req.latitude;
			c.user.hasLocation = true;
			return null;
		});

		// ---- switches ----
		s.on(CmdType.CMD_USERGETPUSH, true, INVALID, c -> {
			UserGetPushResp.Builder b = new UserGetPushResp.Builder();
			b.isallowpush = c.user.allowPush;
			b.isnotdisturb = c.user.notDisturb;
			return b.build();
		});

		s.on(CmdType.CMD_USERSETPUSH, true, INVALID, c -> {
			UserSetPushReq req = c.body(UserSetPushReq.class);
			if (req.isallowpush != null) c.user.allowPush = req.isallowpush;
			if (req.isnotdisturb != null) c.user.notDisturb = req.isnotdisturb;
			return null;
		});

		s.on(CmdType.CMD_USERGETPRIVACY, true, INVALID, c -> {
			UserGetPrivacyResP.Builder b = new UserGetPrivacyResP.Builder();
			b.isallowview = c.user.allowView;
			return b.build();
		});

		s.on(CmdType.CMD_USERSETPRIVACY, true, INVALID, c -> {
			UserSetPrivacyReq req = c.body(UserSetPrivacyReq.class);
			if (req.isallowview != null) c.user.allowView = req.isallowview;
			return null;
		});

		// ---- follow, fans, black list ----
		s.on(CmdType.CMD_USERFOLLOW, true, INVALID, c -> {
			UserFollowUserReq req = c.body(UserFollowUserReq.class);
			int other = Views.val(req.followuid);
			Store.User u = st.user(other);
			if (u == null) {
				throw fail(ErrMsgUser.EM_USER_INVALID, "用户不存在");
			}
			if (other == c.uid()) {
				throw new Fail(ErrMsgPostMsg.EM_POSTMSG_SELFFO.getValue(), "不能关注自己");
			}
			if (Views.val(req.optype) == 1) {
				if (st.blocked(other, c.uid())) {
					throw new Fail(ErrMsgPostMsg.EM_POSTMSG_BLACK.getValue(), "对方已将你拉黑");
				}
				if (c.user.follows.size() >= MAX_FOLLOW && !c.user.follows.contains(other)) {
					throw fail(ErrMsgUser.EM_USER_FOLLOWMAX, "关注人数已达上限");
				}
				if (c.user.follows.add(other)) {
					c.user.followTime.put(other, Store.now());
				}
			} else {
				c.user.follows.remove(other);
				c.user.followTime.remove(other);
			}
			UserFollowUserResp.Builder b = new UserFollowUserResp.Builder();
			b.followstate = st.followState(c.uid(), other);
			return b.build();
		});

		s.on(CmdType.CMD_USERGETUSERLIST, false, INVALID, c -> {
			UserGetUserListReq req = c.body(UserGetUserListReq.class);
			UserGetType type = req.gettype == null ? UserGetType.UGT_FOLLOW : req.gettype;
			int uid = req.uid == null || req.uid == 0 ? c.uid() : req.uid;
			int rid = Views.val(req.rid);
			List<Store.User> all = userList(st, type, uid, c.user);
			// follow, fans, popular and recommended lists page by the rid of the last item; the
			// colleague and home-town lists by page number
			boolean byPage = type == UserGetType.UGT_COLLEAGUE || type == UserGetType.UGT_HOMETOWN;
			int from = byPage ? rid * Views.PAGE : rid;
			List<UserInfo> out = new ArrayList<UserInfo>();
			List<Store.User> page = Views.page(all, from);
			for (int i = 0; i < page.size(); i++) {
				out.add(Views.userInfo(st, page.get(i), c.uid(), from + i + 1));
			}
			if (type == UserGetType.UGT_FANS && c.user != null && uid == c.uid()) {
				c.user.lastFansSeen = all.size();
			}
			UserGetUserListResp.Builder b = new UserGetUserListResp.Builder();
			b.info = out;
			b.islast = from + page.size() >= all.size();
			return b.build();
		});

		s.on(CmdType.CMD_USERBLACK, true, INVALID, c -> {
			UserBlackReq req = c.body(UserBlackReq.class);
			int other = Views.val(req.blackuid);
			if (st.user(other) == null || other == c.uid()) {
				throw fail(ErrMsgUser.EM_USER_INVALID, "用户不存在");
			}
			c.user.blacks.remove(Integer.valueOf(other));
			if (Views.val(req.optype) == 1) {
				c.user.blacks.add(other);
				// a black-listed user no longer follows me, nor I them
				c.user.follows.remove(other);
				st.user(other).follows.remove(c.uid());
			}
			return null;
		});

		s.on(CmdType.CMD_USERCHECKBLACK, true, INVALID, c -> {
			UserCheckBlackReq req = c.body(UserCheckBlackReq.class);
			int other = Views.val(req.uid);
			boolean black = Views.val(req.optype) == 2 ? st.blocked(other, c.uid()) : st.blocked(c.uid(), other);
			UserCheckBlackResp.Builder b = new UserCheckBlackResp.Builder();
			b.isblack = black ? 1 : 0;
			return b.build();
		});

		s.on(CmdType.CMD_USERGETBLACKLIST, true, INVALID, c -> {
			UserGetBlackListReq req = c.body(UserGetBlackListReq.class);
			int rid = Views.val(req.rid);
			List<Store.User> all = new ArrayList<Store.User>();
			for (int i = c.user.blacks.size() - 1; i >= 0; i--) {
				Store.User u = st.user(c.user.blacks.get(i));
				if (u != null) {
					all.add(u);
				}
			}
			List<UserInfo> out = new ArrayList<UserInfo>();
			List<Store.User> page = Views.page(all, rid);
			for (int i = 0; i < page.size(); i++) {
				out.add(Views.userInfo(st, page.get(i), c.uid(), rid + i + 1));
			}
			UserGetBlackListResp.Builder b = new UserGetBlackListResp.Builder();
			b.info = out;
			b.islast = rid + page.size() >= all.size();
			return b.build();
		});

		// ---- invite codes ----
		s.on(CmdType.CMD_USERCHECKINVITE, true, INVALID, c -> {
			Store.User u = c.user;
			if (u.usedInviteCode != null) {
				throw fail(ErrMsgUser.EM_USER_INVITE_DUP, "已填写过邀请码");
			}
			if (Store.now() - u.regTime > INVITE_DAYS * 86400) {
				throw fail(ErrMsgUser.EM_USER_INVITE_EXP, "已过填写期限");
			}
			return null;
		});

		s.on(CmdType.CMD_USERSETINVITECODE, true, INVALID, c -> {
			UserSetInviteCodeReq req = c.body(UserSetInviteCodeReq.class);
			if (c.user.mobile == null) {
				throw fail(ErrMsgUser.EM_USER_INVITE_NOTBIND, "请先绑定手机号");
			}
			acceptInvite(st, c.user, req.invitecode == null ? "" : req.invitecode.trim());
			return null;
		});

		// ---- feedback ----
		s.on(CmdType.CMD_USERFEEDBACK, false, INVALID, c -> {
			UserFeedbackReq req = c.body(UserFeedbackReq.class);
			if (req.message == null || req.message.trim().isEmpty()) {
				throw fail(ErrMsgUser.EM_USER_INVALID, "内容为空");
			}
			String[] entry = {String.valueOf(c.uid()), req.message, Views.str(req.usercontact), String.valueOf(Store.now())};
			if (c.user != null) {
				c.user.feedback.add(entry);
			} else {
				st.logs.add("feedback " + entry[1] + " / " + entry[2]);
			}
			return null;
		});

		// ---- IM and storage tokens, IM rights ----
		s.on(CmdType.CMD_USERGETIMTOKEN, true, INVALID, c -> {
			UserGetIMTokenResp.Builder b = new UserGetIMTokenResp.Builder();
			b.userid = c.user.imUserId();
			b.token = b.userid + ":" + Store.hex(16);
			st.imTokens.put(b.token, c.uid());
			return b.build();
		});

		s.on(CmdType.CMD_USERGETOSSTOKEN, true, INVALID, c -> {
			UserGetOssTokenReq req = c.body(UserGetOssTokenReq.class);
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(OSS_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			byte[] sig = mac.doFinal(Views.str(req.content).getBytes(StandardCharsets.UTF_8));
			UserGetOssTokenResp.Builder b = new UserGetOssTokenResp.Builder();
			b.token = "OSS " + OSS_KEY_ID + ":" + Base64.getEncoder().encodeToString(sig);
			return b.build();
		});

		s.on(CmdType.CMD_USERCHECKMSGRIGHT, true, INVALID, c -> {
			UserCheckMsgRightReq req = c.body(UserCheckMsgRightReq.class);
			Store.User to = st.user(Views.val(req.uid));
			if (to == null) {
				throw fail(ErrMsgUser.EM_USER_INVALID, "用户不存在");
			}
			UserCheckMsgRightResp.Builder b = new UserCheckMsgRightResp.Builder();
			// 2: the other side takes no messages now (do-not-disturb, or I am on their black list)
			b.state = to.notDisturb == 1 || st.blocked(to.uid, c.uid()) ? 2 : 0;
			return b.build();
		});

		s.on(CmdType.CMD_USERSENDMESSAGE, true, INVALID, c -> {
			UserSendMessageReq req = c.body(UserSendMessageReq.class);
			Store.User to = st.user(Views.val(req.touid));
			if (to == null) {
				throw fail(ErrMsgUser.EM_USER_INVALID, "用户不存在");
			}
			if (st.blocked(to.uid, c.uid())) {
				throw new Fail(ErrMsgPostMsg.EM_POSTMSG_BLACK.getValue(), "对方已将你拉黑");
			}
			if (hasSensWord(st, req.message)) {
				throw new Fail(ErrMsgPostMsg.EM_POSTMSG_SENS.getValue(), "消息含有敏感词");
			}
			c.user.imSends++;
			return null;
		});
	}

	// ---- helpers ----

	/** A mobile number as the server keeps it: 11 digits starting with 1, else EM_USER_MBERR. */
	static String mobile(String raw) throws Fail {
		String m = raw == null ? "" : raw.trim().replace(" ", "");
		if (m.startsWith("+86")) {
			m = m.substring(3);
		}
		if (!m.matches("1\\d{10}")) {
			throw fail(ErrMsgUser.EM_USER_MBERR, "手机号码错误");
		}
		return m;
	}

	/** Checks a verify code sent to the number; a code that passes is used up. */
	static void checkCode(Store st, String mobile, String code) throws Fail {
		String sent = st.verifyCodes.get(mobile);
		if (sent == null || code == null || !sent.equals(code.trim())) {
			throw fail(ErrMsgUser.EM_USER_MBCODE, "验证码错误");
		}
		st.verifyCodes.remove(mobile);
	}

	static Store.User byNick(Store st, String nick) {
		for (Store.User u : st.users.values()) {
			if (nick.equals(u.nick)) {
				return u;
			}
		}
		return null;
	}

	static Store.AreaRec byName(List<Store.AreaRec> areas, String name) {
		for (Store.AreaRec a : areas) {
			if (a.name.equals(name)) {
				return a;
			}
		}
		return null;
	}

	static boolean hasSensWord(Store st, String text) {
		if (text == null) {
			return false;
		}
		for (String w : st.sensWords) {
			if (text.contains(w)) {
				return true;
			}
		}
		return false;
	}

	/** A nick that may be used: 2 to 16 characters, no sensitive word, no other user's. */
	static String checkNick(Store st, String raw, Store.User me) throws Fail {
		String nick = raw == null ? "" : raw.trim();
		int len = nick.codePointCount(0, nick.length());
		if (len < 2 || len > 16 || nick.matches("\\d+")) {
			throw fail(ErrMsgUser.EM_USER_NICK_INVALID, "昵称格式不正确");
		}
		if (hasSensWord(st, nick)) {
			throw fail(ErrMsgUser.EM_USER_NICK_SENS, "昵称含有敏感词");
		}
		Store.User other = byNick(st, nick);
		if (other != null && other != me) {
			throw fail(ErrMsgUser.EM_USER_DUP, "昵称已被使用");
		}
		return nick;
	}

	static String randomNick(Store st) {
		for (int i = 0; i < 50; i++) {
			String nick = NICK_ADJ[Store.RANDOM.nextInt(NICK_ADJ.length)] + NICK_NOUN[Store.RANDOM.nextInt(NICK_NOUN.length)];
			if (i >= 10) {
				nick += Store.RANDOM.nextInt(1000);
			}
			if (byNick(st, nick) == null) {
				return nick;
			}
		}
		return "工友" + Store.hex(3);
	}

	/** A profile with a nick and a gender is complete: the account is then in normal state. */
	static void completeProfile(Store.User u) {
		if (u.state == REGSTATUS.RS_UNDONE.getValue() && u.nick != null && !u.nick.isEmpty() && u.gender != 0) {
			u.state = REGSTATUS.RS_NORMAL.getValue();
		}
	}

	static int areaChangesLeft(Store.User u) {
		return Math.max(0, AREA_CHANGES - u.areaChanges);
	}

	/** The user whose invite code this is, when u may still enter it; else the matching failure. */
	static Store.User checkInvite(Store st, Store.User u, String code) throws Fail {
		if (u.usedInviteCode != null) {
			throw fail(ErrMsgUser.EM_USER_INVITE_DUP, "已填写过邀请码");
		}
		if (Store.now() - u.regTime > INVITE_DAYS * 86400) {
			throw fail(ErrMsgUser.EM_USER_INVITE_EXP, "已过填写期限");
		}
		Store.User inviter = inviter(st, code);
		if (inviter == null || inviter == u) {
			throw fail(ErrMsgUser.EM_USER_INVITE_ERR, "邀请码错误");
		}
		return inviter;
	}

	/** u enters an invite code: the inviter and u earn points. */
	static void acceptInvite(Store st, Store.User u, String code) throws Fail {
		Store.User inviter = checkInvite(st, u, code);
		u.usedInviteCode = code;
		st.award(inviter.uid, Store.INVITE, 100, "邀请好友");
		st.award(u.uid, Store.INVITE, 50, "填写邀请码");
	}

	static Store.User inviter(Store st, String code) {
		for (Store.User x : st.users.values()) {
			if (code.equalsIgnoreCase(x.inviteCode)) {
				return x;
			}
		}
		return null;
	}

	static String districtName(Store st, int id, String given) {
		Store.DistrictRec d = st.districts.get(id);
		return d != null ? d.name : Views.str(given);
	}

	static District district(Store.DistrictRec d) {
		District.Builder b = new District.Builder();
		b.type = d.type;
		b.id = d.id;
		b.parentid = d.parentId;
		b.name = d.name;
		return b.build();
	}

	/** The users of a list, in the order it is shown. */
	static List<Store.User> userList(Store st, UserGetType type, int uid, Store.User me) {
		List<Store.User> out = new ArrayList<Store.User>();
		Store.User u = st.user(uid);
		int meUid = me == null ? 0 : me.uid;
		switch (type) {
			case UGT_FOLLOW: {
				if (u != null) {
					List<Integer> ids = new ArrayList<Integer>(u.follows);
					for (int i = ids.size() - 1; i >= 0; i--) {
						Store.User x = st.user(ids.get(i));
						if (x != null) out.add(x);
					}
				}
				break;
			}
			case UGT_FANS: {
				final Map<Integer, Integer> when = new LinkedHashMap<Integer, Integer>();
				for (Store.User x : st.fans(uid)) {
					Integer t = x.followTime.get(uid);
					when.put(x.uid, t == null ? 0 : t);
					out.add(x);
				}
				Collections.sort(out, new Comparator<Store.User>() {
					@Override
					public int compare(Store.User a, Store.User b) {
						int c = Integer.compare(when.get(b.uid), when.get(a.uid));
						return c != 0 ? c : Integer.compare(b.uid, a.uid);
					}
				});
				break;
			}
			case UGT_COLLEAGUE: {
				int fid = me != null ? me.fid : (u == null ? 0 : u.fid);
				for (Store.User x : st.users.values()) {
					if (fid != 0 && x.fid == fid && x.uid != meUid) out.add(x);
				}
				break;
			}
			case UGT_HOMETOWN: {
				Store.User base = me != null ? me : u;
				for (Store.User x : st.users.values()) {
					if (base != null && base.homeCity != 0 && x.homeCity == base.homeCity && x.uid != meUid) out.add(x);
				}
				break;
			}
			default: {
				// popular, recommended and hot lists: everyone else by fans, then by posts
				for (Store.User x : st.users.values()) {
					if (x.uid != meUid && x.state != REGSTATUS.RS_BAN.getValue() && !x.nick.isEmpty()
							&& (me == null || !me.follows.contains(x.uid) || type == UserGetType.UGT_POP)) {
						out.add(x);
					}
				}
				final Store store = st;
				Collections.sort(out, new Comparator<Store.User>() {
					@Override
					public int compare(Store.User a, Store.User b) {
						int c = Integer.compare(store.fans(b.uid).size(), store.fans(a.uid).size());
						if (c == 0) c = Integer.compare(Views.postCount(store, b.uid), Views.postCount(store, a.uid));
						return c != 0 ? c : Integer.compare(a.uid, b.uid);
					}
				});
				break;
			}
		}
		if (me != null) {
			List<Store.User> visible = new ArrayList<Store.User>();
			for (Store.User x : out) {
				if (!st.blocked(me.uid, x.uid)) visible.add(x);
			}
			return visible;
		}
		return out;
	}
}
