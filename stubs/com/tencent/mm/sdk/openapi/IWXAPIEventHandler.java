// Stand-in for the WeChat SDK's IWXAPIEventHandler: the app's result page (WXEntryActivity) hears
// the WeChat client's requests and answers through it.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
