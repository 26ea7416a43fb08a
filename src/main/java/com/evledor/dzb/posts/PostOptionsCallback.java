package com.evledor.dzb.posts;

import com.evledor.app.AppConfig;
import com.evledor.dzb.net.request.LoginStateChecker.DataCallback;
import com.evledor.dzb.protobuf.ErrMsgSys;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.SysGetOptionsResp;
import com.evledor.dzb.protobuf.SysOptions;
import com.evledor.dzb.util.AppPreferences;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

/**
 * Response of the server's dynamic option request. The option named by optionKey carries the local
 * posts load type: it is kept in the owner, stored for the current user and announced (1091) on
 * every path, so the home list can go on loading even when the request fails.
 */
final class PostOptionsCallback implements DataCallback {

	private final String optionKey;

	final OptionsManager owner;

	PostOptionsCallback(OptionsManager optionsManager, String optionKey) {
		owner = optionsManager;
		this.optionKey = optionKey;
	}

	@Override
	public void onError(String errorMsg) {
		Logger.error(OptionsManager.TAG, "getOptionsCallBack : onError, str=" + errorMsg
				+ ", strOptionKey = " + optionKey);
		OptionsManager.sendLoadTypeMessage(false, owner.loadType);
	}

	@Override
	public void onResponse(byte[] response) {
		boolean isSucess = false;
		try {
			Wire wire = new Wire();
			Response responses = wire.parseFrom(response, Response.class);
			Response.ResponseHead responseHead = responses.head;
			Logger.debug(OptionsManager.TAG, "getOptionsCallBack : responseHead = " + responseHead);
			if (responseHead != null && responseHead.ret.intValue() == ErrMsgSys.EM_SYS_SUC.getValue()) {
				SysGetOptionsResp optionsResp = wire.parseFrom(responses.body.toByteArray(), SysGetOptionsResp.class);
				Logger.debug(OptionsManager.TAG, "getOptionsCallBack : responseBody = " + optionsResp);
				isSucess = true;
				if (optionsResp != null && optionsResp.opt != null) {
					for (SysOptions option : optionsResp.opt) {
						if (option != null && optionKey.equals(option.key) && option.value != null) {
							owner.loadType = Integer.parseInt(option.value.trim());
							long uin = AppConfig.getCachedConfig() != null ? AppConfig.getCachedConfig().getUin() : 0;
							AppPreferences.setLocalPostsLoadType(uin, owner.loadType);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			isSucess = false;
		}
		OptionsManager.sendLoadTypeMessage(isSucess, owner.loadType);
	}
}
