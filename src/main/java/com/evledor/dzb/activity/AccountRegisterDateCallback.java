/*
 * Handles the reply to the account registration-date check on the mobile-bind screen. An error is
 * only logged. A reply shows the invite-code layout and entry when its response head reports
 * success. Any exception while parsing is printed, and the screen is otherwise left as it was.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

final class AccountRegisterDateCallback implements LoginStateChecker.DataCallback {
		final MobileBindActivity activity;

		AccountRegisterDateCallback(MobileBindActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onError(String message) {
			Logger.error(MobileBindActivity.TAG, "checkUserAccountRegisterDateCallBack : " + message);
		}

		@Override
		public final void onResponse(byte[] data) {
			try {
				// 8 is View.GONE. The loading view is hidden before parsing, so it disappears even
				// when the bytes fail to decode.
				this.activity.loadingView.setVisibility(8);
				Response.ResponseHead head = new Wire()
						.parseFrom(data, Response.class).head;
				Logger.debug("pao_protocal", "checkUserAccountRegisterDateCallBack : responseHead=" + head);
				// Invite code entry is only shown when the check succeeds
				if (head != null && head.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
					this.activity.inviteCodeLayout.setVisibility(0);
					this.activity.inviteEntry.setVisibility(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
