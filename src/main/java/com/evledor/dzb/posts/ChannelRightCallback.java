/*
 * Handles the channel list reply by turning each channel entry into a ChannelInfo. Both onError
 * and the finally block of onResponse write to the cache, so every callback replaces the account's
 * stored list. That stored list is empty whenever the request or its parsing failed.
 */
package com.evledor.dzb.posts;

import com.evledor.app.AppConfig;
import com.evledor.dzb.model.ChannelInfo;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ChannelList;
import com.evledor.dzb.protobuf.ErrMsgPosts;
import com.evledor.dzb.protobuf.PostsChannelGetUserRightResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the channel list from the response in PostListCache through saveManagerChannels,
 * keyed by the cached account's uin.
 */
final class ChannelRightCallback implements LoginStateChecker.DataCallback {
    final PostsApi presenter;

    ChannelRightCallback(PostsApi presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String str) {
        ToastUtil.show(str);
        Logger.e(PostsApi.TAG, "getChannelSetRightListCallBack : onError --- str = " + str);

        // An error clears the cached list instead of keeping the old one; without a cached
        // account, or with a uin of 0 or below, nothing is stored.
        LoginAccount login = AppConfig.getCachedConfig();
        long uin = login != null ? login.uin : 0;
        if (uin > 0) {
            PostListCache.getInstance().saveManagerChannels(uin, new ArrayList<ChannelInfo>());
        }
    }

    @Override
    public void onResponse(byte[] data) {
        List<ChannelInfo> infos = new ArrayList<ChannelInfo>();
        try {
            Wire wireParser = new Wire();
            Response resp = wireParser.parseFrom(data, Response.class);

            LoginStateChecker.checkUserLoginStateValid(resp);

            Response.ResponseHead responseHead = resp.head;
            Logger.debug(PostsApi.TAG, "getChannelSetRightListCallBack : responseHead= " + responseHead);
            // Only the success code leads to parsing the body; any other code falls through with
            // infos still empty.
            if (responseHead != null && responseHead.ret.intValue() == ErrMsgPosts.EM_POSTS_SUC.getValue()) {
                PostsChannelGetUserRightResp responseBody = wireParser.parseFrom(resp.body.toByteArray(), PostsChannelGetUserRightResp.class);
                Logger.debug(PostsApi.TAG, "getChannelSetRightListCallBack : responseBody= " + responseBody);
                if (responseBody == null || responseBody.channellist == null || responseBody.channellist.isEmpty()) {
                    // This return still runs the finally block, so a missing or empty channel list
                    // stores an empty list.
                    return;
                }

                for (ChannelList info : responseBody.channellist) {
                    // Null entries are skipped, so three entries with one null store two
                    // ChannelInfo objects.
                    if (info != null) {
                        infos.add(new ChannelInfo(info));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If an exception hits mid-loop, the entries converted so far are still saved here.
            LoginAccount login = AppConfig.getCachedConfig();
            long uin = login != null ? login.uin : 0;
            if (uin > 0) {
                PostListCache.getInstance().saveManagerChannels(uin, infos);
            }
        }
    }
}
