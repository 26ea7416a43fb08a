/*
 * Handles the server reply to a user-info update from the login browse screen, and holds the
 * nickname and gender that were sent. The reply is decoded as a Response, and its head's ret code
 * is read as either a user error or a post-message error. Only the user success code saves the
 * session profile and moves on to the location prompt. Other codes open a link and finish the
 * screen. A missing head, a missing cached account or an exception shows a login failure toast.
 */
package com.evledor.dzb.activity;

import android.content.Context;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.ErrMsgPostMsg;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserSetUserInfoResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

final class SetUserInfoCallback implements LoginStateChecker.DataCallback {
	
	/**
	 * The nickname that was sent; it is written into the saved session on success.
	 */
	private final String nickName;
	/**
	 * The raw gender value that was sent; it is passed to updateUserStatus on success.
	 */
	private final int gender;
	
	/**
	 * Lookup from ErrMsgUser ordinal to a case number, built on first use and shared by all
	 * instances. Slots left at zero fall to the default branch.
	 */
	private static int[] errorCodeMap;
	
	final LoginBrowseActivity activity;
	
	SetUserInfoCallback(final LoginBrowseActivity activity, final String nickName, final int gender) {
		this.activity = activity;
		this.nickName = nickName;
		this.gender = gender;
	}
	
	// Maps ErrMsgUser ordinals to the switch cases used in onSuccess
	private static int[] buildErrorCodeMap() {
	    int[] codeMap = errorCodeMap;
	    if (null == codeMap) {
	        codeMap = new int[ErrMsgUser.values().length];
	        // Each entry sits in its own try, so a constant missing from the enum at run time
	        // throws a NoSuchFieldError that is swallowed. That slot stays zero instead of failing
	        // the whole build.
	        try {codeMap[ErrMsgUser.EM_USER_ACCOUNTTYPE_INVALID.ordinal()] = 23;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_ACCOUNT_NOTREG.ordinal()] = 22;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_BASE.ordinal()] = 2;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_CANNOTUNFO.ordinal()] = 33;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_DBERR.ordinal()] = 4;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_DISTNOTEXIST.ordinal()] = 13;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_DUP.ordinal()] = 5;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_FOLLOWMAX.ordinal()] = 32;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_GETTOKENERR.ordinal()] = 16;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_GETWEIXIN_TOKEN.ordinal()] = 21;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_INVALID.ordinal()] = 3;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_INVITE_DUP.ordinal()] = 29;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_INVITE_ERR.ordinal()] = 28;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_INVITE_EXP.ordinal()] = 26;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_INVITE_NOTBIND.ordinal()] = 30;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_MBCODE.ordinal()] = 7;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_MBERR.ordinal()] = 9;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_NICK_INVALID.ordinal()] = 18;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_NICK_SENS.ordinal()] = 15;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_NOTALLOWVISIT.ordinal()] = 31;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_NOTLOGIN.ordinal()] = 11;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_NOT_PERMISION.ordinal()] = 27;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_NOT_QQLOGIN.ordinal()] = 20;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_NOT_WXLOGIN.ordinal()] = 24;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_OPENID_NOTREG.ordinal()] = 19;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_PSWINVALID.ordinal()] = 8;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_SENDFAIL.ordinal()] = 10;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_SESERR.ordinal()] = 6;} catch (NoSuchFieldError e) {};
            try {codeMap[ErrMsgUser.EM_USER_SESEXPIRE.ordinal()] = 12;} catch (NoSuchFieldError e) {};
	        try {codeMap[ErrMsgUser.EM_USER_SETAREALIMIT.ordinal()] = 14;} catch (NoSuchFieldError e) {};
	        try {codeMap[ErrMsgUser.EM_USER_SETINFO_ERR.ordinal()] = 25;} catch (NoSuchFieldError e) {};
	        try {codeMap[ErrMsgUser.EM_USER_STATUSERR.ordinal()] = 17;} catch (NoSuchFieldError e) {};
	        try {codeMap[ErrMsgUser.EM_USER_SUC.ordinal()] = 1;} catch (NoSuchFieldError e) {};
	        errorCodeMap = codeMap;
	    }
		
		return codeMap;
	}
	
	@Override
	public final void onError(final String resultCode) {
		// On a transport error the loading view is hidden and nothing else happens; no toast is
		// shown.
		activity.hideLoadingView();
	}
	
	@Override
	public final void onResponse(final byte[] resultBytes) {
		// The loading view is hidden before parsing, so it goes away whatever the outcome.
		activity.hideLoadingView();
		
		try {
			final Wire wire = new Wire();
			final Response response = wire.parseFrom(resultBytes, Response.class);
			
			final Context context = activity.context;
			LoginStateChecker.checkLoginState(response);
			
			final Response.ResponseHead responseHead = response.head;
			Logger.debug("pao_protocal", "setUserInfoApplyCallBack : responseHead="
					+ responseHead);
			
			if (responseHead != null) {
				ErrMsgUser errMsgUser = null;
				ErrMsgPostMsg errMsgPostMsg = null;
				// The ret value decides which enum decodes it: codes below the post-message base
				// are read as user errors, and all others as post-message errors.
				if (responseHead.ret < ErrMsgPostMsg.EM_POSTMSG_BASE.getValue()) {
					errMsgUser = Message.enumFromInt(ErrMsgUser.class, responseHead.ret);
				} else {
					errMsgPostMsg = Message.enumFromInt(ErrMsgPostMsg.class, responseHead.ret);
				}
				// With no cached login account there is nothing to save from, so a login failure
				// toast is shown instead.
				final LoginAccount cachedLoginAccount = AppConfig.getCachedConfig();
				if (null == cachedLoginAccount) {
					ToastUtil.show(activity.context.getString(R.string.login_fail));
				} else {
					if (null != errMsgPostMsg) {
						// Any post-message code skips saving and goes straight to opening the link
						// and finishing.
						activity.openLinkAndFinish();
					} else {
						// The ordinal is remapped before the switch. For example, EM_USER_SUC
						// becomes 1 and takes the saving path, while an unmapped code reads 0 and
						// goes to default.
						switch (buildErrorCodeMap()[errMsgUser.ordinal()]) {
						    case 1:
						        // On success the body is decoded as a UserSetUserInfoResp, whose
						        // faceurl is used below.
						        final UserSetUserInfoResp userSetUserInfoResp = wire
								.parseFrom(response.body.toByteArray(), UserSetUserInfoResp.class);
						        Logger.debug("pao_protocal",
								"setUserInfoApplyCallBack : responseBody = " + userSetUserInfoResp);
					                
					            // Saves the session profile from the cached account, but with the
					            // nickname sent here in place of the cached one.
					            SessionManager.getInstance().saveUserInfo(
					                    cachedLoginAccount.getUin(), cachedLoginAccount.getSid(),
					                    cachedLoginAccount.getMobileNo(), nickName,
					                    cachedLoginAccount.getGender(), cachedLoginAccount.getHeadImageUrl());
					            // The sent gender goes to updateUserStatus and the reply's faceurl
					            // to updateUserNickname, both keyed by the cached uin cast to int.
					            SessionManager.getInstance().updateUserStatus(
					                    (int) AppConfig.getCachedConfig().getUin(), gender);
					            SessionManager.getInstance().updateUserNickname(
					                    (int) AppConfig.getCachedConfig().getUin(), userSetUserInfoResp.faceurl);
						        
					            activity.startLocationPrompt();
					            break;
					            
					        default:
						        activity.openLinkAndFinish();
						        break;
						}
					}
				}
			} else {
				ToastUtil.show(activity.context.getString(R.string.login_fail));
			}
		} catch (final Exception e) {
			// Any exception from parsing or handling ends in the same failure toast, with the
			// stack trace printed.
			ToastUtil.show(activity.context.getString(R.string.login_fail));
			e.printStackTrace();
		}
	}
}
