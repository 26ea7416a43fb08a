/*
 * Extends the tab and paging callbacks with notifications for a reply list: the post with its
 * replies and sub-replies, appended pages, loading state, sub-item selection and changes, and
 * per-reply results.
 */
package com.evledor.dzb.posts.callback;

import com.evledor.dzb.model.PostsReply;
import com.evledor.dzb.model.ForumPost;

import java.util.List;

public interface ReplyListCallback extends LoadStateListener {

    void onReplyListLoaded(int checkedSubId, ForumPost forumPost, List<PostsReply> replies, List<PostsReply> subReplies, boolean scroll);
    void onRepliesAppended(int keepPosition, List<PostsReply> replies, int totalCount, boolean hasNext, boolean showNext, boolean reversed);

    void onLoadingChanged(boolean bLoading);

    void onSubItemSelected(int position, boolean selected);
    void onSubItemChanged(int positon, boolean forwardOrRefresh);

    void onReplyStateChanged(int replyId, boolean success, boolean deleted);

}
