/*
 * Handles the reply to one factory-detail request and keeps the factory id it was issued for, so a
 * reply is applied only while the owner's current factoryId still matches. A matching reply is
 * decoded as a Wire Response, the owner checks its header, and the body is then decoded as
 * PostsGetFactoryResp. The factory it carries becomes the owner's detailFactory and is merged into
 * the factory list, and sendDetailUpdate passes the outcome back to the owner.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostsGetFactoryResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class FactoryDetailCallback implements LoginStateChecker.DataCallback {
	final FactoryManager owner;
    private final int factoryId;
	FactoryDetailCallback(FactoryManager owner, int factoryId) {
		this.owner = owner;
        this.factoryId = factoryId;
	}

	@Override
	public final void onError(String str) {
		boolean ret = false;
		ToastUtil.show(str);
		Logger.error(FactoryManager.TAG, "getFactoryDetailReqCallBack : onError --- str = " + str);
		// An error for the current factory is still reported, as false, so listeners learn that
		// the load failed.
		if(this.owner.factoryId == this.factoryId) {
			this.owner.sendDetailUpdate(ret);
		}else {
			Logger.error(FactoryManager.TAG, "getFactoryDetailReqCallBack : onError --- mCurrentFactoryId is change.");
		}
	}

	@Override
	public final void onResponse(byte[] rsp) {
		boolean ret = false;
		if(this.owner.factoryId == this.factoryId) {
			// Cleared before parsing so a failed decode leaves no earlier factory in place.
			this.owner.detailFactory = null;
		} else {			
			Logger.info(FactoryManager.TAG, "getFactoryDetailReqCallBack : onError --- mCurrentFactoryId is change.");
			return;
		}
		try {

			Wire wire = new Wire();
			Response response = wire.parseFrom(rsp, Response.class);
			if(this.owner.checkResponseHeader(response)) {
				PostsGetFactoryResp resp = wire.parseFrom(response.body.toByteArray(), PostsGetFactoryResp.class);
				Logger.debug(FactoryManager.TAG, "getFactoryDetailReqCallBack : responseBody = " + resp);
				// Counts as success once the header passes, even if the body holds no factory.
				ret = true;
				if(resp != null && resp.factory != null) {
					this.owner.detailFactory = FactoryManager.toFactoryData(resp.factory);
					this.owner.updateFactoryListData(this.owner.detailFactory);
				} else {
					Logger.debug(FactoryManager.TAG, "getFactoryDetailReqCallBack: responseBody is null or empty");
				}
			}else {
				Logger.error(FactoryManager.TAG, "checkResponseHeader is fail.");
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		} finally {
			// Sits in finally so a result is reported for the current id even when decoding
			// throws.
			this.owner.sendDetailUpdate(ret);
		}
	}
}
