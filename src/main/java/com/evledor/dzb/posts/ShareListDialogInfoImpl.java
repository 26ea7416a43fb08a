/*
 * List dialog parameters for the share menu. A tap maps the item's text to a share channel and a
 * media pair, then passes them with the stored type, id and listener to ShareManager.share. The
 * dialog is then dismissed, whichever item was tapped. configureWindow centres the dialog at the
 * screen width minus 100 dp and uses the platform's standard dialog animation.
 */
package com.evledor.dzb.posts;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evledor.dzb.protobuf.ShareChannel;
import com.evledor.dzb.protobuf.ShareType;
import com.evledor.dzb.util.DialogUtils.ListDialogParams;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * An implementation for share dialog info.
 * 
 * {@link ListDialogParams}
 */
final class ShareListDialogInfoImpl extends ListDialogParams {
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
	ShareListDialogInfoImpl(ShareManager shareManager, ShareType shareType, int shareDataId, SnsPostListener listener) {
		this.shareManager = shareManager;
		this.shareType = shareType;
		this.shareDataId = shareDataId;
		this.listener = listener;
	}

	@Override
	public void onItemClick(DialogInterface dialogItf, int position, String menu) {
		// 日志
		Logger.debug(ShareManager.TAG, "getShareListDialogInfo --- onClick --- position = "
				+ position + " --- itemString  = " + menu);

		// 分享参数
		ShareChannel channel = null;
		SHARE_MEDIA share = null;

		// 点击菜单项判断
		if (menu.equals("QQ分享") ||
				menu.equals("空间分享") ||
				menu.equals("微信分享") ||
				menu.equals("朋友圈分享")
				) {

			if (menu.equals("QQ分享")) {
				channel = ShareChannel.SHC_QQ;
				share = SHARE_MEDIA.QQ;
			} else if (menu.equals("空间分享")) {
				channel = ShareChannel.SHC_QZONE;
				share = SHARE_MEDIA.QZONE;
			} else if (menu.equals("微信分享")) {
				channel = ShareChannel.SHC_WX;
				share = SHARE_MEDIA.WEIXIN;
			} else if (menu.equals("朋友圈分享")) {
				// Moments pairs the WXPY channel with WEIXIN_CIRCLE media, while plain WeChat uses
				// WX with WEIXIN.
				channel = ShareChannel.SHC_WXPY;
				share = SHARE_MEDIA.WEIXIN_CIRCLE;
			}

			// Both values are set together in every matched branch, so this check passes for each
			// of the four labels.
			if (share != null && channel != null) {
				// 分享
				shareManager.share(this.shareType, this.shareDataId, share, channel, this.listener);
			}
		}
		// 关闭对话框
		dialogItf.dismiss();
	}

	@Override
	public boolean configureWindow(Window window) {
		WindowManager.LayoutParams lp = window.getAttributes();
		// For example, a 1080-pixel-wide screen at a density of 3 leaves 1080 - 300 = 780 pixels,
		// a 50 dp margin on each side.
		lp.width = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(shareManager.context, 100.0F);
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(android.R.style.Animation_Dialog);
		return true;
	}
}
