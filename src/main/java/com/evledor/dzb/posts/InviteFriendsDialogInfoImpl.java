/*
 * Parameters for the invite-friends action dialog that ShareManager opens. The positive button
 * shares through WeChat and the negative button through QQ. Each passes the stored share type,
 * data id and listener to ShareManager.share, while the neutral button does nothing. applyWindow
 * makes the dialog span the screen width, anchors it to the bottom edge and gives it the bottom
 * dialog animation style.
 */
package com.evledor.dzb.posts;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.ShareChannel;
import com.evledor.dzb.protobuf.ShareType;
import com.evledor.dzb.util.DialogUtils.CustomDialogParams;
import com.evledor.dzb.util.ScreenUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * An implementation for custom invite friends dialog info.
 */
final class InviteFriendsDialogInfoImpl extends CustomDialogParams {
	/**
	 * 分享类型
	 */
	private final ShareType shareType;
	/**
	 * 分享数据Id
	 */
	private final int shareDataId;
	/**
	 * 分享接口回调
	 */
	private final SnsPostListener listener;
	/**
	 * @see ShareManager
	 */
	final ShareManager shareManager;

	/**
	 * 构造函数
	 * @param shareType 分享类型
	 * @param shareDataId 分享数据Id
	 * @param listener 回调函数
	 */
	InviteFriendsDialogInfoImpl(ShareManager shareManager, ShareType shareType, int shareDataId, SnsPostListener listener) {
		this.shareManager = shareManager;
		this.shareType = shareType;
		this.shareDataId = shareDataId;
		this.listener = listener;
	}

	@Override
	public void onPositive() {
		// 分享参数
		ShareChannel channel = ShareChannel.SHC_WX;
		SHARE_MEDIA share = SHARE_MEDIA.WEIXIN;
		
		if (share != null && channel != null) {
			// ShareManager.share posts cached content when the media, type and id match a cached
			// entry, and otherwise queries the server first, so the listener may be called only
			// after a network round trip.
			shareManager.share(shareType, shareDataId, share, channel, listener);
		}
	}

	@Override
	public void onNegative() {
		// 分享参数
		ShareChannel channel = ShareChannel.SHC_QQ;
		SHARE_MEDIA share = SHARE_MEDIA.QQ;
		
		if (share != null && channel != null) {
			shareManager.share(shareType, shareDataId, share, channel, listener);
		}
	}

	@Override
	public void onNeutral() {
		// Do nothing.
	}

	@Override
	public boolean applyWindow(Window window) {
		WindowManager.LayoutParams lp = window.getAttributes();
		// Only the width is changed; the window keeps its existing height.
		lp.width = ScreenUtil.getScreenWidth();
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_style_bottom);
		return true;
	}
}
