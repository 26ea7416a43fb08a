/*
 * Turns PostsReplyManager's asynchronous post results into Messages on the application's message
 * handler, mostly with arg1 holding an id and arg2 set to 1 for success or 0 for failure. The
 * reply-list and detail callbacks also update the manager's shared paging state: the two reply
 * lists, currentPostsDetail, isGetReplyRun and the isHasOldReply/isHasNewReply flags that say
 * whether more replies exist in each direction. Results for a post other than presenter.postsId
 * are dropped before any state changes, so a late response for a post no longer shown cannot
 * overwrite the current one.
 */
package com.evledor.dzb.posts;

import android.os.Message;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.PostsReply;
import com.evledor.dzb.posts.callback.ReplyListCallback;
import com.evledor.dzb.util.Logger;

import java.util.List;

/**
 * PostsReplyManager的回调，将帖子操作的结果转为消息发出
 */
final class PostsCallbackAdapter implements ReplyListCallback {
	final PostsReplyManager presenter;
	
	PostsCallbackAdapter(PostsReplyManager manager) {
		super();
		presenter = manager;
	}

	/**
	 * 举报帖子完成
	 * 
	 * @param isSucceed
	 *            : true:举报成功
	 */
	@Override
	public final void onLoadingChanged(boolean isSucceed) {
		Logger.d(PostsReplyManager.TAG, "onReportPostsComplete --- isSucceed = "+ isSucceed);

		// Carries only the success flag in arg2; arg1 stays at its default.
		Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1014);
		message.arg2 = isSucceed ? 1 : 0;
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}

	/**
	 * 帖子回复完成
	 * 
	 * @param isSucceed
	 *            : true:回复成功
	 */
	@Override
	public final void onSubItemChanged(int postsId, boolean isSucceed) {
		Logger.d(PostsReplyManager.TAG, "onReplyPostsComplete --- isSucceed = "+ isSucceed);

		Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1011);
		message.arg1 = postsId;
		message.arg2 = isSucceed ? 1 : 0;
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}

	/**
	 * 获得帖子回复列表
	 * 
	 * @param direction
	 *            : 加载方向
	 * @param isSucceed
	 *            : true:获取成功
	 * @param isLast
	 *            : true:已加载到最后一页
	 * @param isReverse
	 *            : true:倒序
	 */
	@Override
	public final void onRepliesAppended(int postsId, List<PostsReply> repliesList,
			int direction, boolean isSucceed, boolean isLast, boolean isReverse) {
		Logger.d(PostsReplyManager.TAG,
				"onLoadPostsReplyListComplete ---  postsId = " + postsId
						+ " direction = " + direction + " --- isSucceed = "
						+ isSucceed + " --- isLast = " + isLast
						+ " --- isReverse = " + isReverse);
		
		// A stale response for a previously shown post is ignored, leaving isGetReplyRun and the
		// lists untouched.
		if (postsId != presenter.postsId) {
			Logger.d(PostsReplyManager.TAG, "onLoadPostsReplyListComplete ---return! mCurrentPostsId = "
							+ presenter.postsId);
			return;
		}
		
		int addNumber = 0;

		// Cleared on failure too, so a failed page does not block the next reply request.
		presenter.isGetReplyRun = false;
		if (isSucceed) {
			// The meaning of direction flips with the order. Reversed, direction 0 clears
			// isHasNewReply; forward, any other direction clears it. The other end clears
			// isHasOldReply.
			if (isLast) {
				if (isReverse) {
					if (direction == 0) {
						presenter.isHasNewReply = false;
					} else {
						presenter.isHasOldReply = false;
					}
				} else {
					if (direction == 0) {
						presenter.isHasOldReply = false;
					} else {
						presenter.isHasNewReply = false;
					}
				}
			}

			if (repliesList == null || repliesList.isEmpty()) {
				Logger.d(PostsReplyManager.TAG, "onLoadPostsReplyListComplete --- postsReplyList is no data.");
			} else {
				// Merges the new page into the shared list while skipping replies already present,
				// and returns how many were really added; that count is what the update message
				// reports.
				addNumber = PostsReplyManager.addPostsReplyExcludeRepeat(presenter.allPostsReplyList,repliesList, isReverse);
				// 已加载的回复数与帖子回复总数相同时，不再有更多回复
				if ((presenter.isHasOldReply || presenter.isHasNewReply)&& presenter.currentPostsDetail != null&& presenter.allPostsReplyList.size() == presenter.currentPostsDetail.getReplyNum()) {
					presenter.isHasOldReply = false;
					presenter.isHasNewReply = false;
				}

				// A page whose first reply is floor 1 has reached the oldest reply, so there is
				// nothing older to load.
				if (presenter.isHasOldReply&repliesList.size() > 0&& repliesList.get(0).getFloor() == 1) {
					presenter.isHasOldReply = false;
				}
			}
		}
		
		// Sent on success and failure alike; on failure or an empty page addNumber stays 0.
		presenter.sendMessageUpdateReplyList(direction, addNumber);
	}

	/**
	 * 删除回复完成
	 * 
	 * @param isSucceed
	 *            : true:删除成功
	 */
	@Override
	public final void onPageChanged(int replyId, int floor, boolean isPosts,
			boolean isSucceed) {
		Logger.d(PostsReplyManager.TAG, "onDeleteReplyComplete --- postsId = "
				+ replyId + " origpostId = " + floor + " isPosts = " + isPosts
				+ " isSucceed = " + isSucceed);

		if (isSucceed) {
			// The local list is pruned before the message is built, so the list sent in obj
			// already lacks the deleted reply.
			presenter.deleteClientReplyById(replyId);
		}

		Message message = PaoMoApplication.getInstance().getMessageHandler()
				.obtainMessage(1013);
		message.arg1 = replyId;
		message.arg2 = isSucceed ? 1 : 0;
		// obj carries the manager's own list object, not a copy, so the receiver sees later
		// changes to it.
		message.obj = presenter.allPostsReplyList;
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}

	/**
	 * 获得帖子详情
	 * 
	 * @param postsId
	 * @param isSucceed
	 *            true:获取成功
	 */
	@Override
	public final void onReplyListLoaded(int postsId, ForumPost postsDetail,
			List<PostsReply> hotPostsReplyList, List<PostsReply> allPostsReplyList,
			boolean isSucceed) {
		Logger.d(PostsReplyManager.TAG, "onLoadPostsDetailComplete --- isSucceed = "
				+ isSucceed + "  postsId = " + postsId);

		if (postsId != presenter.postsId) {
			Logger.d(PostsReplyManager.TAG, "onLoadPostsDetailComplete ---return! mCurrentPostsId = "+ presenter.postsId);
			return;
		}

		if (isSucceed) {
			// A successful detail load replaces all reply state: the paging flags restart with
			// newer replies assumed available and older ones not, and both lists are rebuilt from
			// the given data.
			presenter.currentPostsDetail = postsDetail;

			presenter.isGetReplyRun = false;
			presenter.isHasOldReply = false;
			presenter.isHasNewReply = true;

			presenter.hotPostsReplyList.clear();
			presenter.hotPostsReplyList.addAll(hotPostsReplyList);

			presenter.allPostsReplyList.clear();
			presenter.allPostsReplyList.addAll(allPostsReplyList);

			if ((presenter.isHasOldReply || presenter.isHasNewReply)
					&& presenter.currentPostsDetail != null
					&& presenter.allPostsReplyList.size() == presenter.currentPostsDetail
							.getReplyNum()) {
				presenter.isHasOldReply = false;
				presenter.isHasNewReply = false;
			}

			if (presenter.isHasOldReply&presenter.allPostsReplyList.size() > 0
					&& presenter.allPostsReplyList.get(0).getFloor() == 1) {
				presenter.isHasOldReply = false;
			}
		}

		// Sent whether or not the load succeeded; a failure leaves the previous state in place.
		presenter.sendReplyListMessage(isSucceed);
	}

	/**
	 * 帖子点赞完成
	 */
	@Override
	public final void onTabChanged(int postsId, boolean isSucceed) {
		Logger.d(PostsReplyManager.TAG, "onUpPostsComplete: postsId = "+ postsId + " --- isSucceed = " + isSucceed);
	}
	
	/**
	 * 帖子屏蔽完成
	 * 
	 * @param postsId
	 * @param isSucceed
	 *            msg:true:成功
	 */
	@Override
	public final void onSubItemSelected(int postsId, boolean isSucceed) {// 信息屏蔽
		Logger.d(PostsReplyManager.TAG, "onBlockPostsComplete\uff1a postsId = "+ postsId + " --- isSucceed = " + isSucceed);

		Message message = PaoMoApplication.getInstance().getMessageHandler()
				.obtainMessage(1033);
		message.arg1 = postsId;
		message.arg2 = isSucceed ? 1 : 0;
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}
	
	/**
	 * 帖子收藏,取消收藏完成
	 * 
	 * @param isSucceed
	 *            : true:收藏或取消成功
	 */
	@Override
	public final void onReplyStateChanged(int postsId, boolean isFav, boolean isSucceed) {
		Logger.d(PostsReplyManager.TAG, "onFavPostsComplete\uff1a postsId = "+ postsId + " isFav = " + isFav + " isSucceed = " + isSucceed);

		Message message = PaoMoApplication.getInstance().getMessageHandler()
				.obtainMessage(1040);
		// isFav is autoboxed into obj so the receiver can tell a favourite from an unfavourite.
		message.obj = isFav;
		message.arg1 = postsId;
		message.arg2 = isSucceed ? 1 : 0;
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
	}
}
