/*
 * Singleton that sends account and user requests to the server through DistrictApi and posts their
 * results to the application's message handler. Most public methods log their arguments, build a
 * LoginStateChecker.DataCallback from a callback class constructed with this manager and any
 * request arguments, and pass it to the matching DistrictApi call, returning before the reply
 * arrives. The static send*Complete methods each obtain a Message with a fixed what code and pack
 * results into obj, arg1, arg2 or a Bundle. Push and privacy flags are cached in fields tagged
 * with the uid they belong to, and are stored in AppPreferences as ints keyed by that uid.
 */
package com.evledor.dzb.posts;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Pair;

import com.evledor.app.AppConfig;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.model.UserInfo2;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.AccountType;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserGetType;
import com.evledor.dzb.protobuf.UserInfo;
import com.evledor.dzb.util.AppPreferences;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.util.ValueUtil;

import java.util.ArrayList;
import java.util.List;

public class UserManager {
	
	static final String logTag = UserManager.class.getSimpleName();
	/**
	 * Application context taken in the constructor, so this long-lived singleton holds no activity
	 * context.
	 */
	Context context;
	private UserInfo2 userInfo;
	/**
	 * Created eagerly when the class loads, and the constructor calls
	 * PaoMoApplication.getInstance(), so the application object must already exist the first time
	 * this class is touched.
	 */
	private static UserManager instance = new UserManager();
	/**
	 * Uid last passed to getUserInfo; stays 0 until that is called.
	 */
	private int currentUid = 0;
	
	/**
	 * Uid whose push flags are held in isAllowPush and isNotDisturb; 0 means nothing has been
	 * loaded yet. In this class only loadUserPushState sets it. privacyStateUid plays the same
	 * role for isAllowView.
	 */
	int pushStateUid = 0;
	int privacyStateUid = 0;
	
	/**
	 * Defaults used until a stored state is loaded for a user.
	 */
	boolean isAllowPush = true;;
	boolean isNotDisturb = false;
	boolean isAllowView = true;
	public final boolean isAllowPushState(){ return isAllowPush; }
	public final boolean isNotDisturbState(){ return isNotDisturb; }
	public final boolean isAllowViewState(){ return isAllowView; }
	public final int getCurrentUid(){ return currentUid; }
	
	public static UserManager getInstance() {
		return instance;
	}

	private UserManager() {
		this.context = PaoMoApplication.getInstance().getApplicationContext();
	}	
	
	/**
	 * Asynchronous: the outcome comes back only through the callback, never as a return value.
	 */
	public final void login(AccountType accountType, String account,
			String pwd, String imgcode, String imgsess) {
		Logger.debug(logTag, "loginCallBack : accountType = " + accountType
				+ " account = " + account + " password = *** imgcode = " + imgcode + " imgsess = " + imgsess);
		DistrictApi.login(context, createLoginCallback(), accountType, account,
				pwd, imgcode, imgsess);
	}
	
	/**
	 * Validation happens before any network call: a null account or one whose isValid() is false
	 * throws a plain Exception at once, so callers must catch it instead of waiting for a result
	 * message.
	 */
	public final void checkLogin(LoginAccount autoLoginAccount) throws Exception{
		Logger.debug(logTag, "checkLogin , autoLoginAccount=" + autoLoginAccount);
		if (autoLoginAccount!=null && autoLoginAccount.isValid()){
			DistrictApi.checkLogin(context, createAutoLoginCallback(autoLoginAccount));
		}else{
			throw (new Exception("user invalid"));
		}
	}

	public final void getArea() {
		DistrictApi.getArea(context, createGetAreaCallback());
	}
	
	public final void registApply(AccountType accountType, String account,
			String mobileNo, String verifyCode, String pwd, 
			String imgcode, String inviteCode) {
		Logger.debug(logTag, "registApply : accountType = " + accountType
				+ " account = " + account + " mobileNo = " + mobileNo + " verifyCode = " + verifyCode + " password = *** imgCode = " + imgcode 
				+ " inviteCode = " + inviteCode);
		DistrictApi.registApply(context, createRegistCallback(mobileNo), accountType, account, mobileNo, verifyCode,
				pwd, imgcode, inviteCode);
	}

	public final void mobileBindApply(AccountType accountType, String account,
			String verifyCode, String imgcode, String inviteCode, String pwd) {
		Logger.debug(logTag, "mobileBindApply : accountType = " + accountType
				+ " account = " + account + " verifyCode = " + verifyCode + " imgCode = " + imgcode 
				+ " inviteCode = " + inviteCode + " password = ***");
		DistrictApi.mobileBindApply(context, createMobileBindCallback(), accountType, account,
				verifyCode, imgcode, inviteCode, pwd);
	}
	
	/**
	 * A coordinate of exactly 0 is treated as missing, so (0, 31.2) is rejected. A cached config
	 * with a uin above 0 is also required. In both failure cases the method only logs an error and
	 * no result message is ever posted.
	 */
	public final void updateUserLocation(double longtitude, double latitude) {
		Logger.debug(logTag, "updateUserLocationDate : longtitude = " + longtitude + " latitude = " + latitude);
		if (longtitude != 0 && latitude != 0) {
			if (AppConfig.getCachedConfig() != null && AppConfig.getCachedConfig().getUin() > 0){
				DistrictApi.updateUserLocation(context, createUpdateLocationCallback(), longtitude, latitude);
			}else{
				Logger.error(logTag, "updateUserLocationDate : getUin err !");
			}
		} else {
			Logger.error(logTag, "updateUserLocationDate : longtitude or latitude err !");
		}
	}
	
	// The cached push state is valid when it belongs to the logged-in user; otherwise it is reloaded from preferences
	public final boolean isPushStateValid(){
		// The uin is cast to int to match how loadUserPushState stores pushStateUid, so both sides
		// compare the same truncated value.
		boolean isValid = (pushStateUid > 0 
				&& AppConfig.getCachedConfig() != null 
				&& pushStateUid == (int) AppConfig.getCachedConfig().getUin());
		// A successful reload also replaces the cached flags; the result is false when there is no
		// config or no stored record for this uin.
		if (!isValid){
			isValid = loadUserPushState();
		}
		
		Logger.debug(logTag, "isCurrentStateValid --- isValid = " + isValid);
		return isValid;
	}
	
	/**
	 * Same rule as isPushStateValid, applied to the single privacy flag and privacyStateUid.
	 */
	public final boolean isPrivacyStateValid(){
		boolean isValid = (privacyStateUid > 0 
				&& AppConfig.getCachedConfig() != null 
				&& privacyStateUid == (int) AppConfig.getCachedConfig().getUin());
		if (!isValid){
			isValid = loadUserPrivacyState();
		}
		
		Logger.debug(logTag, "isCurrentPrivacyStateValid --- isValid = " + isValid);
		return isValid;
	}
	
	public final void getUserPushState() {
		Logger.debug(logTag, "--- getUserPushState ---");
		DistrictApi.getUserPushState(context, createGetPushStateCallback());
	}
	
	/**
	 * The booleans go over the wire as 1 or 0. This method leaves isAllowPush and isNotDisturb
	 * unchanged; the requested pair is carried only inside the callback.
	 */
	public final void setUserPushState(boolean isPush, boolean isNotDis) {
		Logger.debug(logTag, "setUserPushState : isAllowPush = " + isPush + " isNotDisturb = " + isNotDis);
		DistrictApi.setUserPushState(context, createSetPushStateCallback(isPush, isNotDis),
				isPush == true ? 1 : 0,
				isNotDis == true ? 1 : 0);
	}
	
	public final void getUserPrivacyState() {
		Logger.debug(logTag, " --- getUserPrivacyState --- ");
		DistrictApi.getUserPrivacyState(context, createGetPrivacyStateCallback());
	}
	
	public final void setUserPrivacyState(boolean isAllowView) {
		Logger.debug(logTag, "setUserPrivacyState : isAllowView = " + isAllowView);
		DistrictApi.setUserPrivacyState(context, 
				createSetPrivacyStateCallback(isAllowView),
				(isAllowView == true ? 1 : 0));
	}
	
	public final void sendFeedback(String content, String contact) {
		Logger.debug(logTag, "setFeedbackString : message = " + content + ", contact=" + contact);
		DistrictApi.sendFeedback(context, createFeedbackCallback(), content, contact);
	}
	
	/**
	 * currentUid is updated before the request is sent, so it always holds the most recently
	 * requested uid, whatever order the replies come back in.
	 */
	public final void getUserInfo(int uId) {
		Logger.debug(logTag, "getUserInfo : uId = " + uId);
		currentUid = uId;
		DistrictApi.getUserInfo(context, createGetUserInfoCallback(), uId);
	}	
	
	// Push state is stored as (isNotDisturb ? 10 : 0) + (isAllowPush ? 1 : 0)
	void saveUserPushState(){
		Logger.debug(logTag, "saveUserPushState : mCurrentPushStateUid = " + pushStateUid);
		if (pushStateUid > 0){
			int pushState = isAllowPush == true ? 1 : 0;
			pushState += isNotDisturb == true ? 10 : 0;
			
			Logger.debug(logTag, "saveUserPushState --- pushState = " + pushState);
			AppPreferences.setUserPushState(pushStateUid, pushState);
		}else{
			Logger.error(logTag, "saveUserPushState : uid err！");
		}
	}
	
	/**
	 * Decodes the stored int: 11 gives allow and not-disturb, 10 gives not-disturb only, 1 gives
	 * allow only, 0 gives neither. Only a digit equal to 1 counts, so 2 or 20 read as false. A
	 * negative value means no record and leaves every field untouched.
	 */
	private boolean loadUserPushState(){
		boolean isLoadSucc = true;
		
		Logger.debug(logTag, "--- loadUserPushState ---");
		if (AppConfig.getCachedConfig() != null){
			int uid = (int) AppConfig.getCachedConfig().getUin();
			int pushState = AppPreferences.getUserPushState(uid);
			Logger.debug(logTag, "loadUserPushState --- pushState = " + pushState);
			if (pushState >= 0){
				pushStateUid = uid;
				isAllowPush = (pushState % 10) == 1 ? true : false;
				isNotDisturb = (pushState / 10) == 1 ? true : false;
			}else{
				Logger.debug(logTag, "loadUserPushState --- getUserPushState is no record!");
				isLoadSucc = false;
			}
		}else{
			Logger.error(logTag, "loadUserPushState --- getLoginAccount is null!");
			isLoadSucc = false;
		}
		
		return isLoadSucc;
	}
	
	/**
	 * Stored as 1 when viewing is allowed and 0 otherwise, under privacyStateUid; skipped while
	 * that uid is still 0.
	 */
	void saveUserPrivacyState(){
		Logger.debug(logTag, "saveUserPrivacyState : mCurrentPrivacyStateUid = " + privacyStateUid);
		if (privacyStateUid > 0){
			int privacyState = isAllowView == true ? 1 : 0;
			
			Logger.debug(logTag, "saveUserPrivacyState --- privacyState = " + privacyState);
			AppPreferences.setUserPrivacyState(privacyStateUid, privacyState);
		}else{
			Logger.error(logTag, "saveUserPrivacyState : uid err！");
		}
	}
	
	/**
	 * Only the last decimal digit is checked, so 1 or 11 mean viewing is allowed. A negative value
	 * means no record, and the cached state is left unchanged.
	 */
	private boolean loadUserPrivacyState(){
		boolean isLoadSucc = true;
		
		Logger.debug(logTag, "--- loadUserPrivacyState ---");
		if (AppConfig.getCachedConfig() != null){
			int uid = (int) AppConfig.getCachedConfig().getUin();
			int privacyState = AppPreferences.getUserPrivacyState(uid);
			Logger.debug(logTag, "loadUserPrivacyState --- privacyState = " + privacyState);
			if (privacyState >= 0){
				privacyStateUid = uid;
				isAllowView = (privacyState % 10) == 1 ? true : false;
			}else{
				Logger.debug(logTag, "loadUserPrivacyState --- getUserPrivacyState is no record!");
				isLoadSucc = false;
			}
		}else{
			Logger.error(logTag, "loadUserPrivacyState --- getLoginAccount is null!");
			isLoadSucc = false;
		}
		
		return isLoadSucc;
	}
	
	//login callback
	private LoginStateChecker.DataCallback createLoginCallback() {
		return new LoginCallback(this);
	}

	private LoginStateChecker.DataCallback createAutoLoginCallback(final LoginAccount autoLoginAccount) {
		return new LoginCheckCallback(this, autoLoginAccount);
	}

	/**
	 * The uid is only logged and is not placed in the message: obj carries the boxed success flag
	 * and arg1 the error type.
	 */
	static void sendAutoLoginComplete(int uid, int errMsgUserType, boolean isSucceed){
		Logger.debug(logTag, "sendMessageAutoLoginnComplete : uId = " + uid + " errMsgUserType = " + errMsgUserType
				+ " isSucceed = " + isSucceed);
		// obtainMessage takes a Message from the pool with its target set, and sendMessage
		// delivers it on the handler's Looper thread, not on the thread that called here.
		Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1064);
		message.obj = isSucceed;
		message.arg1 = errMsgUserType;
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}
	
	/**
	 * Receivers must read the same key strings used here. The response head travels as a
	 * Serializable extra, and the login state is added only in this message, not in the
	 * registration one.
	 */
	static void sendLoginComplete(int uId, int errMsgUserType, Response.ResponseHead responseHead, boolean isSucceed, int loginState){
		Logger.debug(logTag, "sendMessageLoginComplete : uId = " + uId + " errMsgUserType = " + errMsgUserType
				+ " isSucceed = " + isSucceed + " loginState = " + loginState);
		Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1063);
		final Bundle data = new Bundle();
		data.putBoolean("handler_key_success", isSucceed);
		data.putInt("handler_key_user", uId);
		data.putInt("handler_key_err_type", errMsgUserType);
		data.putSerializable("handler_key_response_head", responseHead);
		data.putInt("handler_key_login_state", loginState);
		message.setData(data);
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}
	
	//get area callback
	private LoginStateChecker.DataCallback createGetAreaCallback() {
		return new GetAreaCallback(this);
	}
	
	/**
	 * Two independent flags: obj holds overall success and arg2 holds the area result as 1 or 0.
	 */
	static void sendGetAreaComplete(int errMsgUserType, boolean isSucceed, boolean isAreaSucceed){
		Logger.debug(logTag, "sendMessageGetAreaComplete : errMsgUserType = " + errMsgUserType
				+ " isSucceed = " + isSucceed + " isAreaSucceed = " + isAreaSucceed);
		Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1065);
		message.obj = isSucceed;
		message.arg1 = errMsgUserType;
		message.arg2 = isAreaSucceed == true ? 1 : 0;
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}

	//RegistApply callback
	private LoginStateChecker.DataCallback createRegistCallback(final String mobileNo) {
		return new RegistApplyCallback(this, mobileNo);
	}
	
	/**
	 * Same Bundle keys as sendLoginComplete, minus the login state. The mobile number given to the
	 * callback is not part of this message.
	 */
	static void sendRegistComplete(int uId, int errMsgUserType, Response.ResponseHead responseHead, boolean isSucceed){
		Logger.debug(logTag, "sendMessageRegistComplete : uId = " + uId + " errMsgUserType = " + errMsgUserType
				+ " isSucceed = " + isSucceed);
		Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1066);
		final Bundle data = new Bundle();
		data.putBoolean("handler_key_success", isSucceed);
		data.putInt("handler_key_user", uId);
		data.putInt("handler_key_err_type", errMsgUserType);
		data.putSerializable("handler_key_response_head", responseHead);
		message.setData(data);
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}
	
	//MobileBind callback
	private LoginStateChecker.DataCallback createMobileBindCallback() {
		return new GetMobileBindApplyCallback(this);
	}
	
	/**
	 * Unlike login and registration, no user id key is written.
	 */
	static void sendMobileBindComplete(int errMsgUserType, Response.ResponseHead responseHead, boolean isSucceed){
		Logger.debug(logTag, "sendMessageMobileBindComplete : errMsgUserType = " + errMsgUserType + " isSucceed = " + isSucceed);
		Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1067);
		final Bundle data = new Bundle();
		data.putBoolean("handler_key_success", isSucceed);
		data.putInt("handler_key_err_type", errMsgUserType);
		data.putSerializable("handler_key_response_head", responseHead);
		message.setData(data);
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}
	
	//update location callback
	private LoginStateChecker.DataCallback createUpdateLocationCallback() {
		return new GetUpdateUserLocationCallback(this);
	}

	//get user push state callback
	private LoginStateChecker.DataCallback createGetPushStateCallback() {
		return new GetUserPushStateCallback(this);
	}

	//set user push state callback
	private LoginStateChecker.DataCallback createSetPushStateCallback(final boolean ispush
			, final boolean isNotDisturb) {
		return new SetUserPushStateCallback(this, ispush, isNotDisturb);
	}
	
	/**
	 * Carries only the boxed success flag, so the receiver cannot tell from this message which
	 * push values were requested.
	 */
	static void sendUserPushStateComplete(boolean isSucceed){
		Logger.debug(logTag, "sendMessageUserPushStateComplete : isSucceed = " + isSucceed);
		Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1068);
		message.obj = isSucceed;
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}

	//get user privacy state callback
	private LoginStateChecker.DataCallback createGetPrivacyStateCallback() {
		return new GetUserPrivacyStateCallback(this);
	}

	//set user privacy state callback
	private LoginStateChecker.DataCallback createSetPrivacyStateCallback(final boolean isAllowView) {
		return new SetPrivacyStateCallback(this, isAllowView);
	}
	
	static void sendUserPrivacyStateComplete(boolean isSucceed){
		Logger.debug(logTag, "sendMessageUserPrivacyStateComplete : isSucceed = " + isSucceed);
		Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1069);
		message.obj = isSucceed;
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}
	
	//Feedback callback
	private LoginStateChecker.DataCallback createFeedbackCallback() {
		return new FeedbackCallback(this);
	}

	/**
	 * arg1 carries errType whatever the value of isSucceed.
	 */
	static void sendFeedbackComplete(boolean isSucceed, int errType){
		Logger.debug(logTag, "sendMessageFeedbackComplete : isSucceed = " + isSucceed);
		Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1070);
		message.obj = isSucceed;
		message.arg1 = errType;
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}
	
	//get user info callback
	private LoginStateChecker.DataCallback createGetUserInfoCallback() {
		return new GetUserInfoCallback(this);
	}
	
	// Converts a protobuf user into the app's user model
	static UserInfo2 toUserInfo(UserInfo info) {
		UserInfo2 target = new UserInfo2();
		target.setUid(ValueUtil.unbox(info.uid, 0));
		target.setNick(info.nick);
		target.setHeadUrl(info.faceurl);
		target.setGender(info.gender.getValue());
		target.setFactoryId(ValueUtil.unbox(info.fid, 0));
		target.setFactoryName(info.fname);
		target.setDistance(ValueUtil.unbox(info.distance));
		target.setVisitNum(ValueUtil.unbox(info.visitcount, 0));
		target.setReplyNum(ValueUtil.unbox(info.getreplynum, 0));
		target.setUpNum(ValueUtil.unbox(info.getupnum, 0));
		target.setLevel(ValueUtil.unbox(info.level, 0));
		target.setHomeTown(info.home);
		target.setCurrentFocusState(ValueUtil.unbox(info.followstate, 0));
		target.setFocusUserNum(ValueUtil.unbox(info.follownum, 0));
		target.setFansUserNum(ValueUtil.unbox(info.fansnum, 0));
		target.setNewFansUserNum(ValueUtil.unbox(info.newfansnum, 0));
		target.setPostsNum(ValueUtil.unbox(info.postnum, 0));
		target.setCoinNum(ValueUtil.unbox(info.point, 0));
		target.setUserLevel(ValueUtil.unbox(info.userlevel, 0));
		target.setRid(ValueUtil.unbox(info.rid, 0));
		target.setRecomReason(info.recomreason);
		target.setRemark(info.usersign);
		return target;
	}
	
	/**
	 * obj is the converted user; arg1 and arg2 encode success and the forbidden flag as 1 or 0.
	 */
	static void sendGetUserInfoComplete(UserInfo2 userInformation, boolean isSucceed, boolean isForbidden){
		Logger.debug(logTag, "sendMessageGetUserInfoComplete : userInformation = " + userInformation + " isSucceed = " + isSucceed
				+ " isForbidden = " + isForbidden);
		Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1071);
		message.obj = userInformation;
		message.arg1 = (isSucceed == true ? 1 : 0);
		message.arg2 = (isForbidden == true ? 1 : 0);
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}

	public final void checkUserImSendStatus(int toUin)
	{
		// toUin is passed to both the request and the callback, so the result message can name the
		// target user.
		DistrictApi.checkUserImSendStatus(PaoMoApplication.getInstance(), createCheckImSendStatusCallback(toUin), toUin);
	}

	private LoginStateChecker.DataCallback createCheckImSendStatusCallback(final int toUin)
	{
		return new CheckImSendStatusCallback(this, toUin);
	}

	/**
	 * obj is the status boxed as an Integer; arg1 is success as 1 or 0 and arg2 is the target uin.
	 */
	static void sendCheckUserImSendStatusComplete(boolean isSucceed, int toUin, int status){
		Logger.debug(logTag, "sendMessageCheckUserImSendStatusComplete : isSucceed = " + isSucceed+", toUin = "+toUin+", state = "+status);
		Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1077);
		message.obj = status;
		message.arg1 = isSucceed == true ? 1 : 0;
		message.arg2 = toUin == 0 ? 0 : toUin;
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}

	public final void sendUserMessage(int toId, String data, String ext)
	{
		// The time value is divided by 1000 and truncated to int before being sent with the
		// message.
		final int nowTime = (int)(TimeUtil.getCurrentTime()/1000);
		DistrictApi.sendImContent(PaoMoApplication.getInstance(), createSendUserMessageCallback(), toId, data, ext, nowTime);
	}

	private LoginStateChecker.DataCallback createSendUserMessageCallback()
	{
		return new SendUserMessageCallback(this);
	}

	public final void addRemoveUserToBlack(int opType, int toId){
		// opType and toId are kept in the callback so the result can be matched to this request.
		DistrictApi.addRemoveUserToBlack(PaoMoApplication.getInstance(), createAddRemoveBlackCallback(opType, toId), opType, toId);
	}

	private LoginStateChecker.DataCallback createAddRemoveBlackCallback(final int opType, final int toId){
		return new AddRemoveBlackCallback(this, opType, toId);
	}

	/**
	 * obj joins the operation and target with a bar, so opType 1 and toId 42 give "1|42";
	 * receivers split on '|' to recover them.
	 */
	static void sendAddRemoveUserToBlackComplete(boolean isSucceed, int opType, int toId){
		Logger.debug(logTag, "sendMessageAddRemoveUserToBlackComplete : isSucceed = " + isSucceed
				+", opType = " + opType+", blackUid = "+toId);
		Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1072);
		message.obj = opType+"|"+toId;
		message.arg1 = isSucceed == true ? 1 : 0;
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}

	public final void checkUserIsBlack(int opType, int uid){
		DistrictApi.checkUserIsBlack(PaoMoApplication.getInstance(), createCheckUserIsBlackCallback(opType, uid), opType, uid);
	}

	private LoginStateChecker.DataCallback createCheckUserIsBlackCallback(final int opType, final int uid){
		return new BlackCheckCallback(this, opType, uid);
	}

	/**
	 * Same "opType|uid" obj format as the blacklist change result; arg2 passes isblack through
	 * unchanged.
	 */
	static void sendCheckUserIsBlackComplete(boolean isSucceed, int isblack, int opType, int uid){
		Logger.debug(logTag, "sendMessageCheckUserIsBlackComplete : isSucceed = " + isSucceed
				+", isblack = " + isblack+", opType = "+opType+", uid = "+uid);
		Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1073);
		message.obj = opType+"|"+uid;
		message.arg1 = isSucceed == true ? 1 : 0;
		message.arg2 = isblack;
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}

	public final void getUserBlackList(int uid){
		DistrictApi.getUserBlackList(PaoMoApplication.getInstance(), createGetUserBlackListCallback(), uid);
	}
	
	private LoginStateChecker.DataCallback createGetUserBlackListCallback(){
		return new BlackListCallback(this);
	}
	
	/**
	 * Unlike sendGetUserListComplete, the list is posted as raw protobuf UserInfo objects, not
	 * converted with toUserInfo.
	 */
	static void sendGetUserBlackListComplete(boolean isSucceed, List<UserInfo> userInfoList, boolean islast){
		Logger.debug(logTag, "sendMessageGetUserBlackListComplete : userInfoList = " + userInfoList
				+", isSucceed = " + isSucceed+", islast = "+islast);
		Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1074);
		message.obj = userInfoList;
		message.arg1 = isSucceed == true ? 1 : 0;
		message.arg2 = islast == true ? 1 : 0;
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}

	public final void setFocusState(int opType, int focusUid){
		DistrictApi.setFocusState(PaoMoApplication.getInstance(), createSetFocusStateCallback(opType, focusUid), opType, focusUid);
	}

	private LoginStateChecker.DataCallback createSetFocusStateCallback(final int opType, final int focusUid){
		return new FocusCallback(this, opType, focusUid);
	}

	// On failure arg1 carries the error type instead of 0
	static void sendSetFocusStateComplete(boolean isSucceed, int errType, int opType, int focusUid, int currentFocusState){
		Logger.debug(logTag, "sendMessageAddRemoveUserToBlackComplete : isSucceed = " + isSucceed
				+", opType = " + opType+", focusUid = "+focusUid+", currentFocusState = "+currentFocusState);
		Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1075);
		message.obj = opType+"|"+focusUid;
		message.arg1 = isSucceed == true ? 1 : errType;
		message.arg2 = currentFocusState;
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}

	
	
	public final void getUserList(int uid, UserGetType userGetType, int rid){
		DistrictApi.getUserList(PaoMoApplication.getInstance(), createGetUserListCallback(uid, userGetType, rid),uid, userGetType, rid);
	}
	
	private LoginStateChecker.DataCallback createGetUserListCallback(final int uid, final UserGetType userGetType, final int rid){
		return new UserListCallback(this, uid, userGetType, rid);
	}

	/**
	 * Each protobuf user is converted with toUserInfo. A null list stays null inside the Pair,
	 * while an empty list gives an empty ArrayList. For uid 42, a type value of 2 and rid 0, the
	 * key is "42-2-0". userGetType must be non-null because getValue() is called on it.
	 */
	static void sendGetUserListComplete(boolean isSucceed, int uid, UserGetType userGetType, int rid, List<UserInfo> userList, boolean islast){
		Logger.debug(logTag, "sendMessageGetUserListComplete : uid=" + uid +", userGetType=" + userGetType 
				+ ", rid=" + rid +", userInfoList = " + userList
				+", isSucceed = " + isSucceed+", islast = "+islast);
		Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1076);
		List<UserInfo2> xlist = null;
		if (userList != null){
			xlist = new ArrayList<>();
			for (UserInfo info : userList){
				xlist.add(toUserInfo(info));
			}
		}
		
		// Key is "uid-userGetType-rid"
		message.obj = Pair.create(uid+"-"+userGetType.getValue()+"-"+rid, xlist);
		message.arg1 = isSucceed == true ? 1 : 0;
		message.arg2 = islast == true ? 1 : 0;
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}
	
}
