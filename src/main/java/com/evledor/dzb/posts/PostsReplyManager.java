/*
 * Holds one process-wide state for the post whose replies are on screen: its id, its detail, a hot
 * reply list, a paged list of all replies, flags for whether older or newer pages may exist, and a
 * flag for a request in flight. Callers start with loadPostsDetail. Reply pages come through
 * loadPostsReplyList or loadPostsReplyListByReplyId, and both refuse to run unless
 * currentPostsDetail matches the post id and no request is in flight. Every request goes to
 * PostsApi with the single PostsCallbackAdapter built over this manager. Changes are announced as
 * handler messages whose obj is the live allPostsReplyList, not a copy.
 */
package com.evledor.dzb.posts;

import android.os.Message;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.PostsReply;
import com.evledor.dzb.posts.callback.ReplyListCallback;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.PostType;
import com.evledor.dzb.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PostsReplyManager {
    static final String TAG = PostsReplyManager.class.getSimpleName();

    /**
     * Created eagerly when the class loads, and the constructor calls
     * PaoMoApplication.getInstance(), so the application object must already exist by the first
     * use of this class.
     */
    private static PostsReplyManager instance = new PostsReplyManager();
    /**
     * Package-visible and handed out as-is by getHotPostsReplyList, so callers and this class
     * share the same list object.
     */
    List<PostsReply> hotPostsReplyList = new ArrayList<PostsReply>();
    List<PostsReply> allPostsReplyList = new ArrayList<PostsReply>();
    /**
     * Stays -1 until loadPostsDetail records an id.
     */
    int postsId = -1;
    ForumPost currentPostsDetail = null;
    /**
     * Set when a detail or reply-list request starts; while true, both reply loaders return
     * without sending anything. Within this class only clearAllData and resetAllData set it back
     * to false.
     */
    boolean isGetReplyRun = false;
    /**
     * The starting pair (old false, new true) is what loadPostsDetail and clearAllPostsReplyList
     * restore.
     */
    boolean isHasOldReply = false;
    boolean isHasNewReply = true;
    /**
     * The block state the last blockPosts asked for; its result (1033) applies it.
     */
    boolean blockAsked = false;
    private static final int PAGE_SIZE = 10;
    private PostsApi requester;
    private ReplyListCallback listener;

    private PostsReplyManager() {
        // Uses the application context, which lives as long as the process and so as long as this
        // singleton.
        requester = new PostsApi(PaoMoApplication.getInstance().getApplicationContext());
        // One callback object serves every request this manager sends.
        listener = createCallback();
    }

    public static PostsReplyManager getInstance() {
        return instance;
    }

    /**
     * Leaves postsId unchanged and ends with both paging flags false.
     */
    private void clearAllData() {
        Logger.debug(TAG, "--- clearAllData ---");
        hotPostsReplyList.clear();
        allPostsReplyList.clear();
        currentPostsDetail = null;
        isGetReplyRun = false;
        isHasOldReply = false;
        isHasNewReply = false;
    }

    private void resetAllData() {
        Logger.debug(TAG, "--- clearAllData ---");
        hotPostsReplyList.clear();
        allPostsReplyList.clear();
        currentPostsDetail = null;
        isGetReplyRun = false;
        isHasOldReply = false;
        isHasNewReply = false;
    }

    public final boolean isHasOldReply() {
        Logger.debug(TAG, "isHasOldPeply --- isHasOldPeply = " + isHasOldReply);
        return isHasOldReply;
    }

    public final boolean isHasNewReply() {
        Logger.debug(TAG, "isHasNewPeply --- isHasNewPeply = " + isHasNewReply);
        return isHasNewReply;
    }

    public final ForumPost getCurrentPostsDetail() {
        return currentPostsDetail;
    }

    public final boolean isBlockAsked() {
        return blockAsked;
    }

    private List<PostsReply> getAllPostsReplyList() {
        Logger.debug(TAG, "getAllPostsReplyList --- mAllPostsReplyList.size = " + allPostsReplyList.size());
        return allPostsReplyList;
    }

    /**
     * Keeps the hot list and the detail. With the list empty, the next loadPostsReplyList call
     * sends anchor id 0 and time 0.
     */
    public final void clearAllPostsReplyList() {
        Logger.debug(TAG, "--- clearAllPostsReplyList --- ");
        allPostsReplyList.clear();
        isHasOldReply = false;
        isHasNewReply = true;
    }

    public final List<PostsReply> getHotPostsReplyList() {
        Logger.debug(TAG, "getHotPostsReplyList --- mHotPostsReplyList.size = " + hotPostsReplyList.size());
        return hotPostsReplyList;
    }

    public final int getPostsId() {
        return postsId;
    }

    public final void loadPostsDetail(int postsId, GetPostSource source) {
        Logger.debug(TAG, "loadPostsDetail --- postsId = " + postsId + "  source = " + source);
        // Dropping the old detail makes both reply loaders return early until a detail for the new
        // id is stored, so no reply page is requested against a mismatched post.
        currentPostsDetail = null;
        this.postsId = postsId;
        isHasOldReply = false;
        isHasNewReply = true;
        // Raising the flag here also blocks reply loads while the detail request is pending;
        // allPostsReplyList is not cleared by this method.
        isGetReplyRun = true;
        requester.getPostsDetail(listener, postsId, source);
    }

    public final void loadPostsReplyList(int postsId, boolean isGetNewReply, boolean isShowPosterOnly, boolean isReverse) {
        int replyId;
        int replyTime;
        Logger.debug(TAG, "loadPostsReplyList ---postid = " + postsId + " isGetNewReply = " + isGetNewReply + " isShowPosterOnly = " + isShowPosterOnly + " isReverse = " + isReverse);
        // The guards run in order: bad id, no detail, detail for another post, request already
        // running; any hit only logs and sends nothing.
        if (postsId <= 0) {
            Logger.debug(TAG, "loadPostsReplyList --- postid is err!");
        } else if (currentPostsDetail == null) {
            Logger.debug(TAG, "loadPostsReplyList --- mCurrentPostsDetail is null,return.");
        } else if (currentPostsDetail.getPostId() != postsId) {
            Logger.debug(TAG, "loadPostsReplyList --- postid is not currentPosts,return.");
        } else if (isGetReplyRun) {
            Logger.debug(TAG, "loadPostsReplyList --- isGetReplyRun true,return.");
        } else {
            isGetReplyRun = true;
            int currentPostId = currentPostsDetail.getPostId();
            // The anchor is the loaded reply at the edge in the requested direction. Normal order
            // keeps the list ascending, so with ids [5,6,7] newer pages anchor on 7 and older on
            // 5. Reversed order keeps it descending, so the two ends swap.
            if (allPostsReplyList != null && allPostsReplyList.size() > 0) {
                replyTime = 0;
                replyId = 0;
                PostsReply anchorReply = null;
                if (isGetNewReply) {
                    if (!isReverse) {
                        anchorReply = allPostsReplyList.get(allPostsReplyList.size() - 1);
                    } else {
                        anchorReply = allPostsReplyList.get(0);
                    }
                } else if (isReverse) {
                    anchorReply = allPostsReplyList.get(allPostsReplyList.size() - 1);
                } else {
                    anchorReply = allPostsReplyList.get(0);
                }
                if (anchorReply != null) {
                    replyId = anchorReply.getReplyId();
                    replyTime = anchorReply.getReplyTime();
                }
            } else {
                replyTime = 0;
                replyId = 0;
            }
            // Both booleans travel as 1 or 0; an empty list sends anchor id 0 and time 0.
            requester.loadPostsReplyList(listener, currentPostId, replyId, replyTime, isGetNewReply ? 1 : 0, isShowPosterOnly ? 1 : 0, isReverse);
        }
    }

    public final void replyPosts(String replyPostsContent, int postsId, int targetPostsId) {
        Logger.debug(TAG, "replyPosts --- replyPostsContent = " + replyPostsContent + "  isSecret = false  postsId = " + postsId);
        PostType replyType = PostType.PT_REPLY;
        // A reply aimed at the post itself goes out as PT_POST, any other target as PT_REPLY: with
        // postsId 42, target 42 gives PT_POST and target 97 gives PT_REPLY.
        if (targetPostsId == postsId) {
            replyType = PostType.PT_POST;
        }
        requester.replyPosts(listener, replyPostsContent, postsId, replyType, targetPostsId);
    }

    public final void deletePosts(int postsId, int fid) {
        Logger.debug(TAG, "deletePosts --- postsId = " + postsId + "  origPostid = " + fid);
        // Always sent as PT_REPLY. The local lists are left alone here; deleteClientReplyById is
        // what removes an entry.
        requester.deletePosts(listener, postsId, fid, PostType.PT_REPLY);
    }

    public final void reportPosts(int reason, String remark, int postsId, int replyuid, boolean isPost) {
        Logger.debug(TAG, "reportPosts --- reason = " + reason + "  postsId = " + postsId + "  remark = " + remark + "  isPosts = " + isPost);
        requester.reportPosts(listener, reason, remark, postsId, replyuid, isPost ? PostType.PT_POST : PostType.PT_REPLY);
    }

    public final void reportUser(int reason, String remark, int uid) {
        Logger.debug(TAG, "reportUser --- reason = " + reason + "  uid = " + uid + "  remark = " + remark);
        // The uid fills both the post-id and the reply-uid positions, with type PT_OTHER.
        requester.reportPosts(listener, reason, remark, uid, uid, PostType.PT_OTHER);
    }

    public final void blockPosts(int postsId, boolean shouldBlock) {
        Logger.debug(TAG, "blockPosts --- postsId = " + postsId + "  isBlock = " + shouldBlock);
        // Recorded before the request, so isBlockAsked reports the last requested state whether or
        // not the request succeeds.
        blockAsked = shouldBlock;
        requester.blockPosts(listener, postsId, shouldBlock);
    }

    public final void favPosts(int postsId, boolean shouldFav) {
        Logger.debug(TAG, "favPosts --- postsId = " + postsId + "  isFav = " + shouldFav);
        requester.favPosts(listener, postsId, shouldFav);
    }

    public final int findPostsReplyIndex(int replyPostsId) {
        Logger.debug(TAG, "findPostsReplyIndex --- replyPostsId = " + replyPostsId);
        // Searches only allPostsReplyList, not the hot list; gives -1 when the id is absent.
        int foundReplyPosition = findReplyPosition(allPostsReplyList, replyPostsId);
        Logger.debug(TAG, "findPostsReplyIndex: replyPosition = " + foundReplyPosition);
        return foundReplyPosition;
    }

    public final void loadPostsReplyListByReplyId(int postsId, int replyId, boolean isShowPosterOnly, boolean isReverse) {
        Logger.debug(TAG, "loadPostsReplyListByReplyId --- postid = " + postsId + " replyid = " + replyId + " isGetNewReply = false isShowPosterOnly = " + isShowPosterOnly + " isReverse = " + isReverse);
        // Unlike loadPostsReplyList there is no postsId <= 0 check, but a non-positive id still
        // fails the match against the detail.
        if (currentPostsDetail == null) {
            Logger.debug(TAG, "loadPostsReplyListByReplyId --- mCurrentPostsDetail is null,return.");
        } else if (currentPostsDetail.getPostId() != postsId) {
            Logger.debug(TAG, "loadPostsReplyListByReplyId --- postid is not currentPosts,return.");
        } else if (isGetReplyRun) {
            Logger.debug(TAG, "loadPostsReplyListByReplyId --- isGetReplyRun true,return.");
        } else {
            isGetReplyRun = true;
            int currentPostId = currentPostsDetail.getPostId();
            // Every loaded reply is dropped and both directions are marked open before the
            // request, so paging either way is allowed afterwards.
            allPostsReplyList.clear();
            isHasOldReply = true;
            isHasNewReply = true;
            // The target reply id is the anchor, sent with time 0 and isGetNewReply 0.
            requester.loadPostsReplyList(listener, currentPostId, replyId, 0, 0, isShowPosterOnly ? 1 : 0, isReverse);
        }
    }

    public final void upPosts(PostsReply postsReply) {
        Logger.debug(TAG, "UpPosts --- postsReply = " + postsReply);
        if (postsReply != null) {
            int replyId = postsReply.getReplyId();
            // The local toggle runs first. When postsReply is the object held in a list, isUp()
            // below already reports the new state: up false with 3 ups becomes true with 4, and
            // true is sent.
            toggleUpStatus(replyId);
            requester.upPosts(listener, postsReply.getReplyId(), PostType.PT_REPLY, postsReply.getPid(), postsReply.isUp());
        } else {
            Logger.e(TAG, "UpPosts --- postsReply is null! ");
        }
    }

    private ReplyListCallback createCallback() {
        return new PostsCallbackAdapter(this);
    }

    void sendReplyListMessage(boolean isHasMore) {
        // arg1 is left at the default 0; arg2 carries 1 when more replies exist, else 0.
        Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1009);
        message.obj = allPostsReplyList;
        message.arg2 = isHasMore ? 1 : 0;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
    }

    void sendMessageUpdateReplyList(int direction, int newCount) {
        Logger.debug(TAG, "sendMessageUpdateReplyList: direction = " + direction + " --- newCount = " + newCount);
        Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1010);
        message.obj = allPostsReplyList;
        message.arg1 = direction;
        // toggleUpStatus sends direction 0 and count 0.
        message.arg2 = newCount;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
    }

    private static int findReplyPosition(List<PostsReply> list, int replyId) {
        int index = 0;
        // Linear scan that returns the first matching index, or -1 when nothing matches.
        while (index < list.size()) {
            if (list.get(index).getReplyId() == replyId) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * 从热门列表和全部列表中删除指定评论。
     */
    void deleteClientReplyById(int replyId) {
        Logger.debug(TAG, "deleteClientReplyById: replyId = " + replyId);
        int hotPosition = findReplyPosition(hotPostsReplyList, replyId);
        Logger.debug(TAG, "deleteClientReplyById: hotPosition = " + hotPosition);
        // The range check also rejects the -1 from a failed search. Only the first match in each
        // list is removed, and no update message is sent.
        if (hotPosition >= 0 && hotPosition < hotPostsReplyList.size()) {
            hotPostsReplyList.remove(hotPosition);
        }
        int normalPosition = findReplyPosition(allPostsReplyList, replyId);
        Logger.debug(TAG, "deleteClientReplyById: normalPosition = " + normalPosition);
        if (normalPosition >= 0 && normalPosition < allPostsReplyList.size()) {
            allPostsReplyList.remove(normalPosition);
        }
    }

    /**
     * 添加评论，如果已经存在于列表中，将会被删除，以新添加的为准。
     */
    static int addPostsReplyExcludeRepeat(List<PostsReply> replies, List<PostsReply> newReplies, boolean isReverse) {
        int addedSize = 0;
        // A null or empty page leaves the list untouched and returns 0.
        if (newReplies == null || newReplies.size() == 0) {
            Logger.debug(TAG, "addPostsReplyExcludeRepeat: subReplyList is empty,return.");
        } else if (replies.size() == 0) {
            // An empty list takes the page as-is, in the page's own order.
            replies.addAll(newReplies);
            addedSize = newReplies.size();
        } else {
            // The count is always the page size, not the number of ids that were new.
            addedSize = newReplies.size();
            // Normal order assumes ascending ids. A page wholly below the first id goes in front,
            // a page wholly above the last id goes at the end, and an overlapping page is handled
            // below.
            if (!isReverse) {
                if (replies.get(0).getReplyId() > newReplies.get(newReplies.size() - 1).getReplyId()) {
                    replies.addAll(0, newReplies);
                } else if (replies.get(replies.size() - 1).getReplyId() < newReplies.get(0).getReplyId()) {
                    replies.addAll(newReplies);
                } else {
                    // Each page id removes at most one existing entry with the same id. The nested
                    // loops cost list size times page size.
                    for (int i = newReplies.size() - 1; i >= 0; i--) {
                        int replyId = newReplies.get(i).getReplyId();
                        for (int index = 0; index < replies.size(); index++) {
                            if (replies.get(index).getReplyId() == replyId) {
                                replies.remove(index);
                                break;
                            }
                        }
                    }
                    // The page is added as one block: at the end if the list emptied or still
                    // starts at or below the page's last id, otherwise in front. For [10,11,12]
                    // plus [12,13], 12 is removed and the page is appended, giving [10,11,12,13]
                    // while 2 is returned.
                    if (replies.size() <= 0 || replies.get(0).getReplyId() <= newReplies.get(newReplies.size() - 1).getReplyId()) {
                        replies.addAll(newReplies);
                    } else {
                        replies.addAll(0, newReplies);
                    }
                }
            } else if (replies.get(0).getReplyId() < newReplies.get(newReplies.size() - 1).getReplyId()) {
                addedSize = newReplies.size();
                replies.addAll(0, newReplies);
            } else if (replies.get(replies.size() - 1).getReplyId() > newReplies.get(0).getReplyId()) {
                addedSize = newReplies.size();
                replies.addAll(newReplies);
            } else {
                for (int i = newReplies.size() - 1; i >= 0; i--) {
                    int replyId = newReplies.get(i).getReplyId();
                    for (int index = 0; index < replies.size(); index++) {
                        if (replies.get(index).getReplyId() == replyId) {
                            replies.remove(index);
                            break;
                        }
                    }
                }
                // Mirrors the ascending case: the page goes at the end unless the remaining list
                // starts below the page's last id.
                if (replies.size() <= 0 || replies.get(0).getReplyId() >= newReplies.get(newReplies.size() - 1).getReplyId()) {
                    replies.addAll(newReplies);
                } else {
                    replies.addAll(0, newReplies);
                }
            }
        }
        return addedSize;
    }

    /**
     * 切换赞状态
     */
    private void toggleUpStatus(int replyId) {
        // Each list is searched on its own, and a match in either one has its up flag flipped and
        // its count moved by one.
        int position = findReplyPosition(hotPostsReplyList, replyId);
        Logger.debug(TAG, "deleteClientReplyById: hotPosition = " + position);
        if (position >= 0 && position < hotPostsReplyList.size()) {
            PostsReply reply = hotPostsReplyList.get(position);
            if (reply.isUp()) {
                reply.setUp(false);
                reply.setUpNum(reply.getUpNum() - 1);
            } else {
                reply.setUpNum(reply.getUpNum() + 1);
                reply.setUp(true);
            }
        }
        int normalPosition = findReplyPosition(allPostsReplyList, replyId);
        Logger.debug(TAG, "deleteClientReplyById: normalPosition = " + normalPosition);
        if (normalPosition >= 0 && normalPosition < allPostsReplyList.size()) {
            PostsReply reply = allPostsReplyList.get(normalPosition);
            if (reply.isUp()) {
                reply.setUp(false);
                reply.setUpNum(reply.getUpNum() - 1);
            } else {
                reply.setUpNum(reply.getUpNum() + 1);
                reply.setUp(true);
            }
        }
        // Sent even when neither list holds the id.
        sendMessageUpdateReplyList(0, 0);
    }
}
