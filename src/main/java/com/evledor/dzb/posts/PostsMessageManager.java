package com.evledor.dzb.posts;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.evledor.app.SettingsCache;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.PostsMessage;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.NewMessageDetail;
import com.evledor.dzb.protobuf.PostOperate;
import com.evledor.dzb.protobuf.PostsGetNewMessageCountResp;
import com.evledor.dzb.protobuf.PostsGetNewMessgeListResp;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's post messages: replies to their posts and praises of them. It keeps two lists, newest
 * first: the message tab's list of replies and praises together (PostsMessageAdapter draws both
 * kinds of row) and the praises alone; it pages them from the server, and keeps the unread counts
 * (stored in SettingsCache, so the message tab badge survives a restart).
 * <p>
 * Events on the application handler: 1031 message tab list loaded, 1032 praise list loaded (Bundle keys
 * handler_key_success, handler_key_refresh, handler_key_count, handler_key_last), 1018 unread
 * counts changed.
 */
public class PostsMessageManager {
    static final String TAG = PostsMessageManager.class.getSimpleName();

    /** listtype of the list request: replies to and praises of the user's posts, together. */
    static final int LIST_TYPE_ALL = 0;
    /** listtype of the list request: praises of the user's posts. */
    static final int LIST_TYPE_PRAISE = 2;

    private static PostsMessageManager instance;

    private final Context context;
    /** Count requests not answered yet, and whether a refresh of the lists waits for them (main thread). */
    private int countsAsked;
    private boolean listsWaiting;
    /** The message tab's list: replies and praises. */
    final List<PostsMessage> replyMessages = new ArrayList<PostsMessage>();
    final List<PostsMessage> praiseMessages = new ArrayList<PostsMessage>();

    private PostsMessageManager() {
        context = PaoMoApplication.getInstance().getApplicationContext();
    }

    public static synchronized PostsMessageManager getInstance() {
        if (instance == null) {
            instance = new PostsMessageManager();
        }
        return instance;
    }

    public final void clearMessages() {
        synchronized (this) {
            replyMessages.clear();
            praiseMessages.clear();
        }
    }

    /**
     * Asks for the unread counts. With isRefresh both lists are also loaded again from the newest
     * message; without it (the periodic poll) only the counts are updated. The server counts what
     * the user has not listed yet, so the lists are asked for once every count asked has been
     * answered.
     */
    public final void loadNewMessages(boolean isRefresh) {
        Logger.debug(TAG, "loadNewMessages --- isRefresh = " + isRefresh);
        countsAsked++;
        listsWaiting |= isRefresh;
        PostsProtocol.getNewMessageCount(context, new CountCallback());
    }

    final void countAnswered() {
        countsAsked--;
        if (countsAsked == 0 && listsWaiting) {
            listsWaiting = false;
            loadReplyMessages(true);
            loadPraiseMessages(true);
        }
    }

    /**
     * Refresh loads the newest page; otherwise the page older than the last message held.
     */
    public final void loadReplyMessages(boolean isRefresh) {
        loadList(LIST_TYPE_ALL, isRefresh);
    }

    public final void loadPraiseMessages(boolean isRefresh) {
        loadList(LIST_TYPE_PRAISE, isRefresh);
    }

    /**
     * The message tab's first page (replies) under the name its list listener uses.
     */
    public final void loadFirstPageList(boolean isRefresh) {
        loadReplyMessages(isRefresh);
    }

    /**
     * The message tab's second page (praises) under the name its list listener uses.
     */
    public final void loadSecondPageList(boolean isRefresh) {
        loadPraiseMessages(isRefresh);
    }

    private void loadList(int listType, boolean isRefresh) {
        int anchorId = 0;
        int anchorTime = 0;
        if (!isRefresh) {
            synchronized (this) {
                List<PostsMessage> list = listType == LIST_TYPE_ALL ? replyMessages : praiseMessages;
                if (!list.isEmpty()) {
                    PostsMessage last = list.get(list.size() - 1);
                    anchorId = last.getMsgId();
                    anchorTime = last.getReplyTime();
                }
            }
        }
        Logger.debug(TAG, "loadList --- listType = " + listType + " isRefresh = " + isRefresh
                + " anchorId = " + anchorId + " anchorTime = " + anchorTime);
        PostsProtocol.getNewMessageList(context, new ListCallback(listType, isRefresh), anchorId, anchorTime,
                PostOperate.PO_NEW, listType);
    }

    public final List<PostsMessage> getReplyMessages() {
        synchronized (this) {
            return new ArrayList<PostsMessage>(replyMessages);
        }
    }

    public final List<PostsMessage> getPraiseMessages() {
        synchronized (this) {
            return new ArrayList<PostsMessage>(praiseMessages);
        }
    }

    public final int getReplyCount() {
        return SettingsCache.getInstance().getPostsNewMessageCount();
    }

    public final int getPraiseCount() {
        return SettingsCache.getInstance().getPostsNewMessagePraiseCount();
    }

    public final void resetReplyCount() {
        SettingsCache.getInstance().setPostsNewMessageCount(0);
        sendCountChanged();
    }

    public final void resetPraiseCount() {
        SettingsCache.getInstance().setPostsNewMessagePraiseCount(0);
        sendCountChanged();
    }

    /**
     * Marks every held message about the post origPid as blocked or not.
     */
    public final void updateBlockState(int origPid, boolean isBlock) {
        synchronized (this) {
            for (PostsMessage m : replyMessages) {
                if (m.getOrigPid() == origPid) {
                    m.setBlock(isBlock);
                }
            }
            for (PostsMessage m : praiseMessages) {
                if (m.getOrigPid() == origPid) {
                    m.setBlock(isBlock);
                }
            }
        }
    }

    static PostsMessage toPostsMessage(NewMessageDetail d) {
        PostsMessage m = new PostsMessage();
        m.setMsgId(d.id != null ? d.id : 0);
        m.setOrigPid(d.origpid != null ? d.origpid : 0);
        m.setReplyId(d.rpid != null ? d.rpid : 0);
        m.setOpType(d.optype != null ? d.optype : 0);
        m.setReplyUid(d.replyuid != null ? d.replyuid : 0);
        m.setReplyNick(d.replynick);
        m.setReplyMsg(d.replymessage);
        m.setReplyTime(d.replytime != null ? d.replytime : 0);
        m.setImageUrl(d.imgurl);
        m.setPostsMsg(d.message);
        m.setGender(d.gender != null ? d.gender : 0);
        m.setHeadImageUrl(d.faceurl);
        m.setBlock(d.isblock != null && d.isblock);
        m.setReplyType(d.replytype != null ? d.replytype.getValue() : 0);
        m.setSecret(d.issecret != null && d.issecret);
        m.setPraiseList(PostsProtocol.toPraiseInfoList(d.upusers));
        m.setReplyCount(d.ruidcount != null ? d.ruidcount : 0);
        return m;
    }

    /**
     * Refresh replaces the list; a further page is appended, skipping messages already held.
     */
    final void applyPage(int listType, boolean isRefresh, List<PostsMessage> page) {
        synchronized (this) {
            List<PostsMessage> list = listType == LIST_TYPE_ALL ? replyMessages : praiseMessages;
            if (isRefresh) {
                list.clear();
            }
            for (PostsMessage m : page) {
                boolean held = false;
                for (PostsMessage old : list) {
                    if (old.getMsgId() == m.getMsgId()) {
                        held = true;
                        break;
                    }
                }
                if (!held) {
                    list.add(m);
                }
            }
        }
    }

    final void sendListLoaded(int listType, boolean isRefresh, boolean isSucceed, boolean isLast) {
        Message msg = PaoMoApplication.getInstance().getMessageHandler()
                .obtainMessage(listType == LIST_TYPE_ALL ? 1031 : 1032);
        Bundle data = new Bundle();
        data.putBoolean("handler_key_success", isSucceed);
        data.putBoolean("handler_key_refresh", isRefresh);
        data.putInt("handler_key_count", listType == LIST_TYPE_ALL ? getReplyCount() : getPraiseCount());
        data.putBoolean("handler_key_last", isLast);
        msg.setData(data);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    static void sendCountChanged() {
        PaoMoApplication.getInstance().getMessageHandler().sendEmptyMessage(1018);
    }

    /**
     * Reply to the unread count request: both counts are stored and announced.
     */
    final class CountCallback implements LoginStateChecker.DataCallback {
        @Override
        public void onResponse(byte[] data) {
            try {
                Wire wire = new Wire();
                Response response = wire.parseFrom(data, Response.class);
                if (PostsProtocol.checkResult(context, response)) {
                    PostsGetNewMessageCountResp resp = wire.parseFrom(response.body.toByteArray(),
                            PostsGetNewMessageCountResp.class);
                    Logger.debug(TAG, "getNewMessageCountCallBack : responseBody = " + resp);
                    SettingsCache.getInstance().setPostsNewMessageCount(resp.replycount != null ? resp.replycount : 0);
                    SettingsCache.getInstance().setPostsNewMessagePraiseCount(resp.upcount != null ? resp.upcount : 0);
                    sendCountChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            countAnswered();
        }

        @Override
        public void onError(String str) {
            Logger.error(TAG, "getNewMessageCountCallBack : onError --- str = " + str);
            countAnswered();
        }
    }

    /**
     * Reply to one page of a message list; the list event is sent on every path.
     */
    final class ListCallback implements LoginStateChecker.DataCallback {
        private final int listType;
        private final boolean isRefresh;

        ListCallback(int listType, boolean isRefresh) {
            this.listType = listType;
            this.isRefresh = isRefresh;
        }

        @Override
        public void onResponse(byte[] data) {
            boolean isSucceed = false;
            boolean isLast = false;
            try {
                Wire wire = new Wire();
                Response response = wire.parseFrom(data, Response.class);
                if (PostsProtocol.checkResult(context, response)) {
                    PostsGetNewMessgeListResp resp = wire.parseFrom(response.body.toByteArray(),
                            PostsGetNewMessgeListResp.class);
                    Logger.debug(TAG, "getNewMessageListCallBack : listType = " + listType + " responseBody = " + resp);
                    List<PostsMessage> page = new ArrayList<PostsMessage>();
                    if (resp.messages != null) {
                        for (NewMessageDetail d : resp.messages) {
                            page.add(toPostsMessage(d));
                        }
                    }
                    applyPage(listType, isRefresh, page);
                    isLast = resp.islast != null && resp.islast;
                    isSucceed = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendListLoaded(listType, isRefresh, isSucceed, isLast);
        }

        @Override
        public void onError(String str) {
            Logger.error(TAG, "getNewMessageListCallBack : onError --- str = " + str);
            sendListLoaded(listType, isRefresh, false, false);
        }
    }
}
