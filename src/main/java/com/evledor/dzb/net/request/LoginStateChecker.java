package com.evledor.dzb.net.request;

import com.evledor.app.R;
import com.evledor.app.SettingsCache;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.ErrMsgSys;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TaskExecutor;
import com.evledor.dzb.util.ToastUtil;

/**
 * Static helpers for checking the session state in a response head.
 */
public class LoginStateChecker {
	/**
	 * The callback the app's screens implement; its methods are those of the top-level
	 * DataCallback, which the request methods take. RequestClient, RequestSender and the other
	 * request names inherit this type; RequestTask.DataCallback is a supertype of it.
	 */
	public interface DataCallback extends RequestTask.DataCallback {
	}
	

	public interface StateListener {
		void onSuccess();
		void onFailure();
	}

	
	public interface VoidCallback {
		void onResult();
	}

	/**
	 * 检查用户登录态：
	 * 如果登录态异常，注销当前会话并返回false；
	 * 如果登录态正常，则返回true；
	 * 同时同步本地记录的服务器时间偏移
	 */
	public static boolean checkUserLoginStateValid(Response response) {
		boolean login = false;
		if (response != null) {
			try {
				Response.ResponseHead h = response.head;
				Logger.debug("pao_protocal", "checkUserLoginStateValid : responseHead="+h);
				if (h != null) {
					// These head codes mean the session can't be used: the user is logged out, the
					// app exits and the method returns false.
					if (h.ret == ErrMsgSys.EM_SYS_PARAERR.getValue() ||
						h.ret == ErrMsgSys.EM_SYS_HEADVALIDERR.getValue() ||
						h.ret == ErrMsgUser.EM_USER_PSWINVALID.getValue() ||
						h.ret == ErrMsgUser.EM_USER_NOTLOGIN.getValue() ||
						h.ret == ErrMsgUser.EM_USER_SESEXPIRE.getValue() ||
						h.ret == ErrMsgUser.EM_USER_SESERR.getValue() ||
						h.ret == ErrMsgUser.EM_USER_STATUSERR.getValue()) {
						SessionManager.getInstance().logout();
						SessionManager.getInstance().exitApp();
					}else{
						login = true;
					}
				} else {
					// A response without a head counts as not logged in.
					ToastUtil.show(R.string.common_msg_system_busy);
				}

				//检查服务器时间
				long curServerOffset = SettingsCache.getInstance().getServerTimeOffset();
				if (System.currentTimeMillis() == 0L) {
					System.nanoTime();
				}
				if (h != null) {
					// The offset is in seconds: server timestamp minus local epoch seconds, e.g.
					// server 1000 and local 990 give 10.
					long newServerOffset = h.svrTimestamp - (System.currentTimeMillis()/1000);
					if (curServerOffset != newServerOffset) {
						// The offset is saved on the executor, and only when it changed.
						TaskExecutor.getInstance().execute(new ServerTimeSyncTask(newServerOffset));
					}
				}
			} catch (Exception e) {
				// Any exception leaves the result false.
				e.printStackTrace();
				ToastUtil.show(R.string.common_msg_system_busy);
			}
		}
		return login;
	}

	/*
	 * The callbacks call the check above under these names as well; each is the same check.
	 */
	public static boolean check(Response response) {
		return checkUserLoginStateValid(response);
	}

	public static boolean checkLoginState(Response response) {
		return checkUserLoginStateValid(response);
	}

	public static boolean checkResponse(Response response) {
		return checkUserLoginStateValid(response);
	}

	public static boolean checkResponseHeader(Response response) {
		return checkUserLoginStateValid(response);
	}

	public static boolean isResponseValid(Response response) {
		return checkUserLoginStateValid(response);
	}
}
