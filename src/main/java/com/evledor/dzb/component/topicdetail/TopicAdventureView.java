/*
 * Shows one dare-type topic: a header with its image, description and post count, a
 * pull-to-refresh list of posts, and two join buttons that start picture submission. Post pages
 * are requested from PostsManager with a page number and a load type (0 refresh, 2 load more). The
 * result arrives later as app event 1025 in handleUIEvent, which fills the adapter and decides
 * whether more pages can be loaded. MessageHandler carries out the preview, upload and publish
 * steps, UploadListener feeds upload results back into it, and app event 1016 re-enables the join
 * buttons. The host context must be an Activity, and unregisterListeners removes the three
 * app-event registrations made at setup.
 */
package com.evledor.dzb.component.topicdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.adapter.TopicPostsAdapter;
import com.evledor.dzb.activity.TopicAdventurePubPreviewActivity;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.StrokeTextView;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.image2.OssUploader;
import com.evledor.dzb.image2.PictureChooser;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.posts.ShareManager;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.TopicType;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.XListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

public class TopicAdventureView extends RelativeLayout implements
		XListView.XListViewListener, UIEventHandler {
	/**
	 * Shared with the listener classes in this package as the log tag and as the prefix of
	 * analytics log lines.
	 */
	static final String TAG = TopicAdventureView.class
			.getSimpleName();

	/**
	 * Host context. The constructors cast it to Activity, and the listener classes read it for
	 * toasts, strings and finishing the screen.
	 */
	Context context;

	// 话题Posts列表相关字段
	int topicId = 0;
	/**
	 * Set by initData. handleUIEvent may raise its post count when a result holds more posts than
	 * the topic reports.
	 */
	private TopicInfo currentTopic;
	/**
	 * Copied from each matching result bundle. When it is 1 the bottom join view is hidden, and
	 * the join success toast is shown only while it is 0.
	 */
	private int topicHasPublic = 0;
	/**
	 * Copied from the result bundle and compared with the number of the user's own posts, to tell
	 * the adapter whether more of them exist.
	 */
	private int topicPublicTotal = 0;
	private PostsManager postsLoader = PostsManager.getInstance();
	private TopicPostsAdapter adapter;
	/**
	 * Reset to 0 by every refresh path and raised by one for each load more.
	 */
	private int pageNumber = 0;
	// 0 表示刷新，2 表示加载更多
	private int loadType = 0;
	/**
	 * Set only when a refresh result arrives, and returned formatted by getRefreshTime.
	 */
	private long lastRefreshTime;
	/**
	 * True once the end of the list is known. It keeps the closing check in handleUIEvent from
	 * turning pull-to-load back on.
	 */
	private boolean noMoreData = false;

	// Header相关字段
	private View headerView;
	private TextView postsNumberView;
	private Button headerJoinButton;

	// Bottom View相关字段
	private View bottomView;
	private CacheImageView bottomBgImage;
	private ImageView bottomJoinButton;

	/** 帖子图片选择器 */
	public PictureChooser picturePicker;

	// 上传图片相关字段
	String picturePath = "";
	/**
	 * Obtained in initListView with uploadListener set as its progress callback, so upload
	 * outcomes reach UploadListener.
	 */
	OssUploader imageUploader;
	/**
	 * Created in the constructor from the host Activity and used by ShareClickListener to open the
	 * dialog.
	 */
	ShareManager shareManager = null;
	/**
	 * Passed to every share dialog that ShareClickListener opens.
	 */
	SocializeListeners.SnsPostListener shareListener = new ShareResultListener(this);
    private com.cloud.storage.sdk.transfer.listener.SaveListener uploadListener = new UploadListener(this);

    /**
     * Created at the end of initListView on the constructing thread's Looper. UploadListener posts
     * its results here and checks it for null first.
     */
    public Handler handler;

	private View emptyFooterView;

	/** 预览图片 */
	public final int MSG_PREVIEW_PICTURE = 1023;
	/** 上传图片 */
    public final int MSG_UPLOAD_PICTURE = 1024;
    /** 上传图片失败*/
    private final int MSG_UPLOAD_FAILED = 1025;
    /**上传图片成功*/
    private final int MSG_UPLOAD_SUCCESS = 1026;

	/**
	 * Given to startActivityForResult when the preview opens. MSG_UPLOAD_FAILED and
	 * MSG_UPLOAD_SUCCESS match the 1025 and 1026 that UploadListener sends; this handler code 1025
	 * is separate from the app event 1025 in handleUIEvent.
	 */
	public final int REQUEST_CODE_PREVIEW = 9999;

	private XListView listView;
	/** TopView 中的后退按钮 */
	private ImageButton backButton;
	private TextView titleView;
	private ImageView shareButton;
	private RemindMessageView emptyView;
	private LoadingView loadingView;

	/**
	 * Chains through the private byte and char constructors, which do the setup; each level
	 * assigns context again.
	 */
	public TopicAdventureView(Context context) {
		this(context, (byte) 0);
		this.context = context;
	}

	private TopicAdventureView(Context context, byte ignored) {
		this(context, (char) 0);
		this.context = context;
	}

	/**
	 * The context must be an Activity because ShareManager here, and PictureChooser in
	 * initListView, receive it cast. The layout is inflated into this view before initListView,
	 * because its findViewById calls need those children.
	 */
	private TopicAdventureView(Context context, char ignored) {
		super(context, null);

		this.context = context;
		this.shareManager = new ShareManager((Activity) this.context);
		inflate(context, R.layout.component_topic_detail_adventure, this);

		initListView();
	}

    /**
     * Binds the top bar and list, shows the loading view until the first result, and wires the
     * header, footers, adapter, app events, picker, uploader and handler.
     */
    private void initListView() {
        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new BackClickListener(this));

        titleView = (TextView) findViewById(R.id.tv_topic_title);
        shareButton = (ImageView) findViewById(R.id.btn_share_topic);
        shareButton.setOnClickListener(new ShareClickListener(this));
        emptyView = (RemindMessageView) findViewById(R.id.no_found_info);
        loadingView = (LoadingView) findViewById(R.id.loading);
        showLoading();

        listView = (XListView) findViewById(R.id.content_list);
        listView.setDivider(null);
        // Load more stays off until a result shows that further pages exist; refresh is on from
        // the start.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        // 增加FootView
        bottomView = LayoutInflater.from(this.context).inflate(
                R.layout.list_bottom_view_topic_adven_more, listView, false);
        // The bottom join view starts hidden. handleUIEvent shows it only when posts came back and
        // topicHasPublic is not 1.
        bottomView.setVisibility(GONE);
        bottomBgImage = (CacheImageView) bottomView.findViewById(R.id.iv_bg_image);
        bottomJoinButton = (ImageView) bottomView.findViewById(R.id.btn_join);
        bottomJoinButton.setOnClickListener(new JoinClickListener(this));
        // Footers are added in order, so the join view sits above the empty-data footer. Header
        // and footers are both added before setAdapter, which older ListView versions require.
        listView.addFooterView(bottomView);

        // 当没有数据时显示emptyFooterView
		emptyFooterView = LayoutInflater.from(this.context).inflate(
				R.layout.no_found_data_info, listView, false);
		((RemindMessageView) emptyFooterView.findViewById(R.id.no_found_info)).setRemindType(109);
		listView.addFooterView(emptyFooterView);

        // 增加头部view
        headerView = LayoutInflater.from(this.context).inflate(
                R.layout.topic_detail_adventure_header_view, null);
        listView.addHeaderView(headerView);

        // 创建列表适配器
        adapter = new TopicPostsAdapter(this.context);
        adapter.setTopicTitle("20018");
        adapter.setTotalCount(GetPostSource.GPS_TOPIC.getValue());
        listView.setAdapter(adapter);

        // Registers for app events 1016, 1012 and 1025, all routed to handleUIEvent;
        // unregisterListeners removes the same three.
        PaoMoApplication.getInstance().getAppHelper().addListener(1016, this);
        PaoMoApplication.getInstance().getAppHelper().addListener(1012, this);
        PaoMoApplication.getInstance().getAppHelper().addListener(1025, this);

        picturePicker = new PictureChooser((Activity) this.context, PictureChooser.PictureType.PostsPic);
        imageUploader = OssUploader.getInstance();
        imageUploader.setProgressCallback(this.uploadListener);
        handler = new MessageHandler();
    }

    /**
     * A null or empty title is ignored, so an existing title stays.
     */
    public void setTopicTitle(String title) {
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

	/**
	 * With a topic, it stores the topic, fills the title and header, and turns off load more when
	 * the topic reports no posts. Without a topic, it hides the list and shows the empty view,
	 * using remind type 105 for errorCode 1 and 104 otherwise.
	 */
	public final void initData(int errorCode, TopicInfo topic) {
		Logger.debug(TAG, "initData, errorCode="+errorCode+", currentTopic=" + topic);
		if (topic != null) {
            this.currentTopic = topic;
            topicId = this.currentTopic.topicId;
            if (this.currentTopic != null) {
				titleView.setText(this.currentTopic.getTopicName());
			}
            initHeaderView(this.currentTopic);

            if (this.currentTopic.getPostsNum() <= 0) {
                listView.setPullLoadEnable(false);
                noMoreData = true;
            }

            // A negative errorCode shows the topic without requesting posts. Resetting loadType
            // here matters because handleUIEvent drops any result whose load type differs.
            if (errorCode >= 0) {
                pageNumber = 0;
                loadType = 0;
                postsLoader.refreshTopicHotPostsList(topicId, TopicType.TT_DARE, pageNumber, loadType);
            }
        } else {
            hideLoading();
            listView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);

			if (errorCode == 1) {
				emptyView.setRemindType(105);
			} else {
				emptyView.setRemindType(104);
			}
        }
    }

    /**
     * The background prefers the detail image, then the plain image. If neither exists but a
     * description does, the default drawable goes on the item layout instead.
     */
    private void initHeaderView(TopicInfo topicPosts) {
        if(topicPosts == null) {
            Logger.error(TAG, "initHeaderView --- topicPosts is null!");
            return;
        }

        if(!TextUtils.isEmpty(topicPosts.getDetailImageUrl())) {
            ((CacheImageView) headerView.findViewById(R.id.iv_bg_image)).loadImage(topicPosts.getDetailImageUrl(),
                    R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
        } else if(!TextUtils.isEmpty(topicPosts.getImageUrl())) {
            ((CacheImageView) headerView.findViewById(R.id.iv_bg_image)).loadImage(topicPosts.getImageUrl(),
                    R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
        } else if(!TextUtils.isEmpty(topicPosts.getTopicDesc())) {
            headerView.findViewById(R.id.item_layout).setBackgroundResource(R.drawable.default_image_bg);
        }

        ((StrokeTextView)headerView.findViewById(R.id.tv_topic_content)).setText(topicPosts.getTopicDesc());
        ((StrokeTextView)headerView.findViewById(R.id.tv_topic_content)).getPaint().setFakeBoldText(true);

        postsNumberView = (TextView) headerView.findViewById(R.id.tv_topic_posts_number);
        // The count inside the formatted text is sized at 12dp. For a post count of 15 the number
        // is "15", and the span runs from the first "15" in numberText to two characters later.
        String number = new StringBuilder(String.valueOf(topicPosts.getPostsNum())).toString();
        String numberText = String.format(getResources().getString(R.string.topic_adventure_posts_number), number);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(numberText);
        if (!TextUtils.isEmpty(numberText) || !TextUtils.isEmpty(number)) {
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ScreenUtil.dp2px(this.context, 12));
            int startIndex = numberText.indexOf(number);
            int endIndex = numberText.indexOf(number);
            spannableStringBuilder.setSpan(absoluteSizeSpan, startIndex, endIndex + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        postsNumberView.setText(spannableStringBuilder);
        Logger.debug(TAG, "initHeaderView --- topicPosts.getPostsNum()=" + topicPosts.getPostsNum());

        // The header join button exists only after this runs, which is why handleUIEvent checks
        // headerJoinButton for null.
        headerJoinButton = (Button) headerView.findViewById(R.id.btn_join);
        headerJoinButton.setOnClickListener(new HeaderJoinClickListener(this));
	}

	/**
	 * Handles the three registered app events: 1012 starts a refresh from page 0, 1016 ends a join
	 * attempt, and 1025 delivers a page of posts.
	 */
	@Override
	public void handleUIEvent(Message msg) {
		Logger.debug(TAG, "handleUIEvent --- msg.what="+msg.what+", msg.arg1="+msg.arg1+", msg.arg2="+msg.arg2);

		switch (msg.what) {
			case 1012:
				pageNumber = 0;
				loadType = 0;
				postsLoader.refreshTopicHotPostsList(topicId, TopicType.TT_DARE, pageNumber, loadType);
				break;
			case 1016:
                // The header button is still null if no topic has yet gone through initHeaderView.
                if (headerJoinButton != null) {
                    headerJoinButton.setEnabled(true);
                }
                bottomJoinButton.setEnabled(true);
                hideLoading();
                // A positive arg1 reloads page 0 and scrolls to the top. The success toast appears
                // only when the last result had topicHasPublic 0.
                if(msg.arg1 > 0) {
                    if(topicHasPublic == 0) {
                        ToastUtil.showToast(R.string.topic_adventure_join_sucess);
                    }
                    pageNumber = 0;
                    loadType = 0;
                    postsLoader.refreshTopicHotPostsList(topicId, TopicType.TT_DARE, pageNumber, loadType);
                    listView.setSelection(0);
                }
				break;
			case 1025: {
				Bundle data = msg.getData();
						
		        // Results for another topic or another load type are dropped, so a late refresh
		        // reply cannot overwrite a load-more page, or the other way round.
		        if (data.getInt("handler_key_id_type", 0) != topicId || data.getInt("handler_key_msg_type", 0) != loadType) {
		        	break;
		        }

                topicHasPublic = data.getInt("handler_key_topic_has_public", 0);
                topicPublicTotal = data.getInt("handler_key_topic_public_total", 0);

                hideLoading();
				List<ForumPost> topicMyPostsList = new ArrayList<ForumPost>();
				// Both lists are copied out of PostsManager, so later changes here, such as the
				// removal below, act only on these copies.
				if(postsLoader.getSyncPostsOne() != null && !postsLoader.getSyncPostsOne().isEmpty()) {
					topicMyPostsList.addAll(postsLoader.getSyncPostsOne());
				}
				
				List<ForumPost> topicAllPostsList = new ArrayList<ForumPost>();
				if(postsLoader.getTopicHotAllPosts() != null && !postsLoader.getTopicHotAllPosts().isEmpty()) {
					topicAllPostsList.addAll(postsLoader.getTopicHotAllPosts());
				}

                adapter.setTopicId(topicId);
                adapter.setTotalCount(GetPostSource.GPS_TOPIC.getValue());
				// 显示或隐藏emptyFooterView
				if (topicAllPostsList.size() > 0) {
					emptyFooterView.setVisibility(GONE);
					emptyFooterView.setPadding(0, -(int) context.getResources().getDimension(R.dimen.topic_posts_list_empty_footer_height), 0, 0);
				} else {
					emptyFooterView.setVisibility(VISIBLE);
					emptyFooterView.setPadding(0, 0, 0, 0);
				}

                // The bottom join view is hidden when topicHasPublic is 1 or no posts came back,
                // and is collapsed with the same negative padding.
                if((topicHasPublic == 1) || topicAllPostsList.size() == 0) {
                    bottomView.setVisibility(GONE);
                    bottomView.setPadding(0, -(int) context.getResources().getDimension(R.dimen.topic_posts_list_empty_footer_height), 0, 0);
                } else {
                    bottomView.setVisibility(VISIBLE);
                    bottomView.setPadding(0, 0, 0, 0);
                    // The last post is taken out of the list, and its image, blurred, becomes the
                    // bottom view's background rather than a row. With 5 posts, 4 go to the
                    // adapter and the 5th is the background.
                    ForumPost bgImagePosts = topicAllPostsList.remove(topicAllPostsList.size() - 1);
                    bottomBgImage.updateImageView(bgImagePosts.getImageUrl(), R.drawable.default_image_bg, true, CacheImageView.ImageType.NETWORK_IMAGE_BLUR, true);
                }

				Logger.debug(TAG, "handleUIEvent, topicMyPostsList.size()=" + topicMyPostsList.size());
				Logger.debug(TAG, "handleUIEvent, topicAllPostsList.size()=" + topicAllPostsList.size());
				
				if (adapter != null) {
					List<PostInfo> myPostsList = new ArrayList<PostInfo>();
					myPostsList.addAll(topicMyPostsList);
					
					List<PostInfo> allPostsList = new ArrayList<PostInfo>();
					allPostsList.addAll(topicAllPostsList);

					// Load-more pages keep the own-posts section from the last refresh. The flag
					// is true when the topic holds more own posts than were returned, for example
					// a total of 3 with 1 returned.
					if (loadType != 2) {
						adapter.setMyPosts(myPostsList, topicPublicTotal > myPostsList.size());
					}
					adapter.setAllPosts(allPostsList);
					adapter.notifyDataSetChanged();
				}
				
				// 设置loadmore是否可用
				if (currentTopic != null) {
                    // Compares against the list after the bottom view's removal. With a count of
                    // 5, 5 posts and topicHasPublic 0, the list holds 4, so load more goes off and
                    // the footer hides. With topicHasPublic 1, 5 equals 5, so load more goes off
                    // and the footer stays. A count of 3 with 5 posts raises the header to 5 and
                    // leaves paging alone.
                    int totalPosts = currentTopic.getPostsNum();
                    if (totalPosts < topicAllPostsList.size()) {
                        currentTopic.setPostsNum(topicAllPostsList.size());
                        initHeaderView(currentTopic);
                    } else if(topicHasPublic == 0) {
                        listView.setPullLoadEnable(false);
                        listView.setFooterHidden(true);
                        noMoreData = true;
                    } else if (totalPosts == topicAllPostsList.size()) {
                        listView.setPullLoadEnable(false);
                        listView.setFooterHidden(false);
                        noMoreData = true;
                    } else {
                        listView.setPullLoadEnable(true);
                        listView.setFooterHidden(false);
                        noMoreData = false;
                    }
                }
				
				// A refresh reply stamps lastRefreshTime and closes the header with finishRefresh
				// on success or stopRefresh otherwise. A load-more reply stops the footer and, on
				// the last page, disables further loading.
				if (data.getBoolean("handler_key_refresh", false)) {
					lastRefreshTime = TimeUtil.currentTime();
					if (data.getBoolean("handler_key_success", false)) {
						listView.finishRefresh();
					} else {
						listView.stopRefresh();						
					}
				} else {
					listView.stopLoadMore();
					if (data.getBoolean("handler_key_last", false)) {
						listView.setPullLoadEnable(false);
                        noMoreData = true;
					}
				}

                // Runs last, so pull-to-load comes back whenever posts exist and nothing marked
                // the end. Only the paging branch above sets noMoreData back to false.
                if(!topicAllPostsList.isEmpty() && !noMoreData) {
                    listView.setPullLoadEnable(true);
                }
				break;
			}
			default:
				break;
		}
	}

	/**
	 * onRefresh and onLoadMore send the same request with a different pageNumber and loadType; the
	 * loadType set here is what handleUIEvent matches against.
	 */
	@Override
	public final void onRefresh() {
		pageNumber = 0;
		loadType = 0;
		postsLoader.refreshTopicHotPostsList(topicId, TopicType.TT_DARE, pageNumber, loadType);
	}

	/**
	 * Each call asks for the next page, so after a refresh the first load more requests page 1.
	 */
	@Override
	public final void onLoadMore() {
		pageNumber++;
		loadType = 2;
		postsLoader.refreshTopicHotPostsList(topicId, TopicType.TT_DARE, pageNumber, loadType);
	}

	@Override
	public String getRefreshTime() {
		return TimeUtil.formatTime(lastRefreshTime);
	}
	
	private void showLoading() {
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	private void hideLoading() {
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Both join listeners call this: it opens the image picker and reports an analytics event.
	 */
	public final void pickPicture() {
		this.picturePicker.openImagePicker();
        MobclickAgent.onEvent(context, "20022");
        Logger.info("pao_stat", TAG + " report " + "20022");
	}

	public static void noOpOne() {

	}

	public static void noOpTwo() {

	}

	/**
	 * Removes the three registrations made in initListView so handleUIEvent stops receiving those
	 * app events.
	 */
	public final void unregisterListeners() {
		PaoMoApplication.getInstance().getAppHelper().removeListener(1016, this);
		PaoMoApplication.getInstance().getAppHelper().removeListener(1012, this);
		PaoMoApplication.getInstance().getAppHelper().removeListener(1025, this);
	}

	/**
	 * Runs on the thread that ran the constructor, so results posted by UploadListener are handled
	 * there. The order is preview, then upload, then either publish on success or re-enable on
	 * failure.
	 */
	private final class MessageHandler extends Handler {

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_PREVIEW_PICTURE:
					// The path is kept in picturePath so MSG_UPLOAD_PICTURE can upload it later.
					// The preview activity also receives it as the filePath extra.
					TopicAdventureView.this.picturePath = (String) msg.obj;
					Intent previewIntent = new Intent((Activity)TopicAdventureView.this.context, TopicAdventurePubPreviewActivity.class);
					previewIntent.putExtra("filePath", TopicAdventureView.this.picturePath);
					 ((Activity) TopicAdventureView.this.context).startActivityForResult(previewIntent, REQUEST_CODE_PREVIEW);
					break;
				case MSG_UPLOAD_PICTURE:
                    // If the upload does not start, only a toast is shown and the buttons stay
                    // usable. Otherwise both join buttons are disabled and loading is shown until
                    // UploadListener reports back.
                    if(!TopicAdventureView.this.imageUploader.startUploadPicture(TopicAdventureView.this.picturePath)) {
                        ToastUtil.showToast(R.string.upload_picture_fail);
                    } else {
                        // 禁用按钮
                        TopicAdventureView.this.headerJoinButton.setEnabled(false);
                        TopicAdventureView.this.bottomJoinButton.setEnabled(false);
                        TopicAdventureView.this.showLoading();
                    }
					break;
				case MSG_UPLOAD_SUCCESS:
					String key = (String) msg.obj;
					// Publishes a post for this topic with the uploaded key. The buttons stay
					// disabled until app event 1016 re-enables them in handleUIEvent.
					TopicAdventureView.this.postsLoader.publishPosts("", false, TopicAdventureView.this.topicId, key, "",
							0, 0);
                    TopicAdventureView.this.headerJoinButton.setEnabled(false);
                    TopicAdventureView.this.bottomJoinButton.setEnabled(false);
                    TopicAdventureView.this.showLoading();
					break;
                case MSG_UPLOAD_FAILED:
                    // A failed upload gives the buttons back and hides loading, so the user can
                    // try again.
                    TopicAdventureView.this.headerJoinButton.setEnabled(true);
                    TopicAdventureView.this.bottomJoinButton.setEnabled(true);
                    TopicAdventureView.this.hideLoading();
                    ToastUtil.showToast(R.string.upload_picture_fail);
                    break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	}
}
