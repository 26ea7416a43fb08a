/*
 * Process-wide holder of hometown and channel posts and details. Each load method sends a
 * PostsProtocol request with a callback object that is given this manager. The package-level
 * static helpers let those callbacks merge pages into the lists and post results. Results reach
 * listeners as messages on the application's message handler: what 1050 carries the hometown
 * detail, 1051 the hometown post list, and 1052 the channel detail. Message objects carry the live
 * fields themselves, not copies, so handlers see later changes to the lists.
 */
package com.evledor.dzb.posts;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DataManager {
    static final String TAG = DataManager.class.getSimpleName();
    /**
     * Created eagerly when the class loads. The context field below is read from PaoMoApplication
     * at that moment, so the application instance must already exist before DataManager is first
     * touched.
     */
    private static DataManager instance = new DataManager();
    /**
     * 0 means no channel is selected; clearChannelData puts it back to 0.
     */
    private int channelId = 0;
    TopicInfo channelDetail = null;
    private List<ForumPost> channelPosts = new ArrayList<>();
    Context context = PaoMoApplication.getInstance().getApplicationContext();
    TopicInfo hometownDetail = null;
    List<ForumPost> hometownPosts = new ArrayList<>();

    public static DataManager getInstance() {
        return instance;
    }

    private DataManager() {
    }

    public final void loadHometownDetail() {
        Logger.debug(TAG, " --- loadHometownDetail --- ");
        PostsProtocol.getHomeTown(this.context, new HometownDetailCallback(this));
    }

    public final void loadChannelDetail(int channelId) {
        Logger.debug(TAG, "loadChannelDetail --- channelId = " + channelId);
        // Clearing first drops the previous channel's posts before the new request. It must come
        // before the assignment, because clearChannelData also resets channelId to 0.
        clearChannelData();
        this.channelId = channelId;
        PostsProtocol.getChannelDetail(this.context, new ChannelDetailCallback(this), channelId);
    }

    public final void loadHometownPostsList(boolean isRefresh) {
        int postTime;
        int postsId;
        Logger.debug(TAG, "loadHometownPostsList --- isRefresh = " + isRefresh);
        // A refresh, or an empty list, asks for the first page with post id and time 0. Otherwise
        // the request pages on from the last post in the list; for example, a list ending with
        // post id 120 at time 1600 sends 120 and 1600.
        if (isRefresh || this.hometownPosts.size() <= 0) {
            postTime = 0;
            postsId = 0;
        } else {
            postsId = this.hometownPosts.get(this.hometownPosts.size() - 1).getPostId();
            postTime = this.hometownPosts.get(this.hometownPosts.size() - 1).getPostTime();
        }
        Logger.debug(TAG, "loadVoteReplyList --- postsId = " + postsId + " postsTime = " + postTime + " condId = 0");
        // The isRefresh flag travels with the callback so that the response can be handled as a
        // refresh or as the next page.
        PostsProtocol.getHomeTownList(this.context, new HometownPostsCallback(this, isRefresh), postsId, postTime);
    }

    private TopicInfo getHometownDetail() {
        return this.hometownDetail;
    }

    private TopicInfo getChannelDetail() {
        return this.channelDetail;
    }

    public final List<ForumPost> getHometownPosts() {
        return this.hometownPosts;
    }

    private List<ForumPost> getChannelPosts() {
        return this.channelPosts;
    }

    /**
     * Removes the first post with this id from each of the two lists and reports whether either
     * list lost an item. indexOfPostsId gives -1 when the post is absent, which the range checks
     * reject.
     */
    private boolean deleteNormalPostsById(int postsId) {
        Logger.debug(TAG, "deleteNormalPostsById: PostsId = " + postsId);
        boolean isNeedUpdate = false;
        int hometownPosition = indexOfPostsId(this.hometownPosts, postsId);
        Logger.debug(TAG, "deleteNormalPostsById: hometownPosition = " + hometownPosition);
        if (hometownPosition >= 0 && hometownPosition < this.hometownPosts.size()) {
            this.hometownPosts.remove(hometownPosition);
            isNeedUpdate = true;
        }
        int channelPosition = indexOfPostsId(this.channelPosts, postsId);
        Logger.debug(TAG, "deleteNormalPostsById: channelPosition = " + channelPosition);
        if (channelPosition >= 0 && channelPosition < this.channelPosts.size()) {
            this.channelPosts.remove(channelPosition);
            // The hometown list has already been handled above, so returning here cannot skip a
            // removal.
            return true;
        }
        return isNeedUpdate;
    }

    public final void updateNormalPosts(ForumPost normalPosts) {
        Logger.debug(TAG, "updateNormalPosts: normalPosts = " + normalPosts);
        // A message is sent only when PostsManager reports that the list changed. It is always
        // flagged refresh true, last false and success true, so listeners redraw the whole list.
        if (PostsManager.getInstance().updateNormalPostsInList(this.hometownPosts, normalPosts)) {
            sendHometownPostsMessage(true, false, true);
        }
    }

    public final int getChannelId() {
        return this.channelId;
    }

    public final void clearHometownPosts() {
        this.hometownPosts.clear();
    }

    private void clearAllData() {
        Logger.debug(TAG, "--- clearAllData --- ");
        this.hometownPosts.clear();
        clearChannelData();
    }

    private void clearChannelData() {
        Logger.debug(TAG, "--- clearChannelData --- ");
        this.channelPosts.clear();
        this.channelId = 0;
    }

    /**
     * Linear scan that returns the index of the first post with a matching id, or -1 when none
     * matches or the list is empty.
     */
    private static int indexOfPostsId(List<ForumPost> originalPostsList, int postsId) {
        for (int i = 0; i < originalPostsList.size(); i++) {
            if (originalPostsList.get(i).getPostId() == postsId) {
                return i;
            }
        }
        return -1;
    }

    // Used by the callback classes of this package.
    static int addPostsExcludeRepeat(List originalPostsList, List subPostsList) {
        // Merges subPostsList into originalPostsList and returns how many posts were added. It
        // also removes elements from subPostsList itself. The raw lists are cast to ForumPost, so
        // every element must be one. A null or empty page returns 0 and leaves the original
        // untouched; an empty original takes the whole page.
        if (subPostsList == null || subPostsList.size() == 0) {
            Logger.debug(TAG, "addNormalPostsExcludeRepeat: subPostsList is empty,return.");
            return 0;
        }
        if (originalPostsList.size() == 0) {
            originalPostsList.addAll(subPostsList);
            Logger.debug(TAG, "addNormalPostsExcludeRepeat: originalPostsList is empty, add all.");
        } else if (((ForumPost) originalPostsList.get(originalPostsList.size() - 1)).getPostId() <= ((ForumPost) subPostsList.get(0)).getPostId()) {
            int postsId = ((ForumPost) originalPostsList.get(0)).getPostId();
            for (int i = subPostsList.size() - 1; i >= 0 && ((ForumPost) subPostsList.get(i)).getPostId() <= postsId; i--) {
                subPostsList.remove(i);
            }
            Logger.debug(TAG, "ExcludeResult: subPostsList.size = " + subPostsList.size());
            originalPostsList.addAll(0, subPostsList);
        } else {
            originalPostsList.addAll(subPostsList);
        }
        return subPostsList.size();
    }

    /**
     * Same merge and return value as addPostsExcludeRepeat, but with typed lists: 0 for a null or
     * empty page, the whole page for an empty original, and otherwise a prepend after trimming
     * repeats or an append.
     */
    static int mergePosts(List<ForumPost> originalPostsList, List<ForumPost> subPostsList) {
        if (subPostsList == null || subPostsList.size() == 0) {
            Logger.debug(TAG, "addNormalPostsExcludeRepeat: subPostsList is empty,return.");
            return 0;
        } else if (originalPostsList.size() == 0) {
            originalPostsList.addAll(subPostsList);
            Logger.debug(TAG, "addNormalPostsExcludeRepeat: originalPostsList is empty, add all.");
            return subPostsList.size();
        } else {
            if (originalPostsList.get(originalPostsList.size() - 1).getPostId() <= subPostsList.get(0).getPostId()) {
                int postsId = originalPostsList.get(0).getPostId();
                for (int i = subPostsList.size() - 1; i >= 0 && subPostsList.get(i).getPostId() <= postsId; i--) {
                    subPostsList.remove(i);
                }
                Logger.debug(TAG, "ExcludeResult: subPostsList.size = " + subPostsList.size());
                originalPostsList.addAll(0, subPostsList);
            } else {
                originalPostsList.addAll(subPostsList);
            }
            return subPostsList.size();
        }
    }

    private LoginStateChecker.DataCallback newHometownDetailCallback() {
        return new HometownDetailCallback(this);
    }

    // Used by the callback classes of this package.
    static void notifyHometownDetail(DataManager manager, boolean isSucceed) {
        // Posts the given manager's hometown detail, which is null until a detail has been stored,
        // with arg2 set to 1 on success and 0 on failure.
        Logger.debug(TAG, "sendMessageUpdateHometownDetail: isSucceed = " + isSucceed);
        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1050);
        msg.obj = manager.hometownDetail;
        msg.arg2 = isSucceed ? 1 : 0;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    /**
     * Builds the same 1050 message as notifyHometownDetail, but from this instance.
     */
    private void sendHometownDetailMessage(boolean isSucceed) {
        Logger.debug(TAG, "sendMessageUpdateHometownDetail: isSucceed = " + isSucceed);
        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1050);
        msg.obj = this.hometownDetail;
        msg.arg2 = isSucceed ? 1 : 0;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    private LoginStateChecker.DataCallback newPostsCallback(boolean isRefresh) {
        return new HometownPostsCallback(this, isRefresh);
    }

    final void sendHometownPostsMessage(boolean isRefresh, boolean isLast, boolean isSuccess) {
        Logger.debug(TAG, "sendMessageUpdateHometownPostsList: isRefresh = " + isRefresh + " isLast = " + isLast + " isSucceed = " + isSuccess);
        // A Bundle carries the three flags under the handler_key_* keys, while obj carries the
        // live hometownPosts list.
        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1051);
        msg.obj = this.hometownPosts;
        Bundle b = new Bundle();
        b.putBoolean("handler_key_last", isLast);
        b.putBoolean("handler_key_refresh", isRefresh);
        b.putBoolean("handler_key_success", isSuccess);
        msg.setData(b);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    private LoginStateChecker.DataCallback newChannelDetailCallback() {
        return new ChannelDetailCallback(this);
    }

    // Used by the callback classes of this package.
    static void notifyChannelDetail(DataManager manager, boolean isSucceed, boolean isGetWrite) {
        Logger.debug(TAG, "sendMessageUpdateChannelDetail: isSucceed = " + isSucceed);
        // arg1 is 1 when isGetWrite is set and arg2 is 1 on success, both otherwise 0; obj is the
        // channel detail, which is null until one is stored.
        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1052);
        msg.obj = manager.channelDetail;
        msg.arg1 = isGetWrite ? 1 : 0;
        msg.arg2 = !isSucceed ? 0 : 1;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    void sendChannelDetailMessage(boolean isSucceed, boolean isGetWrite) {
        Logger.debug(TAG, "sendMessageUpdateChannelDetail: isSucceed = " + isSucceed);
        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1052);
        msg.obj = this.channelDetail;
        msg.arg1 = isGetWrite ? 1 : 0;
        msg.arg2 = !isSucceed ? 0 : 1;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }
}
