/*
 * Drives a ListView of feed rows: a list of PostInfo entries is shown as twelve row kinds, each
 * inflated once with a holder object kept in the view's tag and rebound whenever the view is
 * reused. setItems copies the caller's list and, depending on page mode and post source, splices
 * in synthetic PopupInfo rows for a read-record marker and an end-of-list tip. getItemViewType
 * derives the row kind from each entry's postsType, its subtype fields and the page mode, and
 * getView inflates the matching layout before fillValue fills text, images, flags and listeners
 * under the rules set by pageMode and the hide flags. Rows with operational content read shared
 * state from the PostsManager and OperationsPostsManager singletons. The listener classes are
 * handed this adapter, and the package-visible methods onItemClick, showLongClickDialog and
 * getChannelOperateDialogInfo open detail screens or build channel dialogs, while showMaskGuidance
 * overlays a guidance mask on a row that is already laid out.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.activity.PostsDetailActivity;
import com.evledor.dzb.activity.TopicDetailActivity;
import com.evledor.dzb.activity.VoteTopicDetailActivity;
import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.component.PatchedTextView;
import com.evledor.dzb.component.StrokeTextView;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.component.image.MultiImageView;
import com.evledor.dzb.guest.GuestChecker;
import com.evledor.dzb.model.ChannelInfo;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.model.PopupInfo;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.posts.MaskGuidanceManager;
import com.evledor.dzb.posts.OperationsPostsManager;
import com.evledor.dzb.posts.PostListCache;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.protobuf.ChannelOperate;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.SupportColor;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.util.ValueUtil;
import com.evledor.dzb.view.NoTouchSeekBar;
import com.evledor.dzb.view.SlideShowView;
import com.evledor.dzb.view.face.FaceManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * All configuration lives in plain fields that the setters change and fillValue reads on every
 * bind, so a setter called while the list is on screen only affects rows as they are rebound; call
 * notifyDataSetChanged to apply it everywhere.
 */
public class PostsListAdapter extends BaseAdapter {
	static final String TAG = PostsListAdapter.class.getSimpleName();
	/**
	 * Used for resources, the inflater and starting activities; when it is not an Activity,
	 * onItemClick adds FLAG_ACTIVITY_NEW_TASK before starting a screen.
	 */
	Context context = null;
	/** 页面的用途 **/
	int pageMode = MODE_FEED;
	/**
	 * The page modes are distinct values from 0x65 upward and are only compared for equality with
	 * pageMode; a mode that no branch below tests gets the default rendering of every row.
	 */
	public static final int		MODE_FEED	= 0x65;
	public static final int		MODE_TOPIC	= 0x66;
	public static final int		MODE_SEARCH	= 0x67;
	public static final int		MODE_USER	= 0x68;
	public static final int		MODE_FOLLOW	= 0x69;
	public static final int		MODE_NEARBY	= 0x6A;
	/** 同乡tab */
	public static final int		MODE_HOMETOWN	= 0x6B;
	public static final int		MODE_CHANNEL	= 0x6C;
	public static final int		MODE_HISTORY	= 0x6D;
	public static final int		MODE_PROFILE				= 0x6E;
	public static final int		MODE_FAVORITE				= 0x6F;
	public static final int		MODE_HOMEPAGE				= 0x70;
	/**广播流*/
	private static final int	VIEW_TYPE_POST				= 0;
	/**话题*/
	private static final int	VIEW_TYPE_TOPIC				= 1;
	/**广告全部*/
	private static final int	VIEW_TYPE_AD				= 2;
	/**广告滑动*/
	public static final int	VIEW_TYPE_AD_SLIDE			= 3;
	/**投票*/
	public static final int	VIEW_TYPE_VOTE				= 4;
	/***真心话大冒险的真心话模块*/
	public static final int	VIEW_TYPE_TRUTH				= 5;
	/***真心话大冒险的大冒险模块*/
	public static final int	VIEW_TYPE_DARE				= 6;
	/***刷新点*/
	public static final int	VIEW_TYPE_RECORD_TIP		= 7;
	/***已经没有可以浏览帖子的了*/
	public static final int	VIEW_TYPE_END_TIP			= 8;
	/**长广播**/
	public static final int	VIEW_TYPE_LONG_POST			= 9;
	/**添加首页post的view**/
	public static final int	VIEW_TYPE_HOMEPAGE_POST		= 10;
	/**推荐关注**/
	public static final int	VIEW_TYPE_FOLLOW_RECOMMEND	= 11;
	/**
	 * Must equal the number of row kinds, because a ListView requires every value returned by
	 * getItemViewType to lie in the range 0 to getViewTypeCount() - 1.
	 */
	private static final int	VIEW_TYPE_COUNT;
	static {
		// The row kinds are numbered densely from 0, so the count is the last one plus one: 11 + 1
		// = 12. A new kind added after VIEW_TYPE_FOLLOW_RECOMMEND needs this expression updated.
		VIEW_TYPE_COUNT = VIEW_TYPE_FOLLOW_RECOMMEND + 1;
	}
	/**频道ID*/
	int channelId = 0;
	/** 频道名称 **/
	String channelName = null;
	private String pageKey;
	private String	pageTitle;
	/**
	 * Once set by setContentHidden it never returns to false; fillValue then shows plain emoji
	 * text with no topic link for normal posts.
	 */
	private boolean contentHidden = false;
	/**
	 * Hides the nickname on normal and long posts; only the private setter changes it.
	 */
	private boolean hideNick = false;
	/**
	 * Hides the address button and the distance text on normal and long posts.
	 */
	private boolean hideActions = false;
	/**
	 * Hides only the distance text in the default branch of the address logic; setHideActions
	 * forces it on.
	 */
	private boolean hideDistance = false;
	/**
	 * One-way switch that suppresses the group label on every post row kind that has one.
	 */
	private boolean hideGroup = false;
	/**
	 * Mirrors whether an END_TIP row is currently appended, so setItems and setShowEndTip can keep
	 * exactly one at the tail.
	 */
	private boolean showEndTip = false;
	/**
	 * Owned by the adapter: setItems copies into it rather than keeping the caller's list, and
	 * synthetic tip rows live in it next to real posts.
	 */
	List<PostInfo> items = new ArrayList<PostInfo>();
	/**
	 * These drawables are loaded once in the constructor and assigned to many rows, so binding
	 * never has to reload a resource.
	 */
	private Drawable likedIcon = null;
	private Drawable likeIcon = null;
	private Drawable popUserFlagIcon = null;
	private Drawable officerFlagIcon = null;
	private Drawable serverFlagIcon = null;
	private Drawable hometownIcon = null;
	private LayoutInflater inflater;
	/**
	 * Passed on as the intent_stat_page_source_scene extra when a post opens and to SlideShowView
	 * for slide ads.
	 */
	String statPageSource = null;
		/** 帖子来源id,参考GetPostSource常量 */
	int postsSource = 0;
	/**
	 * Formats with at most one fractional digit, for example 3.14 as "3.1" and 5.0 as "5".
	 */
	private DecimalFormat distanceFormat;
	/**
	 * Supplies the saved read-record index in setItems and is told when the read-record row is
	 * bound.
	 */
	PostsManager recordManager;
	/**
	 * Source of the operational lists behind the change buttons, slide ads and follow
	 * recommendations.
	 */
	OperationsPostsManager channelManager;
	Animation rotateAnimation = null;
	/**是否只读*/
	boolean readOnly = false;
	/**刷新接口*/
	OnRefreshListener refreshListener;
	/**
	 * 设置统计使用的来源/场景标识
	 * @param statPageSource
	 */
	public final void setStatPageSource(final String statPageSource) {
		// Only stored; it is read when a post detail screen is opened and when a slide ad is
		// bound.
		this.statPageSource = statPageSource;
	}
	
	/**
	 * 设置统计与获取记录使用的来源id
	 * @param postsSource
	 */
	public final void setPostsSource(final int postsSource) {
		// Compared with GetPostSource.GPS_LIST in setItems, so set it before setItems for the
		// read-record row to appear; it is also the key for channelManager lookups and a
		// detail-screen extra.
		this.postsSource = postsSource;
	}
	
	public final void setChannel(int channelId,String channelName){
		// containsChannelPost compares this id with the manager's channels to choose the
		// long-click menu; 0 or less never matches.
		this.channelId=channelId;
		this.channelName=channelName;
	}
	
	/**
	 * Replaces the whole list: the caller's entries are copied, then at most one read-record row
	 * and one end tip are added. The result only reaches the screen after notifyDataSetChanged.
	 */
	public final void setItems(List<PostInfo> list) {
		// Clearing rather than replacing keeps the same list instance, so a list obtained earlier
		// from getItems stays the live one.
		items.clear();
		if (list != null) {
			// A null argument leaves the list empty apart from any tip rows added below.
			items.addAll(list);
		}

		// The read-record marker exists only on the feed page loaded from the GPS_LIST source;
		// other modes and sources skip it.
		if (pageMode == MODE_FEED && postsSource == GetPostSource.GPS_LIST.getValue()) {
			// Show Read Record Info
			int recordPosition = recordManager.getLocalRecordIndex();

			// With 0 or a negative value no tip is inserted. List.add throws
			// IndexOutOfBoundsException when the index is larger than the list, so the stored
			// value must not exceed the new list's size. Example: with 10 posts and index 4 the
			// tip becomes row 4 and posts 4 to 9 move to rows 5 to 10.
			if (recordPosition > 0) {
				PopupInfo recordTip = new PopupInfo();
				recordTip.setViewType(VIEW_TYPE_RECORD_TIP);
				items.add(recordPosition, recordTip);
			}

		}

		// The end tip is appended after the record tip is inserted, so it always stays the last
		// row: in the example above it becomes row 11.
		if (showEndTip) {
			PopupInfo popupInfo = new PopupInfo();
			popupInfo.setViewType(VIEW_TYPE_END_TIP);
			items.add(popupInfo);
		}
	}
	
	/**
	 * Returns the live internal list, synthetic tip rows included; changes made through it reach
	 * the adapter but need notifyDataSetChanged to show.
	 */
	public final List<PostInfo> getItems() {
		return items;
	}
	
	/**
	 * Acts only on a change of state, so calling it twice with true does not add a second tip row.
	 */
	public final void setShowEndTip(final boolean showEndTip) {
		// Turning on appends a PopupInfo tip at the tail of the current list.
		if (showEndTip && !this.showEndTip) {
			PopupInfo popupInfo = new PopupInfo();
			popupInfo.setViewType(VIEW_TYPE_END_TIP);
			items.add(popupInfo);
		} else if (!showEndTip && this.showEndTip) {
			if (items != null && items.size() > 0) {
				PostInfo tailPost = items.get(items.size() - 1);
				if (tailPost.postsType == VIEW_TYPE_END_TIP) {
					items.remove(items.size() - 1);
				}
			}
		}
		// Stored last so that setItems knows whether to add the tip again on the next reload.
		this.showEndTip = showEndTip;
	}
	
	/**
	 * 隐藏帖子内容中的话题链接
	 */
	public final void setContentHidden(){
		// There is no way to clear the flag again, so the adapter keeps hiding topic links for its
		// whole life.
		this.contentHidden=true;
	}
	
	private void setHideNick(boolean hideNick) {
		this.hideNick = hideNick;
	}
	
	/**
	 * hideDistance is set to true on every call, even with false, and nothing here resets it, so
	 * distance stays hidden once this has been called.
	 */
	public final void setHideActions(boolean hideActions) {
		this.hideActions = hideActions;
		this.hideDistance = true;
	}
	
	/**
	 * One-way, like setContentHidden.
	 */
	public final void setHideGroup() {
		this.hideGroup = true;
	}
	
	public final void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}
	
	/**
	 * Every shared resource is prepared here, so a row bind only reads fields and never loads a
	 * drawable or animation.
	 */
	public PostsListAdapter(final Context context, final int pageMode) {
		this.context = context;
		this.pageMode = pageMode;
		inflater = LayoutInflater.from(context);
		likedIcon = this.context.getResources().getDrawable(R.drawable.ic_card_liked);
		likeIcon = this.context.getResources().getDrawable(R.drawable.ic_card_like);
		hometownIcon = this.context.getResources().getDrawable(R.drawable.ic_hometown);
		popUserFlagIcon = this.context.getResources().getDrawable(R.drawable.ic_flag_pop_user);
		officerFlagIcon = this.context.getResources().getDrawable(R.drawable.ic_flag_officer);
		serverFlagIcon = this.context.getResources().getDrawable(R.drawable.ic_flag_server);
		distanceFormat = new DecimalFormat("#.#");
		// Both managers are process-wide singletons, so the record index and operational lists are
		// shared with the rest of the app.
		recordManager = PostsManager.getInstance();
		channelManager = OperationsPostsManager.getInstance();
		rotateAnimation = AnimationUtils.loadAnimation(this.context, R.anim.button_rotate_once);
		// Evaluated once; a change in guest status after construction does not reach this adapter,
		// which keeps hiding or showing the reply and like actions as it started.
		readOnly=GuestChecker.isGuestUser();
	}
	
	/**
	 * Holder for VIEW_TYPE_LONG_POST rows, built once in getView and stored as the row's tag.
	 */
	private final class LongPostsViewHolder {
		private RelativeLayout itemLayout;
		private HeadView headView;
		private CacheImageView bgImage;
		private Button enterButton;//展开全文
		private TextView nick;
		private TextView leaveOffice;
		private Button addressButton;
		private TextView replyCount;
		private TextView likeCount;
		private TextView distance;
		private TextView postTitle;//长广播正文内容
		private ImageView flagImage;//官方标识或者置顶标识

		private TextView groupText;
		private TextView groupName;
	}
	
	/**
	 * Shared by VIEW_TYPE_POST and VIEW_TYPE_HOMEPAGE_POST rows, which use different layouts; each
	 * layout fills only part of the fields and the rest stay null, so code reading a field must
	 * know which row kind it holds.
	 */
	private final class NormalPostsViewHolder {
		private RelativeLayout itemLayout;
		private HeadView headView;
		private CacheImageView	bgImage;
		private Button enterButton;
		private TextView nick;
		private TextView leaveOffice;
		private Button addressButton;
		private TextView topicName;
		private TextView replyCount;
		private TextView likeCount;
		private TextView distance;
		private TextView time;//首页时间
		private TextView address;//首页地点
		private TextView longTitle;
		private RelativeLayout postCenterLayout;//帖子正文部分的布局
		/**加载多图的容器控件*/
		private MultiImageView multiBgImage;
		/**长图**/
		private CacheImageView bgImageLong;
		private PatchedTextView	contentText;
		private View extraView;
		private FrameLayout	maskLayout;
		private ImageView flagImage;//官方标识或者置顶标识

		private TextView groupText;
		private TextView groupName;
 
	}
	
	/**
	 * Holder for ads shown as a slide show.
	 */
	private final class AdSlideViewHolder {
		SlideShowView slideView;
		PatchedTextView	contentText;
		ImageView closeButton;
	}
	
	/**
	 * Holder for single-image ads.
	 */
	private final class AdPostsViewHolder {
		CacheImageView	bgImage;
		PatchedTextView	contentText;
		ImageButton		changeButton;
		ImageView		closeButton;
	}
	
	/**
	 * Shared by topic, dare and truth rows: only topic rows fill coverImage and maskLayout, and
	 * only dare and truth rows fill postsNumber.
	 */
	private final class TopicPostsViewHolder {
		private RelativeLayout itemLayout;
		private CacheImageView bgImage;
		private StrokeTextView	titleText;
		private StrokeTextView	contentText;
		private Button joinButton;
		private ImageButton changeButton;
		private TextView postsNumber;
		private ImageView coverImage;
		private FrameLayout	maskLayout;
	}
	
	/**
	 * Holder for two-sided vote topics, with one name and one button per side plus a seek bar
	 * showing the split.
	 */
	private final class VotePostsViewHolder {
		private RelativeLayout itemLayout;
		private CacheImageView bgImage;
		private StrokeTextView	titleText;
		private StrokeTextView	contentText;
		private ImageButton changeButton;
		private FrameLayout	maskLayout;
		private TextView redName;
		private TextView blueName;
		private TextView totalNum;
		private ImageButton redButton;
		private ImageButton blueButton;
		private NoTouchSeekBar seekBar;
	}
	
	/**
	 * Holder for the follow-recommendation row, which always has exactly three fixed user slots.
	 */
	private final class RecommendFollowViewHolder {
		private RelativeLayout itemLayout;
		private TextView title;
		private Button changeButton;
		private HeadView headView1;
		private TextView nick1;
		private TextView reason1;
		private Button focusButton1;
		private HeadView headView2;
		private TextView nick2;
		private TextView reason2;
		private Button focusButton2;
		private HeadView headView3;
		private TextView nick3;
		private TextView reason3;
		private Button focusButton3;
	}

	/**
	 * Callback interface that other code can register through setOnRefreshListener.
	 */
	public static interface OnRefreshListener{
		void onRefresh();
	}
	/**
	 * Returns 0 for an empty list; tip rows count as rows.
	 */
	@Override
	public int getCount() {
		return ( (items != null && items.size() > 0) ? items.size() : 0);
	}
	
	/**
	 * Maps each entry to a row kind: postsType is the base, and a subtype or the page mode can
	 * refine it. Positions outside the list and null entries fall back to VIEW_TYPE_POST.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = VIEW_TYPE_POST;

		// The bounds test matters because a ListView can ask for a position while the list is
		// being replaced.
		if (items != null && position >= 0 && position < items.size()) {
			PostInfo item = items.get(position);
			if (item != null) {
				type = item.postsType;

				// An ad entry must be a PopupInfo, otherwise the cast throws; showType 1 selects
				// the slide layout. Example: postsType 2 with showType 1 yields type 3.
				if (type == VIEW_TYPE_AD) {
					final PopupInfo adPosts = (PopupInfo) items.get(position);
					if (adPosts.getShowType() == 1) {
						type = VIEW_TYPE_AD_SLIDE;
					}
				} else if (type == VIEW_TYPE_TOPIC) {
					final TopicInfo topicPosts = (TopicInfo) items.get(position);
					if (topicPosts.getTopicType() == 3) {
						type = VIEW_TYPE_VOTE;
					}else if (topicPosts.getTopicType() == 1) {
						type = VIEW_TYPE_TRUTH;
					}else if (topicPosts.getTopicType() == 2) {
						type = VIEW_TYPE_DARE;
					}
					
				}else if (type == VIEW_TYPE_POST) {
					//我的首页不用长广播
					if(pageMode==MODE_HISTORY||pageMode==MODE_HOMEPAGE){
						// History and homepage pages use the homepage layout for every plain post,
						// long ones included; fillValue tells long posts apart inside that layout.
						type=VIEW_TYPE_HOMEPAGE_POST;
					}else if(!TextUtils.isEmpty(((ForumPost)items.get(position)).getLongTitle())){
						type=VIEW_TYPE_LONG_POST;
					}
					
				}else if (type == 3) {
					// A raw postsType of 3 is mapped to the follow-recommendation row, and it is
					// bound as a ForumPost.
					type=VIEW_TYPE_FOLLOW_RECOMMEND;
				}
				
			}
		}

		return type;
	}
	
	/**
	 * Fixed at 12 so the ListView keeps separate recycle pools for each row kind and never passes
	 * a convertView of one kind to another.
	 */
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}
	
	/**
	 * Returns null instead of throwing for any position outside 0 to size - 1, including every
	 * position of an empty list.
	 */
	@Override
	public Object getItem(int position) {
		Logger.debug(TAG, "getItem --- position = " + position + " size = " + items.size());
		return (position >= 0 && position <= items.size() - 1) ? items.get(position) : null;
	}
	
	/**
	 * The row position is the id, so ids are not stable: inserting or removing a row, such as a
	 * tip row, gives the following rows new ids.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
    /**
     * On a null convertView the row's layout is inflated and its holder built and stored as the
     * tag; a reused view keeps its holder, which fits because the ListView only reuses views of
     * the same type. Then the row is bound unless it is a tip row.
     */
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		NormalPostsViewHolder normalPostsViewHolder = null;
		LongPostsViewHolder longPostsViewHolder = null;
		TopicPostsViewHolder topicPostsViewHolder = null;
		AdSlideViewHolder adSlideViewHolder = null;
		AdPostsViewHolder adPostsViewHolder = null;
		VotePostsViewHolder votePostsViewHolder = null;
		RecommendFollowViewHolder recommendFollowViewHolder = null;
		final int type = getItemViewType(position);
		Logger.debug(TAG, "getView " + position + " " + view + " type = " + type);
		long start = System.currentTimeMillis();
		// Inflation and findViewById run only for new views; reused views skip this whole switch
		// and go straight to binding.
		if (view == null) {
			switch (type) {
				case VIEW_TYPE_POST:
					view = inflater.inflate(R.layout.adapter_normal_posts_item, null);
					normalPostsViewHolder = new NormalPostsViewHolder();
					normalPostsViewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
					normalPostsViewHolder.headView = (HeadView) view.findViewById(R.id.iv_head_view);
					normalPostsViewHolder.bgImage = (CacheImageView) view.findViewById(R.id.iv_bg_image);
					normalPostsViewHolder.multiBgImage = (MultiImageView) view.findViewById(R.id.iv_multi_bg_image);
						normalPostsViewHolder.nick = (TextView) view.findViewById(R.id.tv_nick);
					normalPostsViewHolder.leaveOffice = (TextView) view.findViewById(R.id.tv_leave_office);
					normalPostsViewHolder.addressButton = (Button) view.findViewById(R.id.btn_address);
					normalPostsViewHolder.contentText = (PatchedTextView) view.findViewById(R.id.tv_posts_content);
					normalPostsViewHolder.topicName = (TextView) view.findViewById(R.id.btn_topic_name);
					normalPostsViewHolder.replyCount = (TextView) view.findViewById(R.id.tv_reply_count);
					normalPostsViewHolder.likeCount = (TextView) view.findViewById(R.id.tv_like);
					normalPostsViewHolder.distance = (TextView) view.findViewById(R.id.tv_distance);
					normalPostsViewHolder.maskLayout = (FrameLayout) view.findViewById(R.id.fl_mask_guidance_layout);
					normalPostsViewHolder.flagImage = (ImageView) view.findViewById(R.id.iv_post_flag);

					normalPostsViewHolder.groupText = (TextView) view.findViewById(R.id.tv_group_text);
					normalPostsViewHolder.groupName = (TextView) view.findViewById(R.id.tv_group_name);
					
					// The holder in the tag is what fillValue and showMaskGuidance read back to
					// find the child views.
					view.setTag(normalPostsViewHolder);
					break;
				
				case VIEW_TYPE_LONG_POST:
					view = inflater.inflate(R.layout.adapter_long_posts_item, null);
					longPostsViewHolder = new LongPostsViewHolder();
					longPostsViewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
					longPostsViewHolder.headView = (HeadView) view.findViewById(R.id.iv_head_view);
					longPostsViewHolder.bgImage = (CacheImageView) view.findViewById(R.id.iv_bg_image);
					longPostsViewHolder.nick = (TextView) view.findViewById(R.id.tv_nick);
					longPostsViewHolder.leaveOffice = (TextView) view.findViewById(R.id.tv_leave_office);
					longPostsViewHolder.addressButton = (Button) view.findViewById(R.id.btn_address);
					longPostsViewHolder.enterButton=(Button) view.findViewById(R.id.tv_posts_enter);
					longPostsViewHolder.postTitle=(TextView)view.findViewById(R.id.tv_long_posts_title);
					longPostsViewHolder.replyCount = (TextView) view.findViewById(R.id.tv_reply_count);
					longPostsViewHolder.likeCount = (TextView) view.findViewById(R.id.tv_like);
					longPostsViewHolder.distance = (TextView) view.findViewById(R.id.tv_distance);
					longPostsViewHolder.flagImage = (ImageView) view.findViewById(R.id.iv_post_flag);
					longPostsViewHolder.groupText = (TextView) view.findViewById(R.id.tv_group_text);
					longPostsViewHolder.groupName = (TextView) view.findViewById(R.id.tv_group_name);
					
					view.setTag(longPostsViewHolder);
					break;
					// The homepage layout has no head view, nick or address button, so those
					// holder fields stay null for this row kind.
					case VIEW_TYPE_HOMEPAGE_POST:
						view = inflater.inflate(R.layout.adapter_home_page_item, null);
						normalPostsViewHolder = new NormalPostsViewHolder();
						normalPostsViewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
						normalPostsViewHolder.bgImage = (CacheImageView) view.findViewById(R.id.iv_bg_image);
						normalPostsViewHolder.multiBgImage = (MultiImageView) view.findViewById(R.id.iv_multi_bg_image);
						normalPostsViewHolder.time=(TextView) view.findViewById(R.id.tv_time);
						normalPostsViewHolder.address=(TextView) view.findViewById(R.id.tv_address);
						normalPostsViewHolder.contentText = (PatchedTextView) view.findViewById(R.id.tv_posts_content);
						normalPostsViewHolder.topicName = (TextView) view.findViewById(R.id.btn_topic_name);
						normalPostsViewHolder.replyCount = (TextView) view.findViewById(R.id.tv_reply_count);
						normalPostsViewHolder.likeCount = (TextView) view.findViewById(R.id.tv_like);
						normalPostsViewHolder.postCenterLayout=(RelativeLayout)view.findViewById(R.id.rl_post_center_layout);
						normalPostsViewHolder.longTitle=(TextView)view.findViewById(R.id.tv_long_posts_title);
						normalPostsViewHolder.bgImageLong=(CacheImageView) view.findViewById(R.id.iv_bg_image_long);
						normalPostsViewHolder.groupText = (TextView) view.findViewById(R.id.tv_group_text);
						normalPostsViewHolder.groupName = (TextView) view.findViewById(R.id.tv_group_name);
						normalPostsViewHolder.enterButton=(Button)view.findViewById(R.id.tv_posts_enter);
						
						view.setTag(normalPostsViewHolder);
						break;	
						
					// The three user slots are looked up by fixed ids; fillValue fills slots 1 to
					// 3 in order.
					case VIEW_TYPE_FOLLOW_RECOMMEND:
						view = inflater.inflate(R.layout.adapter_home_recommend_follow_item, null);
						recommendFollowViewHolder = new RecommendFollowViewHolder();
						recommendFollowViewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
						recommendFollowViewHolder.title = (TextView) view.findViewById(R.id.tv_title);
						recommendFollowViewHolder.changeButton = (Button) view.findViewById(R.id.btn_change);
						
						recommendFollowViewHolder.headView1 = (HeadView) view.findViewById(R.id.iv_head_view1);
						recommendFollowViewHolder.nick1 = (TextView) view.findViewById(R.id.tv_nick1);
						recommendFollowViewHolder.reason1 = (TextView) view.findViewById(R.id.tv_recommend_reason1);
						recommendFollowViewHolder.focusButton1 = (Button) view.findViewById(R.id.btn_focus1);
						
						recommendFollowViewHolder.headView2 = (HeadView) view.findViewById(R.id.iv_head_view2);
						recommendFollowViewHolder.nick2 = (TextView) view.findViewById(R.id.tv_nick2);
						recommendFollowViewHolder.reason2 = (TextView) view.findViewById(R.id.tv_recommend_reason2);
						recommendFollowViewHolder.focusButton2 = (Button) view.findViewById(R.id.btn_focus2);
						
						recommendFollowViewHolder.headView3 = (HeadView) view.findViewById(R.id.iv_head_view3);
						recommendFollowViewHolder.nick3 = (TextView) view.findViewById(R.id.tv_nick3);
						recommendFollowViewHolder.reason3 = (TextView) view.findViewById(R.id.tv_recommend_reason3);
						recommendFollowViewHolder.focusButton3 = (Button) view.findViewById(R.id.btn_focus3);
						
						view.setTag(recommendFollowViewHolder);
						break;		
						
				// Only the plain topic layout provides coverImage and the mask container, which
				// showMaskGuidance needs for topic rows.
				case VIEW_TYPE_TOPIC:
					view = inflater.inflate(R.layout.adapter_topic_posts_item, null);
					topicPostsViewHolder = new TopicPostsViewHolder();
					topicPostsViewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
					topicPostsViewHolder.bgImage = (CacheImageView)view.findViewById(R.id.iv_bg_image);
					topicPostsViewHolder.titleText = (StrokeTextView) view.findViewById(R.id.tv_topic_title);
					topicPostsViewHolder.contentText = (StrokeTextView) view.findViewById(R.id.tv_topic_content);
					topicPostsViewHolder.changeButton = (ImageButton) view.findViewById(R.id.btn_change);
					topicPostsViewHolder.joinButton = (Button) view.findViewById(R.id.btn_join);
					topicPostsViewHolder.coverImage = (ImageView) view.findViewById(R.id.v_bg_cover);
					topicPostsViewHolder.maskLayout = (FrameLayout) view.findViewById(R.id.fl_mask_guidance_layout);
					// 字体加粗
					topicPostsViewHolder.contentText.getPaint().setFakeBoldText(true);
					// Plain topic rows also make the join button bold, which dare and truth rows
					// do not.
					topicPostsViewHolder.joinButton.getPaint().setFakeBoldText(true);
					
					view.setTag(topicPostsViewHolder);
					break;
					
				// Dare and truth layouts share the topic holder but show a formatted post count
				// instead of a mask container.
				case VIEW_TYPE_DARE:
					view = inflater.inflate(R.layout.adapter_topic_dare_posts_item, null);
					topicPostsViewHolder = new TopicPostsViewHolder();
					topicPostsViewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
					topicPostsViewHolder.bgImage = (CacheImageView)view.findViewById(R.id.iv_bg_image);
					topicPostsViewHolder.titleText = (StrokeTextView) view.findViewById(R.id.tv_topic_title);
					topicPostsViewHolder.contentText = (StrokeTextView) view.findViewById(R.id.tv_topic_content);
					topicPostsViewHolder.changeButton = (ImageButton) view.findViewById(R.id.btn_change);
					topicPostsViewHolder.joinButton = (Button) view.findViewById(R.id.btn_join);
					topicPostsViewHolder.postsNumber = (TextView) view.findViewById(R.id.tv_topic_posts_number);
					// 字体加粗
					topicPostsViewHolder.contentText.getPaint().setFakeBoldText(true);
					
					view.setTag(topicPostsViewHolder);
					break;
					
				case VIEW_TYPE_TRUTH:
					view = inflater.inflate(R.layout.adapter_topic_truth_posts_item, null);
					topicPostsViewHolder = new TopicPostsViewHolder();
					topicPostsViewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
					topicPostsViewHolder.bgImage = (CacheImageView)view.findViewById(R.id.iv_bg_image);
					topicPostsViewHolder.titleText = (StrokeTextView) view.findViewById(R.id.tv_topic_title);
					topicPostsViewHolder.contentText = (StrokeTextView) view.findViewById(R.id.tv_topic_content);
					topicPostsViewHolder.changeButton = (ImageButton) view.findViewById(R.id.btn_change);
					topicPostsViewHolder.joinButton = (Button) view.findViewById(R.id.btn_join);
					topicPostsViewHolder.postsNumber = (TextView) view.findViewById(R.id.tv_topic_posts_number);
					// 字体加粗
					topicPostsViewHolder.contentText.getPaint().setFakeBoldText(true);
					
					view.setTag(topicPostsViewHolder);
					break;
					
				// Vote rows also have a mask container, but showMaskGuidance only recognizes
				// normal and topic holders.
				case VIEW_TYPE_VOTE:
					view = inflater.inflate(R.layout.adapter_topic_vote_posts_item, null);
					votePostsViewHolder = new VotePostsViewHolder();
					votePostsViewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
					votePostsViewHolder.bgImage = (CacheImageView)view.findViewById(R.id.iv_bg_image);
					votePostsViewHolder.titleText = (StrokeTextView) view.findViewById(R.id.tv_title);
					votePostsViewHolder.contentText = (StrokeTextView) view.findViewById(R.id.tv_topic_content);
					votePostsViewHolder.changeButton = (ImageButton) view.findViewById(R.id.btn_change);
					votePostsViewHolder.maskLayout = (FrameLayout) view.findViewById(R.id.fl_mask_guidance_layout);
					votePostsViewHolder.redName = (TextView) view.findViewById(R.id.tv_vote_red_name);
					votePostsViewHolder.blueName = (TextView) view.findViewById(R.id.tv_vote_blue_name);
					votePostsViewHolder.totalNum = (TextView) view.findViewById(R.id.tv_vote_total_num);
					votePostsViewHolder.redButton = (ImageButton) view.findViewById(R.id.btn_vote_red);
					votePostsViewHolder.blueButton = (ImageButton) view.findViewById(R.id.btn_vote_blue);
					votePostsViewHolder.seekBar = (NoTouchSeekBar) view.findViewById(R.id.setting_seekbar);;
					
					// 字体加粗
					votePostsViewHolder.contentText.getPaint().setFakeBoldText(true);
					
					view.setTag(votePostsViewHolder);
					break;
					
				// Single-image ad; its image height is set at bind time from the ad's own size.
				case VIEW_TYPE_AD:
					view = inflater.inflate(R.layout.adapter_ad_posts_item, null);
					adPostsViewHolder = new AdPostsViewHolder();
					adPostsViewHolder.bgImage = (CacheImageView) view.findViewById(R.id.iv_bg_image);
					adPostsViewHolder.contentText = (PatchedTextView) view.findViewById(R.id.tv_ad_content);
					adPostsViewHolder.closeButton = (ImageView) view.findViewById(R.id.btn_close);
					adPostsViewHolder.changeButton = (ImageButton) view.findViewById(R.id.btn_change);
					
					view.setTag(adPostsViewHolder);
					break;
					
				// Slide ad; slide height and content are set at bind time.
				case VIEW_TYPE_AD_SLIDE:
					view = inflater.inflate(R.layout.adapter_ad_slide_posts_item, null);
					adSlideViewHolder = new AdSlideViewHolder();
					adSlideViewHolder.slideView = (SlideShowView) view.findViewById(R.id.v_slide_view);
					adSlideViewHolder.contentText = (PatchedTextView) view.findViewById(R.id.tv_ad_content);
					adSlideViewHolder.closeButton = (ImageView) view.findViewById(R.id.btn_close);
					
					view.setTag(adSlideViewHolder);
					break;
					
				
				// Both tip kinds share one layout and get no holder; their text and button labels
				// are fixed here, when the view is created.
				case VIEW_TYPE_END_TIP:
				case VIEW_TYPE_RECORD_TIP:
					view = inflater.inflate(R.layout.adapter_record_line_item, null);
					
					Button refreshButton = (Button) view.findViewById(R.id.btn_refresh);
					// The refresh button is wired once at inflation and keeps its listener when
					// the view is reused, because tip rows are not rebound.
					refreshButton.setOnClickListener(new RetryClickListener2(this));
					
					if (type == VIEW_TYPE_RECORD_TIP) {
						((TextView) view.findViewById(R.id.tv_info_text)).setText(R.string.posts_read_record_info);
						((Button) view.findViewById(R.id.btn_refresh)).setText(R.string.button_refresh_title);
					} else {
						((TextView) view.findViewById(R.id.tv_info_text)).setText(R.string.no_more_old_posts_info);
						((Button) view.findViewById(R.id.btn_refresh)).setText(R.string.button_refresh_once_title);
					}
					
					// The two tip kinds report different view types, so a reused view always
					// carries the text that matches its kind.
					break;
					
				// An unknown type is only logged and no layout is inflated for it.
				default:
					Logger.error(TAG, "getView ----- type is err! type = " + type);
					break;
			}
		}
		Logger.debug(TAG, "init view time = " + (System.currentTimeMillis() - start));

		// Read back through getItem so an out-of-range position gives null instead of an
		// exception.
		PostInfo item = (PostInfo) getItem(position);
		if (item == null) {
			view = null;
		} else {
			start = System.currentTimeMillis();
			// Binding the read-record row tells PostsManager that a local refresh is pending,
			// which happens every time this row is drawn or rebound.
			if (type == VIEW_TYPE_RECORD_TIP) {
				recordManager.markLocalRefreshPending();
			} else if (type == VIEW_TYPE_END_TIP) {
				// Do Nothing
			} else {
				// Every row kind apart from the two tips is filled by fillValue, which reads the
				// holder from the view's tag.
				fillValue(view, item, position, type);
			}
			Logger.debug(TAG, "fillValue time = " + (System.currentTimeMillis() - start));
		}
		
		return view;
	}
	
	/**
	 * Binds one row by type; every case sets or clears each view it touches so that a recycled
	 * view shows nothing left over from its previous item. The timing logs measure stages of the
	 * normal-post bind.
	 */
	private void fillValue(View view, PostInfo item, int position, int type) {
		Logger.debug(TAG, "fillValue ----- position = " + position + " --- type = " + type);
		Logger.debug(TAG, "fillValue ----- item = " + item);
		long start = System.currentTimeMillis();
		switch (type) {
		case VIEW_TYPE_POST:
			// The item is cast to the class that getItemViewType implies for this type, so the two
			// methods must agree on the mapping.
			ForumPost normalPosts = (ForumPost) item;
			NormalPostsViewHolder normalPostsViewHolder = (NormalPostsViewHolder) view.getTag();
			// The post is kept under the view_tag_data key so listeners can read it back from the
			// clicked view.
			normalPostsViewHolder.itemLayout.setTag(R.id.view_tag_data, normalPosts);
			// New listener objects are made on every bind; each gets this adapter so it can reach
			// its methods.
			normalPostsViewHolder.itemLayout.setOnClickListener(new PostsActionClickListener(this));
			normalPostsViewHolder.itemLayout.setOnLongClickListener(new TopicLongClickListener(this));
			// 官方标识或者置顶标识
			if (normalPosts.getOfficialFlag() == 1) {
				// 官方标识
				normalPostsViewHolder.flagImage.setImageResource(R.drawable.ic_post_flag_officer);
				// The official flag takes priority: a post that is both official and pinned shows
				// only the official icon.
				normalPostsViewHolder.flagImage.setVisibility(View.VISIBLE);
			}
			// 频道页置顶帖子
			else if (pageMode == MODE_CHANNEL && normalPosts.getTopFlag() == 1) {
						normalPostsViewHolder.flagImage.setImageResource(R.drawable.ic_post_flag_topic_top);
				normalPostsViewHolder.flagImage.setVisibility(View.VISIBLE);
			}
			else {
				// Hiding the flag in every other case clears the icon a recycled row may still be
				// showing.
				normalPostsViewHolder.flagImage.setVisibility(View.GONE);
			}
					
			// Anonymous posts get a generic head image chosen only by head type, never the
			// poster's URL.
			if (normalPosts.isAnonymous()) {
				normalPostsViewHolder.headView.setSecretHeadImage(normalPosts.getHeadType());
			} else {
				normalPostsViewHolder.headView.setHeadImage(normalPosts.getHeadUrl(), normalPosts.getHeadType());
			}
			// The head view always carries the post in its plain tag so the homepage listener can
			// find the poster.
			normalPostsViewHolder.headView.setClickable(true);
			normalPostsViewHolder.headView.setTag(normalPosts);
			normalPostsViewHolder.headView.setOnClickListener(new HomepageVisitClickListener2(this));
			if (hideNick) {
				normalPostsViewHolder.nick.setVisibility(View.GONE);
			} else {
				normalPostsViewHolder.nick.setVisibility(View.VISIBLE);
				normalPostsViewHolder.nick.setText(normalPosts.getNick());
				Drawable topRightDrawable = null;
				// User flags 1, 2 and 3 choose a badge; any other value leaves it null, which also
				// removes a badge left by a recycled row.
				switch (normalPosts.getUserFlag()) {
				case 1:
					topRightDrawable = officerFlagIcon;
					break;
				case 2:
					topRightDrawable = serverFlagIcon;
					break;
				case 3:
					topRightDrawable = popUserFlagIcon;
					break;
				}
				// The badge goes on the right of the nickname at the drawable's own size.
				normalPostsViewHolder.nick.setCompoundDrawablesWithIntrinsicBounds(null, null, topRightDrawable, null);
			}
			// Shows the tv_leave_office label only when the post says so.
			if (normalPosts.isLeaveOffice()) {
				normalPostsViewHolder.leaveOffice.setVisibility(View.VISIBLE);
			} else {
				normalPostsViewHolder.leaveOffice.setVisibility(View.GONE);
			}
			
			// Only the number is set here; the like icon and listener are set further down.
			normalPostsViewHolder.likeCount.setText(Integer.toString(normalPosts.getLikeCount()));
			
			// A mask from showMaskGuidance may still sit in a recycled row; it is removed and
			// MaskGuidanceManager is told to reset its mask state before the row shows a new post.
			if (normalPostsViewHolder.maskLayout.getChildCount() > 0) {
				// 清理数据
				MaskGuidanceManager.getInstance().resetMaskState(true);
				normalPostsViewHolder.maskLayout.removeAllViews();
				normalPostsViewHolder.maskLayout.setVisibility(View.GONE);
			}
			
			// Third argument to contentText.ellipsize: 2 when an image is shown and 5 when there
			// is none. Each branch below sets it again.
			int imagePosition = 5;
			String imageUrl = normalPosts.getImageUrl();
			// A null or all-blank URL means a text-only post, handled in the last branch.
			if (imageUrl != null && !TextUtils.isEmpty(imageUrl.trim())) {
				
				Logger.debug(TAG, "fillValue ----- imageUrl = " + imageUrl);
				// 两张以上图片使用多图类型的ImageView
				List<String> originalPicUrls = normalPosts.getOriginalPicUrls();
				// Zero or one original picture uses the single image view; two or more use the
				// multi-image view.
				if (originalPicUrls == null || originalPicUrls.size() <= 1) {
					normalPostsViewHolder.multiBgImage.setImages(null, null, null, null);
					normalPostsViewHolder.multiBgImage.setVisibility(View.GONE);
					normalPostsViewHolder.multiBgImage.setOnClickListener(null);
					
							// The multi-image view is emptied and hidden first so a recycled row
							// never shows both image views.
							normalPostsViewHolder.bgImage.setAdjustViewBounds(true);
					normalPostsViewHolder.bgImage.setVisibility(View.VISIBLE);
					normalPostsViewHolder.bgImage.loadImage(imageUrl, R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
					
					// The reported height is used as a fixed height only when it is positive and
					// no larger than the view's mMaxHeight; otherwise the view wraps its content.
					// Example: with mMaxHeight 600, a height of 400 fixes the view at 400 while
					// 800 falls back to WRAP_CONTENT.
					if (normalPosts.getImageUrlHeight() > 0 && normalPosts.getImageUrlHeight() <= ScreenUtil.getFieldValue(normalPostsViewHolder.bgImage,
									"mMaxHeight")) {
						normalPostsViewHolder.bgImage.getLayoutParams().height = normalPosts.getImageUrlHeight();
						Logger.debug(TAG,
								"fillValue ----- mMaxHeight = "
										+ ScreenUtil.getFieldValue(normalPostsViewHolder.bgImage, "mMaxHeight"));
						Logger.debug(TAG, "fillValue ----- normalPosts.getImageUrlHeight() = " + normalPosts.getImageUrlHeight());
					} else {
						normalPostsViewHolder.bgImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
					}
					
					// The single image view keeps the post in its plain tag for its click
					// listener.
					normalPostsViewHolder.bgImage.setTag(normalPosts);
					normalPostsViewHolder.bgImage.setOnClickListener(new ShowPictureClickListener(this));
					imagePosition = 2;
				} else {
					
					// The suffixes from the first '@' onward of the image URL and preview URL are
					// passed to MultiImageView; an '@' at index 0 or missing gives null. Example:
					// "a.jpg@x" yields "@x".
					String bigPicPrefix = null;
					String podcastPicPrefix = null;
					// index > 0 rather than >= 0, so a URL that starts with '@' gets no suffix.
					int index = imageUrl.indexOf("@");
					if (index > 0) {
						bigPicPrefix = imageUrl.substring(index);
					}
					
					String previewUrl = normalPosts.getPreviewUrl();
					if (!TextUtils.isEmpty(previewUrl)) {
						index = previewUrl.indexOf("@");
						if (index > 0) {
							podcastPicPrefix = previewUrl.substring(index);
						}
					}
					
					// The URLs are copied into a new list so MultiImageView gets its own list
					// instead of the post's.
					List<String> tempUrls = new ArrayList<String>();
					tempUrls.addAll(originalPicUrls);
					
					// Loading null clears whatever a recycled row last showed in the single image
					// view before it is hidden.
					normalPostsViewHolder.bgImage.loadImage(null, -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
					normalPostsViewHolder.bgImage.setVisibility(View.GONE);
					normalPostsViewHolder.bgImage.setOnClickListener(null);
					
					// The poster's nick is passed along with the URLs and the two suffixes.
					normalPostsViewHolder.multiBgImage.setImages(tempUrls, bigPicPrefix, podcastPicPrefix, normalPosts.getNick());
					normalPostsViewHolder.multiBgImage.setVisibility(View.VISIBLE);
					// The multi-image view uses the view_tag_data key for the post, unlike the
					// single image view, which uses the plain tag.
					normalPostsViewHolder.multiBgImage.setTag(R.id.view_tag_data, normalPosts);
					normalPostsViewHolder.multiBgImage.setOnClickListener(new ShowPictureClickListener2(this));
					imagePosition = 2;
				}
			} else {
				normalPostsViewHolder.multiBgImage.setImages(null, null, null, null);
				normalPostsViewHolder.multiBgImage.setVisibility(View.GONE);
				normalPostsViewHolder.multiBgImage.setOnClickListener(null);
				
				normalPostsViewHolder.bgImage.loadImage(null, -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
				normalPostsViewHolder.bgImage.setVisibility(View.GONE);
				normalPostsViewHolder.bgImage.setOnClickListener(null);
				
				// No image leaves more room for text, so ellipsize gets 5.
				imagePosition = 5;
			}
			
			Logger.debug(TAG, "normal time 1 = " + (System.currentTimeMillis() - start));
			start = System.currentTimeMillis();
			
			// The text is cut to fit the screen width minus 35dp before spans are built. Example:
			// on a 1080 px screen at density 3 the width passed is 1080 - 105 = 975 px.
			String maxText = null;
			if (!TextUtils.isEmpty(normalPosts.getContent())) {
				maxText = normalPostsViewHolder.contentText.ellipsize(normalPosts.getContent(), ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(context, 35.0F), imagePosition);
			} else {
				// Empty content becomes a single space.
				maxText = " ";
			}
			
			Logger.debug(TAG, "normal time 2 = " + (System.currentTimeMillis() - start));
			start = System.currentTimeMillis();
			
			// Clearing the movement method and text first stops a recycled row keeping link
			// handling or spans from its previous post.
			normalPostsViewHolder.contentText.setMovementMethod(null);
			normalPostsViewHolder.contentText.setText(null, TextView.BufferType.SPANNABLE);
			
			// 如果隐藏了帖子内容中的话题，那么在此将其隐藏
			if (contentHidden || normalPosts.getTopicName() == null || TextUtils.isEmpty(normalPosts.getTopicName().trim())) {
				normalPostsViewHolder.topicName.setVisibility(View.GONE);
				normalPostsViewHolder.contentText.setTag(R.id.view_tag_data, null);
				normalPostsViewHolder.contentText.setOnLongClickListener(null);
				normalPostsViewHolder.contentText.setLongClickable(false);
				
				// Without a topic, empty content hides the text view entirely; otherwise emoji
				// codes are turned into images through FaceManager and the text ends with an
				// ellipsis.
				if (TextUtils.isEmpty(normalPosts.getContent())) {
					normalPostsViewHolder.contentText.setVisibility(View.GONE);
				} else {
							normalPostsViewHolder.contentText.setVisibility(View.VISIBLE);
					SpannableString contentString = FaceManager.getInstance().getFaceText(context, maxText);
					normalPostsViewHolder.contentText.setText(contentString);
					normalPostsViewHolder.contentText.setEllipsize(TextUtils.TruncateAt.END);
				}
			} else {
						normalPostsViewHolder.contentText.setVisibility(View.VISIBLE);
				// With a topic the text is built by ValueUtil.buildContentSpannable from the
				// already shortened text; the LinkMovementMethod that follows lets clickable spans
				// in it receive taps.
				SpannableStringBuilder spanable = ValueUtil.buildContentSpannable(context, normalPosts, maxText, false);
				normalPostsViewHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
				normalPostsViewHolder.contentText.setText(spanable, TextView.BufferType.SPANNABLE);
				normalPostsViewHolder.contentText.setEllipsize(TextUtils.TruncateAt.END);
				// Only rows with a topic keep the post on the text view and a long-click listener;
				// the other branch clears both so recycled rows do not keep them.
				normalPostsViewHolder.contentText.setTag(R.id.view_tag_data, normalPosts);
				normalPostsViewHolder.contentText.setOnLongClickListener(new CommentLongClickListener(this));
			}
			
			Logger.debug(TAG, "normal time 3 = " + (System.currentTimeMillis() - start));
			start = System.currentTimeMillis();

			// Hidden actions or an anonymous post hide both address and distance, whatever the
			// page mode.
			if (hideActions || normalPosts.isAnonymous()) {
				normalPostsViewHolder.addressButton.setVisibility(View.GONE);
				normalPostsViewHolder.distance.setVisibility(View.GONE);
			}  else if (pageMode == MODE_HOMETOWN) {
				// Hometown rows show the extra text and sub-text instead of address and distance,
				// with a non-clickable, transparent, gray button and the hometown icon.
				normalPostsViewHolder.addressButton.setClickable(false);
				normalPostsViewHolder.addressButton.setText(normalPosts.getExtraText());
				normalPostsViewHolder.distance.setText(normalPosts.getExtraSubText());
				
				normalPostsViewHolder.addressButton.setVisibility(View.VISIBLE);
				normalPostsViewHolder.distance.setVisibility(View.VISIBLE);
				
				normalPostsViewHolder.addressButton
						.setBackgroundColor(context.getResources().getColor(R.color.transparent));
				normalPostsViewHolder.addressButton
						.setTextColor(context.getResources().getColor(R.color.common_gray888888_color));
				normalPostsViewHolder.addressButton.setCompoundDrawablesWithIntrinsicBounds(hometownIcon, null, null, null);
			} else if (pageMode == MODE_NEARBY) {
				// Nearby rows show the address, make it clickable, and show extra title and extra
				// text joined with no separator in place of the distance.
				normalPostsViewHolder.addressButton.setText(normalPosts.getAddress());
				normalPostsViewHolder.addressButton.setTag(normalPosts);
				normalPostsViewHolder.addressButton.setOnClickListener(new PeepPostsClickListener3(this));
				normalPostsViewHolder.distance.setText(new StringBuilder(String.valueOf(normalPosts.getExtraTitle())).append(
						normalPosts.getExtraText()).toString());
				
				normalPostsViewHolder.addressButton.setVisibility(View.VISIBLE);
				normalPostsViewHolder.distance.setVisibility(View.VISIBLE);
			} else if (pageMode == MODE_FAVORITE) {
				// Favorite rows show extra title and extra text in a non-clickable, transparent,
				// gray style.
				normalPostsViewHolder.addressButton.setClickable(false);
				normalPostsViewHolder.addressButton.setText(normalPosts.getExtraTitle());
				normalPostsViewHolder.distance.setText(normalPosts.getExtraText());
				
				normalPostsViewHolder.addressButton.setVisibility(View.VISIBLE);
				normalPostsViewHolder.distance.setVisibility(View.VISIBLE);
				
				normalPostsViewHolder.addressButton
						.setBackgroundColor(context.getResources().getColor(R.color.transparent));
				normalPostsViewHolder.addressButton
						.setTextColor(context.getResources().getColor(R.color.common_gray888888_color));
			}else {
				// Default branch: the address is clickable and the distance is formatted by
				// ValueUtil.formatDistance.
				normalPostsViewHolder.addressButton.setVisibility(View.VISIBLE);
				normalPostsViewHolder.addressButton.setText(normalPosts.getAddress());
				normalPostsViewHolder.addressButton.setTag(normalPosts);
				normalPostsViewHolder.addressButton.setOnClickListener(new PeepPostsClickListener2(this));
				
				// Distance is hidden for the viewer's own posts (cached uin equals the post uid),
				// on profile pages and when hideDistance is on; with no cached config the uin test
				// is simply skipped.
				if ((AppConfig.getCachedConfig() != null && AppConfig.getCachedConfig().getUin() == normalPosts.getUid())
						|| pageMode == MODE_PROFILE || hideDistance) {
					normalPostsViewHolder.distance.setVisibility(View.GONE);
				} else {
					normalPostsViewHolder.distance.setVisibility(View.VISIBLE);
					double distance = normalPosts.getDistance();
					normalPostsViewHolder.distance.setText(ValueUtil.formatDistance(context, distance));
				}
			}
			
			// The reply count carries the post in its plain tag for its click listener.
			normalPostsViewHolder.replyCount.setText(Integer.toString(normalPosts.getReplyCount()));
			normalPostsViewHolder.replyCount.setTag(normalPosts);
			// Guests get no reply action: the listener is removed and the background made
			// transparent so the count looks plain.
			if (!readOnly) {
				normalPostsViewHolder.replyCount.setOnClickListener(new PostsItemClickListener2(this));
			} else {
				normalPostsViewHolder.replyCount.setBackgroundResource(R.color.transparent);
				normalPostsViewHolder.replyCount.setOnClickListener(null);
			}
			
			normalPostsViewHolder.likeCount.setTag(normalPosts);
			// The icon is set on every bind so a recycled row shows the like state of its new
			// post.
			if (normalPosts.isLiked()) {
				normalPostsViewHolder.likeCount.setCompoundDrawablesWithIntrinsicBounds(likedIcon, null, null, null);
			} else {
				normalPostsViewHolder.likeCount.setCompoundDrawablesWithIntrinsicBounds(likeIcon, null, null, null);
			}
			// Same guest rule as for replies: no like listener and no pressed background.
			if (!readOnly) {
				normalPostsViewHolder.likeCount.setOnClickListener(new PostsLikeClickListener(this));
			} else {
				normalPostsViewHolder.likeCount.setBackgroundResource(R.color.transparent);
				normalPostsViewHolder.likeCount.setOnClickListener(null);
			}

			// The group label needs all three: hideGroup off, a positive group id and a non-empty
			// group name; otherwise both text views are hidden.
			if (!hideGroup && normalPosts.getGroupId() > 0 && !TextUtils.isEmpty(normalPosts.getGroupName())) {
				normalPostsViewHolder.groupText.setVisibility(View.VISIBLE);
				normalPostsViewHolder.groupName.setVisibility(View.VISIBLE);

				normalPostsViewHolder.groupName.setText(normalPosts.getGroupName());
				normalPostsViewHolder.groupName.setTag(normalPosts);
				normalPostsViewHolder.groupName.setOnClickListener(new TopicClickListener2(this));
			} else {
				normalPostsViewHolder.groupText.setVisibility(View.GONE);
				normalPostsViewHolder.groupName.setVisibility(View.GONE);
			}

			Logger.debug(TAG, "normal time 4 = " + (System.currentTimeMillis() - start));
			break;
			// Homepage rows share the normal holder but have no head, nick, flag or distance; they
			// add creation time and address, and show long posts in place.
			case VIEW_TYPE_HOMEPAGE_POST:
				ForumPost homepagePosts = (ForumPost)item; 
				NormalPostsViewHolder normalPostsViewHolderHomepage = (NormalPostsViewHolder) view.getTag();
				normalPostsViewHolderHomepage.itemLayout.setTag(R.id.view_tag_data, homepagePosts);
				normalPostsViewHolderHomepage.itemLayout.setOnClickListener(new ItemTagClickListener(this));
				normalPostsViewHolderHomepage.itemLayout.setOnLongClickListener(new ItemLongClickListener(this));
				
				// The expand button is wired on every homepage row, short posts included; the
				// layout decides when it is visible.
				normalPostsViewHolderHomepage.enterButton.setTag(homepagePosts);
				normalPostsViewHolderHomepage.enterButton.setOnClickListener(new ItemClickListener(this));
				
				normalPostsViewHolderHomepage.likeCount.setText(Integer.toString(homepagePosts.getLikeCount()));
				int imagePositionHomepage;
				String imageUrlHomepage = homepagePosts.getImageUrl();
				// A non-empty long title switches the row to the long-post form inside this
				// layout.
				boolean isLong = !TextUtils.isEmpty(homepagePosts.getLongTitle());
				// The long form hides the short-post text, both image views and the topic label,
				// and shows the centre layout with its own image and title.
				if(isLong){
					normalPostsViewHolderHomepage.contentText.setVisibility(View.GONE);
					normalPostsViewHolderHomepage.bgImage.setVisibility(View.GONE);
					normalPostsViewHolderHomepage.multiBgImage.setVisibility(View.GONE);
					normalPostsViewHolderHomepage.topicName.setVisibility(View.GONE);
					normalPostsViewHolderHomepage.postCenterLayout.setVisibility(View.VISIBLE);
					//长帖子的图片
					if (imageUrlHomepage != null && !TextUtils.isEmpty(imageUrlHomepage.trim())) {
						Logger.debug(TAG, "fillValue ----- imageUrlHomepage = " + imageUrlHomepage);
						normalPostsViewHolderHomepage.bgImageLong.setVisibility(View.VISIBLE);
						normalPostsViewHolderHomepage.bgImageLong.loadImage(imageUrlHomepage, R.drawable.default_image_bg,CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
					}else{
						normalPostsViewHolderHomepage.bgImageLong.loadImage(null, -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
						normalPostsViewHolderHomepage.bgImageLong.setVisibility(View.GONE);
					}
					//长帖子的文字部分
					normalPostsViewHolderHomepage.longTitle.setText(FaceManager.getInstance().getFaceText(context, homepagePosts.getLongTitle()));	
				}else{
					// The short form hides the centre layout and then follows the same image rules
					// as normal posts.
					normalPostsViewHolderHomepage.postCenterLayout.setVisibility(View.GONE);
					if (imageUrlHomepage != null && !TextUtils.isEmpty(imageUrlHomepage.trim())) {
						Logger.debug(TAG, "fillValue ----- imageUrlHomepage = " + imageUrlHomepage);
						// 两张以上图片使用多图类型的ImageView
						List<String> originalPicUrls =homepagePosts.getOriginalPicUrls();
						if (originalPicUrls == null || originalPicUrls.size() <= 1) {
							normalPostsViewHolderHomepage.multiBgImage.setImages(null, null, null, null);
							normalPostsViewHolderHomepage.multiBgImage.setVisibility(View.GONE);
							normalPostsViewHolderHomepage.multiBgImage.setOnClickListener(null);
							
							normalPostsViewHolderHomepage.bgImage.setAdjustViewBounds(true);
							normalPostsViewHolderHomepage.bgImage.setVisibility(View.VISIBLE);
							normalPostsViewHolderHomepage.bgImage.loadImage(imageUrlHomepage, R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
							
							// Same height rule as normal posts: a positive height no larger than
							// mMaxHeight is used as is, otherwise the view wraps.
							if (homepagePosts.getImageUrlHeight() > 0 && homepagePosts.getImageUrlHeight() <= ScreenUtil.getFieldValue(normalPostsViewHolderHomepage.bgImage,
									"mMaxHeight")) {
								normalPostsViewHolderHomepage.bgImage.getLayoutParams().height = homepagePosts.getImageUrlHeight();
								Logger.debug(TAG,
										"fillValue ----- mMaxHeight = "
												+ ScreenUtil.getFieldValue(normalPostsViewHolderHomepage.bgImage, "mMaxHeight"));
								Logger.debug(TAG, "fillValue ----- normalPostsViewHolderHomepage.getImageUrlHeight() = " + homepagePosts.getImageUrlHeight());
							} else {
								normalPostsViewHolderHomepage.bgImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
							}
							
							normalPostsViewHolderHomepage.bgImage.setTag(homepagePosts);
							normalPostsViewHolderHomepage.bgImage.setOnClickListener(new ShowPictureClickListener(this));
							imagePositionHomepage = 2;
						} else {
							
							String bigPicPrefix = null;
							String podcastPicPrefix = null;
							// Suffix extraction works as in the normal-post case: the text from
							// the first '@' when it is not the first character.
							int index = imageUrlHomepage.indexOf("@");
							if (index > 0) {
								bigPicPrefix = imageUrlHomepage.substring(index);
							}
							
							String previewUrl = homepagePosts.getPreviewUrl();
							if (!TextUtils.isEmpty(previewUrl)) {
								index = previewUrl.indexOf("@");
								if (index > 0) {
									podcastPicPrefix = previewUrl.substring(index);
								}
							}
							
							List<String> tempUrls = new ArrayList<String>();
							tempUrls.addAll(originalPicUrls);
							
							normalPostsViewHolderHomepage.bgImage.loadImage(null, -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
							normalPostsViewHolderHomepage.bgImage.setVisibility(View.GONE);
							normalPostsViewHolderHomepage.bgImage.setOnClickListener(null);
							
							normalPostsViewHolderHomepage.multiBgImage.setImages(tempUrls, bigPicPrefix, podcastPicPrefix, homepagePosts.getNick());
							normalPostsViewHolderHomepage.multiBgImage.setVisibility(View.VISIBLE);
							normalPostsViewHolderHomepage.multiBgImage.setTag(R.id.view_tag_data, homepagePosts);
							normalPostsViewHolderHomepage.multiBgImage.setOnClickListener(new ItemClickListener2(this));
							imagePositionHomepage = 2;
						}
					} else {
						normalPostsViewHolderHomepage.multiBgImage.setImages(null, null, null, null);
						normalPostsViewHolderHomepage.multiBgImage.setVisibility(View.GONE);
						normalPostsViewHolderHomepage.multiBgImage.setOnClickListener(null);
						
						normalPostsViewHolderHomepage.bgImage.loadImage(null, -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
						normalPostsViewHolderHomepage.bgImage.setVisibility(View.GONE);
						normalPostsViewHolderHomepage.bgImage.setOnClickListener(null);
						
						imagePositionHomepage = 5;
					}
					// Stays null when the content is empty; here the width is the screen width
					// minus 40dp, 5dp less than for normal rows.
					String maxTextHomepage = null;
					if (!TextUtils.isEmpty(homepagePosts.getContent())) {
						maxTextHomepage = normalPostsViewHolderHomepage.contentText.ellipsize(homepagePosts.getContent(), ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(context, 40.0F), imagePositionHomepage);
					}
					// The text view is reset before spans are set, as for normal posts.
					normalPostsViewHolderHomepage.contentText.setMovementMethod(null);
					normalPostsViewHolderHomepage.contentText.setText(null, TextView.BufferType.SPANNABLE);
					// Unlike normal posts, contentHidden is not checked here; only the post's own
					// topic name decides between plain and linked text.
					if (homepagePosts.getTopicName() == null || TextUtils.isEmpty(homepagePosts.getTopicName().trim())) {
						normalPostsViewHolderHomepage.topicName.setVisibility(View.GONE);
						normalPostsViewHolderHomepage.contentText.setTag(R.id.view_tag_data, null);
						normalPostsViewHolderHomepage.contentText.setOnLongClickListener(null);
						normalPostsViewHolderHomepage.contentText.setLongClickable(false);

						if (TextUtils.isEmpty(homepagePosts.getContent())) {
							normalPostsViewHolderHomepage.contentText.setVisibility(View.GONE);
						} else {
									normalPostsViewHolderHomepage.contentText.setVisibility(View.VISIBLE);
							SpannableString contentString = FaceManager.getInstance().getFaceText(context, maxTextHomepage);
							normalPostsViewHolderHomepage.contentText.setText(contentString);
							normalPostsViewHolderHomepage.contentText.setEllipsize(TextUtils.TruncateAt.END);
						}
					} else {
								normalPostsViewHolderHomepage.contentText.setVisibility(View.VISIBLE);
						SpannableStringBuilder spanable = ValueUtil.buildContentSpannable(context, homepagePosts, maxTextHomepage, false);
						normalPostsViewHolderHomepage.contentText.setMovementMethod(LinkMovementMethod.getInstance());
						normalPostsViewHolderHomepage.contentText.setText(spanable, TextView.BufferType.SPANNABLE);
						normalPostsViewHolderHomepage.contentText.setEllipsize(TextUtils.TruncateAt.END);
						normalPostsViewHolderHomepage.contentText.setTag(R.id.view_tag_data, homepagePosts);
						normalPostsViewHolderHomepage.contentText.setOnLongClickListener(new CommentLongClickListener(this));
					}
				}
				// The creation time is multiplied by 1000 as a long before formatting, turning
				// seconds into milliseconds. Example: 1,000,000 becomes 1,000,000,000 ms.
				normalPostsViewHolderHomepage.time.setText(TimeUtil.formatTime(homepagePosts.getCreateTime()*1000L));
				normalPostsViewHolderHomepage.address.setText(homepagePosts.getAddress());
				
				normalPostsViewHolderHomepage.replyCount.setText(Integer.toString(homepagePosts.getReplyCount()));
				normalPostsViewHolderHomepage.replyCount.setTag(homepagePosts);
				if (!readOnly) {
					// Guests get no reply action on homepage rows either.
					normalPostsViewHolderHomepage.replyCount.setOnClickListener(new PostsDetailClickListener2(this));
				} else {
					normalPostsViewHolderHomepage.replyCount.setBackgroundResource(R.color.transparent);
					normalPostsViewHolderHomepage.replyCount.setOnClickListener(null);
				}
				
				normalPostsViewHolderHomepage.likeCount.setTag(homepagePosts);
				if (homepagePosts.isLiked()) {
					normalPostsViewHolderHomepage.likeCount.setCompoundDrawablesWithIntrinsicBounds(likedIcon, null, null, null);
				} else {
					normalPostsViewHolderHomepage.likeCount.setCompoundDrawablesWithIntrinsicBounds(likeIcon, null, null, null);
				}
				if (!readOnly) {
					// Guests get no like action on homepage rows either.
					normalPostsViewHolderHomepage.likeCount.setOnClickListener(new LikeToggleClickListener(this));
				} else {
					normalPostsViewHolderHomepage.likeCount.setBackgroundResource(R.color.transparent);
					normalPostsViewHolderHomepage.likeCount.setOnClickListener(null);
				}

				// Same three conditions for the group label as on normal posts.
				if (!hideGroup && homepagePosts.getGroupId() > 0 && !TextUtils.isEmpty(homepagePosts.getGroupName())) {
					normalPostsViewHolderHomepage.groupText.setVisibility(View.VISIBLE);
					normalPostsViewHolderHomepage.groupName.setVisibility(View.VISIBLE);

					normalPostsViewHolderHomepage.groupName.setText(homepagePosts.getGroupName());
					normalPostsViewHolderHomepage.groupName.setTag(homepagePosts);
					normalPostsViewHolderHomepage.groupName.setOnClickListener(new TopicDetailClickListener(this));
				} else {
					normalPostsViewHolderHomepage.groupText.setVisibility(View.GONE);
					normalPostsViewHolderHomepage.groupName.setVisibility(View.GONE);
				}
				break;
				
			// Long posts show the long title in place of the body text and at most one cover
			// image, with the same flag, nick, address and action rules as normal posts.
			case VIEW_TYPE_LONG_POST:
				ForumPost longPosts = (ForumPost) item;
				LongPostsViewHolder longPostsViewHolder = (LongPostsViewHolder) view.getTag();
				longPostsViewHolder.itemLayout.setTag(R.id.view_tag_data, longPosts);
				// The whole row and the expand button both get click listeners, and each receives
				// this adapter.
				longPostsViewHolder.itemLayout.setOnClickListener(new CommentClickListener(this));
				longPostsViewHolder.itemLayout.setOnLongClickListener(new ItemLongClickListener(this));
				longPostsViewHolder.enterButton.setTag(longPosts);
				longPostsViewHolder.enterButton.setOnClickListener(new CommentCallbackClickListener(this));
				
				//长广播正文内容
				longPostsViewHolder.postTitle.setText(FaceManager.getInstance().getFaceText(context, longPosts.getLongTitle()));
				// 官方标识或者置顶标识
				if (longPosts.getOfficialFlag() == 1) {
					// 官方标识
					longPostsViewHolder.flagImage.setImageResource(R.drawable.ic_post_flag_officer);
					// As for normal posts, the official flag wins over the pinned flag, which
					// shows only in channel mode.
					longPostsViewHolder.flagImage.setVisibility(View.VISIBLE);
				}
				// 频道页置顶帖子
				else if (pageMode == MODE_CHANNEL && longPosts.getTopFlag() == 1) {
							longPostsViewHolder.flagImage.setImageResource(R.drawable.ic_post_flag_topic_top);
					longPostsViewHolder.flagImage.setVisibility(View.VISIBLE);
				}
				else {
					longPostsViewHolder.flagImage.setVisibility(View.GONE);
				}
						
				if (longPosts.isAnonymous()) {
					longPostsViewHolder.headView.setSecretHeadImage(longPosts.getHeadType());
				} else {
					longPostsViewHolder.headView.setHeadImage(longPosts.getHeadUrl(), longPosts.getHeadType());
				}
				longPostsViewHolder.headView.setClickable(true);
				longPostsViewHolder.headView.setTag(longPosts);
				// The head view carries the post in its plain tag for its click listener.
				longPostsViewHolder.headView.setOnClickListener(new HomepageVisitClickListener(this));
				
				if (hideNick) {
					longPostsViewHolder.nick.setVisibility(View.GONE);
				} else {
					longPostsViewHolder.nick.setVisibility(View.VISIBLE);
					longPostsViewHolder.nick.setText(longPosts.getNick());
					Drawable topRightDrawable = null;
					// Same badge mapping as normal posts: 1, 2 and 3 choose an icon and any other
					// value clears it.
					switch (longPosts.getUserFlag()) {
					case 1:
						topRightDrawable = officerFlagIcon;
						break;
					case 2:
						topRightDrawable = serverFlagIcon;
						break;
					case 3:
						topRightDrawable = popUserFlagIcon;
						break;
					}
					longPostsViewHolder.nick.setCompoundDrawablesWithIntrinsicBounds(null, null, topRightDrawable, null);
				}
				
				if (longPosts.isLeaveOffice()) {
					longPostsViewHolder.leaveOffice.setVisibility(View.VISIBLE);
				} else {
					longPostsViewHolder.leaveOffice.setVisibility(View.GONE);
				}
				
				// Like count text is set here; its icon and listener come after the address logic.
				longPostsViewHolder.likeCount.setText(Integer.toString(longPosts.getLikeCount()));
				
				// Only the first image URL is used; a null or blank URL clears and hides the
				// image.
				String faceImageUrl = longPosts.getImageUrl();
				if (faceImageUrl != null && !TextUtils.isEmpty(faceImageUrl.trim())) {
					Logger.debug(TAG, "fillValue ----- faceImageUrl = " + faceImageUrl);
					longPostsViewHolder.bgImage.setVisibility(View.VISIBLE);
					longPostsViewHolder.bgImage.loadImage(faceImageUrl, R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
				}else{
					longPostsViewHolder.bgImage.loadImage(null, -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
					longPostsViewHolder.bgImage.setVisibility(View.GONE);
				}
				// Address and distance follow the same order of checks as for normal posts: hidden
				// actions or anonymity first, then hometown, nearby, favorite and default.
				if (hideActions || longPosts.isAnonymous()) {
					longPostsViewHolder.addressButton.setVisibility(View.GONE);
					longPostsViewHolder.distance.setVisibility(View.GONE);
				}  else if (pageMode == MODE_HOMETOWN) {
					longPostsViewHolder.addressButton.setClickable(false);
					longPostsViewHolder.addressButton.setText(longPosts.getExtraText());
					longPostsViewHolder.distance.setText(longPosts.getExtraSubText());
					
					longPostsViewHolder.addressButton.setVisibility(View.VISIBLE);
					longPostsViewHolder.distance.setVisibility(View.VISIBLE);
					
					longPostsViewHolder.addressButton
							.setBackgroundColor(context.getResources().getColor(R.color.transparent));
					longPostsViewHolder.addressButton
							.setTextColor(context.getResources().getColor(R.color.common_gray888888_color));
					longPostsViewHolder.addressButton.setCompoundDrawablesWithIntrinsicBounds(hometownIcon, null, null, null);
				} else if (pageMode == MODE_NEARBY) {
					longPostsViewHolder.addressButton.setText(longPosts.getAddress());
					longPostsViewHolder.addressButton.setTag(longPosts);
					// In nearby mode the address button is clickable and bound to the post through
					// its plain tag.
					longPostsViewHolder.addressButton.setOnClickListener(new PeepPostsClickListener(this));
					longPostsViewHolder.distance.setText(new StringBuilder(String.valueOf(longPosts.getExtraTitle())).append(
							longPosts.getExtraText()).toString());
					
					longPostsViewHolder.addressButton.setVisibility(View.VISIBLE);
					longPostsViewHolder.distance.setVisibility(View.VISIBLE);
				} else if (pageMode == MODE_FAVORITE) {
					longPostsViewHolder.addressButton.setClickable(false);
					longPostsViewHolder.addressButton.setText(longPosts.getExtraTitle());
					longPostsViewHolder.distance.setText(longPosts.getExtraText());
					
					longPostsViewHolder.addressButton.setVisibility(View.VISIBLE);
					longPostsViewHolder.distance.setVisibility(View.VISIBLE);
					
					longPostsViewHolder.addressButton
							.setBackgroundColor(context.getResources().getColor(R.color.transparent));
					longPostsViewHolder.addressButton
							.setTextColor(context.getResources().getColor(R.color.common_gray888888_color));
				}else {
					longPostsViewHolder.addressButton.setVisibility(View.VISIBLE);
					longPostsViewHolder.addressButton.setText(longPosts.getAddress());
					longPostsViewHolder.addressButton.setTag(longPosts);
					longPostsViewHolder.addressButton.setOnClickListener(new PeepPostsClickListener2(this));
					
					// Distance is hidden for the viewer's own posts, on profile pages and when
					// hideDistance is on.
					if ((AppConfig.getCachedConfig() != null && AppConfig.getCachedConfig().getUin() == longPosts.getUid())
							|| pageMode == MODE_PROFILE || hideDistance) {
						longPostsViewHolder.distance.setVisibility(View.GONE);
					} else {
						longPostsViewHolder.distance.setVisibility(View.VISIBLE);
						double distance = longPosts.getDistance();
						longPostsViewHolder.distance.setText(ValueUtil.formatDistance(context, distance));
					}
				}
				
				longPostsViewHolder.replyCount.setText(Integer.toString(longPosts.getReplyCount()));
				longPostsViewHolder.replyCount.setTag(longPosts);
				if (!readOnly) {
					longPostsViewHolder.replyCount.setOnClickListener(new PostsItemClickListener2(this));
				} else {
					longPostsViewHolder.replyCount.setBackgroundResource(R.color.transparent);
					longPostsViewHolder.replyCount.setOnClickListener(null);
				}
				
				longPostsViewHolder.likeCount.setTag(longPosts);
				if (longPosts.isLiked()) {
					longPostsViewHolder.likeCount.setCompoundDrawablesWithIntrinsicBounds(likedIcon, null, null, null);
				} else {
					longPostsViewHolder.likeCount.setCompoundDrawablesWithIntrinsicBounds(likeIcon, null, null, null);
				}
				if (!readOnly) {
					longPostsViewHolder.likeCount.setOnClickListener(new PostsLikeClickListener(this));
				} else {
					longPostsViewHolder.likeCount.setBackgroundResource(R.color.transparent);
					longPostsViewHolder.likeCount.setOnClickListener(null);
				}
					
				// The group label needs hideGroup off, a positive group id and a non-empty group
				// name.
				if (!hideGroup && longPosts.getGroupId() > 0 && !TextUtils.isEmpty(longPosts.getGroupName())) {
					longPostsViewHolder.groupText.setVisibility(View.VISIBLE);
					longPostsViewHolder.groupName.setVisibility(View.VISIBLE);
					
					longPostsViewHolder.groupName.setText(longPosts.getGroupName());
					longPostsViewHolder.groupName.setTag(longPosts);
					longPostsViewHolder.groupName.setOnClickListener(new TopicClickListener2(this));
				} else {
					longPostsViewHolder.groupText.setVisibility(View.GONE);
					longPostsViewHolder.groupName.setVisibility(View.GONE);
				}
					break;
					
			// The recommended users come from channelManager, not from the item; the item only
			// supplies the position and source id used to look them up.
			case VIEW_TYPE_FOLLOW_RECOMMEND:
				ForumPost recommendUser = (ForumPost) item;
				RecommendFollowViewHolder recommendFollowViewHolder = (RecommendFollowViewHolder) view.getTag();
				recommendFollowViewHolder.itemLayout.setTag(R.id.view_tag_data, recommendUser);
				recommendFollowViewHolder.itemLayout.setOnClickListener(new ItemTagClickListener(this));
				
				// The change button is shown only when channelManager holds at least 6 follow
				// users; with fewer it stays invisible but keeps its space.
				if (channelManager.getAdFollowUserList().size() < 6) {
					recommendFollowViewHolder.changeButton.setVisibility(View.INVISIBLE);
				} else {
					recommendFollowViewHolder.changeButton.setVisibility(View.VISIBLE);
					recommendFollowViewHolder.changeButton.setTag(recommendUser);
					recommendFollowViewHolder.changeButton.setOnClickListener(new ItemRefreshClickListener(this));
				}
				
				// Returns the users recorded for this row's position and source id.
				List<ForumPost> followUsers = channelManager.getOperationsFollowUserListByPosition(recommendUser.getPosition(), recommendUser.getSourceId());
				// Fewer than three users leaves the slots as they were: the method stops after
				// logging, so a recycled row keeps its previous users' content.
				if (followUsers == null || followUsers.isEmpty() || followUsers.size() < 3) {
					Logger.error(TAG, "fillValue ----- followUserList is empty! or size not enough.");
					break;
				}
				
				// Exactly the first three users fill slots 1 to 3; any further users are ignored.
				for (int i = 0; i < 3; i++) {
					HeadView v = null;
					TextView nick = null;
					TextView reason = null;
					Button focusButton = null;
					
					ForumPost info = followUsers.get(i);
					
					// Maps the loop index to that slot's views; the default case cannot be reached
					// for i from 0 to 2.
					switch (i) {
						case 0:
							v = recommendFollowViewHolder.headView1;
							nick = recommendFollowViewHolder.nick1;
							reason = recommendFollowViewHolder.reason1;
							focusButton = recommendFollowViewHolder.focusButton1;
							break;
							
						case 1:
							v = recommendFollowViewHolder.headView2;
							nick = recommendFollowViewHolder.nick2;
							reason = recommendFollowViewHolder.reason2;
							focusButton = recommendFollowViewHolder.focusButton2;
							break;
							
						case 2:
							v = recommendFollowViewHolder.headView3;
							nick = recommendFollowViewHolder.nick3;
							reason = recommendFollowViewHolder.reason3;
							focusButton = recommendFollowViewHolder.focusButton3;
							break;
							
						default:
							
							break;
					}
					
					// v is non-null for every slot from 0 to 2, so the nick, reason and button of
					// the same slot are non-null too.
					if (v != null) {
						v.setHeadImage(info.getHeadUrl(), info.getHeadType());
						v.setClickable(true);
						v.setTag(info);
						v.setOnClickListener(new HomepageVisitClickListener22(this));
						
						// The recommendation reason is the user's content field.
						reason.setText(info.getContent());
						nick.setText(info.getNick());
						Drawable topRightDrawable = null;
						switch (info.getUserFlag()) {
							case 1:
								topRightDrawable = officerFlagIcon;
								break;
								
							case 2:
								topRightDrawable = serverFlagIcon;
								break;
							case 3:
								topRightDrawable = popUserFlagIcon;
								break;
						}
						// Same badge rule as for posts: flag 1, 2 or 3 sets an icon and anything
						// else clears it.
						nick.setCompoundDrawablesWithIntrinsicBounds(null, null, topRightDrawable, null);
						focusButton.setTag(info);
						focusButton.setOnClickListener(new FollowClickListener(this));
					}
				}
				break;
				
			
				
			// Plain topic row: title, content, cover image, join button and a change button that
			// needs more than one candidate at its position.
			case VIEW_TYPE_TOPIC:
				TopicInfo topicPosts = (TopicInfo) item;
				TopicPostsViewHolder topicPostsViewHolder = (TopicPostsViewHolder) view.getTag();
				topicPostsViewHolder.itemLayout.setTag(R.id.view_tag_data, topicPosts);
				topicPostsViewHolder.itemLayout.setOnClickListener(new TopicItemClickListener2(this));
				topicPostsViewHolder.itemLayout.setOnLongClickListener(new TopicLongClickListener2(this));
				
				// A mask left by showMaskGuidance is removed and the manager reset before the
				// topic is shown, as for normal posts.
				if (topicPostsViewHolder.maskLayout.getChildCount() > 0) {
					// 清理数据
					MaskGuidanceManager.getInstance().resetMaskState(true);
					topicPostsViewHolder.maskLayout.removeAllViews();
					topicPostsViewHolder.maskLayout.setVisibility(View.GONE);
				}
				
				topicPostsViewHolder.titleText.setText(topicPosts.getTitle());
				topicPostsViewHolder.contentText.setText(topicPosts.getContent());
				
				// A missing or blank URL loads only the placeholder, with the UNKNOWN_IMAGE_TYPE
				// image type.
				if (topicPosts.getImageUrl() != null && !TextUtils.isEmpty(topicPosts.getImageUrl().trim())) {
					topicPostsViewHolder.bgImage.loadImage(topicPosts.getImageUrl(), R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
				} else {
					topicPostsViewHolder.bgImage.loadImage(null, R.drawable.default_image_bg, CacheImageView.ImageType.UNKNOWN_IMAGE_TYPE);
				}
				
				// The change button appears only when channelManager has at least two entries for
				// this position (first argument 1, unlike 2 for ads); otherwise it is invisible
				// but keeps its space.
				if (channelManager.getOperationsPostsSizeByPosition(1, postsSource, topicPosts.getPosition()) < 2) {
					topicPostsViewHolder.changeButton.setVisibility(View.INVISIBLE);
				} else {
					topicPostsViewHolder.changeButton.setVisibility(View.VISIBLE);
					topicPostsViewHolder.changeButton.setTag(topicPosts);
					topicPostsViewHolder.changeButton.setOnClickListener(new TopicAnimateClickListener(this));
				}
				
				// The join button carries the topic in its plain tag.
				topicPostsViewHolder.joinButton.setTag(topicPosts);
				topicPostsViewHolder.joinButton.setOnClickListener(new TopicPublishClickListener(this));
				
				break;
				
			// Dare rows show a formatted post count in place of the mask container.
			case VIEW_TYPE_DARE:
				TopicInfo topicPosts1 = (TopicInfo) item;
				TopicPostsViewHolder topicPostsViewHolder1 = (TopicPostsViewHolder) view.getTag();
				topicPostsViewHolder1.itemLayout.setTag(R.id.view_tag_data, topicPosts1);
				topicPostsViewHolder1.itemLayout.setOnClickListener(new TopicCallbackWithTagClickListener(this));
				topicPostsViewHolder1.titleText.setText(topicPosts1.getTitle());
				topicPostsViewHolder1.contentText.setText(topicPosts1.getContent());
				
				if (topicPosts1.getImageUrl() != null && !TextUtils.isEmpty(topicPosts1.getImageUrl().trim())) {
					topicPostsViewHolder1.bgImage.loadImage(topicPosts1.getImageUrl(), R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
				} else {
					topicPostsViewHolder1.bgImage.loadImage(null, R.drawable.default_image_bg, CacheImageView.ImageType.UNKNOWN_IMAGE_TYPE);
				}
				
				// The post count as text, used both as the format argument and as the range to
				// highlight.
				String posts1 = new StringBuilder(String.valueOf(topicPosts1.getPostsNum())).toString();
				// The count is put into the topic_adventure_posts_number string resource.
				String contentStr1 = String.format(context.getResources().getString(R.string.topic_adventure_posts_number), posts1);
				SpannableStringBuilder style1 = new SpannableStringBuilder(contentStr1);
				// posts1 is never empty, so the spans are always applied. They cover the first
				// place where the count's digits appear in the formatted text: for a count of 12
				// in the text "Joined 12" they cover indices 7 to 9.
				if (!TextUtils.isEmpty(contentStr1) || !TextUtils.isEmpty(posts1)) {
					style1.setSpan(new ForegroundColorSpan(context.getResources().getColor(
							R.color.topic_posts_number_color_yellow)), contentStr1.indexOf(posts1), contentStr1.indexOf(posts1)
							+ posts1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// AbsoluteSizeSpan with an int size is in pixels, so 16dp is converted to
					// pixels first.
					AbsoluteSizeSpan textSizeSpan1 = new AbsoluteSizeSpan(ScreenUtil.dp2px(context, 16.0F));
					style1.setSpan(textSizeSpan1, contentStr1.indexOf(posts1), contentStr1.indexOf(posts1) + posts1.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				topicPostsViewHolder1.postsNumber.setText(style1);
				
				Logger.debug(TAG, "topicPosts.getPostsNum()=" + topicPosts1.getPostsNum());
				
				// Same change-button rule as plain topics: at least two entries for this position.
				if (channelManager.getOperationsPostsSizeByPosition(1, postsSource, topicPosts1.getPosition()) < 2) {
					topicPostsViewHolder1.changeButton.setVisibility(View.INVISIBLE);
				} else {
					topicPostsViewHolder1.changeButton.setVisibility(View.VISIBLE);
					topicPostsViewHolder1.changeButton.setTag(topicPosts1);
					topicPostsViewHolder1.changeButton.setOnClickListener(new VoteClickListener(this));
				}
				
				topicPostsViewHolder1.joinButton.setTag(topicPosts1);
				topicPostsViewHolder1.joinButton.setOnClickListener(new TopicOpenClickListener(this));
				
				break;
				
			// Truth rows follow the dare layout exactly but use the topic_truth_posts_number
			// string.
			case VIEW_TYPE_TRUTH:
				TopicInfo topicPosts2 = (TopicInfo) item;
				TopicPostsViewHolder topicPostsViewHolder2 = (TopicPostsViewHolder) view.getTag();
				topicPostsViewHolder2.itemLayout.setTag(R.id.view_tag_data, topicPosts2);
				topicPostsViewHolder2.itemLayout.setOnClickListener(new TopicCallbackClickListener(this));
				topicPostsViewHolder2.titleText.setText(topicPosts2.getTitle());
				topicPostsViewHolder2.contentText.setText(topicPosts2.getContent());
				
				if (topicPosts2.getImageUrl() != null && !TextUtils.isEmpty(topicPosts2.getImageUrl().trim())) {
					topicPostsViewHolder2.bgImage.loadImage(topicPosts2.getImageUrl(), R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
				} else {
					topicPostsViewHolder2.bgImage.loadImage(null, R.drawable.default_image_bg, CacheImageView.ImageType.UNKNOWN_IMAGE_TYPE);
				}
				
				// The count as text, highlighted as in the dare case.
				String posts2 = new StringBuilder(String.valueOf(topicPosts2.getPostsNum())).toString();
				String contentStr2 = String.format(context.getResources().getString(R.string.topic_truth_posts_number), posts2);
				SpannableStringBuilder style2 = new SpannableStringBuilder(contentStr2);
				if (!TextUtils.isEmpty(contentStr2) || !TextUtils.isEmpty(posts2)) {
					style2.setSpan(new ForegroundColorSpan(context.getResources().getColor(
							R.color.topic_posts_number_color_yellow)), contentStr2.indexOf(posts2), contentStr2.indexOf(posts2)
							+ posts2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					AbsoluteSizeSpan textSizeSpan1 = new AbsoluteSizeSpan(ScreenUtil.dp2px(context, 16.0F));
					style2.setSpan(textSizeSpan1, contentStr2.indexOf(posts2), contentStr2.indexOf(posts2) + posts2.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
				topicPostsViewHolder2.postsNumber.setText(style2);
				
				Logger.debug(TAG, "topicPosts.getPostsNum()=" + topicPosts2.getPostsNum());
				
				// The change button again needs at least two entries for this position.
				if (channelManager.getOperationsPostsSizeByPosition(1, postsSource, topicPosts2.getPosition()) < 2) {
					topicPostsViewHolder2.changeButton.setVisibility(View.INVISIBLE);
				} else {
					topicPostsViewHolder2.changeButton.setVisibility(View.VISIBLE);
					topicPostsViewHolder2.changeButton.setTag(topicPosts2);
					topicPostsViewHolder2.changeButton.setOnClickListener(new VoteAnimClickListener(this));
				}
				
				topicPostsViewHolder2.joinButton.setTag(topicPosts2);
				topicPostsViewHolder2.joinButton.setOnClickListener(new TopicDetailOpenClickListener(this));
				
				break;
				
			// Vote rows show title, description, image, the two side names, the total, a seek bar
			// for the split and two support buttons whose look follows the viewer's support
			// colour.
			case VIEW_TYPE_VOTE:
				TopicInfo votePosts = (TopicInfo) item;
				VotePostsViewHolder votePostsViewHolder = (VotePostsViewHolder) view.getTag();
				votePostsViewHolder.itemLayout.setTag(R.id.view_tag_data, votePosts);
				votePostsViewHolder.itemLayout.setOnClickListener(new TopicItemClickListener(this));
				
				votePostsViewHolder.titleText.setText(votePosts.getTitle());
				// The description, not the content field, is shown, with emoji codes turned into
				// images.
				SpannableString contentString = FaceManager.getInstance().getFaceText(context, votePosts.getDescription());
				votePostsViewHolder.contentText.setText(contentString);
				
				if (votePosts.getImageUrl() != null && !TextUtils.isEmpty(votePosts.getImageUrl().trim())) {
					votePostsViewHolder.bgImage.loadImage(votePosts.getImageUrl(), R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
				} else {
					votePostsViewHolder.bgImage.loadImage(null, R.drawable.default_image_bg, CacheImageView.ImageType.UNKNOWN_IMAGE_TYPE);
				}
				
				if (channelManager.getOperationsPostsSizeByPosition(1, postsSource, votePosts.getPosition()) < 2) {
					votePostsViewHolder.changeButton.setVisibility(View.INVISIBLE);
				} else {
					votePostsViewHolder.changeButton.setVisibility(View.VISIBLE);
					votePostsViewHolder.changeButton.setTag(votePosts);
					votePostsViewHolder.changeButton.setOnClickListener(new TopicVoteAnimClickListener(this));
				}
					
				votePostsViewHolder.redName.setText(votePosts.getRedName());
				votePostsViewHolder.blueName.setText(votePosts.getBlueName());
				votePostsViewHolder.redName.getPaint().setFakeBoldText(true);
				votePostsViewHolder.blueName.getPaint().setFakeBoldText(true);
				// The total is put into the total_vote_number_info string.
				votePostsViewHolder.totalNum.setText(String.format(context.getResources().getString(R.string.total_vote_number_info), votePosts.getTotalVotes()));
				// The seek bar's max is the total and its progress the red votes, so the red share
				// fills from the start. Example: 30 red of 120 total fills a quarter of the bar.
				votePostsViewHolder.seekBar.setMax(votePosts.getTotalVotes());
				votePostsViewHolder.seekBar.setProgress(votePosts.getRedVotes());
				// Support for red highlights the red button and disables the blue one; support for
				// blue does the reverse.
				if (votePosts.getSupportColor() == SupportColor.SC_RED.getValue()) {
					votePostsViewHolder.redButton.setBackgroundResource(R.drawable.vote_support_bg_red_seleted);
					votePostsViewHolder.redButton.setImageResource(R.drawable.vote_support_icon_red_selected);

					votePostsViewHolder.blueButton.setBackgroundResource(R.drawable.vote_support_bg_blue_disable);
					votePostsViewHolder.blueButton.setImageResource(R.drawable.vote_support_icon_blue_disabled);
				} else if(votePosts.getSupportColor() == SupportColor.SC_BLUE.getValue()){
					votePostsViewHolder.redButton.setBackgroundResource(R.drawable.vote_support_bg_red_disable);
					votePostsViewHolder.redButton.setImageResource(R.drawable.vote_support_icon_red_disabled);

					votePostsViewHolder.blueButton.setBackgroundResource(R.drawable.vote_support_bg_blue_seleted);
					votePostsViewHolder.blueButton.setImageResource(R.drawable.vote_support_icon_blue_selected);
				}
				
				// With no support recorded both buttons get their neutral look and the normal
				// thumb; with any support the fire thumb is used.
				if (votePosts.getSupportColor() == SupportColor.SC_UNKOWN.getValue()) {
					votePostsViewHolder.redButton.setBackgroundResource(R.drawable.vote_support_bg_red);
					votePostsViewHolder.redButton.setImageResource(R.drawable.vote_support_icon_red);

					votePostsViewHolder.blueButton.setBackgroundResource(R.drawable.vote_support_bg_blue);
					votePostsViewHolder.blueButton.setImageResource(R.drawable.vote_support_icon_blue);
					votePostsViewHolder.seekBar.setThumb(context.getResources().getDrawable(R.drawable.vote_seekbar_thumb_normal));
				}else{
					votePostsViewHolder.seekBar.setThumb(context.getResources().getDrawable(R.drawable.vote_seekbar_thumb_fire));
				}
				
				// Both buttons carry the topic in their plain tag.
				votePostsViewHolder.redButton.setTag(votePosts);
				votePostsViewHolder.redButton.setOnClickListener(new VoteRedClickListener(this));
				
				votePostsViewHolder.blueButton.setTag(votePosts);
				votePostsViewHolder.blueButton.setOnClickListener(new VoteBlueClickListener(this));
				
				break;
				
				
			// Single-image ad: the image height follows the ad's aspect ratio across the full
			// screen width.
			case VIEW_TYPE_AD:
				PopupInfo ad1 = (PopupInfo) item;
				AdPostsViewHolder adPostsViewHolder1 = (AdPostsViewHolder) view.getTag();
				SpannableString adSpannableString = FaceManager.getInstance().getFaceText(context, ad1.getContent());
				adPostsViewHolder1.contentText.setText(adSpannableString);

				if (ad1.getImageUrl() != null && !TextUtils.isEmpty(ad1.getImageUrl().trim())) {
					// slideHeight-广告图片高度
					int slideHeight = ScreenUtil.dp2px(context, 90.0F);
					// Both dimensions must be positive, which also guards against dividing by
					// zero; otherwise the height stays 90dp. Example: a 640x200 image on a 1080 px
					// screen gives 1080 * 200 / 640 = 337 px, with integer division dropping the
					// .5.
					if (ad1.getImageWidth() > 0 && ad1.getImageHeight() > 0) {
						// slideHeight = screenWidth(全屏宽度) * 广告图片原始高度 / 广告图片原始宽度
						slideHeight = ScreenUtil.getScreenWidth() * ad1.getImageHeight() / ad1.getImageWidth();
					}
					
					Logger.debug(TAG, "fillValue --- ad Posts View --- adHeight = " + slideHeight);
					// New layout params are made on every bind, so a recycled ad row never keeps
					// the previous ad's height.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, slideHeight);
					adPostsViewHolder1.bgImage.setLayoutParams(params);
					adPostsViewHolder1.bgImage.loadImage(ad1.getImageUrl(), R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
				} else {
					// Without an image the previous bitmap is cleared, but the height from a
					// previous bind stays as it was.
					adPostsViewHolder1.bgImage.loadImage(null, -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
				}
				
				// The close button shows only for closable ads and then carries the ad in its
				// plain tag.
				if (ad1.isClosable()) {
					adPostsViewHolder1.closeButton.setVisibility(View.VISIBLE);
					adPostsViewHolder1.closeButton.setTag(ad1);
					adPostsViewHolder1.closeButton.setOnClickListener(new RemovePostsClickListener(this));
				} else {
					adPostsViewHolder1.closeButton.setVisibility(View.GONE);
				}
				
				// Ads look up entries with first argument 2, and the change button is hidden
				// entirely (GONE, not INVISIBLE) when there are fewer than two.
				if (channelManager.getOperationsPostsSizeByPosition(2, postsSource, ad1.getPosition()) < 2) {
					adPostsViewHolder1.changeButton.setVisibility(View.GONE);
				} else {
					adPostsViewHolder1.changeButton.setVisibility(View.VISIBLE);
					adPostsViewHolder1.changeButton.setTag(ad1);
					adPostsViewHolder1.changeButton.setOnClickListener(new ReplacePostsClickListener(this));
				}
				
				// The image is made clickable and carries the ad in its plain tag for its click
				// listener.
				adPostsViewHolder1.bgImage.setClickable(true);
				adPostsViewHolder1.bgImage.setTag(ad1);
				adPostsViewHolder1.bgImage.setOnClickListener(new AdClickListener(this));
				
				break;

			// Slide ad: the slide view height is computed as for single-image ads, and the slides
			// come from channelManager for this ad's position.
			case VIEW_TYPE_AD_SLIDE:
				PopupInfo ad2 = (PopupInfo) item;
				AdSlideViewHolder	adSlideViewHolder2 = (AdSlideViewHolder) view.getTag();
				// slideHeight-广告图片高度
				int adSlideHeight = ScreenUtil.dp2px(context, 90.0F);
				// Both image dimensions must be positive, or the height stays 90dp.
				if (ad2.getImageWidth() > 0 && ad2.getImageHeight() > 0) {
					// slideHeight = screenWidth(全屏宽度) * 广告图片原始高度 / 广告图片原始宽度
					adSlideHeight = ScreenUtil.getScreenWidth() * ad2.getImageHeight() / ad2.getImageWidth();
				}
				
				Logger.debug(TAG, "fillValue --- Slide Posts View --- slideViewHeight = " + adSlideHeight);
					// New layout params on every bind keep a recycled slide row from keeping an
					// old height.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adSlideHeight);
					adSlideViewHolder2.slideView.setLayoutParams(params);
					// postsSource and statPageSource are passed along with the slide list.
					adSlideViewHolder2.slideView.setSlideData(channelManager.getOperationsPostsListByPosition(postsSource, ad2.getPosition()), postsSource, statPageSource);
					
					// Same closable rule as single-image ads.
					if (ad2.isClosable()) {
						adSlideViewHolder2.closeButton.setVisibility(View.VISIBLE);
						adSlideViewHolder2.closeButton.setTag(ad2);
						adSlideViewHolder2.closeButton.setOnClickListener(new DeletePostsClickListener(this));
					} else {
						adSlideViewHolder2.closeButton.setVisibility(View.GONE);
					}
					
				break;
				
			// An unknown type is only logged and leaves the view unbound.
			default:
				Logger.error(TAG, "fillValue ----- type is err! type = " + type);
				break;
		}
	}
	
	/**
	 * Opens a detail screen for posts (postsType 0) and topics (postsType 1); a null item or any
	 * other type only logs.
	 */
	void onItemClick(PostInfo item) {
		if (item == null) {
			Logger.error(TAG, "onItemClick --- basePosts is null！ return.");
			return;
		}
		Intent intent = null;
		// postsType 0 must be a ForumPost and 1 a TopicInfo, otherwise the cast throws.
		switch (item.getPostsType()) {
			case 0:
				intent = new Intent(context, PostsDetailActivity.class);
				// The extra keys and values are what the detail screen receives: the post, the
				// stat page source and the posts source.
				intent.putExtra("intent_extra_posts_data", (ForumPost) item);
				intent.putExtra("intent_stat_page_source_scene", statPageSource);
				intent.putExtra("intent_extra_posts_source", postsSource);
				// 非Activity的Context启动需要设置 FLAG_ACTIVITY_NEW_TASK
				if (!(context instanceof Activity)) {
					// The platform throws when an Activity is started from a non-Activity context
					// without this flag.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				
				context.startActivity(intent);
				break;
				
				
			// Topics share one extra key but open different screens depending on their type.
			case 1:
				intent = new Intent();
				// topicType 3, the same value getItemViewType maps to a vote row, opens the vote
				// screen; every other value opens the plain topic screen.
				if (((TopicInfo) item).getTopicType() == 3) {
					intent.setClass(context, VoteTopicDetailActivity.class);
				} else {
					intent.setClass(context, TopicDetailActivity.class);
				}
				
				intent.putExtra("intent_extra_topic_data", (TopicInfo) item);
				
				// 非Activity的Context启动需要设置 FLAG_ACTIVITY_NEW_TASK
				if (!(context instanceof Activity)) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				
				context.startActivity(intent);
				break;
				
				
			// Ads, tips and recommendation rows do nothing on item click.
			default:
				Logger.debug(TAG, "onItemClick --- basePosts is not normal posts！ return.");
				break;
		}
	}
	
	/**
	 * Shows the channel management dialog for a post, but only for a logged-in user who manages at
	 * least one channel.
	 */
	void showLongClickDialog(PostInfo item) {
		if (item == null) {
			Logger.error(TAG, "LongClickDispose --- basePosts is null！ return.");
			return;
		}
		
		List<ChannelInfo> channelList = null;
		// With no cached login the channel list stays null and the method returns without a
		// dialog.
		LoginAccount user = AppConfig.getCachedConfig();
		if (user != null) {
			channelList = PostListCache.getInstance().loadManagerChannels(user.uin);
		}
		
		// A user who manages no channels gets no dialog.
		if (channelList == null || channelList.isEmpty()) {
			Logger.error(TAG, "LongClickDispose --- managerChannelListmanagerChannelList is null！ return.");
			return;
		}
		
		// postsType 0 falls through to 9, so both types take the dialog path; every other type is
		// only logged.
		switch (item.getPostsType()) {
			case 0:
				
			case 9:
				// The post id is the compare id passed on to the dialog's listener.
				int posId = item.postId;
				
				DialogUtils.ListDialogParams listDialog = getLongClickDialogInfo(item, channelList, posId);
				DialogUtils.showListDialog(listDialog);
				break;
				
			default:
				Logger.debug(TAG, "LongClickDispose --- basePosts is not normal posts！ return.");
				break;
		}
	}
	
	/**
	 * Chooses between two menus: on a channel page whose channel the user manages, fixed remove,
	 * pin and unpin actions; otherwise one entry per managed channel, for adding the post to it.
	 */
	private DialogUtils.ListDialogParams getLongClickDialogInfo(PostInfo basePosts, final List<ChannelInfo> channelList, int compareId) {
		Logger.debug(TAG, "getLongClickDialogInfo --- basePosts = " + basePosts);
		// True only when this page is a channel page and its channel is among the user's managed
		// channels.
		boolean containsChannelPost = containsChannelPost(channelList, channelId);
		// The params object is itself the listener, built with the menu choice, compare id and
		// channel list, so it can handle the tapped entry.
		DialogUtils.ListDialogParams params = new ChannelOperateDialogListener(this, containsChannelPost, compareId, channelList);
		params.hasTitle = true;
		params.hasMessage = false;
		// The title resource follows the same choice as the menu items.
		params.title = context.getResources().getString(containsChannelPost ? R.string.dialog_title_info
				: R.string.channel_operation_add_list_dialog_title_info);
		// Three fixed actions, in this order: remove, pin and unpin.
		if (containsChannelPost) {
			params.items = new String[] {
					context.getResources().getString(R.string.channel_operation_remove_menu),
					context.getResources().getString(R.string.channel_operation_top_menu),
					context.getResources().getString(R.string.channel_operation_untop_menu) };
		} else if (channelList != null && !channelList.isEmpty()) {
			// Channels with a null entry or an empty name are skipped, so the menu can hold fewer
			// entries than channelList.
			List<String> itemList = new ArrayList<String>();
			for (ChannelInfo channel : channelList) {
				if (channel != null && !TextUtils.isEmpty(channel.getChannelName())) {
					itemList.add(channel.getChannelName());
				}
			}
			
			// toArray with a right-sized array returns that array filled in list order.
			params.items = itemList.toArray(new String[itemList.size()]);
		}
		
		return params;
	}

	/**
	 * True only when channelId is positive, the list is non-empty, the page is in channel mode and
	 * some non-null entry has the same id.
	 */
	private boolean containsChannelPost(List<ChannelInfo> channelList, int channelId) {
		boolean contains = false;
			if (channelId > 0) {
				// The do-while(false) is a block that can be left early with break, used in place
				// of an early return.
				do {
					// Any failed condition ends the check with contains still false.
					if(!(channelList!=null&&!channelList.isEmpty()&&pageMode==MODE_CHANNEL)){
						break;
					}
					// Stops at the first matching channel; duplicates do not matter.
					for (ChannelInfo channel : channelList) {
						if (channel != null && channel.getChannelId() == channelId) {
							contains = true;
							break;
						}
					}
				} while (false);
			}
			return contains;
		}
	
	/**
	 * Builds the confirm dialog for one channel operation; the returned params are also its action
	 * handler, built from the operation, channel position id and compare id.
	 */
	DialogUtils.CustomDialogParams getChannelOperateDialogInfo(ChannelOperate channelOperate, int channelPosId,
			String channelName, int comparePosId) {
		Logger.debug(TAG, "--- getAddPostsToChannel2BtnDialogInfo --- ");
		DialogUtils.CustomDialogParams params = new ChannelOperateAction(this, channelOperate, channelPosId, comparePosId);
		params.hasMessage = false;
		
		// Each operation gets its own string with the channel name put in; an operation not listed
		// here leaves the title unset.
		if (channelOperate.equals(ChannelOperate.CO_ADD)) {
			params.title = String.format(context.getString(R.string.channel_operation_add_2btn_dialog_tips), channelName);
		} else if (channelOperate.equals(ChannelOperate.CO_REMOVE)) {
			params.title = String.format(context.getString(R.string.channel_operation_remove_2btn_dialog_tips), channelName);
		} else if (channelOperate.equals(ChannelOperate.CO_STICK)) {
			params.title = String.format(context.getString(R.string.channel_operation_top_2btn_dialog_tips), channelName);
		} else if (channelOperate.equals(ChannelOperate.CO_UNSTICk)) {
			params.title = String.format(context.getString(R.string.channel_operation_untop_2btn_dialog_tips), channelName);
		}
		
		return params;
	}

	/**
	 * Redraws every visible row from the current items.
	 */
	private void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Adds a guidance mask over one control of a row and returns whether a mask was added. The row
	 * must already be laid out, because positions are read from the screen.
	 */
	public final boolean showMaskGuidance(View view) {
		Logger.debug(TAG, "--- showMaskGuidance ---");
		
		boolean isShow = false;
		// 1000 matches no case below, so a row with no guidance due returns false.
		int maskType = 1000;
		FrameLayout parentView = null;
		View showView = null;
		MaskGuidanceManager maskGuidanceManager = MaskGuidanceManager.getInstance();
		
		// The holder stored in the tag tells which row kind this is; long-post, vote, ad and tip
		// rows match neither test and return false.
		Object tag = view.getTag();
		if (tag instanceof NormalPostsViewHolder) {
			Logger.debug(TAG, "showMaskGuidance --- NormalPostsViewHolder");
			// For normal rows, guidance 1002 on the reply count is checked before 1001 on the like
			// count, so at most one is shown per call; each is chosen when getMaskState returns
			// 100 for it.
			if (100 == maskGuidanceManager.getMaskState(1002)) {
				maskType = 1002;
				showView = ((NormalPostsViewHolder)tag).replyCount;
			} else if (100 == maskGuidanceManager.getMaskState(1001)) {
				maskType = 1001;
				showView = ((NormalPostsViewHolder)tag).likeCount;
			}
			
			// Homepage rows also use NormalPostsViewHolder but have no mask container, so
			// parentView is null and the method returns false for them.
			parentView = ((NormalPostsViewHolder)tag).maskLayout;
		} else if (tag instanceof TopicPostsViewHolder) {
			Logger.debug(TAG, "showMaskGuidance --- TopicPostsViewHolder");
			// Only the plain topic layout supplies maskLayout; dare and truth holders leave it
			// null, so they return false.
			parentView = ((TopicPostsViewHolder)tag).maskLayout;
			
			if (100 == maskGuidanceManager.getMaskState(1003)) {
				maskType = 1003;
				showView = ((TopicPostsViewHolder)tag).joinButton;
			}
		}
		
		// Either the control or the mask container missing means nothing is drawn.
		if (showView == null || parentView == null) {
			Logger.debug(TAG, "showMaskGuidance ---  continue!  showView is null");
			return isShow;
		}
		
		// The row's and the control's screen positions are both read so the mask can be placed
		// relative to the row.
		int[] xy2 = new int[2];
		view.getLocationOnScreen(xy2);
		int xx = xy2[0];
		int yy = xy2[1];
		int[] xy =new int[2];
		showView.getLocationOnScreen(xy);
		int x = xy[0];
		int y = xy[1];
		int w = showView.getWidth();
		int h = showView.getHeight();
		
		Logger.debug(TAG, "showMaskGuidance ----- xx = " + xx + " --- yy = " + yy);
		Logger.debug(TAG, "showMaskGuidance ----- x = " + x + " --- y = " + y);
		Logger.debug(TAG, "showMaskGuidance ----- w = " + w + " --- h = " + h);
		Logger.debug(TAG, "showMaskGuidance ----- getWidth = " + view.getWidth() + " --- getHeight = " + view.getHeight());
		parentView.removeAllViews(); // 清理一下上次的蒙版提示
		// The x offset is the control's absolute screen x and the y offset its distance below the
		// row's top. Example: a row at screen y 400 and a reply count at y 520 with width 90 gives
		// y 120 and 90 / 3 = 30 for 1002.
		switch (maskType) {
			// The like guidance is moved 10dp left of the control and uses half its width.
			case 1001:
				maskGuidanceManager.getMaskGuidanceView(parentView, x - ScreenUtil.dp2px(context, 10.0F), y - yy, w / 2, 0,
						maskType, 4, null);
				isShow = true;
				break;
				
			// The reply guidance uses a third of the control's width, by integer division.
			case 1002:
				maskGuidanceManager.getMaskGuidanceView(parentView, x, y - yy, w / 3, 0,
						maskType, 4, null);
				isShow = true;
				break;
				
			// The topic join guidance uses half the button's width.
			case 1003:
				maskGuidanceManager.getMaskGuidanceView(parentView, x, y - yy, w / 2, 0,
						maskType, 4, null);
				isShow = true;
				break;
				
			case 1006:
				maskGuidanceManager.getMaskGuidanceView(parentView, x, y - yy, w / 2, 0,
						maskType, 4, null);
				isShow = true;
				break;
				
			default:
				break;
		}
		
		Logger.debug(TAG, "showMaskGuidance --- isShow = " + isShow);
		return isShow;
	}

}
