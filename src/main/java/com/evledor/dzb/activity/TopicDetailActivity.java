/*
 * Hosts one topic's detail screen and switches between three content views according to the topic
 * type that the data layer reports. onCreate and onNewIntent read the topic from the intent,
 * either as a serialized TopicInfo or as an id and source given as strings. They then ask
 * DataManager (source 1) or PostsManager (any other source) to load it. The activity registers for
 * UI events 1030 and 1052. handleUIEvent drops messages for another topic or for the wrong source,
 * then shows a dare view, a truth view or a plain list view and removes the others. The lifecycle
 * callbacks pass resume, pause, destroy and activity results on to whichever view exists.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.topicdetail.TopicAdventureView;
import com.evledor.dzb.component.topicdetail.TopicDetailTruthView;
import com.evledor.dzb.component.topicdetail.TopicDetailView;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.posts.DataManager;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.posts.ShareManager;
import com.evledor.dzb.protobuf.ShareType;
import com.evledor.dzb.protobuf.TopicType;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.UriUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

/**
 * 话题聚合列表页面
 */
public class TopicDetailActivity extends BaseActivity implements UIEventHandler {
    static final String className = TopicDetailActivity.class.getSimpleName();
    private RelativeLayout parentLayout;
    private LoadingViewDriverMachine loadingView;
    private TopicDetailView topicListView = null;
    private TopicAdventureView topicDareView = null;
    private TopicDetailTruthView topicTruthView = null;
    /**
     * Last topic type taken from a 1030/1052 message; it stays 0 until one arrives and keeps its
     * old value when a message carries no TopicInfo.
     */
    private int topicType = 0;
    /**
     * Id of the topic on screen; handleUIEvent ignores every message while the loading manager's
     * current id differs from it.
     */
    int topicId = 0;
    private String topicTitle = "";
    /**
     * 1 means the topic is loaded through DataManager as a channel; any other value goes through
     * PostsManager.
     */
    int topicSource = 0;
    /**
     * Passed on to TopicDetailView.initData; 102 is also the fallback when the intent carries no
     * list type.
     */
    private int listType = 102;
    private PostsManager topicManager = PostsManager.getInstance();
    private DataManager topicCache = DataManager.getInstance();
    Context context;
    /**
     * Read from the intent; when true, the first dare or truth render starts picture picking or
     * the publish screen once, then clears it.
     */
    private boolean joinFlag = false;
    private boolean joinSucceeded = false;
    private TopicInfo currentTopic;
    // 公开话题后出现分享对话框的标志位
    private boolean publicPostsFlag = false;
    /**
     * Created the first time an invite dialog is needed and reused after that.
     */
    private ShareManager shareHelper = null;

    private SocializeListeners.SnsPostListener snsPostListener = new TopicDetailShareListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        context = this;
        this.parentLayout = (RelativeLayout) findViewById(R.id.layout_parent);
        this.loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
        // The loading indicator runs until handleUIEvent has rendered a view for a matching event.
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }

        // Both ids are unregistered again in onDestroy.
        PaoMoApplication.getInstance().getUIEventDispatcher().registerUIEventHandler(1030, this);
        PaoMoApplication.getInstance().getUIEventDispatcher().registerUIEventHandler(1052, this);

        Intent intent = getIntent();
        currentTopic =  (TopicInfo) intent.getSerializableExtra("intent_extra_topic_data");
        joinFlag = intent.getBooleanExtra("intent_extra_topic_join_flag", false);
        if (currentTopic != null) {
            topicId = currentTopic.getId();
            topicSource = currentTopic.getSource();
            topicTitle = currentTopic.getTitle();
            listType = intent.getIntExtra("intent_extra_topic_list_type", 102);
            Logger.debug(className, "onCreate ----- mCurrentTopic = " + currentTopic);
            // When a full TopicInfo came with the intent, it is posted as a 1030 event carrying
            // that topic; arg2 is 1 for source 1 and -1 otherwise.
            Message msg = PaoMoApplication.getInstance().getUIHandler().obtainMessage(1030);
            msg.obj = currentTopic;
            msg.arg2 = topicSource == 1 ? 1 : -1;
            PaoMoApplication.getInstance().getUIHandler().sendMessage(msg);
        } else {
            // Without a TopicInfo, id and source come as strings that parse to 0 when absent or
            // invalid, and a stub TopicInfo carries them into the load.
            topicId = StringUtils2.parseInt(intent.getStringExtra("intent_extra_topic_id"), 0);
            topicSource = StringUtils2.parseInt(intent.getStringExtra("intent_extra_topic_type"), 0);
            currentTopic = new TopicInfo();
            currentTopic.setId(topicId);
            currentTopic.setSource(topicSource);
            Logger.debug(className, "onCreate ----- mCurrentTopic is null!");
        }
        // The source picks the manager that loads the detail, and handleUIEvent later asks that
        // same manager for its current id.
        if (topicSource == 1) {
            topicCache.loadChannelDetail(topicId);
        } else {
            topicManager.loadTopicDetail(currentTopic);
        }
        publicPostsFlag = intent.getBooleanExtra("intent_extra_topic_public_posts_flag", false);
        // The invite dialog appears only for a public topic (status 1) opened with the
        // public-posts flag set.
        if (currentTopic != null && currentTopic.getPublicStatus() == 1 && publicPostsFlag) {
            if (shareHelper == null) {
                shareHelper = new ShareManager(this);
            }
            shareHelper.showInviteFriendsDialog(this, ShareType.SHT_TOPIC, topicId, snsPostListener);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras.
        setIntent(intent);
        Logger.debug(className, "--- onNewIntent --- ");
        TopicInfo newTopic =  (TopicInfo) intent.getSerializableExtra("intent_extra_topic_data");
        joinFlag = intent.getBooleanExtra("intent_extra_topic_join_flag", false);
        int currentTopicId;
        if (newTopic != null) {
            currentTopicId = newTopic.getId();
            topicSource = newTopic.getSource();
            topicTitle = newTopic.getTitle();
            listType = intent.getIntExtra("intent_extra_topic_list_type", 102);
            Logger.debug(className, "onNewIntent ----- currentTopicId=" + currentTopicId + ", mCurrentTopicSource=" + topicSource + ", mCommonTopicCurrentListType=" + listType);
        } else {
            Logger.debug(className, "onNewIntent ----- currentTopic is null!");
            currentTopicId = StringUtils2.parseInt(intent.getStringExtra("intent_extra_topic_id"), 0);
            topicSource = StringUtils2.parseInt(intent.getStringExtra("intent_extra_topic_type"), 0);
            newTopic = new TopicInfo();
            newTopic.setId(currentTopicId);
            newTopic.setSource(topicSource);
        }
        // A different topic replaces currentTopic and starts a new load. For the same topic
        // nothing is reloaded, and the existing currentTopic is reposted as a 1030 event with arg2
        // set to 1 for source 1 and 0 otherwise.
        if (topicId != currentTopicId) {
            topicId = currentTopicId;
            currentTopic = newTopic;
            if (topicSource == 1) {
                topicCache.loadChannelDetail(topicId);
            } else {
                topicManager.loadTopicDetail(currentTopic);
            }
        } else {
            Message msg = PaoMoApplication.getInstance().getUIHandler().obtainMessage(1030);
            msg.obj = currentTopic;
            msg.arg2 = topicSource == 1 ? 1 : 0;
            PaoMoApplication.getInstance().getUIHandler().sendMessage(msg);
        }

        publicPostsFlag = intent.getBooleanExtra("intent_extra_topic_public_posts_flag", false);
        // After the branch above, topicId always equals the new topic's id, so the dialog shares
        // the topic from this intent.
        if (newTopic != null && newTopic.getPublicStatus() == 1 && publicPostsFlag) {
            if (shareHelper == null) {
                shareHelper = new ShareManager(this);
            }
            shareHelper.showInviteFriendsDialog(this, ShareType.SHT_TOPIC, topicId, snsPostListener);
        }
    }

    /**
     * Repeats the view lookup and loading start that onCreate performs.
     */
    private void initViews() {
        this.parentLayout = (RelativeLayout) findViewById(R.id.layout_parent);
        this.loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
    }

    /**
     * Adds a full-size TopicDetailView to parentLayout the first time and reports an analytics
     * event with the topic id only then: 20018 for source 0, 20025 otherwise. Later calls only
     * make the view visible.
     */
    private TopicDetailView getTopicDetailView() {
        if (topicListView == null) {
            topicListView = new TopicDetailView(context, topicSource);
            parentLayout.addView(topicListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            String umEventId;
            if (topicSource == 0) {
                umEventId = "20018";
            } else {
                umEventId = "20025";
            }
            Map<String, String> umDataMap = new HashMap<String, String>();
            umDataMap.put("DATA_ID", String.valueOf(topicId));
            MobclickAgent.onEvent(context, umEventId, umDataMap);
            Logger.verbose("pao_stat", className + " report " + umEventId);
        }
        topicListView.setVisibility(View.VISIBLE);
        return topicListView;
    }

    /**
     * Same lazy creation for the dare view, reporting event 20021 when it is created.
     */
    private TopicAdventureView getAdventureView() {
        if (topicDareView == null) {
            topicDareView = new TopicAdventureView(context);
            parentLayout.addView(topicDareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            String umEventId = "20021";
            Map<String, String> umDataMap = new HashMap<String, String>();
            umDataMap.put("DATA_ID", String.valueOf(topicId));
            MobclickAgent.onEvent(context, umEventId, umDataMap);
            Logger.verbose("pao_stat", className + " report " + umEventId);
        }
        topicDareView.setVisibility(View.VISIBLE);
        return topicDareView;
    }

    /**
     * Same lazy creation for the truth view, reporting event 20019 when it is created.
     */
    private TopicDetailTruthView getTruthView() {
        if (topicTruthView == null) {
            topicTruthView = new TopicDetailTruthView(context);
            parentLayout.addView(topicTruthView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            String umEventId = "20019";
            Map<String, String> umDataMap = new HashMap<String, String>();
            umDataMap.put("DATA_ID", String.valueOf(topicId));
            MobclickAgent.onEvent(context, umEventId, umDataMap);
            Logger.verbose("pao_stat", className + " report " + umEventId);
        }
        topicTruthView.setVisibility(View.VISIBLE);
        return topicTruthView;
    }

    /**
     * The visibility checks make showLoading and hideLoading idempotent; start and stop run only
     * on a real change.
     */
    private void showLoading() {
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
    }

    private void hideLoading() {
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
            loadingView.stop();
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        Logger.debug(className, "handleUIEvent" +
                ", msg.what=" + msg.what +
                ", msg.arg1=" + msg.arg1 +
                ", msg.arg2=" + msg.arg2 +
                ", msg.obj=[" + msg.obj + "]");
        int currentId;
        // The id comes from the manager that loads this source, so a result for a topic that
        // onNewIntent has since replaced is dropped.
        if (topicSource == 1) {
            currentId = topicCache.getChannelId();
        } else {
            currentId = topicManager.getTopicDetailId();
        }
        if (topicId != currentId) {
            Logger.debug(className, "handleUIEvent --- id not same,return!" +
                    " mCurrentTopicId = " + topicId +
                    " != currentId = " + currentId);
            return;
        }
        switch (msg.what) {
            case 1030:
            case 1052: {
                // 只处理与当前话题来源对应的消息
                if ((topicSource == 1 && msg.what == 1030)
                        ||  (topicSource == 0 && msg.what == 1052)) {
                    // Source 1 handles only 1052 and source 0 only 1030; any other source handles
                    // both.
                    break;
                }
                TopicInfo info = (TopicInfo) msg.obj;
                // A message without a TopicInfo keeps the previous type and title, so the view for
                // the last known type is refreshed with a null info.
                if (info != null) {
                    topicType = info.getType();
                    topicTitle = info.getTitle();
                }
                // Dare topic: make sure the dare view exists (reporting 20021 the first time),
                // then remove the list and truth views so that only one content view stays in
                // parentLayout.
                if (topicType == TopicType.TT_DARE.getValue()) {
                    if (topicDareView == null) {
                        topicDareView = new TopicAdventureView(context);
                        parentLayout.addView(topicDareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        String umEventId = "20021";
                        Map<String, String> umDataMap = new HashMap<String, String>();
                        umDataMap.put("DATA_ID", String.valueOf(topicId));
                        MobclickAgent.onEvent(context, umEventId, umDataMap);
                        Logger.verbose("pao_stat", className + " report " + umEventId);
                    }
                    topicDareView.setVisibility(View.VISIBLE);
                    if (topicListView != null) {
                        parentLayout.removeView(topicListView);
                        topicListView = null;
                    }
                    if (topicDareView != null) {
                        topicDareView.setTopicTitle(topicTitle);
                        // arg2 is handed through unchanged from whoever posted the message.
                        topicDareView.initData(msg.arg2, info);
                    }
                    if (topicTruthView != null) {
                        parentLayout.removeView(topicTruthView);
                        topicTruthView = null;
                    }
                    // A pending join is acted on once: picture picking starts, the flag is cleared
                    // and joinSucceeded records it.
                    if (joinFlag) {
                        topicDareView.pickPicture();
                        joinFlag = false;
                        joinSucceeded = true;
                    }
                } else if (topicType == TopicType.TT_TRUTH.getValue()) {
                    if (topicTruthView == null) {
                        topicTruthView = new TopicDetailTruthView(context);
                        parentLayout.addView(topicTruthView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        String umEventId = "20019";
                        Map<String, String> umDataMap = new HashMap<String, String>();
                        umDataMap.put("DATA_ID", String.valueOf(topicId));
                        MobclickAgent.onEvent(context, umEventId, umDataMap);
                        Logger.verbose("pao_stat", className + " report " + umEventId);
                    }
                    topicTruthView.setVisibility(View.VISIBLE);
                    if (topicListView != null) {
                        parentLayout.removeView(topicListView);
                        topicListView = null;
                    }
                    if (topicDareView != null) {
                        parentLayout.removeView(topicDareView);
                        topicDareView = null;
                    }
                    if (topicTruthView != null) {
                        topicTruthView.setTopicTitle(topicTitle);
                        topicTruthView.initData(msg.arg2, info);
                    }
                    if (joinFlag) {
                        topicTruthView.openPublishActivity();
                        joinFlag = false;
                        joinSucceeded = true;
                    }

                } else {
                    // Any other type uses the list view, reporting 20018 for source 0 or 20025
                    // otherwise the first time; a pending join flag is cleared without any action.
                    if (topicListView == null) {
                        topicListView = new TopicDetailView(context, topicSource);
                        parentLayout.addView(topicListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        String umEventId;
                        if (topicSource == 0) {
                            umEventId = "20018";
                        } else {
                            umEventId = "20025";
                        }
                        Map<String, String> umDataMap = new HashMap<String, String>();
                        umDataMap.put("DATA_ID", String.valueOf(topicId));
                        MobclickAgent.onEvent(context, umEventId, umDataMap);
                        Logger.verbose("pao_stat", className + " report " + umEventId);
                    }
                    topicListView.setVisibility(View.VISIBLE);
                    if (topicListView != null) {
                        topicListView.setTopicTitle(topicTitle);
                        // listType from the intent is passed on only to this view.
                        topicListView.initData(msg.arg2, info, listType);
                    }
                    if (topicDareView != null) {
                        parentLayout.removeView(topicDareView);
                        topicDareView = null;
                    }
                    if (topicTruthView != null) {
                        parentLayout.removeView(topicTruthView);
                        topicTruthView = null;
                    }
                    joinFlag = false;
                }
                // Whichever view was chosen, the loading indicator stops once a matching event has
                // been handled.
                if (loadingView.getVisibility() != View.GONE) {
                    loadingView.setVisibility(View.GONE);
                    loadingView.stop();
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        // Only views that currently exist get lifecycle calls; the list view restarts its timeout
        // here and cancels it in onPause.
        if (topicListView != null) {
            topicListView.startTimeout();
        }
        // The dare and truth views are notified through static methods on their classes rather
        // than through the instances.
        if (topicDareView != null) {
            TopicAdventureView.noOpOne();
        }
        if (topicTruthView != null) {
            TopicDetailTruthView.noOpFirst();
        }
        super.onResume();
    }


    @Override
    protected void onPause() {
        if (topicListView != null) {
            topicListView.cancelTimeout();
        }
        if (topicDareView != null) {
            TopicAdventureView.noOpTwo();
        }
        if (topicTruthView != null) {
            TopicDetailTruthView.noOpSecond();
        }
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Matches the two registrations in onCreate; each view then unregisters its own listeners
        // before its reference is dropped.
        PaoMoApplication.getInstance().getUIEventDispatcher().unregisterUIEventHandler(1030, this);
        PaoMoApplication.getInstance().getUIEventDispatcher().unregisterUIEventHandler(1052, this);
        if (topicListView != null) {
            topicListView.unregisterEvents();
            topicListView = null;
        }
        if (topicDareView != null) {
            topicDareView.unregisterListeners();
            topicDareView = null;
        }
        if (topicTruthView != null) {
            topicTruthView.unregisterEventListeners();
            topicTruthView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go only to the dare view; with no dare view they are ignored.
        if (topicDareView != null) {
            Logger.debug(className, "onActivityResult, requestCode=" + requestCode +
                    ", resultCode=" + resultCode +
                    ", data=" + data);
            // Request 9999 with RESULT_OK is forwarded as an empty 1024 message to the dare view's
            // handler; every other request goes through its picture picker.
            if (requestCode == 9999) {
                if (resultCode == RESULT_OK) {
                    if (topicDareView.handler != null) topicDareView.handler.sendEmptyMessage(1024);
                }
            } else {
                String mPicturePath = topicDareView.picturePicker.handleActivityResult(requestCode, resultCode, data);
                if (!TextUtils.isEmpty(mPicturePath)) {
                    Uri mImageUri = Uri.parse("file://" + mPicturePath);
                    if (mImageUri != null) {
                        mPicturePath = UriUtils.getPath(this, mImageUri);
                        Logger.debug(className, "onActivityResult, mPicturePath=" + mPicturePath);
                        if (!TextUtils.isEmpty(mPicturePath)) {//选择成功
                            if (topicDareView.handler != null) {
                                Message message = new Message();
                                message.what = 1023;
                                message.obj = mPicturePath;
                                topicDareView.handler.sendMessage(message);
                            }
                        }
                    }
                }
            }
        }

    }
}
