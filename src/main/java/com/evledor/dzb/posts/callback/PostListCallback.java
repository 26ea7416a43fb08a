/*
 * Extends the tab and paging callbacks with notifications for a forum post list: full page loads,
 * appended batches, refreshes, header image groups, post types, topics and single post or topic
 * updates.
 */
package com.evledor.dzb.posts.callback;

import com.evledor.dzb.model.ImageGroup;
import com.evledor.dzb.model.PostsUpdater;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.protobuf.PostGetType;
import com.evledor.dzb.protobuf.TopicType;

import java.util.List;

public interface PostListCallback extends LoadStateListener {


    /**
     * Has the most parameters of these callbacks: besides two post lists it passes totals, topic
     * type, current page, two ordering values and the load-more and refresh flags.
     */
    void onPostsPageLoaded(List<ForumPost> topPosts, List<ForumPost> list, boolean hasMore, int sumCount, TopicType threadType, int currentPage, int orderby, int orderType, boolean showLoadMore, boolean refresh);

    void onPostsAppended(List<ForumPost> posts, boolean hasMore, int posCount, boolean showLoadMore, boolean refresh);

    void onPostsLoaded(List<ForumPost> posts, int totalCount, boolean hasMore, boolean showLoadMore, boolean refresh);

    void onRefreshFinished(boolean gotoTop, boolean showSelectMenu);

    void onHeadersLoaded(List<ImageGroup> headers, boolean showLoadMore);

    void onPostsTypeLoaded(PostGetType type, int totalCount, boolean showLoadMore);

    void onPostsRefreshed(List<ForumPost> posts, boolean hasMore, int posCount, boolean gotoTop, boolean showLoadMore);

    void onTopicsLoaded(List<TopicInfo> topicList, int mTotalCount, boolean showLoadMore);

    void onPostUpdated(int position, ForumPost post, boolean invalidate);

    void onTopicUpdated(TopicInfo topic, boolean invalidate);

    void onTopicsAppended(List<TopicInfo> topics, boolean hasMore);

    void onPostsUpdated(List<PostsUpdater> updaterList, PostGetType type, boolean mHasMore);

}
