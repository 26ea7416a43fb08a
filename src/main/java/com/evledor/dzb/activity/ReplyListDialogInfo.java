package com.evledor.dzb.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.PostsReply;
import com.evledor.dzb.util.ClipboardUtils;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.ToastUtil;

final class ReplyListDialogInfo extends DialogUtils.ListDialogParams {
    @Override
    public void onItemClick(DialogInterface dialog, int position, String itemString) {
        Logger.debug(PostsDetailActivity.TAG,
                "getReportListDialogInfo --- onClick --- position = "+position+" --- itemString  = "+itemString);
        if(itemString.equals("回复")) {
            if (reply != null) {
                activity.previousPostsId = reply.getReplyId();
                activity.lastPostsId = reply.getUid();
                if(!activity.isUserBlocked(activity.lastPostsId)) {
                    activity.updateBlockState(activity.lastPostsId);
                    activity.replyInput.setHint(String.format(activity.getResources().getString(R.string.comment_reply_edit_hint), reply.getFloor()));
                    Logger.debug(PostsDetailActivity.TAG,"getReplyListDialogInfo --- setSelection  index = "+index);
                    PaoMoApplication.getInstance().getMessageHandler().postDelayed(new ScrollToEditRunnable(this), 100);
                    PaoMoApplication.getInstance().getMessageHandler().postDelayed(new ReplySelectionRunnable(this, offset, index), 300);
                } else {
                    activity.setReplyEnabled(true);
                }
            }
        } else if(itemString.equals("举报")) {
            com.evledor.dzb.util.DialogUtils.ListDialogParams listdialogparams = activity.createReportDialogInfo(reply.getReplyId(), false);
            DialogUtils.showListDialog(listdialogparams);
        } else if(itemString.equals("删除")) {
            com.evledor.dzb.util.DialogUtils.CustomDialogParams customdialogparams = activity.createDeleteDialogInfo(true, reply.getReplyId());
            DialogUtils.showCustomDialog(customdialogparams);
        } else if(itemString.equals("聊天")) {
            if(activity.currentPosts != null && activity.currentPosts.isPrivate() && activity.currentPosts.getUid() == reply.getUid()) {
                ToastUtil.show(R.string.posts_private_chat_info);
            } else if(activity.currentPosts != null && activity.currentPosts.getUserType() == 1) {
                ToastUtil.show(R.string.posts_official_chat_info);
            } else {
                activity.checkSettingAndPost(reply.getUid(), reply.getNick());
            }
        } else if (itemString.equals("复制")) {
            String copyString = contentView.getText().toString();
            if(!TextUtils.isEmpty(copyString)) {
                copyString = copyString.replace("\u0002\u0003", "\n");
            }
            ClipboardUtils.copy(copyString, activity.getBaseContext());
            ToastUtil.show(R.string.copy_info);
        }
        dialog.dismiss();
    }

    @Override
    public boolean configureWindow(Window window) {
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.width = ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(getActivity(this), 100F);
        window.setAttributes(layoutparams);
        window.setGravity(17);
        window.setWindowAnimations(android.R.style.Animation_Dialog);
        return true;
    }

    ReplyListDialogInfo(PostsDetailActivity postsDetailActivity, PostsReply postsReply, int index, TextView textView, int offset) {
        activity = postsDetailActivity;
        reply = postsReply;
        this.index = index;
        contentView = textView;
        this.offset = offset;
    }

    private static PostsDetailActivity getActivity(ReplyListDialogInfo paramReportListDialogInfo) {
        return paramReportListDialogInfo.activity;
    }

    final PostsDetailActivity activity;
    private final PostsReply reply;
    private final int index;
    private final TextView contentView;
    private final int offset;
}
