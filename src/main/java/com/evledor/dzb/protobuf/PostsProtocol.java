/*
 * Builds and sends the client's posts-related protocol requests, and turns posts responses into UI
 * models and user-facing error text. Every request method follows one pattern: it fills a
 * request-specific builder and serializes it as the body of a Request whose head comes from
 * buildRequestHead with a CmdType value. It then hands the envelope bytes to the sender from
 * NetSender.getInstance and registers the caller's DataCallback on that same sender. checkResult
 * and getErrorMessage decide whether a Response succeeded and, if not, show a tip whose text comes
 * from a static map from code to message built from string resources. toTopicModel and
 * toPraiseInfoList copy nullable protocol fields into TopicInfo and PraiseInfo, putting 0 or false
 * where a number or flag is absent.
 */
package com.evledor.dzb.protobuf;

import android.content.Context;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.download.NetSender;
import com.evledor.dzb.model.PraiseInfo;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.net.request.DataCallback;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.ValueUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * All members are static, so the class is used without instances; the superclass supplies
 * buildRequestHead, which every request method calls with its command id, and the only state kept
 * here is the static error map and its flag.
 */
public class PostsProtocol extends RequestHeaderHelper {

    /**
     * Log tag for the debug messages written by the model converters.
     */
    private static final String TAG = PostsProtocol.class.getSimpleName();

    /**
     * Maps a response ret code to display text. It is null until getErrorMessage or
     * loadErrorMessages first assigns it, and because it is static, every caller in the process
     * reads the same map.
     */
    private static Map<Integer, String> errorMessages = null;
    /**
     * Read by getErrorMessage before it touches errorMessages; the map is built only while this
     * flag is false.
     */
    private static boolean errorMapLoaded = false;

    /**
     * Returns the text for head.ret, or an empty string when head is null or the code has no
     * entry. Codes at or above EM_POSTMSG_BASE take the server's retmsg in place of any mapped
     * text, so the map only decides the text for codes below that base. Example: a ret equal to
     * EM_POSTS_VOTEDUP yields the err_msg_posts_votedup_value string, while a ret at the
     * post-message base yields whatever head.retmsg holds.
     */
    public static String getErrorMessage(Context context, Response.ResponseHead head) {
        String errorMsg = "";

        // A null head returns before any map or resource access, so callers can pass a missing
        // head and get an empty string back.
        if (head == null) {
            return errorMsg;
        }

        if (!errorMapLoaded) {

            // A fresh map replaces any earlier one. The success code and each posts error code get
            // their resource string, while EM_POSTS_BASE maps to an empty string so that code
            // shows no text.
            errorMessages = new HashMap<>();
            // The success code reuses the err_msg_user_suc_value resource, not a string from the
            // posts group.
            errorMessages.put(ErrMsgPosts.EM_POSTS_SUC.getValue(), context.getResources().getString(R.string.err_msg_user_suc_value));

            errorMessages.put(ErrMsgPosts.EM_POSTS_BASE.getValue(), "");
            errorMessages.put(ErrMsgPosts.EM_POSTS_INVALID.getValue(), context.getResources().getString(R.string.err_msg_posts_invalid_value));
            errorMessages.put(ErrMsgPosts.EM_POSTS_DBERR.getValue(), context.getResources().getString(R.string.err_msg_posts_dberr_value));
            errorMessages.put(ErrMsgPosts.EM_POSTS_MSGERR.getValue(), context.getResources().getString(R.string.err_msg_posts_msgerr_value));
            errorMessages.put(ErrMsgPosts.EM_POSTS_MSGILL.getValue(), context.getResources().getString(R.string.err_msg_posts_msgill_value));
            errorMessages.put(ErrMsgPosts.EM_POSTS_PIDERR.getValue(), context.getResources().getString(R.string.err_msg_posts_piderr_value));
            errorMessages.put(ErrMsgPosts.EM_POSTS_NORIGHT.getValue(), context.getResources().getString(R.string.err_msg_posts_noright_value));
            errorMessages.put(ErrMsgPosts.EM_POSTS_UPDUP.getValue(), context.getResources().getString(R.string.err_msg_posts_updup_value));
            errorMessages.put(ErrMsgPosts.EM_POSTS_SENS.getValue(), context.getResources().getString(R.string.err_msg_posts_sens_value));
            errorMessages.put(ErrMsgPosts.EM_POSTS_FRQLIMIT.getValue(), context.getResources().getString(R.string.err_msg_posts_frqlimit_value));
            errorMessages.put(ErrMsgPosts.EM_POSTS_NUMINVALID.getValue(), context.getResources().getString(R.string.err_msg_posts_numinvalid_value));
            errorMessages.put(ErrMsgPosts.EM_POSTS_VOTEDUP.getValue(), context.getResources().getString(R.string.err_msg_posts_votedup_value));
            errorMessages.put(ErrMsgPosts.EM_POSTS_NOTVOTE.getValue(), context.getResources().getString(R.string.err_msg_posts_notvote_value));
            errorMessages.put(ErrMsgPosts.EM_POSTS_REPLYDUP.getValue(), context.getResources().getString(R.string.err_msg_posts_replydup_value));

            // The same map is handed to fillErrorMessages after the posts codes are in place;
            // because HashMap.put replaces existing values, any key it writes for a posts code
            // overrides the text set above.
            fillErrorMessages(errorMessages);

        }

        // containsKey keeps the result as an empty string for unmapped codes, where a bare get
        // would have returned null; it also keeps a code mapped to an empty string, such as
        // EM_POSTS_BASE, distinct from a missing one.
        if (errorMessages != null && errorMessages.containsKey(head.ret)) {
            errorMsg = errorMessages.get(head.ret);
        }

        // This test runs after the map lookup, so for such codes the server text wins even when
        // the map also has an entry for that ret.
        if (head.ret >= ErrMsgPostMsg.EM_POSTMSG_BASE.getValue()) {
            // 消息类错误码直接使用服务端返回的文案
            errorMsg = head.retmsg;
        }

        return errorMsg;
    }

    /**
     * Builds the same code-to-text map as the lazy branch of getErrorMessage, replacing
     * errorMessages outright and then passing it to fillErrorMessages. It leaves errorMapLoaded
     * unchanged and needs a Context only to resolve the string resources.
     */
    private static void loadErrorMessages(Context context) {
        errorMessages = new HashMap<>();
        errorMessages.put(ErrMsgPosts.EM_POSTS_SUC.getValue(), context.getResources().getString(R.string.err_msg_user_suc_value));

        errorMessages.put(ErrMsgPosts.EM_POSTS_BASE.getValue(), "");
        errorMessages.put(ErrMsgPosts.EM_POSTS_INVALID.getValue(), context.getResources().getString(R.string.err_msg_posts_invalid_value));
        errorMessages.put(ErrMsgPosts.EM_POSTS_DBERR.getValue(), context.getResources().getString(R.string.err_msg_posts_dberr_value));
        errorMessages.put(ErrMsgPosts.EM_POSTS_MSGERR.getValue(), context.getResources().getString(R.string.err_msg_posts_msgerr_value));
        errorMessages.put(ErrMsgPosts.EM_POSTS_MSGILL.getValue(), context.getResources().getString(R.string.err_msg_posts_msgill_value));
        errorMessages.put(ErrMsgPosts.EM_POSTS_PIDERR.getValue(), context.getResources().getString(R.string.err_msg_posts_piderr_value));
        errorMessages.put(ErrMsgPosts.EM_POSTS_NORIGHT.getValue(), context.getResources().getString(R.string.err_msg_posts_noright_value));
        errorMessages.put(ErrMsgPosts.EM_POSTS_UPDUP.getValue(), context.getResources().getString(R.string.err_msg_posts_updup_value));
        errorMessages.put(ErrMsgPosts.EM_POSTS_SENS.getValue(), context.getResources().getString(R.string.err_msg_posts_sens_value));
        errorMessages.put(ErrMsgPosts.EM_POSTS_FRQLIMIT.getValue(), context.getResources().getString(R.string.err_msg_posts_frqlimit_value));
        errorMessages.put(ErrMsgPosts.EM_POSTS_NUMINVALID.getValue(), context.getResources().getString(R.string.err_msg_posts_numinvalid_value));
        errorMessages.put(ErrMsgPosts.EM_POSTS_VOTEDUP.getValue(), context.getResources().getString(R.string.err_msg_posts_votedup_value));
        errorMessages.put(ErrMsgPosts.EM_POSTS_NOTVOTE.getValue(), context.getResources().getString(R.string.err_msg_posts_notvote_value));
        errorMessages.put(ErrMsgPosts.EM_POSTS_REPLYDUP.getValue(), context.getResources().getString(R.string.err_msg_posts_replydup_value));


        fillErrorMessages(errorMessages);
    }


    /**
     * Returns true only when LoginStateChecker accepts the response and head.ret equals
     * EM_POSTS_SUC. Each false outcome also shows exactly one tip. response is dereferenced before
     * any check, so callers must pass a non-null Response. Example: a valid response whose ret is
     * EM_POSTS_FRQLIMIT returns false and shows the frqlimit text from this class's map.
     */
    public static boolean checkResult(Context context, Response response) {
        boolean isSuc = false;

        Response.ResponseHead head = response.head;

        // Validity is judged by LoginStateChecker first. When it fails but a head is present, the
        // text comes from DistrictApi.getErrorMessage rather than this class's map, so the same
        // ret can read differently depending on which branch handles it.
        if (!LoginStateChecker.isResponseValid(response)) {
            if (head != null) {
                ToastUtil.showTips(DistrictApi.getErrorMessage(context, head));
            } else {
                ToastUtil.showTips(context.getResources().getString(R.string.posts_connect_result_fail));
            }
        } else {
            if (head != null) {
                // Only the exact success code counts. Any other ret, including codes at or above
                // the post-message base, leads to the tip and a false result.
                if (head.ret == ErrMsgPosts.EM_POSTS_SUC.getValue()) {
                    isSuc = true;
                } else {
                    ToastUtil.showTips(getErrorMessage(context, head));
                }
            } else {
                // Both branches without a head show posts_connect_result_fail: the invalid branch
                // resolves it to a String first, while this one passes the resource id to the
                // other showTips overload.
                ToastUtil.showTips(R.string.posts_connect_result_fail);
            }
        }

        return isSuc;
    }

    /**
     * Copies a TopicDetail into a new TopicInfo field by field. The card type is set to 1 and the
     * cardType argument is stored as the topic source. Nullable numbers default to 0 and the
     * activity flag to false through ValueUtil.valueOrDefault, while strings and URLs are copied
     * as they are, null included. upUserInfoList becomes the channel manager list through
     * toPraiseInfoList. topicDetail itself must not be null, since its fields are read without a
     * check.
     */
    public static TopicInfo toTopicModel(TopicDetail topicDetail, int cardType, List<UpUserInfo> upUserInfoList) {
        TopicInfo topicInfo = new TopicInfo();

        topicInfo.setCardType(1);
        topicInfo.setTopicSource(cardType);
        topicInfo.setTopicId(topicDetail.topicid);
        topicInfo.setTopicName(topicDetail.topicname);
        topicInfo.setTopicDesc(topicDetail.topicdesc);
        topicInfo.setImageUrl(topicDetail.imgurl);
        topicInfo.setDetailImageUrl(topicDetail.detailimgurl);
        topicInfo.setPostsNum(ValueUtil.valueOrDefault(topicDetail.postnum, 0));
        // begintime and topictype are checked by hand instead of through valueOrDefault. A null
        // value of either becomes 0, and topictype stores the number from getValue().
        topicInfo.setBeginTime(topicDetail.begintime != null ? topicDetail.begintime.intValue() : 0);
        topicInfo.setTopicType(topicDetail.topictype == null ? 0 : topicDetail.topictype.getValue());
        topicInfo.setBlueCount(ValueUtil.valueOrDefault(topicDetail.bluecount, 0));
        topicInfo.setRedCount(ValueUtil.valueOrDefault(topicDetail.redcount, 0));
        topicInfo.setUserNum(ValueUtil.valueOrDefault(topicDetail.uidnum, 0));
        topicInfo.setBlueName(topicDetail.bluename);
        topicInfo.setRedName(topicDetail.redname);
        topicInfo.setSortType(ValueUtil.valueOrDefault(topicDetail.sorttype, 0));

        // spcolor follows the same rule, with null becoming 0, but also logs at debug level; the
        // log text names getTopicPostsFromProto and postsDetail, not this method.
        int spColor = 0;

        if (topicDetail.spcolor != null) {
            spColor = topicDetail.spcolor.getValue();
        } else {
            Logger.debug(TAG, "getTopicPostsFromProto： postsDetail.spcolor is empty.");
        }

        topicInfo.setSpColor(spColor);
        topicInfo.setTopicTitle(topicDetail.title);
        topicInfo.setJumpType(ValueUtil.valueOrDefault(topicDetail.jumptype, 0));
        topicInfo.setJumpUrl(topicDetail.jumpurl);
        // A null or empty upUserInfoList leaves the channel manager list null, not empty, so code
        // reading TopicInfo must allow for null.
        topicInfo.setChannelManagerUserList(toPraiseInfoList(upUserInfoList));
        topicInfo.setActType(ValueUtil.valueOrDefault(topicDetail.acttype, 0));
        topicInfo.setGroupDesc(topicDetail.groupdesc);
        topicInfo.setEndTime(ValueUtil.valueOrDefault(topicDetail.endtime, 0));
        topicInfo.setLimitDesc(topicDetail.limitdesc);
        topicInfo.setActivity(ValueUtil.valueOrDefault(topicDetail.activity, false));
        return topicInfo;
    }

    /**
     * Same mapping with no manager users, so the channel manager list of the result is always
     * null.
     */
    public static TopicInfo toTopicModel(TopicDetail topicDetail, int cardType) {
        return toTopicModel(topicDetail, cardType, null);
    }

    /**
     * The channel lists and the channel detail call toTopicModel under these names.
     */
    public static TopicInfo convert(TopicDetail topicDetail, int cardType) {
        // Delegates to the two-argument toTopicModel, so models built through this name also carry
        // a null manager list.
        return toTopicModel(topicDetail, cardType);
    }

    /**
     * Passes the manager users through, unlike convert, so channel models built here can carry a
     * non-null manager list.
     */
    public static TopicInfo toChannelModel(TopicDetail topicDetail, int cardType, List<UpUserInfo> upUserInfoList) {
        return toTopicModel(topicDetail, cardType, upUserInfoList);
    }

    /**
     * Returns null for a null or empty input, otherwise a new list with one PraiseInfo per entry
     * in input order. Numeric fields that are null default to 0, while nick, face URL and
     * signature are copied as given. Example: two users, the second with a null gender, yield a
     * two-element list in which the second gender is 0, and the debug log reports a size of 2.
     */
    public static List<PraiseInfo> toPraiseInfoList(List<UpUserInfo> upUserInfoList) {
        List<PraiseInfo> praiseInfoList = null;

        if (upUserInfoList == null || upUserInfoList.size() == 0) {
            Logger.debug(TAG, "getPraiseInfoListFromProto： upUserInfoList is empty.");
        } else {
            praiseInfoList = new ArrayList<>();

            for (int i = 0; i < upUserInfoList.size(); i++) {
                PraiseInfo praiseInfo = new PraiseInfo();

                // Each field re-reads upUserInfoList.get(i), so elements must be non-null; only
                // their individual fields may be null.
                praiseInfo.setUid(ValueUtil.valueOrDefault(upUserInfoList.get(i).uid, 0));
                praiseInfo.setNick(upUserInfoList.get(i).nick);
                praiseInfo.setGender(ValueUtil.valueOrDefault(upUserInfoList.get(i).gender, 0));
                praiseInfo.setFaceUrl(upUserInfoList.get(i).faceurl);
                praiseInfo.setUpTime(ValueUtil.valueOrDefault(upUserInfoList.get(i).uptime, 0));
                praiseInfo.setVisitCount(ValueUtil.valueOrDefault(upUserInfoList.get(i).visitcount, 0));
                praiseInfo.setFollowState(ValueUtil.valueOrDefault(upUserInfoList.get(i).followstate, 0));
                praiseInfo.setUserSign(upUserInfoList.get(i).usersign);
                praiseInfoList.add(praiseInfo);

            }

            Logger.debug(TAG, "getPraiseInfoListFromProto --- praiseInfoList.size() = " + praiseInfoList.size());

        }

        return praiseInfoList;
    }

    /**
     * Publishes a new post. colorcode is sent as 0 on every call, and imgList travels as a single
     * string next to the single Img. Nothing is returned, so any reply has to reach the caller
     * through the callback registered at the end.
     */
    public static void sendPost(Context context, DataCallback dataCallback, String message, int isSecret,int topicId, Img image,String imgList, int fid, int channelId) {
        NetSender sender = NetSender.getInstance(context);

        PostsPostReq.Builder reqBuilder = new PostsPostReq.Builder();

        reqBuilder.issecret(isSecret);
        reqBuilder.message(message);
        reqBuilder.topicid(topicId);
        reqBuilder.colorcode(0);
        reqBuilder.image(image);
        reqBuilder.imglist(imgList);
        reqBuilder.fid(fid);
        reqBuilder.channelid(channelId);

        Request.Builder requestBuilder = new Request.Builder();
        // Each method pairs one request builder with one CmdType value. That pairing is what
        // distinguishes one request from another, since all of them share the same Request
        // envelope, so a builder and its command must be changed together.
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTPOST.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        // In every request method here, send is called before setCallback, and both calls go to
        // the same sender instance obtained at the top of the method.
        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * Replies to post pid. issecret is sent as 0 on every call, so the secret flag is never set on
     * replies, unlike sendPost where the caller chooses it. type and origPid are forwarded
     * unchanged alongside pid.
     */
    public static void sendReply(Context context, DataCallback dataCallback, String message, int pid, PostType type, int origPid) {
        NetSender sender = NetSender.getInstance(context);

        PostsReplyReq.Builder reqBuilder = new PostsReplyReq.Builder();

        reqBuilder.issecret(0);
        reqBuilder.message(message);
        reqBuilder.postid(pid);
        reqBuilder.type(type);
        reqBuilder.origpostid(origPid);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTREPLY.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * Deletes the item identified by postId, type and origPostId. The parameter order differs from
     * sendReply, with origPostId coming before type, so callers must match arguments by name.
     */
    public static void sendDelete(Context context, DataCallback dataCallback, int postId, int origPostId, PostType type) {
        NetSender sender = NetSender.getInstance(context);

        PostsDelReq.Builder reqBuilder = new PostsDelReq.Builder();

        reqBuilder.postid(postId);
        reqBuilder.type(type);
        reqBuilder.origpostid(origPostId);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTDEL.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * isBlock is sent as the block flag for pid, so this one command carries both the true and the
     * false values of that flag.
     */
    public static void sendBlockPost(Context context, DataCallback dataCallback, int pid, boolean isBlock) {
        NetSender sender = NetSender.getInstance(context);

        PostsBlockPostReq.Builder reqBuilder = new PostsBlockPostReq.Builder();

        reqBuilder.pid(pid);
        reqBuilder.isblock(isBlock);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTBLOCKMSG.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * isUp goes into optype as a boolean. The item is identified by the same pid, type and origPid
     * triple that sendReply uses.
     */
    public static void sendUp(Context context, DataCallback dataCallback, int pid, PostType type, int origPid, boolean isUp) {
        NetSender sender = NetSender.getInstance(context);

        PostsUpReq.Builder reqBuilder = new PostsUpReq.Builder();

        reqBuilder.postid(pid);
        reqBuilder.type(type);
        reqBuilder.origpostid(origPid);
        reqBuilder.optype(isUp);


        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTUP.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * reason is a numeric code and remark is free text. Both travel with the postId, type and
     * origPostId of the reported item.
     */
    public static void sendReport(Context context, DataCallback dataCallback, int reason, String remark, int postId, int origPostId, PostType type) {
        NetSender sender = NetSender.getInstance(context);

        PostsReportReq.Builder reqBuilder = new PostsReportReq.Builder();

        reqBuilder.reason(reason);
        reqBuilder.remark(remark);
        reqBuilder.postid(postId);
        reqBuilder.type(type);
        reqBuilder.origpostid(origPostId);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTREPORT.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * Requests a post list of the given PostGetType. postId, postTime and condId are sent exactly
     * as passed, with no defaults filled in here.
     */
    public static void getPostList(Context context, DataCallback dataCallback, PostGetType type, int postId, int postTime, int condId) {
        NetSender sender = NetSender.getInstance(context);

        PostsGetListReq.Builder getListBuilder = new PostsGetListReq.Builder();

        getListBuilder.type(type);
        getListBuilder.postid(postId);
        getListBuilder.posttime(postTime);
        getListBuilder.condid(condId);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETLIST.getValue()).build());
        requestBuilder.body(ByteString.of(getListBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * Uses CMD_POSTGETNEWTOPICLIST as its command. curpage goes into the page field, and type is a
     * plain int separate from the TopicType value.
     */
    public static void getTopicHotList(Context context, DataCallback dataCallback, int topicId, TopicType topicType, int curpage,int type) {
        NetSender sender = NetSender.getInstance(context);

        PostsGetTopicHotListReq.Builder reqBuilder = new PostsGetTopicHotListReq.Builder();

        reqBuilder.tid(topicId);
        reqBuilder.topictype(topicType);
        reqBuilder.page(curpage);
        reqBuilder.type(type);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETNEWTOPICLIST.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * curpage, source and id are sent as the page, source and id fields of the ad list request.
     */
    public static void getAdList(Context context, DataCallback dataCallback, int curpage, GetPostSource source, int id) {
        NetSender sender = NetSender.getInstance(context);

        PostsGetAdListReq.Builder reqBuilder = new PostsGetAdListReq.Builder();

        reqBuilder.page(curpage);
        reqBuilder.source(source);
        reqBuilder.id(id);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETADLIST.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * Shortcut for getTopicListByCond with begintime fixed at 0.
     */
    public static void getTopicList(Context context, DataCallback dataCallback, int cond, int curpage) {
        getTopicListByCond(context, dataCallback, cond, 0, curpage);
    }

    /**
     * cond, begintime and curpage are sent together; getTopicList reaches this method with
     * begintime set to 0.
     */
    public static void getTopicListByCond(Context context, DataCallback dataCallback, int cond, int begintime, int curpage) {
        NetSender sender = NetSender.getInstance(context);

        PostsGetTopicListReq.Builder reqBuilder = new PostsGetTopicListReq.Builder();

        reqBuilder.page(curpage);
        reqBuilder.begintime(begintime);
        reqBuilder.cond(cond);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETTOPICLIST.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * Same page and cond pair as the topic list, but sent under the channel list command and its
     * own request builder.
     */
    public static void getChannelList(Context context, DataCallback dataCallback, int cond, int page) {
        NetSender sender = NetSender.getInstance(context);

        PostsGetChannelListReq.Builder reqBuilder = new PostsGetChannelListReq.Builder();

        reqBuilder.page(page);
        reqBuilder.cond(cond);


        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETCHANNEL.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }


    /**
     * Fetches one topic by id under CMD_POSTGETTOPICS.
     */
    public static void getTopic(Context context, DataCallback dataCallback, int topicId) {
        NetSender sender = NetSender.getInstance(context);

        PostsGetTopicReq.Builder reqBuilder = new PostsGetTopicReq.Builder();

        reqBuilder.topicid(topicId);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETTOPICS.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * Uses CMD_POSTGETNEW. posttime, type and condId are forwarded as given, with the same types
     * that getPostList takes.
     */
    public static void getNewPosts(Context context, DataCallback dataCallback, int topicId, int posttime, PostGetType type, int condId) {
        NetSender sender = NetSender.getInstance(context);

        PostsGetNewReq.Builder reqBuilder = new PostsGetNewReq.Builder();

        reqBuilder.pid(topicId);
        reqBuilder.posttime(posttime);
        reqBuilder.type(type);
        reqBuilder.condid(condId);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETNEW.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * Forwards all six values: post id, reply id, reply time, direction, condId and reverse.
     * reverse is a boolean here, while getPosterReplyList takes it as an int.
     */
    public static void getReplyList(Context context, DataCallback dataCallback, int pid, int replyId, int replyTime, int direction, int condId, boolean reverse) {
        NetSender sender = NetSender.getInstance(context);

        PostsGetReplyListReq.Builder reqBuilder = new PostsGetReplyListReq.Builder();

        reqBuilder.postid(pid);
        reqBuilder.replyid(replyId);
        reqBuilder.replytime(replyTime);
        reqBuilder.direction(direction);
        reqBuilder.condid(condId);
        reqBuilder.reverse(reverse);


        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETREPLYLIST.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * postId and source are sent as given; source uses the same GetPostSource type as getAdList.
     */
    public static void getPostDetail(Context context, DataCallback dataCallback, int postId, GetPostSource source) {
        NetSender sender = NetSender.getInstance(context);

        PostsGetPostDetailReq.Builder reqBuilder = new PostsGetPostDetailReq.Builder();

        reqBuilder.postid(postId);
        reqBuilder.source(source);


        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETPOSTDETAIL.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * Sends a Request made of a head alone: no body is set, so the command id alone defines it.
     * getBottle, discardBottle, getChannelRight, getLocalName and getGroup are built the same way.
     */
    public static void getNewMessageCount(Context context, DataCallback dataCallback) {
        NetSender sender = NetSender.getInstance(context);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETNEWMESSAGECOUNT.getValue()).build());

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * pid goes into the id field and operateType into type; replyTime and listType are plain ints
     * sent as given.
     */
    public static void getNewMessageList(Context context, DataCallback dataCallback, int pid, int replyTime, PostOperate operateType, int listType) {
        NetSender sender = NetSender.getInstance(context);
        PostsGetNewMessgeListReq.Builder reqBuilder = new PostsGetNewMessgeListReq.Builder();

        reqBuilder.id(pid);
        reqBuilder.replytime(replyTime);
        reqBuilder.type(operateType);
        reqBuilder.listtype(listType);


        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETNEWMESSAGELIST.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * cond, page and optime are forwarded unchanged to the factory list request.
     */
    public static void getFactoryList(Context context, DataCallback dataCallback, int cond, int page, int optime) {

        NetSender sender = NetSender.getInstance(context);

        PostsGetFactoryListReq.Builder reqBuilder = new PostsGetFactoryListReq.Builder();

        reqBuilder.cond(cond);
        reqBuilder.page(page);
        reqBuilder.optime(optime);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETFACTORYLIST.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);

    }

    /**
     * 批量更新帖子
     */
    public static void getPostsUpdate(Context context, DataCallback dataCallback, List<Integer> pids, int lastTime) {
        // 缓存配置不存在或时间戳无效时不请求
        if (AppConfig.getCachedConfig() == null || AppConfig.getCachedConfig().getTimestamp() <= 0) {
            // Returning here sends nothing and never registers dataCallback, so for this call the
            // caller receives no reply at all.
            return;
        }

        NetSender sender = NetSender.getInstance(context);

        PostsGetPostsUpdateReq.Builder reqBuilder = new PostsGetPostsUpdateReq.Builder();

        reqBuilder.lasttime(lastTime);
        // pids is given to the builder as passed, with no check for null or empty.
        reqBuilder.pids(pids);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETPOSTSUPDATE.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * Sends only the factory id fid.
     */
    public static void getFactory(Context context, DataCallback dataCallback, int fid) {
        NetSender sender = NetSender.getInstance(context);

        PostsGetFactoryReq.Builder getBuilder = new PostsGetFactoryReq.Builder();
        getBuilder.fid(fid);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETFACTORY.getValue()).build());
        requestBuilder.body(ByteString.of(getBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * A request with a head and no body, like getNewMessageCount.
     */
    public static void getBottle(Context context, DataCallback dataCallback) {
        NetSender sender = NetSender.getInstance(context);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETBOTTLE.getValue()).build());

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * A request with a head and no body, differing from getBottle only in its command id.
     */
    public static void discardBottle(Context context, DataCallback dataCallback) {
        NetSender sender = NetSender.getInstance(context);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POST_DISCARD_BOTTLE.getValue()).build());

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * Unlike the other methods, assigns uid, pid and posttime directly as builder fields rather
     * than through builder calls.
     */
    public static void getUserPosts(Context context, DataCallback dataCallback, int uid, int pid, int posttime) {
        NetSender sender = NetSender.getInstance(context);

        PostsGetUserPostReq.Builder reqBuilder = new PostsGetUserPostReq.Builder();

        reqBuilder.uid = uid;
        reqBuilder.pid = pid;
        reqBuilder.posttime = posttime;

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETUSERPOST.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * topicId is sent in the tid field of the vote detail request.
     */
    public static void getVoteDetail(Context context, DataCallback dataCallback, int topicId) {
        NetSender sender = NetSender.getInstance(context);

        PostsGetVoteDetailReq.Builder reqBuilder = new PostsGetVoteDetailReq.Builder();
        reqBuilder.tid(topicId);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETVOTEDETAIL.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }


    /**
     * vid is sent in the replyid field, next to tid, replytime and direction.
     */
    public static void getVoteReplyList(Context context, DataCallback dataCallback, int tid, int vid, int replytime, int direction) {
        NetSender sender = NetSender.getInstance(context);

        PostsGetVoteReplyListReq.Builder reqBuilder = new PostsGetVoteReplyListReq.Builder();
        reqBuilder.tid(tid);
        reqBuilder.replyid(vid);
        reqBuilder.replytime(replytime);
        reqBuilder.direction(direction);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETVOTEREPLY.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * Sends the chosen SupportColor value for topic topicId in the spcolor field.
     */
    public static void vote(Context context, DataCallback dataCallback, int topicId, SupportColor spcolor) {
        NetSender sender = NetSender.getInstance(context);

        PostsVoteReq.Builder reqBuilder = new PostsVoteReq.Builder();
        reqBuilder.tid(topicId);
        reqBuilder.spcolor(spcolor);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTVOTE.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * The builder's setter for the text is spelled messge, and message is passed to it.
     */
    public static void voteReply(Context context, DataCallback dataCallback, int topicId, String message) {
        NetSender sender = NetSender.getInstance(context);

        PostsVoteReplyReq.Builder reqBuilder = new PostsVoteReplyReq.Builder();
        reqBuilder.tid(topicId);
        reqBuilder.messge(message);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTVOTEREPLY.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * Identifies the vote reply to remove by the topic tid together with voteId.
     */
    public static void deleteVoteReply(Context context, DataCallback dataCallback, int tid,int voteId) {
        NetSender sender = NetSender.getInstance(context);

        PostsVoteDeleteReplyReq.Builder reqBuilder = new PostsVoteDeleteReplyReq.Builder();
        reqBuilder.tid(tid);
        reqBuilder.voteid(voteId);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTVOTEDELETEREPLY.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }


    /**
     * The PostType value, pid and uptime are forwarded unchanged under CMD_POSTGETPOSTUPUSERS.
     */
    public static void getPostUpUsers(Context context, DataCallback dataCallback, PostType postType, int pid, int uptime) {
        NetSender sender = NetSender.getInstance(context);

        PostsGetPostUpUsersReq.Builder reqBuiler = new PostsGetPostUpUsersReq.Builder();
        reqBuiler.type(postType);
        reqBuiler.pid(pid);
        reqBuiler.uptime(uptime);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETPOSTUPUSERS.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuiler.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * channelId is sent in the builder's channel field.
     */
    public static void getChannelDetail(Context context, DataCallback dataCallback, int channelId) {
        NetSender sender = NetSender.getInstance(context);

        PostsGetChannelReq.Builder reqBuilder = new PostsGetChannelReq.Builder();
        reqBuilder.channel(channelId);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETCHANNELDETAIL.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * Unlike the requests that carry only a head, this one attaches a body serialized from an
     * empty builder.
     */
    public static void getHomeTown(Context context, DataCallback dataCallback) {
        NetSender sender = NetSender.getInstance(context);

        PostsGetHomeTownReq.Builder reqBuilder = new PostsGetHomeTownReq.Builder();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETHOMETOWN.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * condid is sent as 0 on every call, so only pid and posttime vary.
     */
    public static void getHomeTownList(Context context, DataCallback dataCallback, int pid, int posttime) {
        NetSender sender = NetSender.getInstance(context);

        PostsGetHomeTownPostsListReq.Builder reqBuilder = new PostsGetHomeTownPostsListReq.Builder();
        reqBuilder.postid(pid);
        reqBuilder.posttime(posttime);
        reqBuilder.condid(0);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETHOMETOWNLIST.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * rid, pid, posttime and condId are forwarded under CMD_POSTGETLISTRECO; pid goes into the
     * postid field.
     */
    public static void getListRec(Context context, DataCallback dataCallback, int rid, int pid, int posttime, int condId) {
        NetSender sender = NetSender.getInstance(context);

        PostsGetListRecReq.Builder reqBuilder = new PostsGetListRecReq.Builder();
        reqBuilder.rid(rid);
        reqBuilder.postid(pid);
        reqBuilder.posttime(posttime);
        reqBuilder.condid(condId);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETLISTRECO.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * optype is an int here, not a boolean as in sendUp, and the PostType value goes into the
     * posttype field.
     */
    public static void favPost(Context context, DataCallback dataCallback, int pid, int optype, PostType posttype) {
        NetSender sender = NetSender.getInstance(context);

        PostsFavPostsReq.Builder reqBuilder = new PostsFavPostsReq.Builder();
        reqBuilder.pid(pid);
        reqBuilder.optype(optype);
        reqBuilder.posttype(posttype);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTFAVPOST.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * Sends only rid in the favorites list request.
     */
    public static void getFavList(Context context, DataCallback dataCallback, int rid) {
        NetSender sender = NetSender.getInstance(context);

        PostsGetFavListReq.Builder reqBuilder = new PostsGetFavListReq.Builder();
        reqBuilder.rid(rid);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETFAVLIST.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * The ChannelOperate value, channelid and pid are sent together, so one command covers each
     * channel operation.
     */
    public static void channelOp(Context context, DataCallback dataCallback, ChannelOperate optype, int channelid, int pid) {
        NetSender sender = NetSender.getInstance(context);

        PostsChannelOpReq.Builder reqBuilder = new PostsChannelOpReq.Builder();
        reqBuilder.optype(optype);
        reqBuilder.channelid(channelid);
        reqBuilder.pid(pid);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTCHANNELOP.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    public static void getChannelRight(Context context, DataCallback dataCallback) {
        NetSender sender = NetSender.getInstance(context);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTCHANNELRIGHT.getValue()).build());

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    public static void getLocalName(Context context, DataCallback dataCallback) {
        NetSender sender = NetSender.getInstance(context);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETLOCALNAME.getValue()).build());

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    public static void getGroup(Context context, DataCallback dataCallback) {
        NetSender sender = NetSender.getInstance(context);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTGETGROUP.getValue()).build());

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * Sends the whole PosterDetail as the poster field, without copying or checking it.
     */
    public static void posterPost(Context context, DataCallback dataCallback, PosterDetail posterDetail) {
        NetSender sender = NetSender.getInstance(context);

        PosterPostReq.Builder reqBuilder = new PosterPostReq.Builder();
        reqBuilder.poster(posterDetail);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTERPOST.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    public static void getPosterList(Context context, DataCallback dataCallback, int cid, int lng, int lat) {
        NetSender sender = NetSender.getInstance(context);

        PosterGetListReq.Builder reqBuilder = new PosterGetListReq.Builder();
        reqBuilder.pid(cid);
        reqBuilder.cid(lng);
        reqBuilder.page(lat);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTERGETLIST.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * Sends only the poster id pid.
     */
    public static void getPosterDetail(Context context, DataCallback dataCallback, int pid) {
        NetSender sender = NetSender.getInstance(context);

        PosterGetDetailReq.Builder reqBuilder = new PosterGetDetailReq.Builder();
        reqBuilder.pid(pid);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTERGETDETAIL.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * pid and message form the poster reply request.
     */
    public static void posterReply(Context context, DataCallback dataCallback, int pid, String message) {
        NetSender sender = NetSender.getInstance(context);

        PosterReplyReq.Builder reqBuilder = new PosterReplyReq.Builder();
        reqBuilder.pid(pid);
        reqBuilder.message(message);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTERREPLY.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    /**
     * reverse and direction are ints here, and rid is sent next to pid.
     */
    public static void getPosterReplyList(Context context, DataCallback dataCallback, int pid, int rid, int reverse, int direction) {
        NetSender sender = NetSender.getInstance(context);

        PosterGetReplyListReq.Builder reqBuilder = new PosterGetReplyListReq.Builder();
        reqBuilder.pid(pid);
        reqBuilder.rid(rid);
        reqBuilder.reverse(reverse);
        reqBuilder.direction(direction);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTERREPLYLIST.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

    public static void getPosterCat(Context context, DataCallback dataCallback) {
        NetSender sender = NetSender.getInstance(context);

        PosterGetCatResp.Builder reqBuilder = new PosterGetCatResp.Builder();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.head(buildRequestHead(CmdType.CMD_POSTERGETCAT.getValue()).build());
        requestBuilder.body(ByteString.of(reqBuilder.build().toByteArray()));

        sender.send(requestBuilder.build().toByteArray());
        sender.setCallback(dataCallback);
    }

}
