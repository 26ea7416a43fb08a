/*
 * Wraps the posts protocol for the UI layer. Each public method logs its arguments, then starts a
 * PostsProtocol request with a new callback object. That callback holds this instance, the
 * caller's listener and whichever request arguments it needs when the reply arrives. Package-level
 * helpers give a shared way to check a Response header, showing a toast on failure, and to turn
 * protobuf messages into app model objects. The only instance state is the Context given at
 * construction, which is used for every request and for reading error strings.
 */
package com.evledor.dzb.posts;

import android.content.Context;

import com.evledor.app.R;
import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.PopupInfo;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.model.PostsReply;
import com.evledor.dzb.model.PostsUpdater;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.net.request.LoginStateChecker.DataCallback;
import com.evledor.dzb.posts.callback.LoadStateListener;
import com.evledor.dzb.posts.callback.PostListCallback;
import com.evledor.dzb.posts.callback.PostListListener;
import com.evledor.dzb.posts.callback.ReplyListCallback;
import com.evledor.dzb.protobuf.AdDetail;
import com.evledor.dzb.protobuf.ChannelOperate;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgPosts;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.Img;
import com.evledor.dzb.protobuf.NewFactoryDetail;
import com.evledor.dzb.protobuf.OpDetail;
import com.evledor.dzb.protobuf.PostDetail;
import com.evledor.dzb.protobuf.PostGetType;
import com.evledor.dzb.protobuf.PostType;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.PostsUpdate;
import com.evledor.dzb.protobuf.ReplyDetail;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.TopicType;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.ValueUtil;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子对应接口
 */
public class PostsApi {

    public static final int AUTO_PAGE_SIZE = 10;
    public static final int MAX_PAGE_SIZE = 50;

    /**
     * Condition codes sent with list requests; loadTopicList and loadChannelList always send
     * CONDITION_HOTTEST, while the other list requests take the condition from their caller.
     */
    public static final int CONDITION_NEWEST = 1;
    public static final int CONDITION_HOTTEST = 2;
    public static final int CONDITION_FOLLOWED = 3;
    public static final int CONDITION_FOUR = 4;
    public static final int CONDITION_FIVE = 5;
    public static final int CONDITION_SIX = 6;
    public static final int CONDITION_SEVEN = 7;

    /**
     * Log tag for every debug and error line here, including those from the static converters.
     */
    static final String TAG = PostsApi.class.getSimpleName();

    /**
     * Android context held for the life of this object; it is handed to every PostsProtocol
     * request and used to look up error strings in checkResponseHeader.
     */
    Context context;

    public PostsApi(Context context) {
        this.context = context;
    }

    /**
     * Sends a new post, with a SubmitPostsCallback carrying the caller's callback. image must not
     * be null, because its filename is read while the log line is built, before the request is
     * sent.
     */
    public final void publishPosts(PostListCallback callback, String content, int isSecret, int topicId,
                                   Img image, String imageList, int factoryId, int channelId) {
        Logger.debug(TAG, "publishPosts --- postsContent = " + content + "  isSecret = " + isSecret
                + "  topicId = " + topicId + "  colorCode = 0  image = " + image.filename + " imagelist = " + imageList
                + "  factoryId = " + factoryId + "  channelId = " + channelId);
        PostsProtocol.sendPost(context, new SubmitPostsCallback(this, callback), content, isSecret, topicId, image, imageList, factoryId, channelId);
    }

    public final void loadNormalPostsList(PostListCallback callback, int postsGetType, int postsId, int postsTime,
                                          int condition, boolean isRefresh) {
        Logger.debug(TAG, "loadNormalPostsList --- postsGetType = " + postsGetType + "  postsId = " + postsId
                + "  postsTime = " + postsTime + "  condition = " + condition + " isRefresh = " + isRefresh);
        // The int get type is turned into the PostGetType enum through Wire's enumFromInt for the
        // request, while the callback keeps the raw int together with the refresh flag.
        PostsProtocol.getPostList(context, new PostsListCallback(this, callback, postsGetType, isRefresh), Message.enumFromInt(PostGetType.class, postsGetType), postsId, postsTime, condition);
    }

    public final void loadLocalWeightNormalPostsList(PostListCallback callback, int rId, int postsId, int postsTime,
                                                     int condition, boolean isRefresh) {
        Logger.debug(TAG, "loadLocalWeightNormalPostsList --- rId = " + rId + "  postsId = " + postsId
                + "  postsTime = " + postsTime + "  condition = " + condition + " isRefresh = " + isRefresh);
        // Only rId and isRefresh are kept in the callback alongside the caller's callback;
        // postsId, postsTime and condition go out in the request only.
        PostsProtocol.getListRec(context, new LocalWeightPostsCallback(this, callback, rId, isRefresh), rId, postsId, postsTime, condition);
    }

    public final void loadTopicHotPostsList(PostListCallback callback, int topicId, TopicType topicType,
                                            int pageNo, int sourceType) {
        Logger.debug(TAG, "loadTopicHotPostsList --- topicId=" + topicId + ", topicType=" + topicType +
                ", page=" + pageNo + ", type=" + sourceType);
        // The callback constructor takes sourceType before pageNo, while the request takes pageNo
        // first; keep each order when editing either call.
        PostsProtocol.getTopicHotList(context, new TopicHotPostsCallback(this, callback, topicId, topicType, sourceType, pageNo), topicId, topicType, pageNo, sourceType);
    }

    public final void getNewPostsCount(PostListCallback callback, int postsId, int postsTime, PostGetType type,
                                       int condId) {
        Logger.debug(TAG, "getNewPostsCount --- postsId = " + postsId + "  postsTime = "
                + postsTime + "  type = " + type + "  condid = " + condId);
        // Only the PostGetType goes into the callback, so the reply handler cannot see postsId,
        // postsTime or condId.
        PostsProtocol.getNewPosts(context, new PostsNewCallback(this, callback, type), postsId, postsTime, type, condId);
    }

    public final void loadTopicList(PostListCallback callback) {
        Logger.debug(TAG, "loadTopicList --- page = 0  condition = " + CONDITION_HOTTEST);
        // Always the hottest ordering and page 0; the same condition is passed to
        // TopicListCallback, so the request and its callback agree.
        PostsProtocol.getTopicList(context, new TopicListCallback(this, callback, CONDITION_HOTTEST), CONDITION_HOTTEST, 0);
    }

    public final void loadChannelList(PostListCallback callback) {
        Logger.debug(TAG, "loadChannelList --- page = 0");
        // Same fixed ordering and page 0 as loadTopicList, but the channel callback is not given
        // the condition.
        PostsProtocol.getChannelList(context,
                new ChannelListCallback(this, callback),
                CONDITION_HOTTEST, 0);
    }

    public final void loadAdPostsList(PostListListener listener, int page, boolean isRefresh,
                                      GetPostSource source, int id) {
        Logger.debug(TAG, "loadAdPostsList --- page = " + page + " isRefresh = " + isRefresh
                + " source = " + source + " id = " + id);
        // Reports through a PostListListener rather than a PostListCallback; source, id and
        // isRefresh travel with the AdListCallback.
        PostsProtocol.getAdList(context, new AdListCallback(this, listener, source, id, isRefresh), page, source, id);
    }

    public final void upPosts(LoadStateListener listener, int postsId, PostType postType, int origPostId,
                              boolean opType) {
        Logger.debug(TAG, "UpPosts --- postsId = " + postsId +
                "  postType = " + postType + "  origPostid = " + origPostId + "  opType = " + opType);
        // Only postsId goes into the callback; postType, origPostId and the opType flag are sent
        // but not kept for the reply.
        PostsProtocol.sendUp(context, new UpPostsCallback(this, listener, postsId), postsId, postType, origPostId, opType);
    }

    public final void loadTopicDetail(PostListCallback callback, int topicId) {
        Logger.debug(TAG, "loadTopicDetail --- topicId = " + topicId);
        PostsProtocol.getTopic(context, new TopicDetailCallback(this, callback), topicId);
    }

    public final void reportPosts(ReplyListCallback callback, int reason, String remark,
                                  int postsId, int sourceId, PostType type) {
        Logger.debug(TAG, "reportPosts --- reason = " + reason + "  postsId = "
                + postsId + "  remark = " + remark + "  postType = " + type);
        PostsProtocol.sendReport(context, new ReportPostsCallback(this, callback), reason, remark, postsId, sourceId, type);
    }

    public final void deletePosts(LoadStateListener listener, int postsId, int origPostId, PostType postType) {
        Logger.debug(TAG, "deletePosts --- postsId = " + postsId +
                "  origPostid = " + origPostId + "  postType = " + postType);
        // Deleting reports through a LoadStateListener, as upPosts does, instead of through the
        // list or reply callbacks.
        PostsProtocol.sendDelete(context, new DeletePostsCallback(this, listener), postsId, origPostId, postType);
    }

    public final void blockPosts(ReplyListCallback callback, int postsId, boolean isBlock) {
        Logger.debug(TAG, "blockPosts --- postsId = " + postsId + "  isBlock = " + isBlock);
        // The callback keeps postsId but not isBlock, so the reply handler knows which post was
        // affected but not in which direction.
        PostsProtocol.sendBlockPost(context, new BlockPostsCallback(this, callback, postsId), postsId, isBlock);
    }

    public final void replyPosts(ReplyListCallback callback, String content, int postsId, PostType postType,
                                 int origPostId) {
        Logger.debug(TAG, "replyPosts --- replyPostsContent = " + content + "  postsId = "
                + postsId + "  isSecret = 0 postType = " + postType + "  origpostid = " + origPostId);
        // The reply callback is built without postsId, so it has only the caller's
        // ReplyListCallback to work with.
        PostsProtocol.sendReply(context, new ReplyPostsCallback(this, callback), content, postsId, postType, origPostId);
    }

    public final void loadPostsReplyList(ReplyListCallback callback, int postsId, int replyId, int replyTime,
                                         int direction, int condId, boolean isReverse) {
        Logger.debug(TAG, "LoadPostsReplyList --- postsId = " + postsId +
                "  replyid = " + replyId + "  replytime = " + replyTime +
                "  direction = " + direction + "  condid = " + condId + "  isReverse = " + isReverse);
        // postsId, direction and isReverse are kept in the callback; replyId, replyTime and condId
        // only go out in the request.
        PostsProtocol.getReplyList(context, new PostsReplyListCallback(this, callback, postsId, direction, isReverse), postsId, replyId, replyTime, direction, condId, isReverse);
    }

    public final void getPostsDetail(ReplyListCallback callback, int postsId, GetPostSource source) {
        Logger.debug(TAG, "getPostsDetail --- postsId = " + postsId + "  source = " + source);
        PostsProtocol.getPostDetail(context, new PostDetailCallback(this, callback, postsId), postsId, source);
    }

    public final void getPostsListUpdate(PostListCallback callback, PostGetType type,
                                         List<Integer> postsIdList, int latestUpdateTime) {
        Logger.debug(TAG, "getPostsListUpdate --- type = " + type + "  latestUpdateTime = " + latestUpdateTime);
        // postsIdList must not be null, since its size is logged before the request is built.
        Logger.debug(TAG, "getPostsListUpdate --- postsIdList.size = " + postsIdList.size());
        PostsProtocol.getPostsUpdate(context, new PostsUpdateCallback(this, callback, type), postsIdList, latestUpdateTime);
    }

    public final void loadUserPostsList(PostListCallback callback, int userId, int postsId, int postsTime) {
        Logger.debug(TAG, "loadUserPostsList --- userId = " + userId + "  postsId = " +
                postsId + "  postsTime = " + postsTime);
        // userId is the only request argument kept in the callback.
        PostsProtocol.getUserPosts(context, new UserPostsCallback(this, callback, userId), userId, postsId, postsTime);
    }

    public final void favPosts(ReplyListCallback callback, int postsId, boolean isFav) {
        Logger.debug(TAG, "favPosts --- postsId = " + postsId + " isFav = " + isFav);
        // The flag is sent as 1 when favouriting and 2 when not, and the post type is fixed to
        // PT_POST, so this path serves ordinary posts only.
        PostsProtocol.favPost(context, new FavPostsCallback(this, callback, postsId, isFav), postsId, isFav ? 1 : 2, PostType.PT_POST);
    }

    public final void setChannelPosts(ChannelOperate optype, int channelId, int pid) {
        Logger.debug(TAG, "setChannelPosts --- optype=" + optype +
                ", channelid=" + channelId + ", pid=" + pid);
        // No listener is passed in, so this method returns nothing to its caller; the callback
        // holds only the operation, the channel id and the post id.
        PostsProtocol.channelOp(context, new ChannelOperateCallback(this, optype, channelId, pid), optype, channelId, pid);
    }

    public final void getChannelSetRightList() {
        Logger.debug(TAG, "getChannelSetRightList --- ");
        // Like loadLocalTitleName, this takes no listener; the reply is left to a callback that
        // holds only this instance.
        PostsProtocol.getChannelRight(context, new ChannelRightCallback(this));
    }

    public final void loadLocalTitleName() {
        Logger.debug(TAG, "loadLocalTitleName --- ");
        PostsProtocol.getLocalName(context, new LocalTitleNameCallback(this));
    }

    public final void getGroupList(PostListCallback callback) {
        Logger.debug(TAG, "getGroupList --- ");
        PostsProtocol.getGroup(context, new GroupListCallback(this, callback));
    }

    /**
     * 校验消息头 并提示错误信息
     *
     * @param response 响应
     * @return 是否请求成功
     */
    boolean checkResponseHeader(Response response) {
        // Starts false, so only a login-valid response whose head ret equals EM_POSTS_SUC returns
        // true.
        boolean isSucceed = false;
        // response is dereferenced here, so a null response throws before any check runs.
        Logger.debug(TAG, "checkResponseHeader : response = " + response.toString());
        // 判断是否请求成功 并显示错误信息
        Response.ResponseHead responseHead = response.head;
        Logger.debug(TAG, "checkResponseHeader : responseHead = " + responseHead);
        // When LoginStateChecker rejects the response, the toast text comes from DistrictApi and
        // the method returns false without reading ret.
        if (!LoginStateChecker.checkUserLoginStateValid(response)) {
            if (null != responseHead) {
                ToastUtil.show(DistrictApi.getErrorMessage(context, responseHead));
            } else {
                // Reads the failure string through context; the login-valid branch below shows the
                // same resource through ToastUtil.showResource instead.
                ToastUtil.show(context.getResources().getString(R.string.posts_connect_result_fail));
            }
        } else {
            if (null != responseHead) {
                Logger.debug(TAG, "checkResponseHeader --- responseHead.ret = " + responseHead.ret);
                // Example: a head whose ret equals EM_POSTS_SUC's value gives true and no toast;
                // any other ret shows PostsProtocol's message for that head and gives false.
                if (responseHead.ret == ErrMsgPosts.EM_POSTS_SUC.getValue()) {
                    isSucceed = true;
                } else {
                    ToastUtil.show(PostsProtocol.getErrorMessage(context, responseHead));
                }
            } else {
                // A missing head on a login-valid response also counts as failure.
                ToastUtil.showResource(R.string.posts_connect_result_fail);
            }
            Logger.debug(TAG, "checkResponseHeader --- isSucceed = " + isSucceed);
        }
        return isSucceed;
    }

    /**
     * The private factory methods like this one build the same callback types, with the same
     * arguments, as the public request methods do inline.
     */
    private DataCallback newPublishPostsCallback(PostListCallback callback) {
        return new SubmitPostsCallback(this, callback);
    }

    private DataCallback newLoadNormalCallback(PostListCallback callback, int postsGetType, boolean isRefresh) {
        return new PostsListCallback(this, callback, postsGetType, isRefresh);
    }

    private DataCallback newTopicHotCallback(PostListCallback callback, int topicId, TopicType topicType, int pageNo, int type) {
        return new TopicHotPostsCallback(this, callback, topicId, topicType, type, pageNo);
    }

    private DataCallback newNewCountCallback(PostListCallback callback, PostGetType type) {
        return new PostsNewCallback(this, callback, type);
    }

    /**
     * 将帖子 PostDetail 类型转换为 ForumPost
     *
     * @param postsDetailList 帖子数据
     */
    public static ForumPost convertPostDetail(PostDetail postsDetailList) {
        // Marks the result as post type 0, in contrast to 2 for ads from convertAdDetail and 3 for
        // the placeholder made in convertAdPostsList.
        ForumPost data = new ForumPost();
        data.setPostsType(0);
        // Numeric and flag fields go through ValueUtil with fallbacks of 0 or false, while text
        // and URL fields are assigned as received.
        data.setPostId(ValueUtil.toInt(postsDetailList.postid, 0));
        data.setUid(ValueUtil.toInt(postsDetailList.uid, 0));
        data.setNick(postsDetailList.nick);
        data.setMessage(postsDetailList.message);
        data.setTopicId(ValueUtil.toInt(postsDetailList.topicid, 0));
        data.setTopicName(postsDetailList.topicname);
        data.setTopicType(postsDetailList.topictype);
        data.setImageUrl(postsDetailList.imgurl);
        data.setUpNum(ValueUtil.toInt(postsDetailList.upnum, 0));
        data.setReplyNum(ValueUtil.toInt(postsDetailList.replynum, 0));
        data.setPostTime(ValueUtil.toInt(postsDetailList.posttime, 0));
        data.setFactoryId(ValueUtil.toInt(postsDetailList.factoryid, 0));
        data.setFactoryName(postsDetailList.factoryname);
        data.setUp(ValueUtil.toBoolean(postsDetailList.isup, false));
        data.setHot(ValueUtil.toBoolean(postsDetailList.ishot, false));
        data.setSecret(ValueUtil.toBoolean(postsDetailList.issecret, false));
        data.setFollow(ValueUtil.toBoolean(postsDetailList.isfollow, false));
        data.setBlock(ValueUtil.toBoolean(postsDetailList.isblock, false));
        data.setHistory(ValueUtil.toBoolean(postsDetailList.ishistory, false));
        data.setGender(ValueUtil.toInt(postsDetailList.gender, 0));
        data.setHeadImageUrl(postsDetailList.faceurl);
        data.setChannelId(ValueUtil.toInt(postsDetailList.channelid, 0));
        data.setChannelName(postsDetailList.channelname);
        // distance is the one numeric field converted without an explicit fallback argument.
        data.setDistance(ValueUtil.toDouble(postsDetailList.distance));
        data.setDetailImageUrl(postsDetailList.detailimgurl);
        // The list of users who liked the post is converted by PostsProtocol rather than here.
        data.setPraiseInfoList(PostsProtocol.toPraiseInfoList(postsDetailList.upusers));
        // 地址信息
        data.setRId(ValueUtil.toInt(postsDetailList.rid, 0));
        data.setProvince(postsDetailList.province);
        data.setCity(postsDetailList.city);
        data.setRegion(postsDetailList.region);

        data.setPostTitle(postsDetailList.title);
        data.setImageList(postsDetailList.imglist);
        data.setReadNum(ValueUtil.toInt(postsDetailList.readnum, 0));
        data.setPropertyFlag(ValueUtil.toInt(postsDetailList.flag, 0));
        data.setFav(ValueUtil.toBoolean(postsDetailList.isfav, false));
        data.setCurrentFocusState(ValueUtil.toInt(postsDetailList.followstate, 0));
        data.setUserLevel(ValueUtil.toInt(postsDetailList.userlevel, 0));

        return data;
    }

    private DataCallback newTopicListCallback(PostListCallback callback, int condition) {
        return new TopicListCallback(this, callback, condition);
    }

    private DataCallback newChannelListCallback(PostListCallback callback) {
        return new ChannelListCallback(this, callback);
    }

    private DataCallback newAdListCallback(PostListListener listener, boolean isRefresh,
                                           GetPostSource adpostfrom, int id) {
        return new AdListCallback(this, listener, adpostfrom, id, isRefresh);
    }

    /**
     * 将 AdDetail 类型转换为 PopupInfo 类型
     */
    private static PopupInfo convertAdDetail(AdDetail adDetail) {
        PopupInfo info = new PopupInfo();
        // Post type 2 marks ads converted here.
        info.setPostsType(2);

        info.setPostId(ValueUtil.toInt(adDetail.adid, 0));
        info.setMessage(adDetail.message);
        info.setAreaId(ValueUtil.toInt(adDetail.areaid, 0));
        // The ad's topicid becomes the jump id and jumpjurl the jump URL; together with jumptype
        // these set where the ad leads.
        info.setJumpId(ValueUtil.toInt(adDetail.topicid, 0));
        info.setImageUrl(adDetail.imgurl);
        info.setJumpUrl(adDetail.jumpjurl);
        info.setJumpType(ValueUtil.toInt(adDetail.jumptype, 0));
        info.setWidth(ValueUtil.toInt(adDetail.width, 0));
        info.setHeight(ValueUtil.toInt(adDetail.height, 0));

        return info;
    }

    /**
     * 将协议中定义的广告对象转换为业务Model 类型为帖子(adType=1)、话题(adType=2)、广告(adType=3)、
     * adType=4 时生成类型为 3 的 PopupInfo<br/>
     * 其他类型忽略
     *
     * @return 帖子列表
     */
    static List<PostInfo> convertAdPostsList(List<OpDetail> postsDetailList) {
        // Null or empty input yields null rather than an empty list, so callers must check for
        // null before iterating.
        if (null == postsDetailList || postsDetailList.size() == 0) {
            Logger.error(TAG, "getAdPostsListFromProto --- postsDetailList is empty.");
            return null;
        }

        // Every switch branch reassigns this, with null for unknown types, so a value from an
        // earlier item never carries into the next one.
        PostInfo postsDetail = null;
        List<PostInfo> basePostsList = new ArrayList<PostInfo>();
        for (int i = 0; i < postsDetailList.size(); i++) {
            int adType = postsDetailList.get(i).type;
            Logger.debug(TAG, "getAdPostsListFromProto --- adType = " + adType);
            switch (adType) {
                case 1:
                    // Type 1 wraps a full post through convertPostDetail.
                    ForumPost post = convertPostDetail(postsDetailList.get(i).post);
                    postsDetail = post;
                    break;
                case 2:
                    // Topics are built by PostsProtocol.toTopicModel, with 0 as its second
                    // argument.
                    postsDetail = PostsProtocol.toTopicModel(postsDetailList.get(i).topic, 0);
                    break;
                case 3:
                    AdDetail atomAdDetail = postsDetailList.get(i).ad;
                    PopupInfo model = convertAdDetail(atomAdDetail);
                    // Only ad items take a display mode and a close flag, and both are read from
                    // the OpDetail wrapper, not from the AdDetail.
                    model.setShowMode(ValueUtil.toInt(postsDetailList.get(i).mode, 0));
                    model.setCanClose(ValueUtil.toBoolean(postsDetailList.get(i).canclose, false));
                    postsDetail = model;
                    break;
                case 4:
                    // Type 4 yields an empty PopupInfo whose only content is post type 3; the
                    // OpDetail's payload is not read.
                    PopupInfo popupInfo = new PopupInfo();
                    popupInfo.setPostsType(3);
                    postsDetail = popupInfo;
                    break;
                default:
                    // Any other type is skipped, so the returned list can be shorter than the
                    // input, and empty even when the input was not.
                    postsDetail = null;
                    break;
            }
            if (null != postsDetail) {
                // source must be set on every kept item, because its value is read
                // unconditionally.
                postsDetail.setShowSource(postsDetailList.get(i).source.getValue());

                int position = postsDetailList.get(i).adposition;
                Logger.debug(TAG, "getAdPostsListFromProto --- position = " + position);

                // The server position is treated as 1-based, shifted to 0-based and clamped at 0:
                // adposition 3 becomes 2, while 1, 0 or -5 all become 0.
                postsDetail.setPosition(position - 1 >= 0 ? (position - 1) : 0);
                basePostsList.add(postsDetail);
            }
        }
        Logger.debug(TAG, "getAdPostsListFromProto --- basePostsList.size() = " + basePostsList.size());
        return basePostsList;
    }

    private DataCallback newUpPostsCallback(LoadStateListener listener, int postsId) {
        return new UpPostsCallback(this, listener, postsId);
    }

    private DataCallback newTopicDetailCallback(PostListCallback callback) {
        return new TopicDetailCallback(this, callback);
    }

    private DataCallback newReportCallback(ReplyListCallback callback) {
        return new ReportPostsCallback(this, callback);
    }

    private DataCallback newDeletePostsCallback(LoadStateListener listener) {
        return new DeletePostsCallback(this, listener);
    }

    private DataCallback newBlockPostsCallback(int postsId, ReplyListCallback callback) {
        return new BlockPostsCallback(this, callback, postsId);
    }

    private DataCallback newReplyPostsCallback(ReplyListCallback callback) {
        return new ReplyPostsCallback(this, callback);
    }

    private DataCallback newReplyListCallback(int postsId, ReplyListCallback callback,
                                              int pageCount, boolean isReverse) {
        // pageCount fills the constructor slot that loadPostsReplyList fills with direction.
        return new PostsReplyListCallback(this, callback, postsId, pageCount, isReverse);
    }

    /**
     * 将帖子 ReplyDetail 类型转换为 PostsReply
     *
     * @param replyDetail 评论数据
     */
    static PostsReply convertReplyDetail(ReplyDetail replyDetail) {
        PostsReply data = new PostsReply();
        // replyid, pid and uid are unboxed directly, so a reply missing any of them throws; the
        // remaining numbers go through ValueUtil with fallbacks.
        data.setReplyId(replyDetail.replyid.intValue());
        data.setPid(replyDetail.pid.intValue());
        data.setUid(replyDetail.uid.intValue());

        data.setNick(replyDetail.nick);
        data.setReplyPid(ValueUtil.toInt(replyDetail.replypid, 0));
        data.setReplyUid(ValueUtil.toInt(replyDetail.replyuid, 0));

        data.setMessage(replyDetail.message);
        data.setUpNum(ValueUtil.toInt(replyDetail.upnum, 0));
        data.setReplyTime(ValueUtil.toInt(replyDetail.replytime, 0));

        data.setFloor(ValueUtil.toInt(replyDetail.floor, 0));
        data.setReplyFloor(ValueUtil.toInt(replyDetail.replyfloor, 0));
        data.setUp(ValueUtil.toBoolean(replyDetail.isup, false));

        data.setGender(ValueUtil.toInt(replyDetail.gender, 0));
        data.setHeadImageUrl(replyDetail.faceurl);

        data.setReplyMessage(replyDetail.replymessage);
        data.setReplyMsgTime(ValueUtil.toInt(replyDetail.replymessagetime, 0));
        data.setReplyNick(replyDetail.replynick);
        // The fallback passed here is 1, so the reply counts as valid in that case, while a
        // replyvalid of 0 or 2 gives false.
        data.setReplyValid(ValueUtil.toInt(replyDetail.replyvalid, 1) == 1);

        data.setUserLevel(ValueUtil.toInt(replyDetail.userlevel, 0));

        return data;
    }

    private DataCallback newPostDetailCallback(int postsId, ReplyListCallback callback) {
        return new PostDetailCallback(this, callback, postsId);
    }

    private DataCallback newSpareCallback(PostListCallback callback) {
        return new FactoryListCallback(this, callback);
    }

    /**
     * 将 NewFactoryDetail 类型转换为 FactoryInfo
     *
     * @param newFactoryDetail 厂市区数据
     */
    static FactoryInfo convertFactoryDetail(NewFactoryDetail newFactoryDetail) {
        FactoryInfo data = new FactoryInfo();
        // Every numeric field is unboxed directly with no fallback, so each must be present in the
        // message or the conversion throws.
        data.setFactoryId(newFactoryDetail.fid.intValue());
        data.setFactoryName(newFactoryDetail.fname);
        data.setDistance(newFactoryDetail.distance.doubleValue());
        data.setUserNum(newFactoryDetail.fuidnum.intValue());
        data.setPostsNum(newFactoryDetail.fpostnum.intValue());
        data.setLogoUrl(newFactoryDetail.logo);
        data.setLeaveTime(newFactoryDetail.ftime.intValue());

        return data;
    }

    private DataCallback newPostsListUpdateCallback(PostListCallback callback, PostGetType type) {
        return new PostsUpdateCallback(this, callback, type);
    }

    /**
     * 将 PostsUpdate 类型转换为 PostsUpdater
     *
     * @param postsUpdate 帖子更新数据
     */
    static PostsUpdater convertPostsUpdate(PostsUpdate postsUpdate) {
        PostsUpdater data = new PostsUpdater();
        // All four fields are unboxed directly, so an update missing pid, upnum, replynum or
        // isdeleted throws.
        data.setPostsId(postsUpdate.pid.intValue());
        data.setUpNum(postsUpdate.upnum.intValue());
        data.setReplyNum(postsUpdate.replynum.intValue());
        data.setDelete(postsUpdate.isdeleted.booleanValue());

        return data;
    }

    private DataCallback newUserPostsCallback(PostListCallback callback, int userid) {
        return new UserPostsCallback(this, callback, userid);
    }

    private DataCallback newLoadLocalCallback(PostListCallback callback, int rid, boolean isRefresh) {
        return new LocalWeightPostsCallback(this, callback, rid, isRefresh);
    }

    private DataCallback newFavPostsCallback(int pid, boolean isFav, ReplyListCallback callback) {
        return new FavPostsCallback(this, callback, pid, isFav);

    }

    private DataCallback newSetChannelPostsCallback(ChannelOperate optype, int channelid, int pid) {
        return new ChannelOperateCallback(this, optype, channelid, pid);
    }

    private DataCallback newChannelRightsCallback() {
        return new ChannelRightCallback(this);
    }

    private DataCallback newLocalTitleCallback() {
        return new LocalTitleNameCallback(this);
    }

    private DataCallback newGroupListCallback(PostListCallback callback) {
        return new GroupListCallback(this, callback);
    }
}
