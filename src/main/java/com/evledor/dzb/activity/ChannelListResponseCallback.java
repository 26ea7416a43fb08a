/*
 * Handles the channel-list request result for ChannelListActivity, which owns the page counter,
 * adapter, list view and empty-state view used here. Wire parses the response in two stages: first
 * the Response header, then, if LoginStateChecker accepts it, the PostsGetChannelListResp body,
 * whose topics are converted to TopicInfo. The finally block applies the outcome. It passes the
 * channels to the adapter along with whether this is the first page, advances the page counter,
 * and keeps pull-to-load enabled until the server marks the last page. An error on the first page
 * shows the empty-state view instead.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.view.View;

import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostsGetChannelListResp;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.TopicDetail;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.ValueUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取频道列表回调
 *
 */
final class ChannelListResponseCallback implements LoginStateChecker.DataCallback {

    final ChannelListActivity activity;
    
    ChannelListResponseCallback(ChannelListActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onError(String str) {
        // The empty-state view appears only when the first page fails; a failure while loading a
        // later page leaves the list already shown.
        if(activity.page==0){
            activity.noFoundInfoView.setVisibility(View.VISIBLE);
            activity.noFoundInfoView.setRemindType(104);
        }
        activity.hideLoading();
        activity.contentList.stopRefresh();
        ToastUtil.showText(str);
        Logger.error(ChannelListActivity.TAG, "getChannelListReqCallBack : onError --- str = " + str);
    }

    @Override
    public void onResponse(byte[] result) {
        activity.hideLoading();
        // isLast and isCheckSuccess start false, so a parse failure or a rejected header leaves
        // the page counter and pull-to-load untouched in the finally block.
        boolean isLast = false;
        if(activity.noFoundInfoView.getVisibility()==View.VISIBLE){
            activity.noFoundInfoView.setVisibility(View.GONE);
        }
        boolean isCheckSuccess = false;
        List<TopicInfo> channelList = new ArrayList<TopicInfo>();
        try {
            Wire wire = new Wire();
            Response responseHeader = wire.parseFrom(result, Response.class);
            Context context = activity.context;
            if (LoginStateChecker.checkResponseHeader(responseHeader)) {
                PostsGetChannelListResp responseBody = wire.parseFrom(responseHeader.body.toByteArray(),
                        PostsGetChannelListResp.class);
                Logger.debug(ChannelListActivity.TAG, "getChannelListReqCallBack : responseBody = " + responseBody);
                isCheckSuccess = true;
                if(responseBody!=null){
                    // islast is read with a default of 0, so a missing field counts as not last;
                    // only a value of 1 ends paging.
                    isLast = ValueUtil.intValue(responseBody.islast, 0) == 1;
                    if(responseBody.topics != null && responseBody.topics.size() > 0){
                        List<TopicDetail> newTopicDetailList = responseBody.topics;
                        if(newTopicDetailList==null|| newTopicDetailList.size()==0){
                            Logger.error(ChannelListActivity.TAG, "newTopicDetailList is empty.");
                            return;
                        }
                        //填充数据
                        for(int i=0;i<newTopicDetailList.size();i++){
                            // Topics are converted one by one in response order, so the adapter
                            // receives them in the order the server sent them.
                            channelList.add(PostsProtocol.convert(newTopicDetailList.get(i),1));
                        }
                        Logger.debug(ChannelListActivity.TAG, "textLoaded --- channelList.size() = " + channelList.size());
                    }else{
                        Logger.debug(ChannelListActivity.TAG, "getChannelListReqCallBack: channelList is null or empty");
                    }
                }else{
                    Logger.debug(ChannelListActivity.TAG, "getChannelListReqCallBack: responseBody is null");
                }
            }else{
                Logger.error(ChannelListActivity.TAG, "checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.contentList.stopRefresh();
            if (isCheckSuccess) {
                if (channelList.size() > 0) {
                    // 只添加列表
                    activity.adapter.updateChannels(activity.page == 0, channelList);
                }
                // The page advances whenever the header check passed, even with no channels; e.g.
                // page 0 with an empty body becomes page 1, and pull-to-load stays on unless
                // islast is 1.
                activity.page++;
                activity.contentList.setPullLoadEnable(!isLast);
            }
        }
    }
    
}
