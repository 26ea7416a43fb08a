/*
 * Keeps one process-wide store of the hot, latest and history factory lists and the factory detail
 * currently shown, and moves them between the network, the local cache and the UI. Load calls send
 * PostsProtocol requests. Their replies return through ListCallback to onLoadFactoryListComplete,
 * which replaces or extends a list, posts a save message to CacheHandler and passes the live list
 * to the application's message handler. The history list is paged by leave time, deduplicated by
 * begin time and grouped into year sections. A local change to one factory, such as a new post
 * count, is copied into every list that holds it.
 */
package com.evledor.dzb.posts;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgPosts;
import com.evledor.dzb.protobuf.NewFactoryDetail;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.ValueUtil;

import java.util.ArrayList;
import java.util.List;

public class FactoryManager {

    static final String TAG = FactoryManager.class.getSimpleName();
    private static final boolean DEBUG = false;
    
    
    /**
     * These what codes are handled by CacheHandler and belong to this object's own handler, not
     * the application's message handler used by the send methods.
     */
    private static final int MSG_HOT_LIST_UPDATED = 1021;
    private static final int MSG_LATEST_LIST_UPDATED = 1022;
    private static final int MSG_HISTORY_LIST_UPDATED = 1023;
    
    private static final int MSG_LOAD_HOT_CACHE = 1024;
    private static final int MSG_LOAD_LATEST_CACHE = 1025;
    private static final int MSG_LOAD_HISTORY_CACHE = 1026;
    
    private static FactoryManager INSTANCE = new FactoryManager();
    
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * singleton, so cache saves and loads run there.
     */
    private Handler handler = new CacheHandler(this);
    List<FactoryInfo> hotList = new ArrayList<FactoryInfo>();
    List<FactoryInfo> latestList = new ArrayList<FactoryInfo>();
    
    List<FactoryInfo> historyList = new ArrayList<FactoryInfo>();

    FactoryInfo detailFactory;

    private List<Section> sections = new ArrayList<FactoryManager.Section>();
    
    /**
     * Id of the factory whose detail was last requested. The value 0 means none.
     */
    int factoryId = 0;
    Context context = null;
    
    private FactoryManager() {
        context = PaoMoApplication.getInstance().getApplicationContext();
    }
    public static FactoryManager getInstance() {
        return INSTANCE;
    }
    
    public final void loadFactoryDetail(int factoryId) {
        Logger.debug(TAG, "loadFactoryDetail --- factoryId = " + factoryId);
        // Switching to a different factory drops the old detail, so refreshFactoryDetail ignores
        // counts for the old factory until a new detail is stored.
        if (this.factoryId != factoryId) {
            this.factoryId = factoryId;
            detailFactory = null;
        }
        PostsProtocol.getFactory(context, createFactoryDetailCallback(factoryId), factoryId);
    }
    
    /**
     * 从网络上获取工厂列表
     * @param isHot true 为最热列表，false 为最新列表
     */
    public final void loadFactoryList(boolean isHot) {
        // The condition codes are 1 for hot, 2 for latest and 3 for history. The same values come
        // back as factoryType in onLoadFactoryListComplete.
        int condition = isHot ? 1 : 2;
        Logger.debug(TAG, "loadFactoryList --- condition = " + condition + 
                "  pageNum = 0" + "  opTime = 0");
        PostsProtocol.getFactoryList(context, createFactoryListCallback(condition), condition, 0, 0);
    }
    
    public final void loadHistoryFactoryList(boolean refresh, boolean loadCachedSection) {
        // A refresh of an empty history goes through the cache first. CacheHandler then calls back
        // here with refresh false and loadCachedSection true, which leads to the network branch
        // with opTime 0.
        if (refresh && historyList.isEmpty()) {
            handler.sendEmptyMessage(MSG_LOAD_HISTORY_CACHE);
            Logger.debug(TAG, "loadMyHistoryFactoryList --- load cache.");
        } else {
            int opTime = 0;
            // For paging, the leave time of the last loaded entry is the cursor. For example, a
            // list ending with leaveTime 500 requests with opTime 500. An empty list, or a call
            // with loadCachedSection set, asks from the start with opTime 0.
            if (!loadCachedSection && historyList.size() > 0) {
                opTime = historyList.get(historyList.size() - 1).getLeaveTime();  
            }
            int condition = 3;
            Logger.debug(TAG, "loadFactoryList --- condition = " + condition + 
                    "  pageNum = 0" + "  opTime = " + opTime);
            PostsProtocol.getFactoryList(context, createFactoryListCallback(condition), condition, 0, opTime);
        }
    }
    
    private List<FactoryInfo> getHotList() {
        return hotList;
    }
    
    private List<FactoryInfo> getLatestList() {
        return latestList;
    }
    private List<FactoryInfo> getHistoryList() {
        return historyList;
    }
    public final List<Section> getSections() {
        return sections;
    }
    
    public final void refreshFactoryDetail(final int factoryId, int sayCount) {
        Logger.debug(TAG, "RefreshFactoryDetail: factoryId = " + factoryId + " offset = " + sayCount);
        
        // 是否需要刷新
        if ((factoryId <= 0) || (detailFactory == null) || (factoryId != detailFactory.getFactoryId())) {
            Logger.debug(TAG, "RefreshFactoryDetail: this factoryId is not need refresh.");
            return;
        }
        
        detailFactory.setPostsNum(detailFactory.getPostsNum() + sayCount);
        sendDetailUpdate(true);
        
        // 更新列表
        updateFactoryListData(detailFactory);
    }
    
    public final void updateFactoryListData(final FactoryInfo factoryData) {
        Logger.debug(TAG, "UpdateFactoryListData: factoryData = " + factoryData);

        if (factoryData == null) {
            Logger.error(TAG, "UpdateFactoryListData: factoryData is null!");
            return;
        }
        
        final int factoryId = factoryData.getFactoryId();
        
        // 更新最热工厂列表
        int hotPosition = findFactoryPosition(hotList, factoryId);
        
        Logger.debug(TAG, "UpdateFactoryListData: hotPosition = " + hotPosition);
        // findFactoryPosition returns -1 when there is no match, and that fails this check. Only
        // lists that actually change are re-sent to the UI.
        if ((hotPosition >= 0) && (hotPosition < hotList.size())) {
            updateFactoryFields(hotList, hotPosition, factoryData);
            sendHotList();
        }
        
        // 更新最新工厂列表
        int pos = findFactoryPosition(latestList, factoryId);
        Logger.debug(TAG, "UpdateFactoryListData: latestPosition = " + pos);
        if ((pos >= 0) && (pos< latestList.size())) {
            updateFactoryFields(latestList, pos, factoryData);
            sendLatestList();
        }

        //最近围观工厂列表
        int historyPos = findFactoryPosition(historyList, factoryId);
        Logger.debug(TAG, "UpdateFactoryListData: historyPosition = " + historyPos);
        if ((historyPos >= 0) && (historyPos < historyList.size())) {
            updateFactoryFields(historyList, historyPos, factoryData);
            sendHistoryList(true, false);
        }
    }
    
    /**
     * Empties the in-memory state only. The cached copies in PostListCache are untouched, and no
     * update messages are sent.
     */
    public final void clearAllData() {
        Logger.debug(TAG, "--- clearAllData --- ");
        hotList.clear();
        latestList.clear();
        historyList.clear();
        sections.clear();

        detailFactory = null;
        factoryId = 0;
    }
    
    private void reset() {
        clearAllData();
    }
    /**
     * Returns true only when the login state is valid, a head is present and ret equals
     * EM_POSTS_SUC. Every other case shows a toast and returns false.
     */
    boolean checkResponseHeader(Response response) {
        boolean isSucceed = false;
        Logger.debug(TAG, "checkResponseHeader : responseHead = " + response.toString());    
        Response.ResponseHead responseHead = response.head;
        Logger.debug(TAG, "checkResponseHeader : responseHead = " + responseHead);
        
        if (LoginStateChecker.checkUserLoginStateValid(response)) {
            isSucceed = true;
            if (responseHead != null) {
                Logger.debug(TAG, "checkResponseHeader --- responseHead.ret = " + responseHead.ret);
                if (responseHead.ret == ErrMsgPosts.EM_POSTS_SUC.getValue()) {
                    isSucceed = true;
                } else {
                    isSucceed = false;
                    ToastUtil.show(PostsProtocol.getErrorMessage(context, responseHead));
                }
            } else {
                isSucceed = false;
                ToastUtil.showRes(R.string.posts_connect_result_fail);
            }
          
            Logger.debug(TAG, "checkResponseHeader --- isSucceed = " + isSucceed);
        } else {
            // When the login state is invalid, the error text comes from DistrictApi rather than
            // PostsProtocol, with the generic failure string if there is no head.
            if (responseHead != null) {
                ToastUtil.show(DistrictApi.getErrorMessage(context, responseHead));
            } else {
                ToastUtil.show(context.getResources().getString(R.string.posts_connect_result_fail));
            }
        }
        
        return isSucceed;
    }
    
    
    private LoginStateChecker.DataCallback createFactoryListCallback(final int factoryType) {
        return new ListCallback(this, factoryType);
    }
    
    /**
     * 加载工厂列表完成后回调
     */
    public final void onLoadFactoryListComplete(List<FactoryInfo> factoryList, int factoryType, boolean isSucceed, boolean hasMoreLoad) {

        Logger.debug(TAG, "onLoadFactoryListComplete:  factoryType = " + factoryType + 
                " isSucceed = " + isSucceed);
        
        // On failure the current list is re-sent unchanged, so the receiver still gets a reply,
        // for example to end a loading state.
        if (!isSucceed) {
            if (factoryType == 1) {
                sendHotList();
            } else if (factoryType == 2) {
                sendLatestList();
            } else if (factoryType == 3) {
                sendHistoryList(isSucceed, hasMoreLoad);
            }
            return;
        }
        
        
        if (factoryList != null) {
            Logger.debug(TAG, "onLoadFactoryListComplete:  factoryList.size() = " + factoryList.size());
        }
        
        AppConfig.getCachedConfig();
        // Hot and latest replies replace their whole list. An empty success clears it. The save
        // message is processed later by CacheHandler and stores whatever the list holds at that
        // time.
        if (factoryType == 1) {
            hotList.clear();
            appendFactories(hotList, factoryList);
            handler.sendEmptyMessage(MSG_HOT_LIST_UPDATED);
            sendHotList();
        } else if (factoryType == 2) {
            latestList.clear();
            appendFactories(latestList, factoryList);
            handler.sendEmptyMessage(MSG_LATEST_LIST_UPDATED);
            sendLatestList();
            
            // 用最新工厂列表的数据同步最热工厂列表
            if (syncHotFactoryListData()) {
                sendHotList();
            }
        } else if (factoryType == 3) {
            // The same begin time at the head of both the old and new pages is treated as a reload
            // from the top. The old history and its sections are dropped before the new page is
            // merged.
            if (historyList != null && historyList.size() > 0 
                    && factoryList != null && factoryList.size() > 0
                    &&  historyList.get(0).beginTime == factoryList.get(0).getBeginTime()) {
                    historyList.clear();
                    sections.clear();
                    Logger.debug(TAG, "onLoadFactoryListComplete:  mMyHistoryFactoryList clear old data.");
            }
            addHistoryFactoryExcludeRepeat(historyList, factoryList);
            // addHistoryFactoryExcludeRepeat removes duplicates from factoryList in place, so the
            // sections are built only from the entries that were actually appended, continuing
            // after the last existing section.
            buildSections(factoryList);//生成分段信息
            handler.sendEmptyMessage(MSG_HISTORY_LIST_UPDATED);
            
            sendHistoryList(isSucceed, hasMoreLoad);
        } else {
            Logger.error(TAG, "onLoadFactoryListComplete:  factoryType err!");
            return;
        }
    }
    
    final void sendLatestList() {
        // The receiver gets the live list reference, not a copy. Later changes to latestList are
        // visible through msg.obj.
        Message msg = PaoMoApplication.getInstance().getMessageHandler()
                .obtainMessage(1021);
        msg.obj = latestList;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }
    
    final void sendHotList() {
        Message msg = PaoMoApplication.getInstance().getMessageHandler()
                .obtainMessage(1020);
        msg.obj = hotList;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }
    
    void sendHistoryList(boolean isSucceed, boolean hasMoreLoad) {
        Message msg = PaoMoApplication.getInstance().getMessageHandler()
                .obtainMessage(1022);
        
        msg.obj = historyList;
        // arg1 carries hasMoreLoad and arg2 carries the success flag, both as 1 or 0.
        msg.arg1 = hasMoreLoad ? 1 : 0;
        msg.arg2 = isSucceed == true ? 1 : 0;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    private LoginStateChecker.DataCallback createFactoryDetailCallback(final int factoryId) {
        return new FactoryDetailCallback(this, factoryId);
    }
    
    /**
     * Maps a protocol detail onto a FactoryInfo. The count and time fields go through
     * ValueUtil.toInt with a second argument of 0.
     */
    public static FactoryInfo toFactoryData(NewFactoryDetail factoryDetail) {
        
        FactoryInfo data = new FactoryInfo();
        data.setFactoryId(factoryDetail.fid);
        data.setFactoryName(factoryDetail.fname);
        data.setDistance(factoryDetail.distance);

        data.setUserNum(ValueUtil.toInt(factoryDetail.fuidnum, 0));
        data.setPostsNum(ValueUtil.toInt(factoryDetail.fpostnum, 0));
        
        data.setLogoUrl(factoryDetail.logo);
        data.setLeaveTime(ValueUtil.toInt(factoryDetail.ftime, 0));
        data.setBeginTime(ValueUtil.toInt(factoryDetail.begintime, 0));
        data.setEndTime(ValueUtil.toInt(factoryDetail.endtime, 0));
        return data;
    }
    
    void sendDetailUpdate(boolean update) {

        Message msg = PaoMoApplication.getInstance().getMessageHandler()
                .obtainMessage(1034);
        msg.obj = detailFactory;
        // arg2 is 1 when the detail was changed locally, as in refreshFactoryDetail.
        msg.arg2 = update ? 1 : 0;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }
    
    /**
     * 用最新工厂列表中相同工厂的数据替换最热工厂列表中的数据
     * @return 最热工厂列表是否被修改
     */
    private boolean syncHotFactoryListData() {
        Logger.debug(TAG, "--- syncHotFactoryListData ---");
        boolean isModifyed = false;
        // For each hot entry, the first latest entry with the same factory id replaces it at the
        // same index. Remove followed by add(i) keeps the order and size. Afterwards both lists
        // share those objects.
        if (!hotList.isEmpty() && !latestList.isEmpty()) {
            for (int i = 0; i < hotList.size(); i++) {
                for (int j = 0;  j < latestList.size(); j++) {
                    if (hotList.get(i).getFactoryId() == latestList.get(j).getFactoryId()) {
                        hotList.remove(i);
                        hotList.add(i, latestList.get(j));
                        isModifyed = true;
                        break;
                    }
                }
            }
        } else {
            Logger.error(TAG, "syncHotFactoryListData --- list is null.");
        }
        return isModifyed;
    }
    
    private static void appendFactories(List<FactoryInfo> mainList, List<FactoryInfo> subList) {
        if (subList != null) {
            mainList.addAll(subList);
        } 
    }
    /**
     * Duplicates are decided by begin time, not by factory id. Matching entries are removed from
     * subList itself, iterating from the end so that removals do not shift the indexes still to be
     * visited. Example: main holds begin times 10 and 20, and sub holds 20 and 30. Sub becomes
     * [30], and main becomes 10, 20, 30.
     */
    private synchronized void addHistoryFactoryExcludeRepeat(List<FactoryInfo> mainList, List<FactoryInfo> subList) {
        if (subList == null || subList.size() == 0) {
            Logger.debug(TAG, "addHistoryFactoryExcludeRepeat --- subList is empty.");
            return;
        }
        if (mainList == null) {
            Logger.debug(TAG, "addHistoryFactoryExcludeRepeat --- originalList is empty.");
            return;
        }
        if (mainList.size() > 0) {
            //subList中去除掉与originalList相同的
            for (int i = subList.size() - 1; i >= 0; i--) {
                for (int j = 0; j < mainList.size(); j++) {
                    if (mainList.get(j).getBeginTime() == subList.get(i).getBeginTime()) {
                        subList.remove(i);//删除重复数据
                        break;
                    }
                }
            }
        }
        Logger.debug(TAG, "addHistoryFactoryExcludeRepeat --- subList.size() = " + subList.size());
        if (subList.size() > 0) {
            //结果
            mainList.addAll(subList);
        }
        Logger.debug(TAG, "addHistoryFactoryExcludeRepeat --- result：size = " + mainList.size());
    }
    /**
     * Returns the index of the first entry with this id. It returns -1 for a non-positive id, a
     * null or empty list, or no match.
     */
    private static int findFactoryPosition(List<FactoryInfo> factoryList, int factoryId) {
        Logger.debug(TAG, "findFactorybyId" + " --- factoryId = " + factoryId);
        
        if (factoryId <= 0) {
            Logger.debug(TAG, "findFactorybyId --- factoryId err.");
            return -1;
        }
        
        if (factoryList == null || factoryList.size() == 0) {
            Logger.debug(TAG, "findFactorybyId --- factoryList is empty.");
            return -1;
        }
        int pos = -1;
        for (int i = 0; i < factoryList.size(); i++) {
            if (factoryList.get(i).getFactoryId() == factoryId) {
                pos = i;
                break;
            }
        }
        Logger.debug(TAG, "findFactorybyId --- position = " + pos);
        return pos;
    }

    private static boolean deleteFactoryById(List<FactoryInfo> factoryList, int factoryId) {
        Logger.debug(TAG, "deleteFactorybyId" + " --- factoryId = " + factoryId);
        
        if (factoryId <= 0) {
            Logger.debug(TAG, "deleteFactorybyId --- factoryId err.");
            return false;
        }
        
        if (factoryList == null || factoryList.size() == 0) {
            Logger.debug(TAG, "deleteFactorybyId --- factoryList is empty.");
            return false;
        }
        boolean isDeleted = false;
        for (int i = 0; i < factoryList.size(); i++) {
            if (factoryList.get(i).getFactoryId() == factoryId) {
                factoryList.remove(i);
                Logger.debug(TAG, "factoryList --- remove i = " + i);
                isDeleted = true;
            }
        }
        
        return isDeleted;
    }

    private static void updateFactoryFields(List<FactoryInfo> factoryList, int position,
            FactoryInfo factoryData) {
        Logger.debug(TAG, "--- updateFactoryDataPartPara ---");
        if (factoryList == null || factoryData == null 
                || position < 0 || factoryList.size() <= position) {
            Logger.debug(TAG, "para is err，return");
            return;
        }
        
        // Only distance, post count and user count are copied. The entry object itself stays in
        // the list.
        FactoryInfo dest = factoryList.get(position);
        dest.setDistance(factoryData.getDistance());
        dest.setPostsNum(factoryData.getPostsNum());
        dest.setUserNum(factoryData.getUserNum());
    }
    
    /**
     * A run of consecutive history entries that share a year label, described by its start index
     * and its length in the history list.
     */
    public final class Section {
        public String timeYear = ""; // 分段的时间标签
        public int start = 0; //分段在主list中的开始位置
        public int count = 0; //分段内的数据数量
    }
    
    /**
     * Groups the entries into runs by year label and appends them to sections, extending the last
     * section when the label repeats. Example: labels A, A, B give A with start 0 and count 2,
     * then B with start 2 and count 1. Each new start is the previous start plus its count.
     * Entries whose label is empty are skipped and counted in no section.
     */
    void buildSections(List<FactoryInfo> factoryList) {
        
        if (factoryList == null || factoryList.size() == 0) {
            Logger.debug(TAG, "sectionMyFactoryList --- factoryList is null.");
            return;
        }
        
        for (int i = 0; i < factoryList.size(); i++) {
            // The begin time is multiplied by 1000L in long arithmetic, so large int values do not
            // overflow before TimeUtil gets them.
            String timeYear = TimeUtil.getTimeYear(factoryList.get(i).getBeginTime() * 1000L);
            if (TextUtils.isEmpty(timeYear)) {
                Logger.debug(TAG, "sectionMyFactoryList --- timeYear is null. i = " + i);
                continue;
            }
            Section section = null;
            if (sections.size() > 0) {
                section = sections.get(sections.size() - 1);
                if (section.timeYear.equals(timeYear)) {
                    section.count++;
                    Logger.debug(TAG, "sectionMyFactoryList --- timeYear = " + timeYear + 
                            " count = " + section.count);
                    continue;
                }
            }
            Section newSection = new Section();
            newSection.timeYear = timeYear;
            newSection.count = 1;
            if (section != null) {
                newSection.start = (section.start + section.count);
            }  else {
                newSection.start = 0;
            }
            Logger.debug(TAG, "sectionMyFactoryList ---new timeYear = " + timeYear + " start = " + newSection.start);
            sections.add(newSection);
        }
        Logger.debug(TAG, "sectionMyFactoryList ---mMyFactorySectionList.size = " + sections.size());
    }
}
