/*
 * Runs the social-sharing flow. The constructor registers QQ, QQ Zone, WeChat and WeChat Moments
 * handlers with the share SDK; the QQ handlers cast the context to Activity, so the manager must
 * be built with one. The show methods open a share list or invite dialog whose parameter objects
 * call back into share. share either posts cached content or queries it through PointApi.getShare,
 * and ShareContentCallback stores the reply and calls doShare. shareCache and shareCacheIds are
 * kept side by side under the same media-and-type key, the second recording which data id the
 * cached content belongs to.
 */
package com.evledor.dzb.posts;

import android.app.Activity;
import android.content.Context;

import com.evledor.app.R;
import com.evledor.dzb.net.request.LoginStateChecker.DataCallback;
import com.evledor.dzb.protobuf.PointApi;
import com.evledor.dzb.protobuf.PointGetShareResp;
import com.evledor.dzb.protobuf.ShareChannel;
import com.evledor.dzb.protobuf.ShareType;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.DialogUtils.CustomDialogParams;
import com.evledor.dzb.util.DialogUtils.ListDialogParams;
import com.evledor.dzb.util.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.Hashtable;

/**
 * About: 分享管理器
 */
public class ShareManager {

	static final String TAG = ShareManager.class.getSimpleName();

	// 上下文
	Context context = null;

	// 友盟分享服务
	private UMSocialService socialService = null;

	// 分享数据缓存
	Hashtable<String, PointGetShareResp> shareCache = null;

	// 分享数据缓存对应的数据Id
	private Hashtable<String, Integer> shareCacheIds = new Hashtable<String, Integer>();

	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public ShareManager(Context context) {
		// 获取上下文
		this.context = context;
		// 初始化化服务定义
		this.socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
		// 初始化分享数据缓存
		this.shareCache = new Hashtable<String, PointGetShareResp>();

		// 初始化/配置分享相关的平台信息

		/* 配置QQ分享平台 */
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) this.context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
		qqSsoHandler.addToSocialSDK();

		/* 配置QQ空间分享平台 */
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) this.context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

		/* 配置微信分享平台 */
		UMWXHandler wxHandler = new UMWXHandler(this.context, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		wxHandler.addToSocialSDK();
		wxHandler.showCompressToast(false);

		/* 配置微信朋友圈分享平台 */
		UMWXHandler wxCircleHandler = new UMWXHandler(this.context, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		// setToCircle(true) makes this second WeChat handler target Moments instead of a chat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		wxCircleHandler.showCompressToast(false);
	}

	/**
	 * 初始化友盟分享组件
	 */
	private void initShareHandlers() {
		/* 配置QQ分享平台 */
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) this.context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
		qqSsoHandler.addToSocialSDK();

		/* 配置QQ空间分享平台 */
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) this.context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

		/* 配置微信分享平台 */
		UMWXHandler wxHandler = new UMWXHandler(this.context, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		wxHandler.addToSocialSDK();
		wxHandler.showCompressToast(false);

		/* 配置微信朋友圈分享平台 */
		UMWXHandler wxCircleHandler = new UMWXHandler(this.context, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		wxCircleHandler.showCompressToast(false);
	}

	/**
	 * 初始化QQ分享、QQ空间相关组件
	 */
	private void initQqHandlers() {
		/* 配置QQ分享平台 */
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) this.context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
		qqSsoHandler.addToSocialSDK();

		/* 配置QQ空间分享平台 */
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) this.context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
	}

	/**
	 * 初始化微信分享、微信朋友圈相关组件
	 */
	private void initWeixinHandlers() {
		/* 配置微信分享平台 */
		UMWXHandler wxHandler = new UMWXHandler(this.context, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		wxHandler.addToSocialSDK();
		wxHandler.showCompressToast(false);

		/* 配置微信朋友圈分享平台 */
		UMWXHandler wxCircleHandler = new UMWXHandler(this.context, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		wxCircleHandler.showCompressToast(false);
	}

	/**
	 * 弹出分享对话框
	 * @param shareType 分享类型
	 * @param shareDataId 分享数据Id
	 * @param listener 回调函数
	 */
	public final void showShareDialog(ShareType shareType, int shareDataId, SnsPostListener listener) {
		// 显示对话框
		DialogUtils.showListDialog(buildShareListDialogInfo(shareType, shareDataId, listener, null));
	}

	/**
	 * 弹出分享对话框
	 * @param shareType 分享类型
	 * @param shareDataId 分享数据Id
	 * @param listener 回调函数
	 */
	public final void showShareDialogWithKey(ShareType shareType, int shareDataId, SnsPostListener listener, String strKey) {
		// 显示对话框
		DialogUtils.showListDialog(buildShareListDialogInfo(shareType, shareDataId, listener, strKey));
	}

	/**
	 * 弹出邀请朋友对话框
	 * @param _act Activity
	 * @param shareType 分享类型
	 * @param shareDataId 分享数据Id
	 * @param listener 回调函数
	 */
	public final void showInviteFriendsDialog(Activity _act, ShareType shareType, int shareDataId, SnsPostListener listener) {
		// The dialog is shown on the given Activity rather than the stored context, and its two
		// buttons share through WeChat or QQ.
		Logger.debug(TAG, "getInviteFriendsDialogInfo --- shareType = " + shareType + " --- shareDataId  = " + shareDataId);

		DialogUtils.CustomDialogParams p = new InviteFriendsDialogInfoImpl(this, shareType, shareDataId, listener);
		p.hasTitle = true;
		p.title = this.context.getResources().getString(R.string.share_invite_friends_title);
		DialogUtils.showActionDialog(_act, p);
	}

	/**
	 * 构建分享对话框信息
	 * @param shareType 分享类型
	 * @param shareDataId 分享数据Id
	 * @param listener 回调函数
	 * @param footerStr 底部文字
	 */
	private ListDialogParams buildShareListDialogInfo(ShareType shareType, int shareDataId, SnsPostListener listener, String footerStr) {
		Logger.debug(TAG, "--- getShareListDialogInfo --- ");

		// The parameter object keeps this manager, so a tapped item can call share with the type,
		// id and listener captured here.
		ListDialogParams mListDialogInfo = new ShareListDialogInfoImpl(this, shareType, shareDataId, listener);
		mListDialogInfo.hasTitle = true;
		mListDialogInfo.hasMessage = false;
		mListDialogInfo.title = this.context.getResources().getString(R.string.dialog_share_title_info);
		mListDialogInfo.items = this.context.getResources().getStringArray(R.array.arr_menu_posts_share);
		// Four icon drawable ids, in the order QQ, QQ Zone, WeChat, Moments.
		mListDialogInfo.checkedItems = new int[] {R.drawable.icon_qq, R.drawable.icon_qqzone, R.drawable.icon_wechat, R.drawable.icon_moments };
		// footerStr is null when called from showShareDialog and the caller's key from
		// showShareDialogWithKey.
		mListDialogInfo.footerText = footerStr;

		return mListDialogInfo;
	}

	/**
	 * 构建邀请朋友对话框信息
	 * @param shareType 分享类型
	 * @param shareDataId 分享数据Id
	 * @param listener 回调函数
	 */
	private CustomDialogParams buildInviteFriendsDialogInfo(ShareType shareType, int shareDataId, SnsPostListener listener) {
		Logger.debug(TAG, "getInviteFriendsDialogInfo --- shareType = " + shareType + " --- shareDataId  = " + shareDataId);

		CustomDialogParams mCustomDialogInfo = new InviteFriendsDialogInfoImpl(this, shareType, shareDataId, listener);
		mCustomDialogInfo.hasTitle = true;
		mCustomDialogInfo.title = this.context.getResources().getString(R.string.share_invite_friends_title);

		return mCustomDialogInfo;
	}

	/**
	 * 分享，异步回调
	 * @param shareType 分享类型
	 * @param shareDataId 分享数据Id
	 * @param share 分享媒体
	 * @param channel 分享接口
	 * @param listener 回调函数
	 */
	public final void share(ShareType shareType, int shareDataId, SHARE_MEDIA share, ShareChannel channel, SnsPostListener listener) {
		// 检查缓存中是否有有效数据
		if (share != null && channel != null) {
			PointGetShareResp resp = null;
			// The cache key holds media and type only, not shareDataId or channel. A cached entry
			// is reused only when the id last requested for that key equals shareDataId.
			String shareChannel = buildCacheKey(share, shareType);
			// shareType must not be null: buildCacheKey would then return null, and Hashtable.get
			// throws NullPointerException for a null key.
			Integer cachedId = shareCacheIds.get(shareChannel);
			// Example: media WEIXIN with data id 7. The first call finds no recorded id, so it
			// drops any entry, records 7 and queries, and the callback caches the reply under
			// "WEIXIN-" plus the type name. A second call with id 7 passes this check and posts
			// directly. A call with id 8 fails it, discards the id-7 content, records 8 and
			// queries again.
			if (shareCache != null && shareCache.containsKey(shareChannel) && cachedId != null && cachedId.intValue() == shareDataId) {
				// 取缓存数据
				resp = shareCache.get(shareChannel);
			}
			
			if (resp == null) {		
				// 查询分享内容
				// The other id's content goes, so a failed query can't leave it under this id.
				shareCache.remove(shareChannel);
				shareCacheIds.put(shareChannel, shareDataId);
				// The reply arrives later through ShareContentCallback, so the listener hears
				// nothing until doShare runs there. The channel is sent only in the request and
				// plays no part in the cache key.
				PointApi.getShare(this.context, createShareCallback(share, shareType, listener), shareType, channel, shareDataId);
			} else {
				// 分享
				doShare(share, resp, listener);
			}
		}
	}

	/**
	 * 创建分享响应回调
	 * @param share 分享媒体
	 * @param shareType 分享类型
	 * @param listener 回调函数
	 */
	private DataCallback createShareCallback(SHARE_MEDIA share, ShareType shareType, SnsPostListener listener) {
		return new ShareContentCallback(this, share, shareType, listener);
	}

	/**
	 * 执行分享操作
	 * @param share 分享媒体
	 * @param resp 分享内容
	 * @param listener 回调函数
	 */
	void doShare(SHARE_MEDIA share, PointGetShareResp resp,	SnsPostListener listener) {
		// 分享参数
		if (resp != null) {
			// The image is built from the reply's image address and attached to whichever platform
			// content is chosen below.
			UMImage shareMedia = new UMImage(context, resp.imgurl);
			// A media other than these four sets no new content, so socialService keeps whatever
			// share media it held before and still posts.
			if (share.equals(SHARE_MEDIA.WEIXIN)) {
				// 分享微信
				WeiXinShareContent weixinContent = new WeiXinShareContent();
				weixinContent.setTitle(resp.title); 	// 标题
				weixinContent.setShareContent(resp.content); 	// 内容
				weixinContent.setTargetUrl(resp.url);	// 链接
				weixinContent.setShareMedia(shareMedia); 		// 图片
				socialService.setShareMedia(weixinContent);
			} else if (share.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
				// 分享微信朋友圈
				CircleShareContent circleContent = new CircleShareContent();
				circleContent.setTitle(resp.title);	// 标题
				circleContent.setShareContent(resp.content); 	// 内容
				circleContent.setTargetUrl(resp.url); 	// 链接
				circleContent.setShareMedia(shareMedia); 		// 图片
				socialService.setShareMedia(circleContent);
			} else if (share.equals(SHARE_MEDIA.QZONE)) {
				// 分享QQ空间
				QZoneShareContent qzoneContent = new QZoneShareContent();
				qzoneContent.setTitle(resp.title); 	// 标题
				qzoneContent.setShareContent(resp.content); 	// 内容
				qzoneContent.setTargetUrl(resp.url);	// 链接
				qzoneContent.setShareMedia(shareMedia); 		// 图片
				socialService.setShareMedia(qzoneContent);
			} else if (share.equals(SHARE_MEDIA.QQ)) {
				// 分享QQ
				QQShareContent qqContent = new QQShareContent();
				qqContent.setTitle(resp.title); 	// 标题
				qqContent.setShareContent(resp.content); 	// 内容
				qqContent.setTargetUrl(resp.url);	// 链接
				qqContent.setShareMedia(shareMedia); 		// 图片
				socialService.setShareMedia(qqContent);
			}

			// 隐藏友盟SDK提供的toast
			socialService.getConfig().closeToast();

			// 发起分享
			socialService.postShare(context, share, listener);
		}
	}

	/**
	 * 生成缓存的KEY
	 * @param share 分享媒体
	 * @param shareType 分享类型
	 */
	static String buildCacheKey(SHARE_MEDIA share, ShareType shareType) {
		// For example, QQ with a type named T yields "QQ-T"; if either argument is null, the
		// result is null.
		return ((share != null && shareType != null) ? (share.name() + "-" + shareType.name()) : null);
	}

}
