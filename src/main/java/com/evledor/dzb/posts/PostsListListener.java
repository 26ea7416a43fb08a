/*
 * Receives the results of post, topic and header loads through PostListCallback, writes them into
 * the lists and counters held by the owning PostsManager, and then announces each change.
 * Announcements go either to the application message handler or to the owner's sendMessageUpdate…
 * helpers. The counters pendingCount, newRecommendCount and lastRecordIndex link two calls.
 * onPostsTypeLoaded sets them when it starts a reload, and the matching onPostsAppended or
 * onPostsRefreshed case reads them, reports them and zeroes them. Several per-type lists are also
 * copied into operation lists and rebuilt through postsCache before the UI is told.
 */
package com.evledor.dzb.posts;

import android.os.Message;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.ImageGroup;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.PostsUpdater;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.posts.callback.PostListCallback;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.PostGetType;
import com.evledor.dzb.protobuf.TopicType;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TimeUtil;

import java.util.Iterator;
import java.util.List;

final class PostsListListener implements PostListCallback {
	/**
	 * Manager whose collections, counters and message helpers every callback here reads or
	 * changes; it is fixed at construction and the field is final.
	 */
	final PostsManager owner;

	/**
	 * Lazily built table from a TopicType ordinal to a small case number. Any slot that receives
	 * no value stays 0, and 0 matches no case label in onPostsPageLoaded, so it falls to the
	 * default branch.
	 */
	private static int[] topicTypeIndex;

    // Maps TopicType ordinals to the case values used in onPostsPageLoaded.
    private static int[] buildTopicTypeIndex() {
    	// Once the table has been built it is reused; the static field is only assigned after
    	// every slot has been tried.
    	int[] arr = topicTypeIndex;
        if (arr != null) {
            return arr;
        }
        // Sized from TopicType.values(), so every ordinal of the running enum indexes inside the
        // array.
        int[] newTopicTypeIndex = new int[TopicType.values().length];
        // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only that
        // slot at 0 while the others still get their numbers; for example, TT_CHANNEL's slot
        // receives 5 and so takes the case 5 path.
        try {
        	newTopicTypeIndex[TopicType.TT_CHANNEL.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
        try {
        	newTopicTypeIndex[TopicType.TT_COMMON.ordinal()] = 1;
		} catch (NoSuchFieldError e2) {
		}
        try {
        	newTopicTypeIndex[TopicType.TT_DARE.ordinal()] = 3;
		} catch (NoSuchFieldError e3) {
		}
        try {
        	newTopicTypeIndex[TopicType.TT_FACTORY.ordinal()] = 7;
		} catch (NoSuchFieldError e4) {
		}
        try {
        	newTopicTypeIndex[TopicType.TT_HOMETOWN.ordinal()] = 6;
		} catch (NoSuchFieldError e5) {
		}
        try {
        	newTopicTypeIndex[TopicType.TT_TRUTH.ordinal()] = 2;
		} catch (NoSuchFieldError e6) {
		}
        try {
        	newTopicTypeIndex[TopicType.TT_VOTE.ordinal()] = 4;
		} catch (NoSuchFieldError e7) {
		}
        // Published only after filling, so a caller that sees a non-null field gets the complete
        // table.
        topicTypeIndex = newTopicTypeIndex;
        return topicTypeIndex;
    }

	PostsListListener(PostsManager postsManager) {
		this.owner = postsManager;
	}

	@Override
	public void onPostUpdated(int postsId, ForumPost newPosts, boolean succeeded) {
		Logger.debug(PostsManager.TAG, "onPublishPostsComplete: newPostsId = "
				+ postsId + " --- isSucceed = " + succeeded + " --- newPosts = " + newPosts);
		Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1016);
		msg.arg1 = postsId;
		msg.arg2 = succeeded?1:0;
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
		this.owner.refreshClientPostsById(postsId, newPosts);
	}

	@Override
	public void onTabChanged(int postsId, boolean succeeded) {
		Logger.debug(PostsManager.TAG, "onUpPostsComplete: postsId = "
				+ postsId + " --- isSucceed = " + succeeded);
		Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1039);
		msg.arg1 = postsId;
		msg.arg2 = succeeded?1:0;
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
	}

	@Override
	public void onTopicUpdated(TopicInfo topicDetail, boolean succeeded) {
		Logger.debug(PostsManager.TAG, "onLoadTopicPostsDetailComplete: --- isSucceed = "+ succeeded);
		Logger.debug(PostsManager.TAG, "onLoadTopicPostsDetailComplete: --- topicPosts = "+ topicDetail);
		// Stored before the message is sent, so anything reacting to the update reads the new
		// topicDetail.
		this.owner.topicDetail = topicDetail;
		this.owner.sendMessageUpdateTopicDetail(succeeded);
	}

	@Override
	public void onTopicsLoaded(List<TopicInfo> list, int topicType,
			boolean succeeded) {
		Logger.debug(PostsManager.TAG, "onLoadTopicPostsComplete:  topicType = " + topicType + " isSucceed = " + succeeded);
		if (list != null) {
			Logger.debug(PostsManager.TAG, "onLoadTopicPostsComplete:  topicPostsList.size() = " + list.size());
			// topicType 1 feeds channelTopicList and topicType 2 feeds topicList, each through
			// replaceTopicList; any other value is only logged. In both cases an empty message
			// 1031 goes to the owner's handler before the list message 1028 or 1029.
			if (topicType == 1) {
				this.owner.replaceTopicList(this.owner.channelTopicList, list);
				this.owner.handler.sendEmptyMessage(1031);
				this.owner.sendMessageUpdateTopicList(1028, this.owner.channelTopicList, succeeded);
			} else if (topicType == 2) {
				this.owner.replaceTopicList(this.owner.topicList, list);
				this.owner.handler.sendEmptyMessage(1031);
				this.owner.sendMessageUpdateTopicList(1029, this.owner.topicList, succeeded);
			} else {
				Logger.error(PostsManager.TAG, "onLoadTopicPostsComplete:  topicType err!");
			}
		} else {
			// A null list leaves the stored lists untouched, but types 1 and 2 still send the same
			// two messages with the received success flag, so listeners always hear back.
			Logger.error(PostsManager.TAG, "onLoadTopicPostsComplete:  topicPostsList is null!");
			if (topicType == 1) {
				this.owner.handler.sendEmptyMessage(1031);
				this.owner.sendMessageUpdateTopicList(1028, this.owner.channelTopicList, succeeded);
			} else if (topicType == 2) {
				this.owner.handler.sendEmptyMessage(1031);
				this.owner.sendMessageUpdateTopicList(1029, this.owner.topicList, succeeded);
			} else {
				Logger.error(PostsManager.TAG, "onLoadTopicPostsComplete:  topicType err!");
			}
		}
	}

	@Override
	public void onTopicsAppended(List<TopicInfo> topics, boolean succeeded) {
		Logger.debug(PostsManager.TAG, "onLoadChannelListComplete:  isSucceed = " + succeeded);
		if (topics != null) {
			Logger.debug(PostsManager.TAG, "onLoadChannelListComplete:  topicPostsList.size() = " + topics.size());
			this.owner.replaceTopicList(this.owner.channelTopicList, topics);
			this.owner.handler.sendEmptyMessage(1031);
			this.owner.sendMessageUpdateTopicList(1028, this.owner.channelTopicList, succeeded);
		} else {
			Logger.error(PostsManager.TAG, "onLoadChannelListComplete:  topicPostsList is null!");
			this.owner.handler.sendEmptyMessage(1031);
			this.owner.sendMessageUpdateTopicList(1028, this.owner.channelTopicList, succeeded);
		}
	}

	@Override
	public void onRefreshFinished(boolean succeeded, boolean hasLatest) {
		// Only logs; no state or message depends on this callback.
		Logger.debug(PostsManager.TAG, "onLoadOperationsPostsComplete:  isSucceed = " + succeeded + " --- isRefresh = " + hasLatest);
	}

	@Override
	public void onPostsTypeLoaded(PostGetType type, int count,
			boolean succeeded) {
		Logger.debug(PostsManager.TAG, "onLoadNewPostsCountComplete: type = "
				+ type + " --- newPostsCount = " + count + " --- isSucceed = " + succeeded);
		// A positive count starts a reload for that type. When the count is above 10, the cached
		// list is cleared first, so the reload rebuilds it from empty. For example, PGT_LOCAL with
		// count 15 clears localPosts, resets the local record, starts getMoreLocalPostsList(true)
		// and stores 15 in pendingCount. With count 5 the list is kept and pendingCount becomes 5.
		// PGT_POSTER has no clearing branch.
		if (count > 0) {
			if (count > 10) {
				if (type.getValue() == PostGetType.PGT_LOCAL.getValue()) {
					this.owner.localPosts.clear();
				} else if (type.getValue() == PostGetType.PGT_FACTORY.getValue()) {
					this.owner.factoryPosts.clear();
				} else if (type.getValue() == PostGetType.PGT_TOPIC.getValue()) {
					this.owner.topicPosts.clear();
				} else if (type.getValue() == PostGetType.PGT_RECOMMAND.getValue()) {
					this.owner.recommendPosts.clear();
				} else if (type.getValue() == PostGetType.PGT_MINE.getValue()) {
					this.owner.personalPosts.clear();
				} else if (type.getValue() == PostGetType.PGT_CHANNEL.getValue()) {
					this.owner.channelPosts.clear();
				} else if (type.getValue() == PostGetType.PGT_FOLLOW.getValue()) {
					this.owner.followPosts.clear();
				}
			}
			if (type.getValue() == PostGetType.PGT_LOCAL.getValue()) {
				this.owner.resetLocalRecord();
				this.owner.getMoreLocalPostsList(true);
				// Set after the load is started; case 1 of onPostsAppended and onPostsRefreshed
				// read this value to decide what count to report.
				this.owner.pendingCount = count;
			} else if (type.getValue() == PostGetType.PGT_FACTORY.getValue()) {
				this.owner.loadMoreFactoryPosts(this.owner.factoryId, true);
			} else if (type.getValue() == PostGetType.PGT_TOPIC.getValue()) {
				this.owner.loadMoreTopicPosts(this.owner.topicId, true);
			} else if (type.getValue() == PostGetType.PGT_RECOMMAND.getValue()) {
				// Stored before the load begins; case 4 of onPostsAppended reports it and then
				// zeroes it.
				this.owner.newRecommendCount = count;
				this.owner.loadMoreRecommendPosts(true);
			} else if (type.getValue() == PostGetType.PGT_MINE.getValue()) {
				this.owner.loadPersonalPostsList(this.owner.personalId);
			} else if (type.getValue() == PostGetType.PGT_CHANNEL.getValue()) {
				this.owner.loadMoreChannelPosts(this.owner.channelId, true);
			} else if (type.getValue() == PostGetType.PGT_FOLLOW.getValue()) {
				this.owner.loadMoreFollowPosts(true);
				// Read by case 7 of onPostsAppended, which keeps it when above 10 and otherwise
				// replaces it with the number of posts actually appended.
				this.owner.lastRecordIndex = count;
			} else if (type.getValue() == PostGetType.PGT_POSTER.getValue()) {
				this.owner.postsConfig.handleRefreshNewCount(count);
			}
		} else if (type.getValue() == PostGetType.PGT_LOCAL.getValue()) {
			this.owner.sendMessageUpdateLocalPostsList(true, false, 0, succeeded, false);
		} else if (type.getValue() == PostGetType.PGT_FACTORY.getValue()) {
			this.owner.sendMessageUpdateFactoryPostsList(true, false, succeeded);
		} else if (type.getValue() == PostGetType.PGT_TOPIC.getValue()) {
			this.owner.sendMessageUpdateTopicPostsList(true, false, 0, succeeded);
		} else if (type.getValue() == PostGetType.PGT_RECOMMAND.getValue()) {
			this.owner.sendMessageUpdateRecommendPostsList(true, false, 0, succeeded, false);
		} else if (type.getValue() == PostGetType.PGT_MINE.getValue()) {
			this.owner.sendMessageUpdatePersonalPostsList(true, false, succeeded);
		} else if (type.getValue() == PostGetType.PGT_CHANNEL.getValue()) {
			this.owner.sendMessageUpdateChannelPostsList(true, false, 0, succeeded);
		} else if (type.getValue() == PostGetType.PGT_FOLLOW.getValue()) {
			this.owner.sendMessageUpdateFollowPostsList(true, false, 0, succeeded, false);
		} else if (type.getValue() == PostGetType.PGT_POSTER.getValue()) {
			this.owner.postsConfig.handleRefreshNewCount(count);
		}
	}

	@Override
	public void onPostsAppended(List<ForumPost> posts, boolean succeeded,
								int type, boolean hasLatest, boolean isEnd) {
		Logger.debug(PostsManager.TAG, "onLoadMorePostsComplete:  isSucceed = " + succeeded);
		Logger.debug(PostsManager.TAG, "onLoadMorePostsComplete:  postsGetType = " + type);
		Logger.debug(PostsManager.TAG, "onLoadMorePostsComplete:  isRefresh = " + hasLatest);
		Logger.debug(PostsManager.TAG, "onLoadMorePostsComplete:  isLast = " + isEnd);
		// A failed load is never reported as the end of the list, whatever the caller passed.
		if (!succeeded) {
			isEnd = false;
		}
		int newCount;
		// Lists change only on a successful, non-null result. Otherwise the else branch sends each
		// type's message with count 0 and, where the helper takes one, a final false flag.
		if (succeeded && posts != null) {
			Logger.debug(PostsManager.TAG, "onLoadMorePostsComplete:  normalPostsList.size() = " + posts.size());
			switch (type) {
				case 2: // factory
					this.owner.appendNewPosts(this.owner.factoryPosts, posts);
					this.owner.sendMessageUpdateFactoryPostsList(hasLatest, isEnd, succeeded);
					break;
				case 4: // recommend
					// The value returned by addRecommendPostsList is only logged. The count sent
					// is newRecommendCount from onPostsTypeLoaded, which is zeroed afterwards, so
					// a later load-more reports 0 unless a new count arrives first.
					newCount = this.owner.addRecommendPostsList(this.owner.recommendPosts, posts, hasLatest);
					Logger.debug(PostsManager.TAG, "addRecommendPostsListExcludeRepeat: mNewRecommendCount = " + newCount);
					Logger.debug(PostsManager.TAG, "mNewRecommendPostsCount = " + this.owner.newRecommendCount);
					this.owner.lastUpdateTime = TimeUtil.getCurrentTime();
					// recommendOperations is rebuilt as a full copy of recommendPosts and handed
					// to postsCache under GPS_HOT before the UI message, so both see the same
					// contents.
					this.owner.recommendOperations.clear();
					this.owner.recommendOperations.addAll(this.owner.recommendPosts);
					this.owner.postsCache.buildPostsListWithOperations(GetPostSource.GPS_HOT, this.owner.recommendOperations);
					this.owner.sendMessageUpdateRecommendPostsList(hasLatest, isEnd, this.owner.newRecommendCount, succeeded, true);
					this.owner.newRecommendCount = 0;
					break;
				case 7: // follow
					newCount = this.owner.appendNewPosts(this.owner.followPosts, posts);
					// A stored count of 10 or less is replaced by the number appended, while a
					// larger one is kept. For example, count 25 from onPostsTypeLoaded clears
					// followPosts, and the message reports 25 even if only 20 posts arrive. A
					// stored 4 is overwritten by whatever appendNewPosts returns. The value is
					// reset to 0 after sending.
					if (this.owner.lastRecordIndex <= 10) {
						this.owner.lastRecordIndex = newCount;
					}
					Logger.debug(PostsManager.TAG, "addRecommendPostsListExcludeRepeat: mNewFollowCount = " + newCount);
					Logger.debug(PostsManager.TAG, "mNewFollowPostsCount = " + this.owner.lastRecordIndex);
					this.owner.followOperations.clear();
					this.owner.followOperations.addAll(this.owner.followPosts);
					this.owner.postsCache.buildPostsListWithOperations(GetPostSource.GPS_FOLLOW, this.owner.followOperations);
					this.owner.sendMessageUpdateFollowPostsList(hasLatest, isEnd, this.owner.lastRecordIndex, succeeded, true);
					this.owner.lastRecordIndex = 0;
					break;
				case 5: // mine
					this.owner.appendNewPosts(this.owner.personalPosts, posts);
					this.owner.sendMessageUpdatePersonalPostsList(hasLatest, isEnd, succeeded);
					break;
				case 6: // channel
					// Channel and topic report the number of posts appendNewPosts added, without a
					// stored counter.
					newCount = this.owner.appendNewPosts(this.owner.channelPosts, posts);
					this.owner.sendMessageUpdateChannelPostsList(hasLatest, isEnd, newCount, succeeded);
					break;
				case 3: // topic
					newCount = this.owner.appendNewPosts(this.owner.topicPosts, posts);
					this.owner.sendMessageUpdateTopicPostsList(hasLatest, isEnd, newCount, succeeded);
					break;
				case 1: // local
					newCount = this.owner.appendNewPosts(this.owner.localPosts, posts);
					// Same rule as the follow case: pendingCount of 10 or less becomes the
					// appended count, larger values survive, and pendingCount is zeroed once the
					// message is sent.
					if (this.owner.pendingCount <= 10) {
						this.owner.pendingCount = newCount;
					}
					this.owner.localOperations.clear();
					this.owner.localOperations.addAll(this.owner.localPosts);
					// localOperations mirrors localPosts and is rebuilt under GPS_LIST before the
					// message, as in the other operation-backed cases.
					this.owner.postsCache.buildPostsListWithOperations(GetPostSource.GPS_LIST, this.owner.localOperations);
					this.owner.sendMessageUpdateLocalPostsList(hasLatest, isEnd, this.owner.pendingCount, succeeded, true);
					this.owner.pendingCount = 0;
					break;
				default:
					break;
			}
		} else {
			Logger.debug(PostsManager.TAG, "onLoadMorePostsComplete:  normalPostsList is null!");
			switch (type) {
				case 2:
					this.owner.sendMessageUpdateFactoryPostsList(hasLatest, isEnd, succeeded);
					break;
				case 4:
					this.owner.sendMessageUpdateRecommendPostsList(hasLatest, isEnd, 0, succeeded, false);
					break;
				case 7:
					this.owner.sendMessageUpdateFollowPostsList(hasLatest, isEnd, 0, succeeded, false);
					break;
				case 5:
					this.owner.sendMessageUpdatePersonalPostsList(hasLatest, isEnd, succeeded);
					break;
				case 6:
					this.owner.sendMessageUpdateChannelPostsList(hasLatest, isEnd, 0, succeeded);
					break;
				case 3:
					this.owner.sendMessageUpdateTopicPostsList(hasLatest, isEnd, 0, succeeded);
					break;
				case 1:
					this.owner.sendMessageUpdateLocalPostsList(hasLatest, isEnd, 0, succeeded, false);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onPageChanged(int id, int integration, boolean succeeded, boolean hasLatest) {
		// The id goes in arg1, hasLatest as 1 or 0 in arg2, and succeeded as a Boolean in obj of
		// message 1012. The post is removed locally only when hasLatest is true, and only after
		// the message has been queued.
		Logger.debug(PostsManager.TAG, "onDeleteReplyComplete --- postsId = " + id + " origpostId = "
			+ integration + " isPosts = " + succeeded + " isSucceed = " + hasLatest);
		Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1012);
		msg.arg1 = id;
		msg.arg2 = hasLatest ? 1 : 0;
		msg.obj = Boolean.valueOf(succeeded);
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
		if (hasLatest) {
			this.owner.deletePostsById(id);
		}
	}

	@Override
	public void onPostsUpdated(List<PostsUpdater> list, PostGetType type,
			boolean isSucceed) {
		Logger.debug(PostsManager.TAG, "onLoadNewPostsCountComplete: type = "
			+ type + " --- isSucceed = " + isSucceed);
		// A failed update is ignored entirely: no list changes and no message is sent.
		if (isSucceed) {
			if (type.getValue() == PostGetType.PGT_LOCAL.getValue()) {
				// Local is the only type that sends its message whatever updateNormalPostsList
				// returns, and it reports a count of -1. Every other type sends only when that
				// call returns true.
				this.owner.updateNormalPostsList(this.owner.localPosts, list);
				this.owner.localOperations.clear();
				this.owner.localOperations.addAll(this.owner.localPosts);
				this.owner.postsCache.buildPostsListWithOperations(GetPostSource.GPS_LIST, this.owner.localOperations);
				this.owner.sendMessageUpdateLocalPostsList(true, false, -1, isSucceed, true);
			} else if (type.getValue() == PostGetType.PGT_FACTORY.getValue()) {
				if (this.owner.updateNormalPostsList(this.owner.factoryPosts, list)) {
					this.owner.sendMessageUpdateFactoryPostsList(true, false, isSucceed);
				}
			} else if (type.getValue() == PostGetType.PGT_TOPIC.getValue()) {
				if (this.owner.updateNormalPostsList(this.owner.topicPosts, list)) {
					this.owner.sendMessageUpdateTopicPostsList(true, false, 0, isSucceed);
				}
			} else if (type.getValue() == PostGetType.PGT_RECOMMAND.getValue()) {
				if (this.owner.updateNormalPostsList(this.owner.recommendPosts, list)) {
					this.owner.recommendOperations.clear();
					this.owner.recommendOperations.addAll(this.owner.recommendPosts);
					this.owner.postsCache.buildPostsListWithOperations(GetPostSource.GPS_HOT, this.owner.recommendOperations);
					this.owner.sendMessageUpdateRecommendPostsList(true, false, 0, isSucceed, true);
				}
			} else if (type.getValue() == PostGetType.PGT_MINE.getValue()) {
				// PGT_MINE updates userPosts and announces through the user-posts message, not the
				// personal-posts one used elsewhere for this type.
				if (this.owner.updateNormalPostsList(this.owner.userPosts, list)) {
					this.owner.sendMessageUpdateUserPostsList(false, 0, true, false);
				}
			} else if (type.getValue() == PostGetType.PGT_CHANNEL.getValue()) {
				if (this.owner.updateNormalPostsList(this.owner.channelPosts, list)) {
					this.owner.sendMessageUpdateChannelPostsList(true, false, 0, isSucceed);
				}
			} else if (type.getValue() == PostGetType.PGT_FOLLOW.getValue()) {
				if (this.owner.updateNormalPostsList(this.owner.followPosts, list)) {
					this.owner.followOperations.clear();
					this.owner.followOperations.addAll(this.owner.followPosts);
					this.owner.postsCache.buildPostsListWithOperations(GetPostSource.GPS_FOLLOW, this.owner.followOperations);
					this.owner.sendMessageUpdateFollowPostsList(true, false, 0, isSucceed, true);
				}
			}
		}
	}

	@Override
	public void onPostsLoaded(List<ForumPost> userPostsList, int userId,
			boolean succeeded, boolean isLast, boolean isForbidden) {
		Logger.debug(PostsManager.TAG, "onLoadUserPostsListComplete: userId = "
				+ userId + " isSucceed = " + succeeded + " isLast = " + isLast
				+ " isForbidden = " + isForbidden);
		// Results for a user other than owner.userId are dropped without any message, so a late
		// reply cannot enter another user's list.
		if (userId != this.owner.userId) {
			Logger.debug(PostsManager.TAG, "onLoadUserPostsListComplete: userId is changed, return! mCurrentUserId = "
					+ this.owner.userId);
			return;
		}
		if (!succeeded) {
			// On failure, isLast is false and the count is 0, while isForbidden is still passed
			// through.
			this.owner.sendMessageUpdateUserPostsList(false, 0, succeeded, isForbidden);
			return;
		}
		int newCount = 0;
		// A null or empty list appends nothing, leaving newCount at 0, but the message still
		// reports isLast and isForbidden.
		if (userPostsList != null && userPostsList.size() > 0) {
			newCount = this.owner.appendNewPosts(this.owner.userPosts, userPostsList);
		}
		this.owner.sendMessageUpdateUserPostsList(isLast, newCount, succeeded, isForbidden);
	}

	@Override
	public void onPostsPageLoaded(List<ForumPost> post_total_list,
								  List<ForumPost> post_mine_list, boolean succeeded,
								  int topic_total_newpost,
								  TopicType t, int type, int total_hasreply,
								  int total_post, boolean isRefresh, boolean isEnd) {
		Logger.debug(PostsManager.TAG, "onLoadTopicHotPostsListComplete: isSucceed="
				+ succeeded + ", topicType=" + t + ", type=" + type
				+ ", hasreply=" + total_hasreply + ", mypostTotalCount="
				+ total_post + ", isRefresh=" + isRefresh + ", isLast=" + isEnd);
		Logger.debug(PostsManager.TAG, "onLoadTopicHotPostsListComplete: allPostsList.size()="
				+ (post_total_list == null ? "null" : Integer.valueOf(post_total_list.size())));
		Logger.debug(PostsManager.TAG, "onLoadTopicHotPostsListComplete: myPostsList.size()="
				+ (post_mine_list == null ? "null" : Integer.valueOf(post_mine_list.size())));
		if (!succeeded) {
			isEnd = false;
		}
		// The topic type is turned into a case number through the ordinal table. TT_COMMON,
		// TT_TRUTH, TT_DARE and TT_CHANNEL share the first branch. Every other constant goes to
		// the default branch, which works only on topicHotAllPosts.
		switch (buildTopicTypeIndex()[t.ordinal()]) {
			case 1: // TT_COMMON
			case 2: // TT_TRUTH
			case 3: // TT_DARE
			case 5: // TT_CHANNEL
				// On refresh, lists are cleared by type: 0 clears syncPostsOne and
				// topicHotAllPosts, 1 clears syncPostsOne, 2 clears topicHotAllPosts and 3 clears
				// syncPostsThree. Type 0 then matches none of the following checks.
				if (isRefresh) {
					if (type == 0) {
						this.owner.syncPostsOne.clear();
						this.owner.topicHotAllPosts.clear();
					}
					if (type == 1) {
						this.owner.syncPostsOne.clear();
					} else if (type == 2) {
						this.owner.topicHotAllPosts.clear();
					} else if (type == 3) {
						this.owner.syncPostsThree.clear();
					}
				}
				// Type 0 fills syncPostsOne from the mine list and topicHotAllPosts from the total
				// list. Type 1 uses only the mine list and type 2 only the total list. Any other
				// type value adds nothing, but the message below is still sent.
				if (type == 0) {
					this.owner.addNormalPostsExcludeRepeat(this.owner.syncPostsOne, post_mine_list);
					this.owner.addNormalPostsExcludeRepeat(this.owner.topicHotAllPosts, post_total_list);
					break;
				}
				if (type == 1) {
					this.owner.addNormalPostsExcludeRepeat(this.owner.syncPostsOne, post_mine_list);
					break;
				}
				if (type == 2) {
					this.owner.addNormalPostsExcludeRepeat(this.owner.topicHotAllPosts, post_total_list);
					break;
				}
				if (type == 3) {
					this.owner.addNormalPostsExcludeRepeat(this.owner.syncPostsThree, post_total_list);
					// After merging, updateDisplayState runs on every post in syncPostsThree,
					// including posts kept from earlier pages, not only on the new ones.
					if (this.owner.syncPostsThree != null && !this.owner.syncPostsThree.isEmpty()) {
						Iterator<ForumPost> it = this.owner.syncPostsThree.iterator();
						while (it.hasNext()) {
							it.next().updateDisplayState();
						}
					}
					break;
				}
				break;
			default:
				if (isRefresh) {
					this.owner.topicHotAllPosts.clear();
				}
				this.owner.addNormalPostsExcludeRepeat(this.owner.topicHotAllPosts, post_total_list);
				break;
		}
		Logger.debug(PostsManager.TAG, "onLoadTopicHotPostsListComplete: mTopicHotAllPostsList.size()="
				+ (this.owner.topicHotAllPosts == null ? "null" : Integer.valueOf(this.owner.topicHotAllPosts.size())));
		Logger.debug(PostsManager.TAG, "onLoadTopicHotPostsListComplete: mTopicHotMyPostsList.size()="
				+ (this.owner.syncPostsOne == null ? "null" : Integer.valueOf(this.owner.syncPostsOne.size())));
		// Sent on every path with the counts passed through unchanged, so listeners get the totals
		// even when no list was touched.
		this.owner.sendMessageUpdateTopicHotPostsList(isRefresh, t, type, topic_total_newpost, total_hasreply, total_post, isEnd, succeeded);
	}

	@Override
	public void onPostsRefreshed(List<ForumPost> list, boolean isSucceed,
			int count, boolean isRefresh, boolean isLast) {
		Logger.debug(PostsManager.TAG, "onLoadMorePostsComplete:  isSucceed = " + isSucceed);
		Logger.debug(PostsManager.TAG, "onLoadMorePostsComplete:  rId = " + count);
		Logger.debug(PostsManager.TAG, "onLoadMorePostsComplete:  isRefresh = " + isRefresh);
		Logger.debug(PostsManager.TAG, "onLoadMorePostsComplete:  isLast = " + isLast);
		if (!isSucceed) {
			isLast = false;
		}
		if (isSucceed && list != null) {
			Logger.debug(PostsManager.TAG, "onLoadMorePostsComplete:  normalPostsList.size() = " + list.size());
			if (this.owner.pendingCount <= 10) {
				this.owner.pendingCount = list.size();
			}
			this.owner.addWeightNormalPostsExcludeRepeat(this.owner.localPosts, list);
			this.owner.localOperations.clear();
			this.owner.localOperations.addAll(this.owner.localPosts);
			this.owner.postsCache.buildPostsListWithOperations(GetPostSource.GPS_LIST, this.owner.localOperations);
			this.owner.sendMessageUpdateLocalPostsList(isRefresh, isLast, this.owner.pendingCount, isSucceed, true);
			this.owner.pendingCount = 0;
			return;
		}
		Logger.debug(PostsManager.TAG, "onLoadMorePostsComplete:  normalPostsList is null!");
		// Failure or a null list sends count 0 with a final false flag, and isLast has already
		// been forced to false on failure.
		this.owner.sendMessageUpdateLocalPostsList(isRefresh, isLast, 0, isSucceed, false);
	}

	@Override
	public void onHeadersLoaded(List<ImageGroup> list, boolean isSucceed) {
		Logger.debug(PostsManager.TAG, "onLoadGroupListComplete:  isSucceed = " + isSucceed);
		// A non-empty list replaces topicRecords. An empty list keeps the previous records but
		// still reports true as the last flag, and only a null list reports false.
		if (list != null) {
			Logger.debug(PostsManager.TAG, "onLoadGroupListComplete:  dataList.size() = " + list.size());
			if (list.size() > 0) {
				this.owner.topicRecords.clear();
				this.owner.topicRecords.addAll(list);
			}
			this.owner.sendMessageUpdateGroupList(true, isSucceed, true);
			return;
		}
		Logger.error(PostsManager.TAG, "onLoadGroupListComplete:  topicPostsList is null!");
		this.owner.sendMessageUpdateGroupList(true, isSucceed, false);
	}
}
