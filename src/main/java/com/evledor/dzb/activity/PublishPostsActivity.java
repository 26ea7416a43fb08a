/*
 * Screen for writing and publishing a post: text of up to 220 characters with emoji, optional
 * pictures, an anonymous flag, and a topic, channel or factory taken from the launching intent or
 * picked by the user. onCreate and onNewIntent read the intent extras, and showTopicOrChannel
 * renders the resulting topic or channel labels. clickOnButtonPublish starts publishing: with
 * pending pictures it starts one upload through uploadPictures, and publishText runs later from
 * updateLoadView; without pictures publishText hands the post to PostsManager at once. The outcome
 * arrives as UI event 1016 in handleUIEvent, which refreshes lists, navigates on and finishes,
 * while the picture maps and the removedPaths list are the state these steps share.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.adapter.MainTabAdapter;
import com.evledor.dzb.adapter.PostsImageAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.posts.FactoryManager;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.image2.OssUploader;
import com.evledor.dzb.image2.PictureChooser;
import com.evledor.dzb.util.BitmapUtils2;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.TaskExecutor;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.view.face.FaceManager;
import com.evledor.dzb.view.face.FaceRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布帖子
 */
public class PublishPostsActivity extends BaseActivity implements UIEventHandler, FaceRelativeLayout.OnCorpusSelectedListener {

    /**
     * Tag for every Logger call here and prefix of the "pao_stat" report lines.
     */
    static final String TAG = PublishPostsActivity.class.getSimpleName();

    private static final int DEFAULT_LINE_LIMIT = 22;

    /**
     * These three codes are removed from handler in onDestroy, so none of their pending messages
     * is delivered after the activity is destroyed.
     */
    private static final int MSG_UPLOAD_DONE = 1024;
    private static final int MSG_UPLOAD_FAILED = 1025;
    private static final int MSG_PUBLISH_TIMEOUT = 1026;

    /**
     * onCorpusSelected checks against this limit, and the counter text "0/220" set in onCreate
     * uses the same number.
     */
    private static final int MAX_TEXT_LENGTH = 220;
    private static final int MAX_PICTURE_COUNT = 3;

    /**
     * onActivityResult treats this request code as a channel pick and every other request code as
     * a picture result.
     */
    private static final int REQUEST_SELECT_CHANNEL = 0x0079;

    /**
     * Set to this in onCreate and used for resources, analytics events, the image adapter and
     * intents.
     */
    Context context;

    /** 帖子管理类 */
    private PostsManager postsManager;
    /** 选择图片 */
    PictureChooser imagePicker;
    /** 上传图片 */
    OssUploader imageUploader;

    /** 发布按钮 */
    Button publishButton;

    /** 根容器 */
    View containerView;

    /** 帖子话题内容 */
    EditText contentEdit;

    /** 是否匿名 */
    private CheckBox secretCheckBox;

    /** 输入框输入数目 */
    TextView inputNumberView;

    /** 添加图片的GRID VIEW */
    private GridView imageGridView;
    /** 添加图片的GRID adapter */
    PostsImageAdapter imageAdapter;

    /** 话题名称 */
    private TextView topicNameView;
    /**渠道提示信息*/
    private TextView channelFromView;
    /**用户选取渠道*/
    private TextView channelNameView;

    /** 话题*/
    private TopicInfo topicPosts;
    /**
     * Set only when the intent topic has source 0 and sent with the post; it stays 0 when there is
     * no such topic.
     */
    private int topicId = 0;
    /** 渠道*/
    private int factoryId = 0;
    /**
     * Filled either from an intent topic with source 1 or from a channel picked in
     * onActivityResult, and passed to publishPosts with the post.
     */
    private int channelId = 0 ;

    /**是否来自于话题*/
    private boolean fromTopic = false;
    /** 保存选中的图片文件模块 */
    LinkedHashMap<String, String> pictureDescriptions = new LinkedHashMap<String, String>();
    /** 保存选中的 Bitmap 实例模块 */
    LinkedHashMap<String, Bitmap> pictureBitmaps = new LinkedHashMap<String, Bitmap>();
    /** 已上传的图片 */
    List<String> removedPaths = new ArrayList<String>();

    int layoutHeight = 0;
    int keyboardHeight = 0;

    /**
     * Used for the delayed SoftInputModeSetter in clickOnContentEdit and passed to every
     * hideFacePan call; onDestroy sets it to null after clearing its message codes.
     */
    Handler handler = new PublishPostsHandler(this);

    /**
     * A separate handler handed to PostsImageAdapter; unlike handler it is not nulled in
     * onDestroy.
     */
    private Handler imageHandler = new ImageDeleteHandler(this);

    /** 加载视图 */
    private LoadingView loadingView;

    /** 输入框*/
    TextWatcher textWatcher = new PostContentTextWatcher(this) ;

    /**
     * 表情选取完毕
     */
    @Override
    public final void onPanelDismiss() {
        // NOP
    }

    /**
     * 选择表情
     */
    @Override
    public final boolean onCorpusSelected(String text) {
        // The emoji text would be appended to the current text, so both lengths are summed: 214
        // characters plus a 6-character code gives 220 and returns true, 215 plus 6 gives 221,
        // shows the toast and returns false.
        String oldText = contentEdit.getText().toString();
        if (null != text && null != oldText &&
                ((oldText.length() + text.length()) > MAX_TEXT_LENGTH)) {

            ToastUtil.showToast(R.string.input_text_over_limit);
            return false;
        }

        return true;
    }


    /**
     * Reads the topic and factory extras before building views, because showTopicOrChannel needs
     * topicPosts and fromTopic when it runs. Source 0 fills topicId, source 1 fills channelId, and
     * any other source fills neither yet still sets fromTopic.
     */
    @Override
    public void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        this.topicPosts = (TopicInfo) intent.getSerializableExtra("intent_extra_topic_data");
        if (this.topicPosts != null) {
            Logger.debug(TAG, "onCreate --- mTopicPosts = " + this.topicPosts);
            if (this.topicPosts.getTopicSource() == 0) {
                this.topicId = this.topicPosts.getTopicId();
            } else if (this.topicPosts.getTopicSource() == 1) {
                this.channelId = this.topicPosts.getTopicId();
            }
            // Once true, fromTopic locks the channel selector in showTopicOrChannel, so the user cannot
            // pick another channel.
            fromTopic = true;
        }
        // 0 means no factory; handleUIEvent refreshes factory data only for a nonzero id.
        this.factoryId = intent.getIntExtra("intent_extra_factory_id", 0);

        Logger.debug(TAG, "onCreate --- mFactoryId = " + this.factoryId + " mChannelId = " + this.channelId);

        setContentView(R.layout.activity_publish_posts);
        context = this;

        // The manager, picker and uploader must exist before any click handler runs.
        this.postsManager = PostsManager.getInstance();

        // 上传图片
        this.imagePicker = new PictureChooser(this, PictureChooser.PictureType.PostsPic);
        this.imageUploader = OssUploader.getInstance();
        // uploadListener is a field initializer, so it already holds a PublishUploadCallback when
        // onCreate runs.
        this.imageUploader.setProgressCallback(this.uploadListener);

        // handleUIEvent treats event 1016 as the publish outcome; onDestroy unregisters the same
        // code.
        PaoMoApplication.getInstance().getUIEventDispatcher().registerHandler(1016, this);

        publishButton = (Button)findViewById(R.id.btn_publish);

        // 帖子话题
        contentEdit = (EditText) findViewById(R.id.posts_content);

        // 设置是否匿名
        secretCheckBox = (CheckBox)findViewById(R.id.cb_secret_enable);

        // 显示已输入多少汉字
        inputNumberView = (TextView)findViewById(R.id.tv_input_number);

        imageGridView = (GridView) findViewById(R.id.gv_added_picture);
        // The adapter gets imageHandler, not handler.
        imageAdapter = new PostsImageAdapter(context, imageHandler);
        imageGridView.setAdapter(imageAdapter);

        topicNameView = (TextView)findViewById(R.id.tv_topic_name); //话题
        channelFromView = (TextView)findViewById(R.id.tv_channel_from);//渠道
        channelNameView = (TextView)findViewById(R.id.tv_channel_name); //渠道名称

        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setLoadingBackgroundColorShow(true);

        contentEdit.addTextChangedListener(this.textWatcher);

        // The counter starts at zero of MAX_TEXT_LENGTH.
        inputNumberView.setText("0/220");

        faceIconLayout = (LinearLayout) findViewById(R.id.layout_face_icon);

        faceLayout = (FaceRelativeLayout) findViewById(R.id.ll_facechoose_layout);
        faceLayout.setOnCorpusSelectedListener(this);
        faceLayout.setEditTextView(contentEdit);

        // With no text and no pictures yet, this leaves the grid empty and the publish button
        // disabled.
        refreshPictureGrid();

        // Needs the three label views found above and the topic fields read from the intent.
        showTopicOrChannel();
        // 监听布局变化
        containerView = findViewById(R.id.container);
        containerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardVisibilityListener(this));

        // Reports the screen-open analytics event and logs the same id under "pao_stat".
        MobclickAgent.onEvent(context, "20015");
        Logger.info("pao_stat", TAG + " report " + "20015");
    }

    /** 处理onNewIntent事件 */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return the new intent instead of the launching one.
        setIntent(intent);

        Logger.debug(TAG, "--- onNewIntent --- ");
        // The new intent replaces topicPosts and factoryId. topicId, channelId and fromTopic are
        // reset first, so nothing from an earlier intent remains.
        this.topicId = 0;
        this.channelId = 0;
        fromTopic = false;
        this.topicPosts = (TopicInfo) intent.getSerializableExtra("intent_extra_topic_data");
        if (this.topicPosts != null) {
            Logger.debug(TAG, "onNewIntent --- mTopicPosts = " + this.topicPosts);
            if (this.topicPosts.getTopicSource() == 0) {
                this.topicId = this.topicPosts.getTopicId();
            } else if (this.topicPosts.getTopicSource() == 1) {
                this.channelId = this.topicPosts.getTopicId();
            }
            fromTopic = true;
        }
        // The factory id is replaced as well, falling back to 0 when the new intent lacks it.
        this.factoryId = intent.getIntExtra("intent_extra_factory_id", 0);

        Logger.debug(TAG, "onNewIntent --- mFactoryId = " + this.factoryId+ " mChannelId = " + this.channelId);

        // Only the topic name view is updated here; showTopicOrChannel is not called, so the
        // channel labels and their click listener keep their earlier state, and a source-0 topic
        // sets the text without changing visibility.
        if (this.topicPosts != null && this.topicPosts.getTopicSource() == 0) {
            topicNameView.setText("#" + this.topicPosts.getTopicName());
        } else {
            topicNameView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化管理类
     */
    private void initData() {
        // Same manager, picker, uploader and event setup as the start of onCreate.
        this.postsManager = PostsManager.getInstance();

        // 上传图片
        this.imagePicker = new PictureChooser(this, PictureChooser.PictureType.PostsPic);
        this.imageUploader = OssUploader.getInstance();
        this.imageUploader.setProgressCallback(this.uploadListener);

        PaoMoApplication.getInstance().getUIEventDispatcher().registerHandler(1016, this);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Same view lookup and wiring as onCreate; findViewById needs setContentView to have run
        // first.
        publishButton = (Button)findViewById(R.id.btn_publish);

        // 帖子话题
        contentEdit = (EditText) findViewById(R.id.posts_content);

        // 设置是否匿名
        secretCheckBox = (CheckBox)findViewById(R.id.cb_secret_enable);

        // 显示已输入多少汉字
        inputNumberView = (TextView)findViewById(R.id.tv_input_number);

        imageGridView = (GridView) findViewById(R.id.gv_added_picture);
        imageAdapter = new PostsImageAdapter(context, imageHandler);
        imageGridView.setAdapter(imageAdapter);

        topicNameView = (TextView)findViewById(R.id.tv_topic_name); //话题
        channelFromView = (TextView)findViewById(R.id.tv_channel_from);//渠道
        channelNameView = (TextView)findViewById(R.id.tv_channel_name); //渠道名称

        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setLoadingBackgroundColorShow(true);

         contentEdit.addTextChangedListener(this.textWatcher);

        inputNumberView.setText("0/220");

        faceIconLayout = (LinearLayout) findViewById(R.id.layout_face_icon);

        faceLayout = (FaceRelativeLayout) findViewById(R.id.ll_facechoose_layout);
        faceLayout.setOnCorpusSelectedListener(this);
        faceLayout.setEditTextView(contentEdit);

        refreshPictureGrid();

        showTopicOrChannel();
        // 监听布局变化
        containerView = findViewById(R.id.container);
        containerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardVisibilityListener(this));
    }

    /** 刷新图片列表及发布按钮状态*/
    final void refreshPictureGrid() {
        // Here the button is enabled when pictures or text exist.
        publishButton.setEnabled(!this.pictureBitmaps.isEmpty()
                || !TextUtils.isEmpty(contentEdit.getText().toString()));
        // The button test above uses pictureBitmaps, while the publish and delete paths test
        // pictureDescriptions; both maps are filled and emptied under the same keys.
        imageAdapter.setBitmaps(this.pictureBitmaps);
        imageAdapter.notifyDataSetChanged();
    }

    /** The picker task has reported back: the grid and publish button are refreshed and loading hidden. */
    final void refreshPictures() {
        refreshPictureGrid();
        hideLoading();
    }

    /** 显示话题或渠道信息 */
    private void showTopicOrChannel() {
        // Three cases: a source-0 topic shows "#name" in green and hides the channel views; a
        // source-1 topic, such as one built after a channel pick, shows the channel name in white
        // on a filled background; no topic or any other source shows the grey "select channel"
        // prompt.
        if (this.topicPosts != null && this.topicPosts.getTopicSource() == 0) {
                topicNameView.setVisibility(View.VISIBLE);
                channelFromView.setVisibility(View.GONE);
                channelNameView.setVisibility(View.GONE);
                topicNameView.setTextColor(context.getResources().getColor(R.color.common_text_green_color)); //话题颜色
                topicNameView.setText("#" + this.topicPosts.getTopicName());
        } else {
            topicNameView.setVisibility(View.GONE);
            channelFromView.setVisibility(View.VISIBLE);
            channelNameView.setVisibility(View.VISIBLE);

            if(this.topicPosts != null && this.topicPosts.getTopicSource() == 1){
                channelNameView.setText(topicPosts.getTopicName());
                channelNameView.setTextColor(context.getResources().getColor(R.color.white)); //渠道颜色
                channelNameView.setBackgroundResource(R.color.posts_group_name_bg_color);
            }else {
                channelNameView.setText(context.getString(R.string.publish_posts_select_channel_content));
                channelNameView.setTextColor(context.getResources().getColor(R.color.address_text_color));
                channelNameView.setBackgroundResource(R.drawable.btn_transparent_gray_selector);
            }

            // A null listener makes the channel label inert; otherwise a ChannelClickListener is
            // attached.
            if (fromTopic) {
                channelNameView.setOnClickListener(null);
            } else {
                channelNameView.setOnClickListener(new ChannelClickListener(this));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.debug(TAG, "--- onResume --- ");
    }


    /**
     * 销毁时释放资源。
     */
    @Override
    protected void onDestroy() {
        Logger.debug(TAG, "--- onDestroy --- ");

        // Unregistering first means no event 1016 reaches this activity once its handler and
        // pictures are gone.
        PaoMoApplication.getInstance().getUIEventDispatcher().unregisterHandler(1016, this);

        if (handler != null) {
            handler.removeMessages(MSG_UPLOAD_DONE);
            handler.removeMessages(MSG_UPLOAD_FAILED);
            handler.removeMessages(MSG_PUBLISH_TIMEOUT);
            // After this, handler is null for the rest of the activity's life.
            handler = null;
        }

        // 清除图片内容
        clearPictures();

         //清除内存中的图片
        BitmapUtils2.clearCache();

        // The base class is destroyed last, after the pictures and bitmap cache are cleared.
        super.onDestroy();
    }

    /** 清除全部图片*/
    final void clearPictures() {

        // Empties the three collections that share picture keys; onDestroy calls it before
        // clearing the bitmap cache.
        pictureBitmaps.clear();
        pictureDescriptions.clear();
        removedPaths.clear();
    }

    /** 执行 按Back键*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the face panel shown only hides the panel and returns false; any other back
        // press runs onBackPressed and then returns super.onKeyDown's result, and non-back keys go
        // straight to super.
        boolean isHandled = false;
        Logger.debug(TAG, "--- onKeyDown ---");
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            Logger.debug(TAG, "onKeyDown --- KEYCODE_BACK");

            if (faceLayout.isShown()) {
                faceLayout.hideFacePan(this, false,handler);
                return isHandled;
            }
            onBackPressed();
        }
        isHandled = super.onKeyDown(keyCode, event);

        return isHandled;
    }

    /**
     * super is not called, so no state is put in the Bundle, not even the view hierarchy's, and
     * the typed text is not restored when the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    /** 显示键盘 */
    private void showKeyboard() {
        // ADJUST_RESIZE lets the window shrink above the keyboard, after the face panel is closed
        // and the edit box focused.
        faceLayout.hideFacePan(this, false,handler);
        contentEdit.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEdit, 0);
    }

    /** 隐藏软键盘*/
    private boolean hideSoftInput() {
        // Returns true unless pictures are attached and the space below the counter is too small,
        // but a face panel that was actually hidden forces true.
        Logger.debug(TAG, "--- hideSoftInput ---");

        boolean result = true;
        if (pictureDescriptions != null && !pictureDescriptions.isEmpty()) {
            int[] location = new int[2];
            inputNumberView.getLocationOnScreen(location);
            Logger.debug(TAG, "hideSoftInput --- location[1] = " + location[1]);
            int size = ScreenUtil.getScreenHeight()
                    - location[1];

            // Distance from the counter's top to the screen bottom against 220dp: on a 1920px
            // screen with the counter at 1500 that is 420px, below 660px (220dp at 3x density), so
            // result is false.
            result = (size > ScreenUtil.dip2px(context, 220.0F));
        }

        result = faceLayout.hideFacePan(this, false,handler) ? true : result;

        //EditText获得焦点
        contentEdit.requestFocus();
        // ADJUST_NOTHING with STATE_HIDDEN keeps the layout fixed while the keyboard is dismissed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);

        return result;
    }

    @Override
    public void onBackPressed() {
        Logger.debug(TAG, "--- onBackPressed ---");
        // An enabled publish button means unsent text or pictures, and visible loading means a
        // publish or picture step is running; either case asks for confirmation through the
        // give-up dialog instead of leaving.
        if (publishButton.isEnabled() || loadingView.getVisibility() == View.VISIBLE) {
            DialogUtils.showCustomDialog(createGiveUpDialog());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles the publish outcome registered as event 1016; arg1 above 0 is success, anything else
     * only hides loading and re-enables publish so the user can retry.
     */
    @Override
    public void handleUIEvent(Message msg) {
        Logger.debug(TAG, "handleUIEvent --- msg.what = " + msg.what);
        switch (msg.what) {
            case 1016:
                hideLoading();
                publishButton.setEnabled(true);
                if (msg.arg1 > 0) { // 操作成功
                    if (this.topicPosts != null) {
                        this.postsManager.refreshTopicPostsList(this.topicPosts.getTopicId(),0L);
                        /*refresh topic detail. */
                        TopicInfo topicDetail = this.postsManager.refreshTopicDetail(this.topicPosts.getTopicId(),1);
                        // Any non-null topicPosts reaches here, including one built from a channel
                        // pick in onActivityResult.
                        if(topicDetail != null){
                            this.topicPosts = topicDetail;
                        }
                        startTopicDetail();
                    }
                    if (factoryId != 0) {
                        FactoryManager.getInstance().refreshFactoryDetail(factoryId, 1);
                        this.postsManager.refreshFactoryPostsList(factoryId, 0L);
                    }
                    // With neither topic nor factory, the main LOCAL tab is opened at index 0 as
                    // the landing page.
                    if (this.topicPosts == null && this.factoryId == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("intent_param_homeposts_activity_tab_index", 0);
                        LinkRouter2.openMainTab(context, MainTabAdapter.TabType.LOCAL, bundle);
                    }
                    // Finishes on every successful publish, after whichever navigation ran above.
                    finish();
                }
                break;
            default:
                break;
        }
    }


    /** 点击返回*/
    public void clickOnButtonBack(View view) {

        // Reports two analytics ids, then takes the same path as the hardware back key, including
        // the give-up dialog.
        MobclickAgent.onEvent(context, "10002");
        MobclickAgent.onEvent(context, "20015003");
        Logger.info("pao_stat", TAG + " report " + "20015003");
        onBackPressed();
    }

    /** 点击发布 */
    public void clickOnButtonPublish(View view) {
        // Two paths: pending pictures start one upload and the text is published later from
        // updateLoadView; otherwise publishText runs now. Either way the button is disabled and
        // loading shown only once a step has really started.
        MobclickAgent.onEvent(context, "10001");
        MobclickAgent.onEvent(context, "20015002");
        Logger.info("pao_stat", TAG + " report " + "20015002");

        // 隐藏软键盘
        hideSoftInput();

        // 现添加图片
        if (pictureDescriptions != null && !pictureDescriptions.isEmpty()) {
            // 过滤掉已上传的图片
            Map<String, String> contentMap = new HashMap<String, String>();
            // Works on a copy so filtering out removedPaths leaves pictureDescriptions unchanged.
            contentMap.putAll(pictureDescriptions);

            if (!removedPaths.isEmpty()) {
                for (String key : removedPaths) {
                    contentMap.remove(key);
                }
            }

            // 需要上传的图片为空时说明 已全部上传完成
            if (!contentMap.isEmpty()) {
                // Only the first pending picture is uploaded here; publishText runs when
                // updateLoadView later reports success.
                boolean bReady = uploadPictures();
                if (!bReady) {

                    // On failure the button stays enabled and no loading is shown, so publish can
                    // be pressed again.
                    ToastUtil.showToast(R.string.upload_picture_fail);
                    return;
                }

                contentMap.clear();
            } else if (!publishText()) {
                return;
            }

            // Disabled to block a second publish while loading; handleUIEvent or updateLoadView
            // enables it again.
            publishButton.setEnabled(false);
            showLoading();
        } else { // 直接发布消息
            if (publishText()) {
                publishButton.setEnabled(false);
                showLoading();
            }
        }
    }

    /** 点击添加图片*/
    public void clickOnAddPostsImage(View view) {
        Logger.debug(TAG, "--- clickOnAddPostsImage --- ");
        MobclickAgent.onEvent(context, "20015001");
        Logger.info("pao_stat", TAG + " report " + "20015001");
        imagePicker.choosePicture();
    }

    /**
     * 上传第一张未上传的图片
     */
    final boolean uploadPictures() {
        // Walks pictureDescriptions in insertion order and uploads only the first key not in
        // removedPaths: with keys A and B and A in removedPaths, B is uploaded and its ready flag
        // returned. Any exception, or no pending key, gives false.
        if (pictureDescriptions == null || pictureDescriptions.isEmpty()) {
            return false;
        }

        for (Map.Entry<String, String> entry : pictureDescriptions
                .entrySet()) {
            if (!removedPaths.contains(entry.getKey())) {
                try {
                    // 发布图片文件
                   boolean bReady = imageUploader.doUploadPicture(entry.getKey(),
                            entry.getValue(), null);

                    return bReady;
                } catch(Exception e) {
                  e.printStackTrace();

                  return  false;
                }

            }
        }

        return false;
    }

    /**
     * 发布帖子内容
     */
    final boolean publishText() {
        // Converts emoji to codes and formats the text, then requires pictures or at least 3
        // non-blank characters: "ab " trims to 2 and fails without pictures. A true result only
        // means publishPosts was called; the outcome comes back as event 1016.
        boolean result = false;
        String content = contentEdit.getText().toString();

        // 是否选择匿名
        boolean isSecret = secretCheckBox.isChecked();

        // If formatContent throws, content keeps the emojiToCode result; if emojiToCode throws,
        // the raw text is used.
        try {
            // 表情
            content = FaceManager.getInstance().emojiToCode(content);
            content = StringUtils2.formatContent(content);
        } catch(UnsupportedEncodingException ue) {
            ue.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ((pictureDescriptions != null && !pictureDescriptions.isEmpty())
                || (content.trim().length() >= 3)) {
            // Content with sensitive words is not sent and publish is reported as failed.
            if (StringUtils2.containsSensitiveWords(content)) {
                ToastUtil.showToast(R.string.input_content_is_dirty);
                result = false;
            } else {
                Logger.verbose(TAG, "clickOnButtonPublish -->" + content+ "\n isSecret = " + isSecret);

                String imageId = "";
                String imageIds = "";

                if ((pictureDescriptions != null && !pictureDescriptions.isEmpty())) {

                    Collection<String> values = pictureDescriptions.values();
                    if (values != null && !values.isEmpty()) {
                        int index = 0;
                        for (Object object : values) {
                            String str = (String) object;
                            if (index == 0) {
                                imageId = str;
                            }

                            // Joins all description values with ";" in insertion order: values "a"
                            // and "b" give imageId "a" and imageIds "a;b".
                            imageIds = imageIds + (imageIds.isEmpty() ? "" : ";") + str;
                            ++index;
                        }

                        // With one picture the joined string equals the first id, so imageIds is
                        // cleared and only imageId carries it.
                        if (imageIds.equals(imageId)) {
                            imageIds = "";
                        }
                    }
                }

                // topicId, factoryId and channelId are sent as they stand, 0 where unset.
                this.postsManager.publishPosts(content, isSecret, topicId, imageId, imageIds,factoryId,channelId);
                result = true;
            }
        } else {
            ToastUtil.showToast(R.string.input_text_under_limit);
            result = false;
        }

        return result;
    }

    /**
     * 显示表情Layout
     * @param view
     */
    public void clickOnFaceIcon(View view) {
        // Toggles the face panel on its current visibility.
        if(faceLayout.getVisibility() == View.VISIBLE) {
            faceLayout.hideFacePan(this, true,handler);
        } else {
            faceLayout.showFacePan(this);
        }
    }

    /**
     * 点击输入框
     * @param view
     */
    public void clickOnContentEdit(View view) {
        // The keyboard is brought up only when hideFacePan returns false and the edit box is not
        // already focused.
        boolean isFocus = faceLayout.hideFacePan(this, true,handler);
        if (!isFocus && !contentEdit.isFocused()) {
            // 获得焦点
            contentEdit.requestFocus();
            // 显示键盘
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            InputMethodManager inputMethodMan = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodMan.showSoftInput(faceIconLayout, 0);
            // 延时处理
            handler.postDelayed(new SoftInputModeSetter(this), 200L);
        }
    }

    /** 点击图片删除图标*/
    public void clickOnImageDeleteIcon(String pmchar) {

        // pmchar is the picture key shared by pictureBitmaps, pictureDescriptions and
        // removedPaths; empty keys are ignored.
        Logger.debug(TAG, "--- clickOnImageDeleteIcon ---");
        if (TextUtils.isEmpty(pmchar)) {
            return;
        }

        // 移除图片
        if (pictureBitmaps.containsKey(pmchar)) {
            // Any running upload for this key is cancelled, the key leaves all three collections,
            // and its bitmap is recycled unless already recycled.
            OssUploader.cancelUpload(pmchar);
            removedPaths.remove(pmchar);
            pictureDescriptions.remove(pmchar);
            Bitmap remove = pictureBitmaps.remove(pmchar);
            if (remove != null && !remove.isRecycled()) {
                remove.recycle();
            }
        }

        // This path only ever disables the button, when no text and no pictures remain; it does
        // not refresh the grid.
        if (TextUtils.isEmpty(contentEdit.getText().toString())
                && pictureDescriptions.isEmpty()) {

            publishButton.setEnabled(false);
        }
    }

    /**
     * 打开话题详情
     */
    private void startTopicDetail() {
        // CLEAR_TOP reuses an existing TopicDetailActivity by clearing activities above it; the
        // intent carries the topic, a publish flag set to true and list type 102.
        Logger.debug(TAG, "--- startTopicDetail ---");
        if (this.topicPosts != null) {
            Intent intent = new Intent(context, TopicDetailActivity.class);
            intent.putExtra("intent_extra_topic_data", this.topicPosts);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("intent_extra_topic_public_posts_flag",true);
            intent.putExtra("intent_extra_topic_list_type",102);
            context.startActivity(intent);
        }
    }


    /**更新加载视图。*/
    void updateLoadView(boolean done, String errMsg) {
        // A failed step shows errMsg, or the default upload-failure text when it is empty, then
        // re-enables publish and hides loading. A successful step runs publishText, and only a
        // false result restores the button and hides loading; on true loading stays until event
        // 1016.
        Logger.debug(TAG, "UpdateLoadView(" + done + ", " + errMsg + ")");
        if (!done) {
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtil.showText(errMsg);
            } else {
                ToastUtil.showToast(R.string.upload_picture_fail);
            }

            publishButton.setEnabled(true);
            hideLoading();
        } else if (!publishText()) {
            publishButton.setEnabled(true);
            hideLoading();
        }

    }

    /**
     * 刷新图片预览
     */
    private void showBackgroundPreview() {
        // Unlike refreshPictures this does not hide loading.
        Logger.debug(TAG, "--- showBackgroundPreview ---");
        refreshPictureGrid();
    }


    /** 当Activity获得结果 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {

        // Base handling runs first, then the result is logged.
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.debug(TAG, "onActivityResult: requestCode = " + requestCode);
        Logger.debug(TAG, "onActivityResult: resultCode = " + resultCode);
        Logger.debug(TAG, "onActivityResult: data = " + intent);

        if (requestCode == REQUEST_SELECT_CHANNEL) {
            // A channel pick counts only with channel_id above 0 and a non-empty channel_name;
            // otherwise nothing changes.
            if (intent != null
                    && intent.getIntExtra("channel_id", 0) > 0
                    && !TextUtils.isEmpty(intent
                    .getStringExtra("channel_name"))) {

                // The new TopicInfo replaces any previous topic, while topicId keeps its earlier
                // value.
                this.topicPosts = new TopicInfo() ;
                this.topicPosts.setChannelId(intent.getIntExtra("channel_id", 0));
                this.topicPosts.setTopicName(intent.getStringExtra("channel_name"));
                // Source 1 makes showTopicOrChannel show the chosen channel name rather than the select
                // prompt.
                this.topicPosts.setTopicSource(1);
                // channelId sent with the post comes from this pick.
                this.channelId = intent.getIntExtra("channel_id", 0);
                showTopicOrChannel();
            }
        } else {
            // Every other request code, whatever resultCode says, shows loading and disables
            // publish before the picked image is processed on TaskExecutor.
            showLoading();
            publishButton.setEnabled(false);
            TaskExecutor.getInstance().execute(new PickedImageProcessor(this,requestCode,resultCode,intent));
        }
    }

    /** 上传图片*/
    private com.cloud.storage.sdk.transfer.listener.SaveListener uploadListener = new PublishUploadCallback(this);

    /**
     * 放弃编辑确认对话框
     */
    private DialogUtils.CustomDialogParams createGiveUpDialog() {
        // The PublishCloseListener instance itself is the dialog's params object; the message is
        // set to the give-up confirmation text.
        DialogUtils.CustomDialogParams params = new PublishCloseListener(this);
        params.hasMessage = false;
        params.message = getResources().getString(R.string.give_up_posts_edit_confirm);

        return params;
    }

    /**
     * 显示加载视图。
     */
    private void showLoading() {
        // Changes visibility only when the view is not already visible.
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏加载视图。
     */
    final void hideLoading() {
        // Package-visible and final so refreshPictures and the callback classes built with this
        // activity can hide loading.
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Found in onCreate and used by the back key, keyboard, emoji and edit-box click methods.
     */
    FaceRelativeLayout faceLayout;
    /**
     * clickOnContentEdit passes this view to showSoftInput.
     */
    LinearLayout faceIconLayout;

}
