/*
 * Holds the client-side poster state: the loaded poster list with its page and category, the
 * poster currently opened with its reply list, and the category list. Public methods start
 * requests through PostsProtocol, each with a callback object built around this manager, and the
 * send* helpers report results to the UI as Messages posted to the application's message handler.
 * One lazily created instance is shared through getInstance. Reply loads are guarded by
 * isGetReplyRunning, which is set before a reply request and cleared in sendLoadReplyListMessage,
 * so a second load is refused while one is pending. The static merge helpers fold freshly fetched
 * pages into the existing lists and drop entries whose ids repeat.
 */
package com.evledor.dzb.posts;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.ActivityItem;
import com.evledor.dzb.model.Category;
import com.evledor.dzb.model.Reply;
import com.evledor.dzb.net.request.DataCallback;
import com.evledor.dzb.protobuf.PostType;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.PosterCategory;
import com.evledor.dzb.protobuf.PosterDetail;
import com.evledor.dzb.protobuf.PosterReplyDetail;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ValueUtil;

import java.util.ArrayList;
import java.util.List;

public class PosterDataManager {
    // Member variables -----------------------------------------------------------------------------
    final static String TAG = PosterDataManager.class.getSimpleName();

    /**
     * The single shared instance, created by the first getInstance call and then kept.
     */
    static PosterDataManager instance = null;

    private final static int MSG_READ_CACHE = 1001;
    private final static int MSG_REFRESH_EMPTY = 1002;

    Context context;
    /**
     * Local handler built around this manager; refreshPosterList posts MSG_REFRESH_EMPTY to it.
     */
    Handler handler = new PosterMessageHandler(this);
    List<ActivityItem> posterList = new ArrayList<ActivityItem>();// 海报列表
    List<ActivityItem> cachedPosterList = new ArrayList<ActivityItem>();// 海报缓存列表
    List<ActivityItem> tempPosterList = new ArrayList<ActivityItem>();// 海报临时保存列表
    ActivityItem currentPoster = null;// 当前海报类

    List<Reply> replyList = new ArrayList<Reply>();// 当前海报回帖列表
    List<Category> categoryList = new ArrayList<Category>();// 海报分类列表

    /**
     * 0 is the value restored by clearAllPosterData and handleRefreshNewCount, and
     * setLastRefreshTime only records a time while the id is 0.
     */
    int categoryId = 0;// 海报分类id
    /**
     * Sent with every list request and reset to 0 by clearPosterData and clearAllPosterData.
     */
    int posterPage = 0;// 海报页数

    /**
     * Passed to PostsManager.getPosterNewCount in refreshPosterList to ask how many posters
     * arrived since this time.
     */
    int lastRefreshTime = 0;// 海报最后刷新时间

    /**
     * Id of the poster most recently passed to loadPosterDetail; loadPosterReplyList ignores any
     * other id.
     */
    int currentPosterId = 0;

    public static final int NONE = 0;

    /**
     * Set just before a reply request and cleared in sendLoadReplyListMessage or when
     * loadPosterDetail switches posters.
     */
    boolean isGetReplyRunning = false;// 判断是否正在拉取回复列表

    // Instantiation --------------------------------------------------------------------------------
    private PosterDataManager() {
        Logger.debug(TAG, "--- PosterDataManager ---");
        // The application context lives as long as the process, which matches the lifetime of this
        // shared instance.
        context = PaoMoApplication.getInstance().getApplicationContext();
    }

    // Public & Package method ----------------------------------------------------------------------
    public static PosterDataManager getInstance() {
        // Created on first use, so the application instance must already exist when getInstance is
        // first called.
        if (instance == null) {
            instance = new PosterDataManager();
        }

        return instance;
    }

    public final void setCategoryId(int categoryId) {
        // Only stores the id; the list is not cleared, and the next loadPosterList sends this id
        // and builds its callback with it.
        this.categoryId = categoryId;
    }

    /**
     * 提交海报
     * 
     * @param posterDetail 海报内容
     */
    public final void submitPoster(PosterDetail posterDetail) {
        // 提交数据
        Logger.debug(TAG, "submitPoster --- posterDetail = " + posterDetail);

        // 海报提交
        PostsProtocol.posterPost(context, new SubmitPosterCallback(this), posterDetail);
    }

    /**
     * 海报列表刷新
     * 
     * @param isNeedReadCache 是否读入缓存
     * @param isNeedUpdate 是否获取海报最新消息数
     */
    public final void refreshPosterList(boolean isNeedReadCache, boolean isNeedUpdate) {
        Logger.debug(TAG, "RefreshPosterList: mLastRefreshTimeTotal = " + lastRefreshTime + " isNeedReadCache = "
                + isNeedReadCache + " isNeedRefresh = " + isNeedUpdate);
        // Checks run in this order: a cache read with no cached posters only posts
        // MSG_REFRESH_EMPTY locally; otherwise an update request asks for the new-count first;
        // otherwise an empty list is fetched from the start; otherwise the current list is
        // re-announced.
        if (isNeedReadCache && (cachedPosterList == null || cachedPosterList.size() == 0)) {
            handler.sendEmptyMessage(MSG_REFRESH_EMPTY);
        } else if (isNeedUpdate) {
            // 先获取最新消息数
            PostsManager.getInstance().getPosterNewCount(categoryId, lastRefreshTime);
            
        } else if (posterList.isEmpty()) {
            // 列表为空时重新拉取
            loadPosterList(true);
        } else {
            // Reports the list already held as a successful refresh with 0 new items, so the UI
            // redraws without a request.
            sendLoadPosterListMessage(true, false, true, 0);
        }
    }

    /**
     * 输入海报新消息数相关信息
     * 
     * @param newCount 海报新消息数
     */
    public final void handleRefreshNewCount(int newCount) {
        Logger.debug(TAG, "RefreshPosterNewCountCallback --- newCount = " + newCount);

        // Any new posters throw away the held list and page and return to category 0 before a
        // fresh fetch. For example, newCount 3 empties posterList, sets categoryId to 0 and calls
        // loadPosterList(true), which sends pid 0; newCount 0 only re-announces the current list.
        if (newCount > 0) {
            clearPosterData();
            categoryId = 0;
            loadPosterList(true);
        } else {
            sendLoadPosterListMessage(true, false, true, 0);
        }
    }

    /**
     * 海报列表拉取
     * 
     * @param isRefresh 是否是刷新
     */
    public final void loadPosterList(boolean isRefresh) {
        Logger.debug(TAG, "loadPosterList --- isRefresh ＝ " + isRefresh + " mPosterPage = " + posterPage);

        // The pid is the paging cursor: 0 for a refresh or an empty list, otherwise the pid of the
        // last poster held. For example, with a list ending in pid 815 and isRefresh false, 815 is
        // sent to fetch the posters after it.
        int pid = isRefresh || posterList.isEmpty() ? 0 : posterList.get(posterList.size() - 1).getPid();
        // The callback captures isRefresh and categoryId as they are now, so a later setCategoryId
        // does not change what this response is tied to.
        PostsProtocol.getPosterList(context, createLoadPosterListCallback(isRefresh, categoryId), pid, categoryId,
                posterPage);
    }

    /**
     * 海报数据拉取
     * 
     * @param posterId 海报id
     */
    public final void loadPosterDetail(int posterId) {
        Logger.debug(TAG, "loadPosterDetail --- pid = " + posterId);
        // Switching to another poster drops the old replies and detail, so the previous poster's
        // data is not shown under the new id, and lets its reply list load at once. Reloading the
        // same id keeps them.
        if (currentPosterId != posterId) {
            replyList.clear();
            currentPoster = null;// 海报详情不同，先清空
            isGetReplyRunning = false;
        }

        // Recorded before the request so reply loads for this poster are accepted while the detail
        // is still pending.
        currentPosterId = posterId;
        PostsProtocol.getPosterDetail(context, createLoadPosterDetailCallback(), posterId);
    }

    /**
     * 提交海报回复
     * 
     * @param posterId 海报id
     */
    public final void replyPoster(int posterId, String message) {
        Logger.debug(TAG, "replyPoster --- pid = " + posterId + " message ＝ " + message);
        // The callback built here is a ReplyPosterCallback around this manager; the result is
        // reported through sendReplyPosterResult.
        PostsProtocol.posterReply(context, createReplyPosterCallback(), posterId, message);
    }

    /**
     * 海报回帖列表拉取
     * 
     * @param posterId 海报id
     * @param isReverse 是否倒序排列
     * @param isGetNewReply 是否获取新回复
     */
    public final void loadPosterReplyList(int posterId, boolean isReverse, boolean isGetNewReply) {
        Logger.debug(TAG, "loadPosterReplyList --- posterId ＝ " + posterId + " isReverse ＝ " + isReverse
                + " isGetNewReply ＝ " + isGetNewReply);
        // Ids of 0 or below are rejected before any state changes.
        if (posterId <= 0) {
            Logger.debug(TAG, "loadPosterReplyList --- posterId is err!");
            return;
        }

        // Only the poster opened through loadPosterDetail may load replies, so replies for another
        // poster never mix into replyList.
        if (currentPosterId != posterId) {
            Logger.debug(TAG, "loadPosterReplyList --- posterId is not currentPoster,return.");
            return;
        }

        // While a reply request is pending, further calls return at once instead of sending a
        // duplicate request with the same cursor.
        if (isGetReplyRunning) {
            Logger.debug(TAG, "loadPosterReplyList --- isGetReplyRun true,return.");
            return;
        }

        // 获取当前回复列表首个或尾部Id以便发协议,如果没有则是第一次拉取，传0
        int replyId = 0;
        // The cursor is taken from whichever end of replyList the fetch grows. Non-reverse lists
        // hold rids ascending, so with [10, 11, 12] a new-reply fetch sends 12 and an older fetch
        // sends 10; a reverse list [12, 11, 10] sends 12 for new and 10 for older. An empty list
        // sends 0.
        if (replyList != null && replyList.size() > 0) {
            Reply reply = null;
            if (isGetNewReply) {
                if (!isReverse) {
                    reply = replyList.get(replyList.size() - 1);
                } else {
                    reply = replyList.get(0);
                }
            } else {
                if (isReverse) {
                    reply = replyList.get(replyList.size() - 1);
                } else {
                    reply = replyList.get(0);
                }
            }

            if (reply != null) {
                replyId = reply.getRid();
            }
        }

        // Set before the request is sent so a call made while waiting is refused by the check
        // above.
        isGetReplyRunning = true;
        // Both booleans go over the wire as 1 or 0; the callback is told the order so the merge
        // can choose the right end.
        PostsProtocol.getPosterReplyList(context, createLoadReplyListCallback(isReverse), currentPosterId, replyId,
                isReverse ? 1 : 0, isGetNewReply ? 1 : 0);
    }

    /**
     * 根据回复id重新拉取海报回帖列表
     * 
     * @param posterId 海报id
     * @param replyId 回复id
     * @param isReverse 是否倒序排列
     */
    public final void loadPosterReplyListByReplyId(int posterId, int replyId, boolean isReverse) {
        Logger.debug(TAG, "loadPosterReplyListByReplyId --- posterId = " + posterId + " replyid = " + replyId
                + " isGetNewReply = false isReverse = " + isReverse);
        // Unlike loadPosterReplyList, this requires the loaded detail, not just currentPosterId,
        // so it does nothing until currentPoster is set.
        if (currentPoster == null) {
            Logger.debug(TAG, "loadPosterReplyListByReplyId --- mCurrentPostsDetail is null,return.");
            return;
        }

        if (currentPoster.getPid() != posterId) {
            Logger.debug(TAG, "loadPosterReplyListByReplyId --- postid is not currentPosts,return.");
            return;
        }

        if (isGetReplyRunning) {
            Logger.debug(TAG, "loadPosterReplyListByReplyId --- isGetReplyRun true,return.");
            return;
        }

        isGetReplyRunning = true;
        // The list is emptied so the response rebuilds it starting from the given reply, and the
        // new-reply flag is always sent as 0.
        replyList.clear();

        PostsProtocol.getPosterReplyList(context, createLoadReplyListCallback(isReverse), currentPosterId, replyId,
                isReverse ? 1 : 0, 0);
    }

    /**
     * 海报分类列表拉取
     */
    public final void loadPosterCategoryList() {
        Logger.debug(TAG, " --- loadPosterCategoryList --- ");

        // The callback built here is a PosterCategoryCallback around this manager; results are
        // reported through sendLoadCategoryListMessage.
        PostsProtocol.getPosterCat(context, createLoadCategoryListCallback());
    }

    /**
     * 对当前海报点赞或取消点赞
     */
    public final void favPoster() {
        Logger.debug(TAG, "--- favPoster ---");

        // Without a loaded detail there is no id or current state to toggle, so nothing is sent.
        if (currentPoster == null) {
            Logger.error(TAG, "favPoster --- mCurrentPosterDetail is null! ");
            return;
        }

        int posterId = currentPoster.getPid();
        // Requests the opposite of the current state: a poster already marked fav sends action 2,
        // an unmarked one sends action 1.
        boolean isFav = currentPoster.isFav() ? false : true;
        Logger.debug(TAG, "favPoster --- posterId = " + posterId + " isFav = " + isFav);
        // The callback keeps the poster id and the requested state so the result can be reported
        // for that poster.
        PostsProtocol.favPost(context, createFavPosterCallback(posterId, isFav), posterId, isFav ? 1 : 2,
                PostType.PT_POSTER);
    }

    /**
     * Always sends action 2 for the given id and does not need currentPoster, so it works for any
     * poster in the list.
     */
    public final void unfavPoster(int posterId) {
        Logger.debug(TAG, "favPoster --- posterId = " + posterId + " isFav = false");
        PostsProtocol.favPost(context, createFavPosterCallback(posterId, false), posterId, 2, PostType.PT_POSTER);
    }

    /**
     * 举报海报回复
     * 
     * @param reason
     * @param remark
     * @param posterId
     * @param origPostId
     */
    public final void reportPoster(int reason, String remark, int posterId, int origPostId) {
        Logger.debug(TAG, "reportPoster --- reason = " + reason + "  remark = " + remark + "  posterId = " + posterId
                + "  origPostid = " + origPostId);

        // The report goes out with the poster-reply type, and the origPostId names the item being
        // reported.
        PostsProtocol.sendReport(context, new ReportPosterCallback(this), reason, remark, posterId, origPostId,
                PostType.PT_POSTEREPLY);
    }

    /**
     * 删除海报回复
     * 
     * @param posterId
     * @param origPid
     */
    public final void deletePosterReply(int posterId, int origPid) {
        Logger.debug(TAG, "deletePosterReply --- posterId = " + posterId + "  origPid = " + origPid);
        // Sent with the poster-reply type; the local reply list is not changed here.
        PostsProtocol.sendDelete(context, new DeletePosterCallback(this), posterId, origPid, PostType.PT_POSTEREPLY);

    }

    public final void setLastRefreshTime(int lastRefreshTime) {
        // Only recorded while categoryId is 0, so the timestamp used for new-count requests moves
        // only in that view.
        if (categoryId == 0) {
            this.lastRefreshTime = lastRefreshTime;
        }
    }

    private int getLastRefreshTime() {
        return lastRefreshTime;
    }

    /**
     * Returns the live list itself, not a copy; changes by the caller alter the manager's state.
     */
    public final List<ActivityItem> getPosterList() {
        return posterList;
    }

    /**
     * Returns the live reply list, the same object sendLoadReplyListMessage passes to the UI.
     */
    public final List<Reply> getReplyList() {
        return replyList;
    }

    public final List<Category> getCategoryList() {
        return categoryList;
    }

    public final int getCategoryId() {
        return categoryId;
    }

    public final int getCurrentPosterId() {
        return currentPosterId;
    }

    public final ActivityItem getCurrentPoster() {
        return currentPoster;
    }

    /**
     * Leaves isGetReplyRunning and currentPosterId as they are.
     */
    public final void clearPosterReplyList() {
        Logger.debug(TAG, "--- clearPosterReplyList --- ");
        replyList.clear();
    }

    /**
     * Only the poster list and page are reset; category, last refresh time, replies and the
     * current poster are kept.
     */
    public final void clearPosterData() {
        Logger.debug(TAG, "--- clearPosterData --- ");
        posterList.clear();
        posterPage = 0;
    }

    /**
     * Resets lists and counters to their starting values; the current poster and its id are kept.
     */
    public final void clearAllPosterData() {
        Logger.debug(TAG, "--- clearAllPosterData --- ");
        clearPosterData();

        // 数据缓存
        categoryList.clear();
        replyList.clear();

        // 参数设置初始值
        categoryId = 0;
        posterPage = 0;
        lastRefreshTime = 0;
        // Cleared so the next reply load is not refused by a request that was pending before the
        // reset.
        isGetReplyRunning = false;
    }

    /**
     * 删除客户端海报通过海报ID
     * @param posterId 海报id
     */
    public final void deleteClientPosterById(int posterId) {
        Logger.debug(TAG, "deleteClientPosterById: posterId = " + posterId);
        // Removes only the first poster with that pid from the local list; no request is sent.
        int position = findPosterPosition(posterList, posterId);

        Logger.debug(TAG, "deleteClientPosterById: position = " + position);
        // The list message is only sent when a poster was found and removed, with newCount 0 as a
        // refresh.
        if (position >= 0 && position < posterList.size()) {
            posterList.remove(position);
            sendLoadPosterListMessage(true, false, true, 0);        
        }
    }

    /**
     * 查找回复在当前回复列表中的位置通过回复id;
     * @param replyId 回复id
     * @return 回复在列表中的位置，未找到返回-1
     */
    public final int findPosterReplyPosition(int replyId) {
        // Linear scan returning the first match; -1 when the list is empty or the id is absent.
        if (replyList != null && replyList.size() > 0) {
            for (int i = 0; i < replyList.size(); i++) {
                if (replyList.get(i).getRid() == replyId) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * 通过海报分类id查找海报分类颜色
     * @param posterCategoryId 海报分类id
     */
    public final int findPosterCategoryColorById(int posterCategoryId) {
        // Red is returned when no category has the id, its colour is empty, or the colour fails to
        // parse. Colours are stored without a leading '#', so "FF8800" becomes
        // parseColor("#FF8800").
        String colorStr = null;
        int color = Color.RED;// 红色
        if (categoryList != null && categoryList.size() > 0)
            for (int i = 0; i < categoryList.size(); i++) {
                if (categoryList.get(i).getCategoryId() == posterCategoryId) {
                    colorStr = categoryList.get(i).getColor();
                    if (!TextUtils.isEmpty(colorStr))
                        try {
                            color = Color.parseColor("#" + colorStr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    // Stops at the first category with the id even if its colour could not be
                    // parsed, so later duplicates are never tried.
                    break;
                }
            }
        Logger.debug(TAG, "findPosterCategoryColorById: color = " + color);
        return color;
    }

    // Private methods ------------------------------------------------------------------------------
    /**
     * 查找posterID值相同的海报在列表的位置
     * @param posterList
     * @param posterId
     * @return poster在listItem中的位置
     */
    private static int findPosterPosition(List<ActivityItem> posterList, int posterId) {
        // Returns the index of the first poster with that pid, or -1 when none has it.
        int position = -1;
        for (int i = 0; i < posterList.size(); i++) {
            if (posterList.get(i).getPid() == posterId) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 新的海报和老的海报列表合并，新加进来的要去重
     * @param originalPosterList 原始列表
     * @param subPosterList 将要合并的新列表
     * @return 返回增加条数
     */
    static int addPosterListExcludeRepeat(List<ActivityItem> originalPosterList, List<ActivityItem> subPosterList) {
        // Works in place on originalPosterList, which must not be null. Any old poster whose pid
        // appears in the new page is removed, then the whole page is appended at the end. For
        // example, original [5, 4, 3] and new [3, 2] remove 3, giving [5, 4, 3, 2] and a return of
        // 2.
        int newCount = 0;
        if (subPosterList == null || subPosterList.size() == 0) {
            Logger.debug(TAG, "addPosterListExcludeRepeat: subPosterList is empty,return.");
            return newCount;
        }

        if (originalPosterList.size() > 0) {
            int tempPosterId = -1;
            for (int i = subPosterList.size() - 1; i >= 0; i--) {
                tempPosterId = subPosterList.get(i).getPid();
                for (int k = originalPosterList.size() - 1; k >= 0; k--) {
                    if (originalPosterList.get(k).getPid() == tempPosterId) {
                        originalPosterList.remove(k);
                        break;
                    }
                }
            }
        } else {
            Logger.debug(TAG, "addPosterListExcludeRepeat: originalPosterList is empty, add all.");
        }
        // Returns the size of the new page, not the net growth of the list, so repeated pids still
        // count.
        newCount = subPosterList.size();
        originalPosterList.addAll(subPosterList);

        // 输出结果
        Logger.debug(TAG, "ExcludeResult: subPosterList.size = " + subPosterList.size());
        return newCount;
    }

    /**
     * 新的海报回复和老的海报回复列表合并，新加进来的要去重
     * @param isReverse 是否从顶部追加
     * @param originalReplyList 原始列表
     * @param subReplyList 将要合并的新列表
     * @return 返回增加条数
     */
    static int addPosterReplyListExcludeRepeat(boolean isReverse, List<Reply> originalReplyList,
            List<Reply> subReplyList) {
        Logger.debug(TAG, "addPosterReplyListExcludeRepeat: isReverse ＝ " + isReverse);
        int newCount = 0;
        if (subReplyList == null || subReplyList.size() == 0) {
            Logger.debug(TAG, "addPosterReplyListExcludeRepeat: subReplyList is empty,return.");
            return newCount;
        }

        // The returned count is always the size of the new page whichever branch runs.
        newCount = subReplyList.size();
        if (originalReplyList.size() == 0) {
            originalReplyList.addAll(subReplyList);
            Logger.debug(TAG, "addPosterReplyListExcludeRepeat: originalReplyList is empty, add all. newCount = "
                    + newCount);
        } else {
            int tempPosterReplyId = -1;
            // In non-reverse order rids ascend: a page wholly before the head is prepended, an
            // overlapping page first has repeats removed, and a page past the tail is appended.
            // For example, [10, 11, 12] with [12, 13] overlaps since 12 >= 12, loses its 12, and
            // 13 is not below the head, so the result is [10, 11, 12, 13].
            if (!isReverse) {
                if (originalReplyList.get(0).getRid() > subReplyList.get(subReplyList.size() - 1).getRid()) {
                    originalReplyList.addAll(0, subReplyList);
                } else if (originalReplyList.get(originalReplyList.size() - 1).getRid() >= subReplyList.get(0).getRid()) {
                    for (int i = subReplyList.size() - 1; i >= 0; i--) {
                        tempPosterReplyId = subReplyList.get(i).getRid();
                        for (int k = 0; k < originalReplyList.size(); k++) {
                            if (originalReplyList.get(k).getRid() == tempPosterReplyId) {
                                originalReplyList.remove(k);
                                break;
                            }
                        }
                    }

                    // Removing repeats may empty the list, so the size check comes before reading
                    // its head; an empty list takes the append branch.
                    if (originalReplyList.size() > 0
                            && (originalReplyList.get(0).getRid() > subReplyList.get(subReplyList.size() - 1).getRid())) {
                        originalReplyList.addAll(0, subReplyList);
                    } else {
                        originalReplyList.addAll(subReplyList);
                    }
                } else {
                    originalReplyList.addAll(subReplyList);
                }
            } else {
                // Reverse order mirrors the rule with rids descending. For example, [12, 11, 10]
                // with [14, 13] has head 12 below 13, so the page is prepended, giving [14, 13,
                // 12, 11, 10].
                if (originalReplyList.get(0).getRid() < subReplyList.get(subReplyList.size() - 1).getRid()) {
                    newCount = subReplyList.size();
                    originalReplyList.addAll(0, subReplyList);
                } else if (originalReplyList.get(originalReplyList.size() - 1).getRid() <= subReplyList.get(0).getRid()) {
                    for (int i = subReplyList.size() - 1; i >= 0; i--) {
                        tempPosterReplyId = subReplyList.get(i).getRid();
                        for (int k = 0; k < originalReplyList.size(); k++) {
                            if (originalReplyList.get(k).getRid() == tempPosterReplyId) {
                                originalReplyList.remove(k);
                                break;
                            }
                        }
                    }

                    // Same emptiness guard as the non-reverse branch before comparing against the
                    // head.
                    if (originalReplyList.size() > 0
                            && (originalReplyList.get(0).getRid() < subReplyList.get(subReplyList.size() - 1).getRid())) {
                        originalReplyList.addAll(0, subReplyList);
                    } else {
                        originalReplyList.addAll(subReplyList);
                    }

                } else {
                    newCount = subReplyList.size();
                    originalReplyList.addAll(subReplyList);
                }
            }

            Logger.debug(TAG, "ExcludeResult: newCount = " + newCount);
        }

        return newCount;
    }

    /**
     * 在回复列表中删除客户端回复
     * @param replyId 回复id
     */
    private void removeClientPosterReplyById(int replyId) {
        Logger.debug(TAG, "deleteClientPosterReplyById: replyId = " + replyId);
        int position = findPosterReplyPosition(replyId);

        Logger.debug(TAG, "deleteClientPosterReplyById: position = " + position);
        if (position >= 0 && position < replyList.size()) {
            replyList.remove(position);
        }
    }

    private DataCallback createSubmitPosterCallback() {
        return new SubmitPosterCallback(this);
    }

    /**
     * Success is passed in arg2 as 1 or 0.
     */
    static void sendSubmitPosterResult(boolean result) {
        Logger.debug(TAG, "sendMessageUpdateSubmitPosterResult: isSucceed = " + result);

        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1054);
        msg.arg2 = result ? 1 : 0;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    private DataCallback createLoadPosterListCallback(boolean isRefresh, int categoryId) {
        return new LoadPosterListCallback(this, isRefresh, categoryId);
    }

    /**
     * Numeric fields are parsed with ValueUtil and fall back to 0, so a missing or unreadable pid
     * gives 0.
     */
    public static ActivityItem convertToPosterModel(PosterDetail posterDetail) {
        ActivityItem posterModel = new ActivityItem();
        posterModel.setPid(ValueUtil.toInt(posterDetail.pid, 0));
        posterModel.setCatName(posterDetail.catname);
        posterModel.setCid(ValueUtil.toInt(posterDetail.cid, 0));
        posterModel.setTitle(posterDetail.title);
        posterModel.setImgUrl(posterDetail.imgurl);
        posterModel.setMessage(posterDetail.message);
        posterModel.setImgList(posterDetail.imglist);
        posterModel.setStartTime(ValueUtil.toInt(posterDetail.starttime, 0));
        posterModel.setEndTime(ValueUtil.toInt(posterDetail.endtime, 0));
        posterModel.setArea(posterDetail.area);
        posterModel.setAddress(posterDetail.address);
        posterModel.setReplyNum(ValueUtil.toInt(posterDetail.replynum, 0));
        posterModel.setFavNum(ValueUtil.toInt(posterDetail.favnum, 0));
        posterModel.setContact(posterDetail.contact);

        // User fields are only copied when the detail carries a user; otherwise they keep the
        // model's defaults.
        if (posterDetail.user != null) {
            posterModel.setUid(ValueUtil.toInt(posterDetail.user.uid, 0));
            posterModel.setNick(posterDetail.user.nick);
            posterModel.setGender(ValueUtil.toInt(posterDetail.user.gender, 0));
            posterModel.setHeadImageUrl(posterDetail.user.faceurl);
        }

        // Any non-zero isfav value counts as a favourite; an unreadable value counts as not.
        posterModel.setFav(ValueUtil.toInt(posterDetail.isfav,0) != 0);

        posterModel.setJumpType(ValueUtil.toInt(posterDetail.jumptype, 0));
        posterModel.setJumpUrl(posterDetail.jumpurl);
        posterModel.setExpir(ValueUtil.toBoolean(posterDetail.expire, false));
    
        posterModel.setJumpName(posterDetail.buttondesc);

        return posterModel;
    }

    static void sendLoadPosterListMessage(boolean isRefresh, boolean isLastPage, boolean isSuccess, int newCount) {
        // 此时的列表是更新后的列表
        Logger.debug(TAG, "sendMessageUpdateLoadPosterList: isRefresh = " + isRefresh + " isLast = " + isLastPage
                + " isSucceed = " + isSuccess + " newCount = " + newCount);

        // The flags and new count go in a Bundle under the handler_key_* keys; isRefresh tells the
        // UI whether the list was replaced or extended.
        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1055);
        Bundle data = new Bundle();
        data.putBoolean("handler_key_last", isLastPage);
        data.putBoolean("handler_key_refresh", isRefresh);
        data.putBoolean("handler_key_success", isSuccess);
        data.putInt("handler_key_count", newCount);
        msg.setData(data);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    private DataCallback createLoadPosterDetailCallback() {
        return new LoadPosterDetailCallback(this);
    }

    void sendPosterDetailMessage(boolean isSuccess) {
        Logger.debug(TAG, "sendMessageUpdatePosterDetail: isSucceed = " + isSuccess);
        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1056);
        // Carries currentPoster as it stands, which is null after loadPosterDetail has switched
        // posters until the detail is filled.
        msg.obj = currentPoster;
        msg.arg2 = isSuccess ? 1 : 0;

        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    private DataCallback createReplyPosterCallback() {
        return new ReplyPosterCallback(this);
    }

    static void sendReplyPosterResult(int posterReplyId, boolean result) {
        Logger.debug(TAG, "sendMessageUpdateReplyPosterResult: replyId = " + posterReplyId + " isSucceed = "
                + result);

        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1057);
        // arg1 holds the new reply id and arg2 holds success as 1 or 0.
        msg.arg1 = posterReplyId;
        msg.arg2 = result ? 1 : 0;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    private DataCallback createLoadReplyListCallback(boolean isUp) {
        return new LoadReplyListCallback(this, isUp);
    }

    public static Reply convertToReplyModel(PosterReplyDetail replyDetail) {
        Reply replyModel = new Reply();
        // Numeric fields fall back to 0 when missing or unreadable, so a reply without a readable
        // rid gets rid 0.
        replyModel.setRid(ValueUtil.toInt(replyDetail.rid, 0));
        replyModel.setUid(ValueUtil.toInt(replyDetail.uid, 0));
        replyModel.setNick(replyDetail.nick);
        replyModel.setPid(ValueUtil.toInt(replyDetail.pid, 0));
        replyModel.setMessage(replyDetail.message);
        replyModel.setReplyTime(ValueUtil.toInt(replyDetail.replytime, 0));
        replyModel.setFloor(ValueUtil.toInt(replyDetail.floor, 0));
        replyModel.setGender(ValueUtil.toInt(replyDetail.gender, 0));
        replyModel.setFaceUrl(replyDetail.faceurl);
        replyModel.setUserLevel(ValueUtil.toInt(replyDetail.userlevel, 0));
        return replyModel;
    }

    void sendLoadReplyListMessage(boolean isLast, boolean isSuccess) {
        // 转化成返回消息用于UI更新
        Logger.debug(TAG, "sendMessageUpdateLoadPosterReplyList: isLast = " + isLast + " isSucceed = " + isSuccess);
        // The fetch is over, whether it answered or failed: the next load may start.
        isGetReplyRunning = false;
        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1058);
        // The live reply list is passed, not a copy, so the UI sees later merges into the same
        // object.
        msg.obj = replyList;
        Bundle data = new Bundle();
        data.putBoolean("handler_key_last", isLast);
        data.putBoolean("handler_key_success", isSuccess);
        msg.setData(data);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    private DataCallback createLoadCategoryListCallback() {
        return new PosterCategoryCallback(this);
    }

    public static Category convertToCategoryModel(PosterCategory category) {
        // 对话模型转化
        Category tagModel = new Category();
        tagModel.setCategoryId(ValueUtil.toInt(category.cid, 0));
        tagModel.setName(category.name);
        // The colour is stored as received, without a '#'; findPosterCategoryColorById adds it
        // when parsing.
        tagModel.setColor(category.color);
        tagModel.setIconUrl(category.iconurl);
        tagModel.setIconUrlFocus(category.clickiconurl);
        return tagModel;
    }

    void sendLoadCategoryListMessage(boolean isSuccess) {
        // 转化成返回消息用于UI更新
        Logger.debug(TAG, "sendMessageUpdateLoadPosterCategoryList:  isSucceed = " + isSuccess);
        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1059);
        // The live category list is passed rather than a copy.
        msg.obj = categoryList;
        Bundle data = new Bundle();
        data.putBoolean("handler_key_success", isSuccess);
        msg.setData(data);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);

    }

    private DataCallback createFavPosterCallback(int posterId, boolean isFav) {
        return new FavPosterCallback(this, posterId, isFav);
    }

    static void sendFavPosterComplete(int posterId, boolean isFav, boolean isSuccess) {
        // 转化成返回消息用于UI更新
        Logger.debug(TAG, "sendMessageUpdateFavPosterComplete:  isSucceed = " + isSuccess);

        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1060);
        // The requested state travels boxed in obj, the poster id in arg1 and success in arg2.
        msg.obj = isFav;
        msg.arg1 = posterId;
        msg.arg2 = isSuccess ? 1 : 0;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    private DataCallback createReportPosterCallback() {
        return new ReportPosterCallback(this);
    }

    static void sendReportPosterComplete(boolean isSuccess) {
        // 转化成返回消息用于UI更新
        Logger.debug(TAG, "sendMessageUpdateReportPosterComplete:  isSucceed = " + isSuccess);
        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1061);
        // Success is passed in arg2 as 1 or 0.
        msg.arg2 = isSuccess ? 1 : 0;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    private DataCallback createDeletePosterReplyCallback() {
        return new DeletePosterCallback(this);
    }

    static void sendDeletePosterReplyComplete(boolean isSuccess) {
        // 转化成返回消息用于UI更新
        Logger.debug(TAG, "sendMessageUpdateReportPosterComplete:  isSucceed = " + isSuccess);
        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1062);
        // Success is passed in arg2 as 1 or 0; the deleted reply is not removed locally here.
        msg.arg2 = isSuccess ? 1 : 0;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }
}
