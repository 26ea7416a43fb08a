// Stand-in for the WeChat SDK's BaseResp: the WeChat client's answer to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String errStr;
	public String transaction;
	/** The signed-in user's open id for this app. */
	public String openId;

	/** The answered request's kind (SendAuth = 1). */
	public abstract int getType();
}
