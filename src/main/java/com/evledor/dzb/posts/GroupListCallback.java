/*
 * Turns a group-list response into ImageGroup objects, each holding the TopicInfo models of one
 * server group, and passes them to PostListCallback.onHeadersLoaded. Unlike the sibling callbacks
 * it does not use checkResponseHeader. Instead it calls LoginStateChecker.checkUserLoginStateValid
 * and compares head.ret with EM_POSTS_SUC itself. onError shows a toast and reports a null list
 * with false.
 */
package com.evledor.dzb.posts;

import android.content.Context;

import com.evledor.dzb.model.ImageGroup;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.PostListCallback;
import com.evledor.dzb.protobuf.ErrMsgPosts;
import com.evledor.dzb.protobuf.PostsGetGroupResp;
import com.evledor.dzb.protobuf.PostsGroup;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.TopicDetail;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询Group列表业务的回调类
 */

final class GroupListCallback implements LoginStateChecker.DataCallback {

    final PostsApi repository;

    private final PostListCallback callback;

    GroupListCallback(PostsApi repo, PostListCallback callback) {
        this.repository = repo;
        this.callback = callback;
    }

    @Override
    public void onResponse(byte[] resultData) {
        // This stays null until the body has at least one group, so every early return reports
        // null.
        List<ImageGroup> groupList = null;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(resultData, Response.class);
            Context context = repository.context;
            LoginStateChecker.checkUserLoginStateValid(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug(PostsApi.TAG, "getGroupListReqCallBack : responseHead = " + responseHead);
            if (responseHead == null) {
                return;
            }
            // Any return code other than EM_POSTS_SUC stops here without parsing the body; the
            // finally block still reports a null list.
            if (responseHead.ret.intValue() != ErrMsgPosts.EM_POSTS_SUC.getValue()) {
                return;
            }
            PostsGetGroupResp responseBody = wire.parseFrom(response.body.toByteArray(), PostsGetGroupResp.class);
            Logger.debug(PostsApi.TAG, "getGroupListReqCallBack : responseBody = " + responseBody);
            if (responseBody == null) {
                return;
            }
            List<PostsGroup> groups = responseBody.groups;
            if (groups == null || groups.isEmpty()) {
                return;
            }
            // Groups whose details are null or empty are skipped. If every group is skipped, the
            // result is an empty list rather than null.
            groupList = new ArrayList<>();
            for(PostsGroup group : groups) {
                List<TopicDetail> topicDetailList = group.details;
                if(topicDetailList == null || topicDetailList.isEmpty()) {
                    continue;
                }
                List<TopicInfo> topicInfoList = new ArrayList<>();
                for(TopicDetail topicDetail : topicDetailList) {
                    TopicInfo topicInfo = PostsProtocol.toTopicModel(topicDetail, 0);
                    topicInfoList.add(topicInfo);
                }
                if(!topicInfoList.isEmpty()) {
                    ImageGroup imageGroup = new ImageGroup();
                    // The group's type value is what gets stored through setTotal.
                    imageGroup.setTotal(group.type.getValue());
                    imageGroup.setImages(topicInfoList);
                    groupList.add(imageGroup);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The flag passed here is always true, even after early returns or exceptions; only
            // onError passes false. On this path failure shows only as a null list. The callback
            // is called without a null check, so it must be non-null.
            callback.onHeadersLoaded(groupList, true);
        }

    }

    @Override
    public void onError(String str) {
        ToastUtil.showToast(str);
        Logger.error(PostsApi.TAG, "getGroupListReqCallBack : onError --- str = " + str);
        callback.onHeadersLoaded(null, false);
    }
}
