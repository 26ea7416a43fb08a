/*
 * Keeps one shared copy of a vote topic and three lists of its replies (the user's own, the hot
 * ones and every reply loaded so far), and sends the vote requests for that topic through
 * PostsProtocol. Each request gets a callback object. The callbacks shown here parse the Wire
 * protobuf response, update the shared topic and lists, and then post exactly one Message to the
 * application's handler, with what codes 1043 to 1049 saying which result arrived. Callers are
 * expected to call loadVoteTopicDetail first, so that mTopic and the lists exist. After that,
 * loadVoteReplyList pages through the replies, and the vote, report and up actions read the topic
 * id from mTopic.
 */
package com.evledor.dzb.posts;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.model.VoteReply;
import com.evledor.dzb.net.request.DataCallback;
import com.evledor.dzb.protobuf.PostType;
import com.evledor.dzb.protobuf.PostsGetVoteDetailResp;
import com.evledor.dzb.protobuf.PostsGetVoteReplyListResp;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.SupportColor;
import com.evledor.dzb.protobuf.VoteReplyDetail;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.ValueUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

/**
 * Every caller shares the single instance, so the topic and lists seen by one screen are the same
 * objects another screen changed.
 */
public class VoteManager {
    static final String TAG = VoteManager.class.getSimpleName();
    /**
     * Built eagerly when the class loads, so PaoMoApplication must already have an instance by
     * then, or the constructor's context lookup fails.
     */
    private static VoteManager instance = new VoteManager();

    /**
     * Replaced as a whole by the topic detail callback, and by startVote when it gets a non-null
     * topic; stays null until one of them runs.
     */
    TopicInfo mTopic;
    /**
     * When positive, the next reply list response puts the reply with this id at the front of
     * mMyVoteReplyList and then resets this to 0.
     */
    int mPendingReplyId;
    List<VoteReply> mMyVoteReplyList;
    List<VoteReply> mHotVoteReplyList;
    /**
     * Holds the replies newest first, and its first and last entries are the anchors for paging in
     * loadVoteReplyList.
     */
    List<VoteReply> mAllVoteReplyList;
    private int mLoadCount;
    Context mContext;


    public static VoteManager getInstance() {
        return instance;
    }

    private VoteManager() {
        mPendingReplyId = 0;
        mTopic = null;
        mLoadCount = 0;

        mMyVoteReplyList = new ArrayList<VoteReply>();
        mHotVoteReplyList = new ArrayList<VoteReply>();
        mAllVoteReplyList = new ArrayList<VoteReply>();

        // The application context is used rather than an activity context, so this long-lived
        // singleton does not hold on to a screen.
        mContext = PaoMoApplication.getInstance().getApplicationContext();
    }

    public final void loadVoteTopicDetail(int topicId) {
        Logger.debug(TAG, "loadVoteTopicDetail --- topicId = " + topicId);
        // The lists are emptied before the request goes out, so any screen holding them shows
        // nothing until the detail callback fills new lists.
        clearAllData();
        PostsProtocol.getVoteDetail(mContext, createTopicDetailCallback(), topicId);
    }

    public final void loadVoteReplyList(int topicId, boolean isRefresh) {
        Logger.debug(TAG, "loadVoteReplyList --- topicId = " + topicId + " isRefresh = " + isRefresh);
        int direction, voteId, replyTime;

        // A refresh starts from the first reply (direction 0), loading more from the last one (direction 1)
        if (isRefresh) {
            // On an empty list the anchors are 0, which asks the server for its first page in
            // whichever direction is chosen.
            if (mAllVoteReplyList.size() > 0) {
                direction = 0;
                voteId = mAllVoteReplyList.get(0).getVoteId();
                replyTime = mAllVoteReplyList.get(0).getPostTime();
            } else {
                direction = 0;
                voteId = 0;
                replyTime = 0;
            }
        } else {
            if (mAllVoteReplyList.size() > 0) {
                direction = 1;
                voteId = mAllVoteReplyList.get(mAllVoteReplyList.size() - 1).getVoteId();
                replyTime = mAllVoteReplyList.get(mAllVoteReplyList.size() - 1).getPostTime();
            } else {
                direction = 1;
                voteId = 0;
                replyTime = 0;
            }
        }

        Logger.debug(TAG, "loadVoteReplyList --- voteId = " + voteId + " replyTime = " + replyTime + " direction = " + direction);
        // The callback is told isRefresh so the list message it posts says whether the data came
        // from a refresh or from loading more.
        PostsProtocol.getVoteReplyList(mContext, createVoteReplyListCallback(isRefresh), topicId, voteId, replyTime, direction);
    }

    public final void startVote(TopicInfo tpi, SupportColor spColor) {
        int topicId = 0;
        // A null tpi keeps the topic already stored, so a caller can vote on the current topic
        // without passing it again; with no stored topic either, the request goes out with topicId
        // 0.
        if (tpi != null) {
            mTopic = tpi;
        }
        if (mTopic != null) {
            topicId = mTopic.getTopicId();
        }

        // spColor must not be null, because its value is read for this log line before the request
        // is made.
        Logger.debug(TAG, "startVote --- topicId = " + topicId + " spColor = " + spColor.getValue());
        PostsProtocol.vote(mContext, createStartVoteCallback(spColor), topicId, spColor);
    }

    public final void publishVoteReply(int topicId, String msg) {
        Logger.debug(TAG, "publishVoteReply --- topicId = " + topicId + " msg = " + msg);
        PostsProtocol.voteReply(mContext, createPublishVoteReplyCallback(), topicId, msg);
    }

    public final void deleteVoteReply(int topicId, int voteId) {
        Logger.debug(TAG, "deleteVoteReply --- topicId = " + topicId + " voteId = " + voteId);
        PostsProtocol.deleteVoteReply(mContext, createDeleteVoteReplyCallback(voteId), topicId, voteId);
    }

    public final void reportVoteReply(int reason, String remark, int voteId) {
        Logger.debug(TAG, "reportVoteReply --- reason = " + reason + "  remark = " + remark + " voteId = " + voteId);
        // The report is tied to the current topic, or to topic id 0 when no topic has been loaded.
        int topicPostId = 0;
        if (mTopic != null) {
            topicPostId = mTopic.getTopicId();
        }

        PostsProtocol.sendReport(mContext, createReportVoteReplyCallback(), reason, remark, voteId, topicPostId, PostType.PT_VOTEREPLY);
    }

    public final void upVoteReply(int voteId, boolean addUp) {
        Logger.debug(TAG, "upVoteReply --- voteId = " + voteId + "  opType = " + addUp);
        // As in reportVoteReply, the topic id comes from mTopic and is 0 when none is stored.
        int topicPostid = 0;
        if (mTopic != null) {
            topicPostid = mTopic.getTopicId();
        }

        Logger.debug(TAG, "upVoteReply --- topicPostid = " + topicPostid);
        PostsProtocol.sendUp(mContext, createUpVoteReplyCallback(), voteId, PostType.PT_VOTEREPLY, topicPostid, addUp);
    }

    public final TopicInfo getTopic() {
        return mTopic;
    }

    /**
     * These getters return the live lists and not copies. The detail callback assigns new list
     * objects to the fields, so a list got before that response no longer receives updates.
     */
    public final List<VoteReply> getMyVoteReplyList() {
        return mMyVoteReplyList;
    }

    public final List<VoteReply> getHotVoteReplyList() {
        return mHotVoteReplyList;
    }

    public final List<VoteReply> getAllVoteReplyList() {
        return mAllVoteReplyList;
    }

    /**
     * Removes the matching reply from each of the three lists and returns true if any list held
     * it. For example, a reply that is in both the "my" list and the "all" list is removed from
     * both, and the result is true.
     */
    public final boolean deleteVoteReplyById(final int voteId) {
        Logger.debug(TAG, "deleteVoteReplyById: voteId = " + voteId);
        boolean devided = false;

        // findPositionById returns the first match only, so a duplicate id in one list would leave
        // its later copies in place.
        int myPosition = findPositionById(mMyVoteReplyList, voteId);
        Logger.debug(TAG, "deleteVoteReplyById: myPosition = " + myPosition);
        if (myPosition >= 0 && myPosition < mMyVoteReplyList.size()) {
            mMyVoteReplyList.remove(myPosition);
            devided = true;
        }

        int hotPosition = findPositionById(mHotVoteReplyList, voteId);
        Logger.debug(TAG, "deleteVoteReplyById: hotPosition = " + hotPosition);
        if (hotPosition >= 0 && hotPosition < mHotVoteReplyList.size()) {
            mHotVoteReplyList.remove(hotPosition);
            devided = true;
        }

        int allPosition = findPositionById(mAllVoteReplyList, voteId);
        Logger.debug(TAG, "deleteVoteReplyById: allPosition = " + allPosition);
        if (allPosition >= 0 && allPosition < mAllVoteReplyList.size()) {
            mAllVoteReplyList.remove(allPosition);
            devided = true;
        }

        return devided;
    }

    /**
     * Only the lists and the load count are reset; mTopic and mPendingReplyId keep their values.
     */
    public final void clearAllData() {
        Logger.debug(TAG, "--- clearAllData --- ");
        mMyVoteReplyList.clear();
        mHotVoteReplyList.clear();
        mAllVoteReplyList.clear();
        mLoadCount = 0;
    }

    /**
     * Pushes the current topic into the two other post managers, so their topic lists show the
     * same vote data as this one.
     */
    public final void saveTopicLocally() {
        PostsManager.getInstance().updateTopicList(mTopic);
        OperationsPostsManager.getInstance().updateTopicPosts(mTopic);
    }

    /**
     * Linear scan that returns the index of the first reply with this vote id, or -1 when none
     * matches, including on an empty list.
     */
    private static int findPositionById(List<VoteReply> list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getVoteId() == id) {
                return i;
            }
        }
        return -1;
    }

    private DataCallback createTopicDetailCallback() {
        return new VoteTopicDetailCallback(this);
    }

    /**
     * Always returns a new mutable list, which is empty for a null or empty input, so callers can
     * add to or replace their lists without null checks.
     */
    private static List<VoteReply> parseVoteReplies(List<VoteReplyDetail> voteReplyDetailList) {
        List<VoteReply> voteReplyList = new ArrayList<VoteReply>();
        if (voteReplyDetailList != null && voteReplyDetailList.size() != 0) {
            for (int i = 0; i < voteReplyDetailList.size(); i++) {
                VoteReply vo = new VoteReply();

                VoteReplyDetail vrp = voteReplyDetailList.get(i);
                // ValueUtil.getInt turns missing protobuf fields into the default given, so an
                // absent id, count or time becomes 0, and an absent isup becomes false.
                vo.setUid(ValueUtil.getInt(vrp.uid, 0));
                vo.setVoteId(ValueUtil.getInt(vrp.voteid, 0));
                vo.setGender(ValueUtil.getInt(vrp.gender, 0));
                vo.setHeadImageUrl(vrp.faceurl);
                vo.setReplyMessage(vrp.replymessage);
                vo.setUpNum(ValueUtil.getInt(vrp.upnum, 0));
                vo.setNick(vrp.nick);

                // With no colour in the message, setSpColor is not called and the reply keeps
                // whatever colour a new VoteReply starts with.
                if (vrp.spcolor != null) {
                    vo.setSpColor(vrp.spcolor.getValue());
                }
                vo.setPostTime(ValueUtil.getInt(vrp.posttime, 0));
                vo.setUp(ValueUtil.getBoolean(vrp.isup, false));

                voteReplyList.add(vo);
            }
        } else {
            Logger.error(TAG, "getVoteReplyListFromProto --- voteReplyDetailList is empty.");
        }
        Logger.debug(TAG, "getVoteReplyListFromProto --- voteReplyList.size = " + voteReplyList.size());
        return voteReplyList;
    }

    private void sendTopicUpdateMessage(boolean success) {
        Logger.debug(TAG, "sendMessageUpdateVoteTopicDetail: isSucceed = " + success);
        Message m = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1043);
        m.obj = mTopic;
        // arg2 carries the outcome, 1 for success and 0 for failure, and the same convention is
        // used by every send method below.
        m.arg2 = (success) ? 1 : 0;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(m);
    }

    private DataCallback createVoteReplyListCallback(boolean isRefresh) {
        return new VoteReplyListCallback(this, isRefresh);
    }

    /**
     * Merges the loaded replies into the original list. Newer replies go to the front,
     * after dropping those at the tail whose id is not newer than the current first reply.
     */
    private static int addVoteReplyListExcludeRepeat(List<VoteReply> originalVoteReplyList, List<VoteReply> subVoteReplyList) {
        // Returns the number of replies added: 0 for an empty page, the whole page when the
        // original list is empty, otherwise the count after trimming.
        int count = 0;
        if (subVoteReplyList == null || subVoteReplyList.size() == 0) {
            Logger.debug(TAG, "addVoteReplyListExcludeRepeat: subVoteReplyList is empty,return.");
        } else if (originalVoteReplyList.size() == 0) {
            originalVoteReplyList.addAll(subVoteReplyList);
            count = subVoteReplyList.size();
            Logger.debug(TAG, "addVoteReplyListExcludeRepeat: originalVoteReplyList is empty, add all.");
        } else {
            // The page is treated as newer when the original list's last id is no greater than the
            // page's first id. For example, original [10,9,8] and a refresh page [12,11,10]: 8 <=
            // 12, so the tail is trimmed while ids are <= 10, leaving [12,11]. That is prepended
            // to give [12,11,10,9,8], with a count of 2.
            if ((originalVoteReplyList.get(originalVoteReplyList.size() - 1)).getVoteId() <= (subVoteReplyList.get(0)).getVoteId()) {
                int firstId = (originalVoteReplyList.get(0)).getVoteId();
                // Trimming starts from the page's end and stops at the first id newer than
                // firstId, so only a run of old ids at the tail is dropped.
                for (int i = subVoteReplyList.size() - 1; i >= 0 && (subVoteReplyList.get(i)).getVoteId() <= firstId; i--) {
                    subVoteReplyList.remove(i);
                }
                count = subVoteReplyList.size();
                Logger.debug(TAG, "ExcludeResult: subVoteReplyList.size = " + count);
                originalVoteReplyList.addAll(0, subVoteReplyList);
            } else {
                // Otherwise the page is older, as in a load-more page [7,6] against [10,9,8], and
                // it is appended unchanged.
                originalVoteReplyList.addAll(subVoteReplyList);
                count = subVoteReplyList.size();
            }
        }
        return count;
    }

    private void sendVoteReplyListMessage(boolean isRefresh, boolean isLast, boolean success) {
        Logger.debug(TAG, "sendMessageUpdateVoteReplyList: isRefresh = " + isRefresh + " isLast = " + isLast + " isSucceed = " + success);
        Message m = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1044);
        // The message carries the live list rather than a snapshot, so the handler sees any later
        // changes to it.
        m.obj = mAllVoteReplyList;
        Bundle b = new Bundle();
        b.putBoolean("handler_key_last", isLast);
        b.putBoolean("handler_key_refresh", isRefresh);
        b.putBoolean("handler_key_success", success);
        m.setData(b);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(m);
    }

    private DataCallback createStartVoteCallback(SupportColor spColor) {
        return new StartVoteCallback(this, spColor);
    }

    static void sendVoteUpdateMessage(boolean success) {
        Logger.debug(TAG, "sendMessageUpdateVote: isSucceed = " + success);
        Message m = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1045);
        m.arg2 = (success) ? 1 : 0;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(m);
    }

    private DataCallback createPublishVoteReplyCallback() {
        return new PublishVoteReplyCallback(this);
    }

    static void sendPublishVoteReplyMessage(boolean success) {
        Logger.debug(TAG, "sendMessageUpdatePublishVoteReply: isSucceed = " + success);
        Message m = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1046);
        m.arg2 = (success) ? 1 : 0;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(m);
    }

    private DataCallback createDeleteVoteReplyCallback(int voteId) {
        return new DeleteVoteReplyCallback(this, voteId);
    }

    /**
     * arg1 returns the deleted id, so the handler can tell which reply the result is about.
     */
    static void sendDeleteVoteReplyMessage(final boolean isSucceed, final int voteId) {
        Logger.debug(TAG, "sendMessageUpdateDeleteVoteReply: isSucceed = " + isSucceed + " voteId = " + voteId);
        final Message m = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1047);
        m.arg1 = voteId;
        m.arg2 = (isSucceed) ? 1 : 0;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(m);
    }

    private DataCallback createReportVoteReplyCallback() {
        return new ReportPostsCallback2(this);
    }

    static void sendReportVoteReplyMessage(boolean isSucceed) {
        Logger.debug(TAG, "sendMessageUpdateReportVoteReply: isSucceed = " + isSucceed);
        Message m = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1048);
        m.arg2 = (isSucceed) ? 1 : 0;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(m);
    }

    private DataCallback createUpVoteReplyCallback() {
        return new UpVoteReplyCallback(this);
    }

    static void sendUpVoteReplyMessage(boolean isSucceed) {
        Logger.debug(TAG, "sendMessageUpdateUpVoteReply: isSucceed = " + isSucceed);
        Message m = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1049);
        m.arg2 = (isSucceed) ? 1 : 0;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(m);
    }


    /**
     * Bound to one request through mRefresh, and it writes the enclosing manager's lists directly.
     */
    final class VoteReplyListCallback implements DataCallback {
        private final boolean mRefresh;
        final VoteManager mVoteManager;

        VoteReplyListCallback(VoteManager voteManager, boolean isRefresh) {
            mVoteManager = voteManager;
            mRefresh = isRefresh;
        }

        @Override
        public final void onError(final String str) {
            // A transport error still posts a list message, with isLast and success both false, so
            // the screen can stop its loading state.
            ToastUtil.showToast(str);
            Logger.error(TAG, "getVoteReplyListReqCallBack : onError --- str = " + str);
            sendVoteReplyListMessage(mRefresh, false, false);
        }

        @Override
        public final void onResponse(final byte[] responseString) {
            // These stay false unless a body is parsed, and the finally block sends them whatever
            // happens, so a bad header or a parse exception is reported as a failure.
            boolean success = false;
            boolean isLast = false;
            try {
                Wire wire = new Wire();
                Response header = wire.parseFrom(responseString, Response.class);
                if (PostsProtocol.checkResult(mContext, header)) {
                    PostsGetVoteReplyListResp responseBody = wire.parseFrom(header.body.toByteArray(), PostsGetVoteReplyListResp.class);
                    Logger.debug(TAG, "getVoteReplyListReqCallBack : responseBody = " + responseBody);
                    if (responseBody != null) {

                        success = true;
                        // The server marks the final page with islast equal to 1; any other value,
                        // or a missing field, means more pages may follow.
                        isLast = (ValueUtil.getInt(responseBody.islast, 0) == 1);
                        // A body with no oldreply list still counts as a success but leaves the
                        // list unchanged.
                        if (responseBody.oldreply != null) {
                            List<VoteReply> subVoteReplyList = parseVoteReplies(responseBody.oldreply);
                            addVoteReplyListExcludeRepeat(mAllVoteReplyList, subVoteReplyList);
                            Logger.debug(TAG, "textLoaded --- mAllVoteReplyList.size() = " + mAllVoteReplyList.size());
                            // The pending reply is looked up only after merging, because the reply
                            // arrives through this page.
                            if (mPendingReplyId > 0) {
                                int newPosition = findPositionById(mAllVoteReplyList, mPendingReplyId);
                                Logger.debug(TAG, "textLoaded: position = " + newPosition);
                                if (newPosition >= 0 && newPosition < mAllVoteReplyList.size()) {
                                    int myNewPosition = findPositionById(mMyVoteReplyList, mPendingReplyId);
                                    if (myNewPosition < 0) {
                                        // The reply is added only when the "my" list lacks it, so
                                        // a repeat load does not show the reply twice.
                                        mMyVoteReplyList.add(0, mAllVoteReplyList.get(newPosition));
                                    }
                                }
                                // Cleared even when the reply was not in this page, so it is
                                // looked for only once.
                                mPendingReplyId = 0;
                            }
                        } else {
                            Logger.debug(TAG, "getVoteReplyListReqCallBack: oldreply List is null.");
                        }
                    } else {
                        Logger.debug(TAG, "getVoteReplyListReqCallBack: responseBody is null.");
                    }
                } else {
                    Logger.error(TAG, "checkResponseHeader is fail.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including exceptions, so exactly one message is posted per
                // response.
                sendVoteReplyListMessage(mRefresh, isLast, success);
            }
        }
    }

    /**
     * Builds the topic and the three lists from the detail response, replacing whatever this
     * manager held before.
     */
    final class VoteTopicDetailCallback implements DataCallback {
        final VoteManager mVoteManager;

        VoteTopicDetailCallback(VoteManager voteManager) {
            mVoteManager = voteManager;
        }

        @Override
        public final void onError(final String str) {
            ToastUtil.showToast(str);
            Logger.error(TAG, "getVoteTopicDetailReqCallBack : onError --- str = " + str);
            sendTopicUpdateMessage(false);
        }

        @Override
        public final void onResponse(byte[] responseString) {
            boolean success = false;
            try {
                Wire wire = new Wire();
                Response header = wire.parseFrom(responseString, Response.class);
                if (PostsProtocol.checkResult(mContext, header)) {
                    PostsGetVoteDetailResp responseBody = wire.parseFrom(header.body.toByteArray(), PostsGetVoteDetailResp.class);
                    Logger.debug(TAG, "getVoteTopicDetailReqCallBack : responseBody = " + responseBody);
                    // success becomes true once the vote field is present, even if toTopicModel
                    // then returns a null topic.
                    if (responseBody != null && responseBody.vote != null) {
                        success = true;
                        mTopic = PostsProtocol.toTopicModel(responseBody.vote, 0);
                        if (mTopic != null) {
                            // A colour in the response overrides the one the topic model was built
                            // with.
                            if (responseBody.spcolor != null) {
                                mTopic.setSpColor(responseBody.spcolor.getValue());
                            }
                            // Runs only for a non-null topic, so the other managers never receive
                            // a null update from this path.
                            saveTopicLocally();
                        }

                        // New list objects are assigned rather than filled in place, which is why
                        // references got earlier from the getters go stale.
                        mMyVoteReplyList = parseVoteReplies(responseBody.myreply);
                        Logger.debug(TAG, "textLoaded --- mMyVoteReplyList.size() = " + mMyVoteReplyList.size());
                        mHotVoteReplyList = parseVoteReplies(responseBody.hotreply);
                        Logger.debug(TAG, "textLoaded --- mHotVoteReplyList.size() = " + mHotVoteReplyList.size());
                        mAllVoteReplyList = parseVoteReplies(responseBody.newreply);
                        Logger.debug(TAG, "textLoaded --- mAllVoteReplyList.size() = " + mAllVoteReplyList.size());
                    } else {
                        Logger.debug(TAG, "getVoteTopicDetailReqCallBack: responseBody is null or empty");
                    }
                } else {
                    Logger.error(TAG, "checkResponseHeader is fail.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The message carries mTopic as it stands after this response, which may be the
                // old topic if parsing failed.
                sendTopicUpdateMessage(success);
            }
        }
    }
}
