package com.evledor.dzb.protobuf;

import android.content.Context;
import android.text.TextUtils;

import com.evledor.app.R;
import com.evledor.dzb.download.NetSender;
import com.evledor.dzb.net.request.DataCallback;
import com.squareup.wire.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * Static builders for the user commands (account, profile, areas, districts, relations). Each
 * call builds a Request whose head carries the command and whose body is the serialized request
 * message, and sends it with its own NetSender; the answer goes to the callback.
 */
public final class DistrictApi extends RequestHeaderHelper {

	private static Map<Integer, String> errorMessages = null;

	/**
	 * The text to show for head.ret: the user table, then the system codes of fillErrorMessages.
	 * Message codes (from EM_POSTMSG_BASE up) show the server's retmsg. A null head or a code
	 * without text gives "".
	 */
	public static String getErrorMessage(Context context, Response.ResponseHead head) {
		String errorMsg = "";
		if (head == null || head.ret == null) {
			return errorMsg;
		}
		if (errorMessages == null) {
			initErrorMessages(context);
		}
		if (errorMessages.containsKey(head.ret)) {
			errorMsg = errorMessages.get(head.ret);
		}
		if (head.ret >= ErrMsgPostMsg.EM_POSTMSG_BASE.getValue()) {
			// 消息类错误码直接使用服务端返回的文案
			errorMsg = head.retmsg == null ? "" : head.retmsg;
		}
		return errorMsg;
	}

	private static synchronized void initErrorMessages(Context context) {
		Map<Integer, String> messages = new HashMap<Integer, String>();
		put(messages, context, ErrMsgUser.EM_USER_SUC, R.string.err_msg_user_suc_value);
		messages.put(ErrMsgUser.EM_USER_BASE.getValue(), "");
		put(messages, context, ErrMsgUser.EM_USER_INVALID, R.string.err_msg_user_invalid_value);
		put(messages, context, ErrMsgUser.EM_USER_DBERR, R.string.err_msg_user_dberr_value);
		put(messages, context, ErrMsgUser.EM_USER_DUP, R.string.err_msg_user_dup_value);
		put(messages, context, ErrMsgUser.EM_USER_SESERR, R.string.err_msg_user_seserr_value);
		put(messages, context, ErrMsgUser.EM_USER_MBCODE, R.string.err_msg_user_mbcode_value);
		put(messages, context, ErrMsgUser.EM_USER_PSWINVALID, R.string.err_msg_user_pswinvalid_value);
		put(messages, context, ErrMsgUser.EM_USER_MBERR, R.string.err_msg_user_mberr_value);
		put(messages, context, ErrMsgUser.EM_USER_SENDFAIL, R.string.err_msg_user_sendfail_value);
		put(messages, context, ErrMsgUser.EM_USER_NOTLOGIN, R.string.err_msg_user_notlogin_value);
		put(messages, context, ErrMsgUser.EM_USER_SESEXPIRE, R.string.err_msg_user_sesexpire_value);
		put(messages, context, ErrMsgUser.EM_USER_DISTNOTEXIST, R.string.err_msg_user_distnotexist_value);
		put(messages, context, ErrMsgUser.EM_USER_SETAREALIMIT, R.string.err_msg_user_setarealimit_value);
		put(messages, context, ErrMsgUser.EM_USER_NICK_SENS, R.string.err_msg_user_nick_sens_value);
		put(messages, context, ErrMsgUser.EM_USER_GETTOKENERR, R.string.err_msg_user_gettokenerr_value);
		put(messages, context, ErrMsgUser.EM_USER_STATUSERR, R.string.err_msg_user_statuserr_value);
		put(messages, context, ErrMsgUser.EM_USER_NICK_INVALID, R.string.err_msg_user_nick_invalid_value);
		put(messages, context, ErrMsgUser.EM_USER_OPENID_NOTREG, R.string.err_msg_user_openid_notreg_value);
		put(messages, context, ErrMsgUser.EM_USER_NOT_QQLOGIN, R.string.err_msg_user_not_qqlogin_value);
		put(messages, context, ErrMsgUser.EM_USER_GETWEIXIN_TOKEN, R.string.err_msg_user_getweixin_token_value);
		put(messages, context, ErrMsgUser.EM_USER_ACCOUNT_NOTREG, R.string.err_msg_user_account_notreg_value);
		fillErrorMessages(messages);
		errorMessages = messages;
	}

	private static void put(Map<Integer, String> messages, Context context, ErrMsgUser code, int resId) {
		messages.put(code.getValue(), context.getResources().getString(resId));
	}

	/**
	 * Sends one command: the head for cmd, and body serialized as the request body when there is
	 * one.
	 */
	private static void send(Context context, DataCallback dataCallback, CmdType cmd, Message body) {
		NetSender sender = NetSender.create(context);

		Request.Builder builder = new Request.Builder();
		builder.head(buildRequestHead(cmd.getValue()).build());
		if (body != null) {
			builder.body(ByteString.of(body.toByteArray()));
		}

		sender.setRequestBody(builder.build().toByteArray());
		sender.send(dataCallback);
	}

	// 登录
	public static void login(Context context, DataCallback dataCallback, AccountType accountType,
			String account, String passwd, String imgcode, String imgsess) {
		send(context, dataCallback, CmdType.CMD_USERLOGIN, new UserLoginReq.Builder()
				.accounttype(accountType)
				.account(account)
				.passwd(passwd)
				.imgcode(imgcode)
				.imgsess(imgsess).build());
	}

	/**
	 * 检查登录态: head only; the session of the head is checked and the account comes back.
	 */
	public static void checkLogin(Context context, DataCallback dataCallback) {
		send(context, dataCallback, CmdType.CMD_USERCHECKLOGIN, null);
	}

	/**
	 * 注销 (the settings screen's log-out).
	 */
	public static void getDistrictList(Context context, DataCallback dataCallback) {
		send(context, dataCallback, CmdType.CMD_USERLOGOUT, new UserLogoutReq.Builder().build());
	}

	// 注册
	public static void registApply(Context context, DataCallback dataCallback, AccountType accountType,
			String account, String mobileNo, String verifyCode, String passwd, String imgcode,
			String inviteCode) {
		send(context, dataCallback, CmdType.CMD_USERREG, new UserRegReq.Builder()
				.accounttype(accountType)
				.account(account)
				.passwd(passwd)
				.mobileno(mobileNo)
				.verifycode(verifyCode)
				.imgcode(imgcode)
				.invitecode(inviteCode).build());
	}

	// 绑定手机
	public static void mobileBindApply(Context context, DataCallback dataCallback, AccountType accountType,
			String account, String verifyCode, String imgcode, String inviteCode, String passwd) {
		send(context, dataCallback, CmdType.CMD_USERBIND, new UserBindReq.Builder()
				.accounttype(accountType)
				.account(account)
				.verifycode(verifyCode)
				.imgcode(imgcode)
				.invitecode(inviteCode)
				.passwd(passwd).build());
	}

	/**
	 * 获取手机验证码: asks the server to send a code to mobileNo, for the reason given.
	 */
	public static void applyVerifyCode(Context context, DataCallback dataCallback, String mobileNo,
			VerifyReason reason) {
		send(context, dataCallback, CmdType.CMD_USERGETMOBILECODE, new UserGetMobileCodeReq.Builder()
				.mobileno(mobileNo)
				.reason(reason).build());
	}

	/**
	 * 找回密码: sets newPasswd on the mobile account with the code sent to it.
	 */
	public static void resetPassword(Context context, DataCallback dataCallback, String mobileNo,
			String verifyCode, String newPasswd) {
		send(context, dataCallback, CmdType.CMD_USERRESETPASSWD, new UserResetPasswdReq.Builder()
				.accounttype(AccountType.AT_MOBILE)
				.account(mobileNo)
				.verifycode(verifyCode)
				.newpasswd(newPasswd).build());
	}

	// 修改密码
	public static void updatePassword(Context context, DataCallback dataCallback, String oldPasswd,
			String newPasswd) {
		send(context, dataCallback, CmdType.CMD_USERMODPASSWD, new UserModPasswdReq.Builder()
				.oldpasswd(oldPasswd)
				.newpasswd(newPasswd).build());
	}

	/**
	 * 查询是否可填写邀请码: head only; success means the account may still enter one.
	 */
	public static void requestAccountInfo(Context context, DataCallback dataCallback) {
		send(context, dataCallback, CmdType.CMD_USERCHECKINVITE, null);
	}

	// 填写邀请码
	public static void submitInviteCode(Context context, DataCallback dataCallback, String inviteCode) {
		send(context, dataCallback, CmdType.CMD_USERSETINVITECODE, new UserSetInviteCodeReq.Builder()
				.invitecode(inviteCode).build());
	}

	/**
	 * 获取用户所在厂区: head only.
	 */
	public static void getArea(Context context, DataCallback dataCallback) {
		send(context, dataCallback, CmdType.CMD_USERGETAREA, null);
	}

	/**
	 * 设置所在厂区 from a picked place.
	 */
	public static void setFactoryArea(Context context, DataCallback dataCallback, double longtitude,
			double latitude, String mapid, String areaname, String address, String province,
			String city, String region) {
		Area.Builder area = new Area.Builder();
		area.longtitude(longtitude);
		area.latitude(latitude);
		area.mapid(mapid);
		area.areaname(areaname);
		area.address(address);
		area.province(province);
		area.city(city);
		area.region(region);

		send(context, dataCallback, CmdType.CMD_USERSETAREA, new UserSetAreaReq.Builder()
				.area(area.build()).build());
	}

	/**
	 * 厂区设置次数限制: head only; the answer says whether the area may still be changed and how
	 * often.
	 */
	public static void checkUserSetAreaLimited(Context context, DataCallback dataCallback) {
		send(context, dataCallback, CmdType.CMD_USERSETAREALIMIT, null);
	}

	/**
	 * 搜索厂区: the first page of areas near the point whose names match keyword (all near ones
	 * when it is empty).
	 */
	public static void searchAreas(Context context, DataCallback dataCallback, double longtitude,
			double latitude, String keyword) {
		send(context, dataCallback, CmdType.CMD_USERGETAREALIST, new UserGetAreaListReq.Builder()
				.longtitude(longtitude)
				.latitude(latitude)
				.searchTxt(ByteString.encodeUtf8(keyword == null ? "" : keyword)).build());
	}

	/**
	 * 厂区搜索词: the search words near the point that match text.
	 */
	public static void searchPoi(Context context, DataCallback dataCallback, double longtitude,
			double latitude, String text) {
		send(context, dataCallback, CmdType.CMD_USERGETFACWORD, new UserGetFacWordReq.Builder()
				.longtitude(longtitude)
				.latitude(latitude)
				.searchtxt(ByteString.encodeUtf8(text == null ? "" : text)).build());
	}

	/**
	 * 查询归属地: the province and city of query (a mobile number or a city name).
	 */
	public static void requestUserLocation(Context context, DataCallback dataCallback, String query) {
		send(context, dataCallback, CmdType.CMD_USERQUERYAREA, new UserQueryAreaReq.Builder()
				.mobileno(query).build());
	}

	// 上报位置
	public static void updateUserLocation(Context context, DataCallback dataCallback, double longtitude,
			double latitude) {
		send(context, dataCallback, CmdType.CMD_USERLOC, new UserLocReq.Builder()
				.longtitude(longtitude)
				.latitude(latitude).build());
	}

	/**
	 * 行政区列表: the districts of type under parent (0 for the provinces).
	 */
	public static void requestDistricts(Context context, DataCallback dataCallback, DistrictType type,
			int parent) {
		send(context, dataCallback, CmdType.CMD_USERGETDISTRICTLIST, new UserGetDistrictListReq.Builder()
				.type(type.getValue())
				.parentid(parent).build());
	}

	/**
	 * 行政区详情: one district with the districts above it.
	 */
	public static void getDistrictDetail(Context context, DataCallback dataCallback, int id) {
		send(context, dataCallback, CmdType.CMD_USERGETDISTRICTDETAIL, new UserGetDistrictDetailReq.Builder()
				.id(id).build());
	}

	/**
	 * 随机昵称: head only.
	 */
	public static void getRandomNickname(Context context, DataCallback dataCallback) {
		send(context, dataCallback, CmdType.CMD_USERGETRANDOMNICK, null);
	}

	// 检查昵称
	public static void checkNickname(Context context, DataCallback dataCallback, String nick) {
		send(context, dataCallback, CmdType.CMD_USERCHECKNICK, new UserCheckNickReq.Builder()
				.nick(nick).build());
	}

	// 修改昵称
	public static void updateNickname(Context context, DataCallback dataCallback, String nick) {
		send(context, dataCallback, CmdType.CMD_USERSETNICK, new UserSetNickReq.Builder().nick(nick).build());
	}

	/**
	 * 设置用户资料. Only what is given is sent: an unknown gender, an empty nick or face url, or a
	 * null home stay unset, and the server keeps what it has for them.
	 */
	public static void updateUserInfo(Context context, DataCallback dataCallback, GENDER gender,
			String nick, String faceurl, HomeTown home) {
		UserSetUserInfoReq.Builder bodyBuilder = new UserSetUserInfoReq.Builder();
		if (gender != null && gender != GENDER.GND_UNKNOW) {
			bodyBuilder.gender(gender);
		}
		if (!TextUtils.isEmpty(nick)) {
			bodyBuilder.nick(nick);
		}
		if (!TextUtils.isEmpty(faceurl)) {
			bodyBuilder.faceurl(faceurl);
		}
		bodyBuilder.home(home);
		send(context, dataCallback, CmdType.CMD_USERSETINFO, bodyBuilder.build());
	}

	/**
	 * 修改个性签名: sets only the user's sign.
	 */
	public static void updateRemark(Context context, DataCallback dataCallback, String remark) {
		send(context, dataCallback, CmdType.CMD_USERSETINFO, new UserSetUserInfoReq.Builder()
				.usersign(remark).build());
	}

	// 获取用户资料
	public static void getUserInfo(Context context, DataCallback dataCallback, int uid) {
		send(context, dataCallback, CmdType.CMD_USERGETUSERINFO, new UserGetUserInfoReq.Builder()
				.uid(uid).build());
	}

	// 批量获取昵称
	public static void requestUserNicks(Context context, DataCallback dataCallback, List<Integer> uids) {
		send(context, dataCallback, CmdType.CMD_USERGETNICKS, new UserGetNicksReq.Builder()
				.uids(uids).build());
	}

	/**
	 * 用户列表: one page (after rid) of the users of the kind gettype around user uid.
	 */
	public static void getUserList(Context context, DataCallback dataCallback, int uid,
			UserGetType getType, int rid) {
		send(context, dataCallback, CmdType.CMD_USERGETUSERLIST, new UserGetUserListReq.Builder()
				.gettype(getType)
				.rid(rid)
				.uid(uid).build());
	}

	// 关注 / 取消关注
	public static void setFocusState(Context context, DataCallback dataCallback, int opType, int focusUid) {
		send(context, dataCallback, CmdType.CMD_USERFOLLOW, new UserFollowUserReq.Builder()
				.followuid(focusUid)
				.optype(opType).build());
	}

	// 拉黑 / 取消拉黑
	public static void addRemoveUserToBlack(Context context, DataCallback dataCallback, int opType,
			int blackUid) {
		send(context, dataCallback, CmdType.CMD_USERBLACK, new UserBlackReq.Builder()
				.optype(opType)
				.blackuid(blackUid).build());
	}

	// 是否拉黑
	public static void checkUserIsBlack(Context context, DataCallback dataCallback, int opType, int uid) {
		send(context, dataCallback, CmdType.CMD_USERCHECKBLACK, new UserCheckBlackReq.Builder()
				.optype(opType)
				.uid(uid).build());
	}

	/**
	 * 黑名单: one page, after the entry rid (0 for the first page).
	 */
	public static void getUserBlackList(Context context, DataCallback dataCallback, int rid) {
		send(context, dataCallback, CmdType.CMD_USERGETBLACKLIST, new UserGetBlackListReq.Builder()
				.rid(rid).build());
	}

	/**
	 * 私信权限: whether the user may send a message to toUid.
	 */
	public static void checkUserImSendStatus(Context context, DataCallback dataCallback, int toUid) {
		send(context, dataCallback, CmdType.CMD_USERCHECKMSGRIGHT, new UserCheckMsgRightReq.Builder()
				.uid(toUid).build());
	}

	/**
	 * 发送私信: message to toUid, of type, sent at sendTime (seconds).
	 */
	public static void sendImContent(Context context, DataCallback dataCallback, int toUid, String message,
			String type, int sendTime) {
		send(context, dataCallback, CmdType.CMD_USERSENDMESSAGE, new UserSendMessageReq.Builder()
				.touid(toUid)
				.type(type)
				.message(message)
				.sendtime(sendTime).build());
	}

	/**
	 * 融云 token: head only; the answer carries the token the IM connects with.
	 */
	public static void requestImToken(Context context, DataCallback dataCallback) {
		send(context, dataCallback, CmdType.CMD_USERGETIMTOKEN, new UserGetIMTokenReq.Builder().build());
	}

	// 推送设置
	public static void getUserPushState(Context context, DataCallback dataCallback) {
		send(context, dataCallback, CmdType.CMD_USERGETPUSH, new UserGetPushReq.Builder().build());
	}

	public static void setUserPushState(Context context, DataCallback dataCallback, int isAllowPush,
			int isNotDisturb) {
		send(context, dataCallback, CmdType.CMD_USERSETPUSH, new UserSetPushReq.Builder()
				.isallowpush(isAllowPush)
				.isnotdisturb(isNotDisturb).build());
	}

	// 隐私设置
	public static void getUserPrivacyState(Context context, DataCallback dataCallback) {
		send(context, dataCallback, CmdType.CMD_USERGETPRIVACY, new UserGetPrivacyReq.Builder().build());
	}

	public static void setUserPrivacyState(Context context, DataCallback dataCallback, int isAllowView) {
		send(context, dataCallback, CmdType.CMD_USERSETPRIVACY, new UserSetPrivacyReq.Builder()
				.isallowview(isAllowView).build());
	}

	// 意见反馈
	public static void sendFeedback(Context context, DataCallback dataCallback, String message,
			String contact) {
		send(context, dataCallback, CmdType.CMD_USERFEEDBACK, new UserFeedbackReq.Builder()
				.message(message)
				.usercontact(contact).build());
	}
}
