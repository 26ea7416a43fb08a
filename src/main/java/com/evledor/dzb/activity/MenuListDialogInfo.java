/*
 * Handles the post's overflow menu. onItemClick matches the tapped label against a fixed set of
 * actions (chat, delete, report, block, unblock, share, poster-only, show all, favourite,
 * unfavourite) and runs each one against the activity's current post through its manager objects.
 * Most actions also record an analytics event code, which is sent through MobclickAgent after the
 * action. configureWindow anchors the menu as a small, undimmed popup at the top right of the
 * screen.
 */
package com.evledor.dzb.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.ShareType;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

final class MenuListDialogInfo extends DialogUtils.ListDialogParams {
    @Override
    public void onItemClick(DialogInterface dialog, int position, String itemString) {
        Logger.debug(PostsDetailActivity.TAG,
                "getMenuListDialogInfo --- onClick --- position = "+position+" --- itemString  = "+itemString);
        String stat = "";
        // Without a loaded post no action can run, so the dialog closes and no event is recorded.
        if(activity.currentPosts == null) {
            Logger.debug(PostsDetailActivity.TAG, "getMenuListDialogInfo --- onClick --- mCurrentNormalPosts is null!");
            dialog.dismiss();
            return;
        }
        if(itemString.equals("聊天")) {
            // Chat is refused with a toast for private posts and for posts whose user type is 1;
            // only other posts reach checkSettingAndPost.
            if(activity.currentPosts.isPrivate()) {
                ToastUtil.show(R.string.posts_private_chat_info);
            } else if(activity.currentPosts.getUserType() == 1) {
                ToastUtil.show(R.string.posts_official_chat_info);
            } else {
                activity.checkSettingAndPost(activity.currentPosts.getUid(), activity.currentPosts.getNick());
            }
            stat = "20014001";
        }else if(itemString.equals("删除")) {
            // The first argument false asks for the post-deletion variant of the confirmation
            // dialog, with reply id 0.
            com.evledor.dzb.util.DialogUtils.CustomDialogParams customdialogparams = activity.createDeleteDialogInfo(false, 0);
            DialogUtils.showCustomDialog(customdialogparams);
            stat = "20014006";
        }else if(itemString.equals("举报")) {
            // true is passed as the last argument when reporting from this post menu.
            com.evledor.dzb.util.DialogUtils.ListDialogParams listdialogparams = activity.createReportDialogInfo(activity.postsId, true);
            DialogUtils.showListDialog(listdialogparams);
            stat = "20014007";
        }else if(itemString.equals("不再提醒")) {
            activity.postsManager.blockPosts(activity.postsId, true);
            stat = "20014004";
        }else if(itemString.equals("取消屏蔽")) {
            activity.postsManager.blockPosts(activity.postsId, false);
            stat = "20014005";
        }else if(itemString.equals("分享")) {
            String dialogTitle = null;
            // The share dialog gets a special title only for posts opened from GPS_TIMETASK;
            // otherwise the title stays null.
            if(activity.postSource.equals(GetPostSource.GPS_TIMETASK)) {
                dialogTitle = activity.context.getString(R.string.share_dialog_from_limittask_title);
            }
            activity.replyLoader.showShareDialogWithKey(ShareType.SHT_POSTS, activity.postsId, activity.shareListener, dialogTitle);
            stat = "20014002";
        } else if(itemString.equals("只看楼主")) {
            // The flag, the adapter mode and the reply list are all reset before the reload, so no
            // replies from the previous mode remain mixed in.
            activity.showPosterOnly = true;
            activity.postsManager.clearAllPostsReplyList();
            activity.adapter.setPosterOnly(true);
            // The second argument is the inverse of isReverse, and the third carries the
            // poster-only choice; isReverse is also passed through as the last argument.
            if(activity.isReverse) {
                activity.postsManager.loadPostsReplyList(activity.postsId, false, true, activity.isReverse);
            } else {
                activity.postsManager.loadPostsReplyList(activity.postsId, true, true, activity.isReverse);
            }
            stat = "20014003";
        }else if(itemString.equals("查看全部")) {
            // Same reload as poster-only, but with the filter off; this branch sets no event code.
            activity.showPosterOnly = false;
            activity.postsManager.clearAllPostsReplyList();
            activity.adapter.setPosterOnly(false);
            if(activity.isReverse) {
                activity.postsManager.loadPostsReplyList(activity.postsId, false, false, activity.isReverse);
            } else {
                activity.postsManager.loadPostsReplyList(activity.postsId, true, false, activity.isReverse);
            }
        }else if(itemString.equals("收藏")) {
            // Favourite and unfavourite also leave stat empty and report no event.
            activity.postsManager.favPosts(activity.postsId, true);
        }else if(itemString.equals("取消收藏")) {
            activity.postsManager.favPosts(activity.postsId, false);
        }
        // An empty code, as in the show-all, favourite or unmatched branches, skips analytics.
        if(!TextUtils.isEmpty(stat)) {
            MobclickAgent.onEvent(activity.context, stat);
            Logger.info("pao_stat", PostsDetailActivity.TAG + " report " + stat);
        }
        dialog.dismiss();
        return;
    }

    @Override
    public boolean configureWindow(Window window) {
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        // With RIGHT gravity, layoutparams.x is measured from the right edge, so the menu sits
        // 20dp in from the right and 38dp down from the top.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        layoutparams.width = ScreenUtil.dip2px(activity, 120F);
        // dimAmount 0 keeps the screen behind the menu undimmed.
        layoutparams.dimAmount = 0.0F;
        layoutparams.x = ScreenUtil.dip2px(activity, 20F);
        layoutparams.y = ScreenUtil.dip2px(activity, 38F);
        window.setAttributes(layoutparams);
        return true;
    }

    MenuListDialogInfo(PostsDetailActivity activity) {
        this.activity = activity;
    }

    final PostsDetailActivity activity;
}
