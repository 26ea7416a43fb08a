/*
 * Handles the server reply to a channel operation (add, remove, stick or unstick, one
 * ChannelOperate value per instance) by mapping the reply code to a toast text and then
 * broadcasting the outcome through the application's message handler. The constructor captures the
 * operation and the source and target ids, which onResponse reads after parsing. onError only
 * toasts and logs, so no outcome message is sent on that path. onResponse always ends in its
 * finally block, which sends exactly one message whether parsing worked or not.
 */
package com.evledor.dzb.posts;

import android.os.Message;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ChannelOperate;
import com.evledor.dzb.protobuf.ErrMsgPosts;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class ChannelOperateCallback implements LoginStateChecker.DataCallback {
    /**
     * Selects which reply codes and texts apply, and is sent as arg2 of the outcome message.
     */
    private final ChannelOperate operate;

    final PostsApi presenter;

    /**
     * Together with targetId, joined into the outcome message's obj as "sourceId-targetId", so 12
     * and 34 give "12-34".
     */
    private final int sourceId;

    private final int targetId;

    ChannelOperateCallback(PostsApi presenter, ChannelOperate operate, int sourceId, int targetId) {
        this.presenter = presenter;
        this.operate = operate;
        this.sourceId = sourceId;
        this.targetId = targetId;
    }

    @Override
    public void onError(String str) {
        ToastUtil.show(str);
        Logger.e(PostsApi.TAG, "setChannelPostsCallBack : onError --- str = " + str);
    }

    @Override
    public void onResponse(byte[] data) {
        // Both keep these defaults if parsing throws or the head is null; a messageId of -1 means
        // no toast is shown.
        boolean isSuccess = false;
        int messageId = -1;
        try {
            Wire wireParser = new Wire();
            Response resp = wireParser.parseFrom(data, Response.class);
            LoginStateChecker.checkUserLoginStateValid(resp);

            Response.ResponseHead responseHead = resp.head;
            Logger.debug(PostsApi.TAG, "setChannelPostsCallBack : responseHead= " + responseHead);
            if (responseHead != null) {
                // ret is unboxed here, so a null ret throws, the catch absorbs it, and the finally
                // block still reports failure.
                int errMsgPostsType = responseHead.ret;

                // Each operation branch has the same shape: the success code sets isSuccess, one
                // operation-specific code picks a dedicated text (already in, not in, already
                // stuck, not stuck), and any other code picks a generic failure text.
                if (operate.equals(ChannelOperate.CO_ADD)) {
                    if (Integer.valueOf(errMsgPostsType).equals(Integer.valueOf(ErrMsgPosts.EM_POSTS_SUC.getValue()))) {
                        isSuccess = true;
                        messageId = R.string.channel_operation_add_sucess;
                    } else if (Integer.valueOf(errMsgPostsType).equals(Integer.valueOf(ErrMsgPosts.EM_POSTS_INCHAN.getValue()))) {
                        isSuccess = false;
                        messageId = R.string.channel_operation_add_fail_has_exist;
                    } else {
                        isSuccess = false;
                        messageId = R.string.channel_operation_add_fail;
                    }
                } else if (operate.equals(ChannelOperate.CO_REMOVE)) {
                    if (Integer.valueOf(errMsgPostsType).equals(Integer.valueOf(ErrMsgPosts.EM_POSTS_SUC.getValue()))) {
                        isSuccess = true;
                        messageId = R.string.channel_operation_remove_sucess;
                    } else if (Integer.valueOf(errMsgPostsType).equals(Integer.valueOf(ErrMsgPosts.EM_POSTS_NOTINCHAN.getValue()))) {
                        isSuccess = false;
                        messageId = R.string.channel_operation_remove_fail_not_exist;
                    } else {
                        isSuccess = false;
                        messageId = R.string.channel_operation_remove_fail;
                    }
                } else if (operate.equals(ChannelOperate.CO_STICK)) {
                    if (Integer.valueOf(errMsgPostsType).equals(Integer.valueOf(ErrMsgPosts.EM_POSTS_SUC.getValue()))) {
                        isSuccess = true;
                        messageId = R.string.channel_operation_top_sucess;
                    } else if (Integer.valueOf(errMsgPostsType).equals(Integer.valueOf(ErrMsgPosts.EM_POSTS_ALSTICK.getValue()))) {
                        isSuccess = false;
                        messageId = R.string.channel_operation_top_fail_has_top;
                    } else {
                        isSuccess = false;
                        messageId = R.string.channel_operation_top_fail;
                    }
                } else if (operate.equals(ChannelOperate.CO_UNSTICk)) {
                    if (Integer.valueOf(errMsgPostsType).equals(Integer.valueOf(ErrMsgPosts.EM_POSTS_SUC.getValue()))) {
                        isSuccess = true;
                        messageId = R.string.channel_operation_untop_sucess;
                    } else if (Integer.valueOf(errMsgPostsType).equals(Integer.valueOf(ErrMsgPosts.EM_POSTS_NOTSTICK.getValue()))) {
                        isSuccess = false;
                        messageId = R.string.channel_operation_untop_fail_has_untop;
                    } else {
                        isSuccess = false;
                        messageId = R.string.channel_operation_untop_fail;
                    }
                }

                // An operation outside the four branches leaves messageId at -1, so nothing is
                // toasted, yet the outcome message is still sent with arg1 0.
                if (messageId > 0) {
                    ToastUtil.show(presenter.context.getString(messageId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!operate.equals(ChannelOperate.CO_ADD) && !operate.equals(ChannelOperate.CO_REMOVE)
                    && !operate.equals(ChannelOperate.CO_STICK)) {
                operate.equals(ChannelOperate.CO_UNSTICk);
            }

            // Runs even after an early failure: it obtains a message with code 1078 and fills it
            // with the ids, a 1/0 success flag and the operation's numeric value. A successful add
            // from 12 to 34 carries obj "12-34", arg1 1 and arg2 the add value.
            PaoMoApplication app = PaoMoApplication.getInstance();
            Message msg = app.getMessageHandler().obtainMessage(1078);
            msg.obj = sourceId + "-" + targetId;
            msg.arg1 = isSuccess ? 1 : 0;
            msg.arg2 = operate.getValue();
            PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
        }
    }
}
