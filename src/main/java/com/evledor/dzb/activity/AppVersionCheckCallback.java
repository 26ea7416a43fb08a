/*
 * Handles the server reply to a version check for an UpdateResponse given at construction.
 * onResponse decodes the Wire Response envelope. Only a head of EM_SYS_SUC goes on to decode a
 * SysGetVersionResp, store the UpdateResponse in AppConfig, post empty message 1004 to the
 * application handler and possibly open UpdateDialogActivity. Other results and onError only log.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.os.Handler;

import com.evledor.app.AppConfig;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgSys;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.SysGetVersionResp;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateDialogActivity;
import com.umeng.update.UpdateResponse;

final class AppVersionCheckCallback implements LoginStateChecker.DataCallback{
	final BaseActivity activity;
	private final UpdateResponse updateResponse;
	
	AppVersionCheckCallback(BaseActivity activity, UpdateResponse updateResponse){
		this.activity = activity;
		this.updateResponse = updateResponse;
	}
	
	@Override
	public final void onError(String errorMessage) {
		Logger.debug("pao_protocal", "checkAppNewVersionCallBack : onError="+errorMessage);
	}
	
	@Override
	public final void onResponse(byte[] data) {
		try {
			Wire wire = new Wire();
			Response response = wire.parseFrom(data, Response.class);
			Response.ResponseHead responseHead = response.head;
			Logger.debug("pao_protocal", "checkAppNewVersionCallBack : responseHead="+responseHead);
			if(responseHead!= null && responseHead.ret == ErrMsgSys.EM_SYS_SUC.getValue()) {
				SysGetVersionResp responseBody = wire.parseFrom(
						response.body.toByteArray(), SysGetVersionResp.class);
				Logger.debug("pao_protocal", "checkAppNewVersionCallBack : responseBody="+responseBody);
				
				AppConfig.setUpdateResponse(updateResponse);
				Handler messageHandler = PaoMoApplication.getInstance()
						.getMessageHandler();
				messageHandler.sendEmptyMessage(1004);
				
				final boolean isnotify = responseBody.isnotify;//是否提醒 提示更新
				// The dialog needs appInForeground false, isnotify true and the agent not ignoring
				// this response. Setting the flag afterwards keeps later replies from opening
				// another dialog.
				if(!BaseActivity.appInForeground && isnotify 
						&& !UmengUpdateAgent.isIgnore(activity.context, updateResponse)) {
					boolean forceupdate = responseBody.forceupdate;//是否强制更新
					Intent intent = new Intent(activity.context, UpdateDialogActivity.class);
					intent.putExtra("response", updateResponse);
					if (forceupdate) {
						intent.putExtra("force", true);
					}
					// The listener also receives the forceupdate flag. The intent's force extra is
					// added only when the update is forced.
					UmengUpdateAgent.setDialogListener(new UpdateDialogButtonListener(this, updateResponse, forceupdate));
					activity.context.startActivity(intent);
					BaseActivity.appInForeground = true;
				} 
				
			}
		} catch (Exception e) {
			// Decode failures, including a missing body on a success head, are only printed.
			e.printStackTrace();
		}
	}

}
