/*
 * Feeds a pinned-header sectioned list for one topic with up to two sections: the current user's
 * own posts, always at the front, and all posts, always at the end. setMyPosts and setAllPosts
 * each replace their own entry in the shared sections list. getSectionCount, getCountForSection,
 * getItem and both view builders read that list. Rows are bound to ForumPost objects and wired to
 * small listener classes that hold this adapter as owner and read its context and topicId. A long
 * press leads to showLongClickDialog, which lists the account's managed channels. The setters
 * never call notifyDataSetChanged themselves.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.component.PatchedTextView;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.model.ChannelInfo;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.posts.PostListCache;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.protobuf.ChannelOperate;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.view.face.FaceManager;

import java.util.ArrayList;
import java.util.List;

public class TopicPostsAdapter3 extends za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter {
	/**
	 * Package-private so PostsItemLongClickListener can log under the same tag.
	 */
	static final String TAG = TopicPostsAdapter3.class.getSimpleName();
	/**
	 * The setters fill these copies, but the sections keep the caller's original list references,
	 * and rows are read from those lists.
	 */
	private List<PostInfo> myPostsList = new ArrayList<PostInfo>();
	private List<PostInfo> allPostsList = new ArrayList<PostInfo>();
	/**
	 * Holds at most one section per ListType, because each setter removes its old entry before
	 * adding a new one.
	 */
	private List<SectionInfo> sections = new ArrayList<SectionInfo>();

	/**
	 * Loaded once in the constructor and shared by every row to show the liked or not-liked state.
	 */
	private Drawable likedDrawable = null;
	private Drawable likeDrawable = null;
	
	/**
	 * Package-private because the listener classes start activities through owner.context.
	 */
	Context context;
	private LayoutInflater inflater;
	PostsManager dataManager;

	/**
	 * Read by MyPostsMoreClickListener2 when it opens the user's own posts for this topic.
	 */
	int topicId = 0;
	/**
	 * Decides whether the MY_POSTS header shows its load-more link.
	 */
	private boolean hasMoreMyPosts = false;
	String topicName = null;
	private int listMode = 0;

	/**
	 * Resolves both like-state icons once and takes the shared PostsManager instance.
	 */
	public TopicPostsAdapter3(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		
		this.likedDrawable = this.context.getResources().getDrawable(
				R.drawable.ic_card_liked);
		this.likeDrawable = this.context.getResources().getDrawable(
				R.drawable.ic_card_like);
		
		dataManager = PostsManager.getInstance();
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}
	
	public void setListMode(int listMode) {
		this.listMode = listMode;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	/**
	 * Replaces the MY_POSTS section. A null or empty list removes it, which also removes its
	 * header, and a non-empty list goes back in at index 0. Example: sections [ALL_POSTS] with 3
	 * posts gives [MY_POSTS(3), ALL_POSTS]; a later null list gives [ALL_POSTS] again.
	 */
	public void setMyPosts(List<PostInfo> posts, boolean hasMore) {
		this.hasMoreMyPosts = hasMore;
		
		myPostsList.clear();
		int count = 0;
		if(posts != null) {
			count = posts.size();
			myPostsList.addAll(posts);
		}
		
		// Only the first match is removed, and that is enough because at most one MY_POSTS section
		// can exist.
		if(sections.size() > 0) {
			int idx = -1;
			for(int i=0; i<sections.size(); i++) {
				if(sections.get(i).type == ListType.MY_POSTS) {
					idx = i;
					break;
				}
			}
			if(idx >= 0) {
				sections.remove(idx);
			}
		}
		if(count > 0) {
			SectionInfo section = new SectionInfo();
			section.type = ListType.MY_POSTS;
			// The section keeps the caller's list itself, so later changes to that list reach the
			// rows while count stays at the size recorded here.
			section.posts = posts;
			section.count = count;
			sections.add(0, section);
		}
	}
	
	/**
	 * Unlike setMyPosts, this always appends a fresh ALL_POSTS section, even for a null or empty
	 * list. With a count of 0, the header view then hides its title.
	 */
	public void setAllPosts(List<PostInfo> posts) {
		allPostsList.clear();
		int count = 0;
		if(posts != null) {
			count = posts.size();
			allPostsList.addAll(posts);
		}
		
		if(sections.size() > 0) {
			int idx = -1;
			for(int i=0; i<sections.size(); i++) {
				if(sections.get(i).type == ListType.ALL_POSTS) {
					idx = i;
					break;
				}
			}
			if(idx >= 0) {
				sections.remove(idx);
			}
		}
		SectionInfo section = new SectionInfo();
		section.type = ListType.ALL_POSTS;
		section.posts = posts;
		section.count = count;
		sections.add(section);
	}
	
	private List<PostInfo> getMyPostsList() {
		return myPostsList;
	}
	
	private List<PostInfo> getAllPostsList() {
		return allPostsList;
	}

	private static void noOp() {
	}
	
	private static void doNothing() {
	}
	
	private static void stub() {
	}

	private void refresh() {
		notifyDataSetChanged();
	}

	private static void placeholder() {
	}
	
	private static void ignore() {
	}
	
    @Override
    public Object getItem(int section, int position) {
    	// A negative position, or an empty section list, is first clamped to 0. So getItem(0, -1)
    	// returns the first post of section 0, while any other index outside [0, count) of an
    	// existing section returns null.
    	Logger.debug(TAG, "getItem --- section = " + section + " position = " + position);
    	
    	if(position < 0 || sections == null || sections.size() == 0) {
    		position = 0;
    	}

		if (section < 0 || section >= sections.size() || position < 0
				|| position >= sections.get(section).count) {
			Logger.debug(TAG, "getItem ---return null! section = " + section
					+ " position = " + position);
			return null;
		}
		return sections.get(section).posts.get(position);
    }

    @Override
    public long getItemId() {
        return 0;
    }

    @Override
	public int getSectionCount() {
		// Equals sections.size(); the empty check yields the same 0.
		return (sections == null || sections.size() == 0) ? 0 : sections.size();
	}

	@Override
	public int getCountForSection(int section) {
		if (section > sections.size() || sections.get(section) == null
				|| sections.get(section).count <= 0) {
			return 0;
		}
		return sections.get(section).count;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView) {
		View row = convertView;
		TitleViewHolder vHolder;
		if (row == null) {
			row = inflater.inflate(R.layout.topic_posts_list_title_layout, null);
			vHolder = new TitleViewHolder();
			vHolder.titleLayout = row.findViewById(R.id.rl_topic_list_title_layout);
			vHolder.titleView = (TextView)row.findViewById(R.id.tv_title);
			vHolder.loadMoreView = (TextView)row.findViewById(R.id.tv_load_more);
			row.setTag(vHolder);
		} else {
			vHolder = (TitleViewHolder)row.getTag();
		}
		
		SectionInfo sectionInfo = null;
		// An index the list cannot supply is caught and logged, leaving sectionInfo null and the
		// row unchanged.
		try {
			sectionInfo = sections.get(section);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		boolean loadMore = false;
		if(sectionInfo != null) {
			switch(sectionInfo.type) {
			case MY_POSTS:
				vHolder.titleView.setText(R.string.topic_truth_my_posts);
				loadMore = hasMoreMyPosts;
				break;
			case ALL_POSTS:
				vHolder.titleView.setText(R.string.topic_truth_all_posts);
				loadMore = false;
				break;
			}
			
			int count = getCountForSection(section);
			if(count > 0) {
				vHolder.titleLayout.setVisibility(View.VISIBLE);
				if(loadMore) {
					vHolder.loadMoreView.setVisibility(View.VISIBLE);
					vHolder.loadMoreView.setText(R.string.topic_truth_my_posts_load_more);
					// A new listener is set on each bind. The else branch clears it so that a
					// recycled header does not keep a live load-more link.
					vHolder.loadMoreView.setOnClickListener(new MyPostsMoreClickListener2(this));
				} else {
					vHolder.loadMoreView.setVisibility(View.GONE);
					vHolder.loadMoreView.setText("");
					vHolder.loadMoreView.setOnClickListener(null);
				}
			} else {
				vHolder.titleLayout.setVisibility(View.GONE);
			}
		}
		return row;
	}

    @Override
	public View getItemView(int section, int position, View convertView) {
		Logger.debug(TAG, "getView, position=" + position
				+ ", convertView=" + convertView);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_topic_normal_posts_item, null);
			PostsViewHolder vHolder = new PostsViewHolder();
			vHolder.contentLayout = convertView.findViewById(R.id.item_content_layout);
			vHolder.headView = (HeadView) convertView.findViewById(R.id.iv_head_view);
			vHolder.bgImageView = (CacheImageView) convertView.findViewById(R.id.iv_bg_image);
			vHolder.nickView = (TextView) convertView.findViewById(R.id.tv_nick);
			vHolder.addressButton = (Button) convertView.findViewById(R.id.btn_address);
			vHolder.contentView = (PatchedTextView) convertView.findViewById(R.id.tv_posts_content);
			vHolder.likeView = (TextView) convertView.findViewById(R.id.tv_like);
			vHolder.dividerView = convertView.findViewById(R.id.divider);
			convertView.setTag(vHolder);
		}
		List<PostInfo> topicPostsList = sections.get(section).posts;
		if (topicPostsList == null || topicPostsList.size() == 0) {
			return convertView;
		}
        Logger.debug(TAG, "fillValue ----- position=" + position
                + ", topicPostsList.size=" + topicPostsList.size());
		
		if(topicPostsList.size() > position) {
			// The cast requires every PostInfo in these lists to be a ForumPost.
			ForumPost posts = (ForumPost) topicPostsList.get(position);
			PostsViewHolder vHolder = (PostsViewHolder) convertView.getTag();

	        vHolder.contentLayout
	                .setOnClickListener(new PostsItemClickListener(this, posts));
	        // Stored under view_tag_data for PostsItemLongClickListener, while the head view and
	        // address button carry the post as their plain tag.
	        vHolder.contentLayout.setTag(R.id.view_tag_data, posts);
	        vHolder.contentLayout
	                .setOnLongClickListener(new PostsItemLongClickListener(this));
			
	        // Secret posts get a head image chosen only by gender, and the URL is not used.
	        if (posts.isSecret()) {
	            vHolder.headView.setSecretHeadImage(posts.getGender());
	        } else {
	            vHolder.headView.setHeadImage(posts.getHeadImageUrl(),
	                    posts.getGender());
	        }
	        vHolder.headView.setClickable(true);
	        vHolder.headView.setTag(posts);
	        vHolder.headView.setOnClickListener(new PostsHeadClickListener(this));

			vHolder.nickView.setVisibility(View.VISIBLE);
			vHolder.nickView.setText(posts.getNick());

			vHolder.addressButton.setVisibility(View.VISIBLE);
			vHolder.addressButton.setText(posts.getFactoryName());
	        vHolder.addressButton.setTag(posts);
			vHolder.addressButton
			        .setOnClickListener(new PostsPeepClickListener(this));

			vHolder.likeView.setText(Integer.toString(posts.getUpNum()));

			String imgUrl = posts.getImageUrl();
			// Message text gets up to 5 lines, or 2 when a background image is shown. Example: any
			// post with a non-blank image URL gets multiLine 2.
			int multiLine = 5;
			if (imgUrl != null && !TextUtils.isEmpty(imgUrl.trim())) {
			    Logger.debug(TAG, "fillValue ----- imageUrl = " + imgUrl);
			    vHolder.bgImageView.setVisibility(View.VISIBLE);
			    vHolder.bgImageView.loadImage(imgUrl,
			            R.drawable.default_image_bg,
			            CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
			    multiLine = 2;
			} else {
				// Loading null clears an image left by a recycled row before the view is hidden.
				vHolder.bgImageView.loadImage(null,
			            -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
				vHolder.bgImageView.setVisibility(View.GONE);
			}
			String text = " ";
			if (!TextUtils.isEmpty(posts.getMessage())) {
			    // The available width is the screen width minus 35 dp converted to pixels, and it
			    // is passed to ellipsize together with the line limit.
			    text = vHolder.contentView.ellipsize(posts.getMessage(),
			            ScreenUtil.getScreenWidth() - ScreenUtil.dipToPx(context, 35.0F), multiLine);
			}
			
			// The movement method and old text are cleared before the visibility decision, so no
			// spans from a previous post remain.
			vHolder.contentView.setMovementMethod(null);
			vHolder.contentView.setText(null, TextView.BufferType.SPANNABLE);
			if (TextUtils.isEmpty(posts.getMessage())) {
			    vHolder.contentView.setVisibility(View.GONE);
			} else {
				vHolder.contentView.setVisibility(View.VISIBLE);
			    // FaceManager turns the shortened text into the SpannableString that is displayed.
			    SpannableString foo = FaceManager.getInstance().getFaceText(
			            context, text);
			    vHolder.contentView.setText(foo);
			    vHolder.contentView.setEllipsize(TextUtils.TruncateAt.END);
			}
			
			vHolder.likeView.setTag(posts);
			// The icon follows isUp, and the like view carries the post as its tag for the toggle
			// listener.
			if (posts.isUp()) {
				vHolder.likeView.setCompoundDrawablesWithIntrinsicBounds(
						likedDrawable, null, null, null);
			} else {
				vHolder.likeView.setCompoundDrawablesWithIntrinsicBounds(
						likeDrawable, null, null, null);
			}
			
			vHolder.likeView.setOnClickListener(new StatusToggleClickListener(this));
		}

		return convertView;
	}

	/**
	 * Binds one post into a row that already carries a PostsViewHolder tag, following the same
	 * steps as the body of getItemView.
	 */
	private void fillPostsView(View convertView, List<PostInfo> topicPostsList, int position) {

        Logger.debug(TAG, "fillValue ----- position=" + position
                + ", topicPostsList.size=" + topicPostsList.size());
		
		if(topicPostsList.size() > position) {
			ForumPost posts = (ForumPost) topicPostsList.get(position);
			PostsViewHolder vHolder = (PostsViewHolder) convertView.getTag();

	        vHolder.contentLayout
	                .setOnClickListener(new PostsItemClickListener(this, posts));
	        vHolder.contentLayout.setTag(R.id.view_tag_data, posts);
	        vHolder.contentLayout
	                .setOnLongClickListener(new PostsItemLongClickListener(this));
			
	        if (posts.isSecret()) {
	            vHolder.headView.setSecretHeadImage(posts.getGender());
	        } else {
	            vHolder.headView.setHeadImage(posts.getHeadImageUrl(),
	                    posts.getGender());
	        }
	        vHolder.headView.setClickable(true);
	        vHolder.headView.setTag(posts);
	        vHolder.headView.setOnClickListener(new PostsHeadClickListener(this));

			vHolder.nickView.setVisibility(View.VISIBLE);
			vHolder.nickView.setText(posts.getNick());

			vHolder.addressButton.setVisibility(View.VISIBLE);
			vHolder.addressButton.setText(posts.getFactoryName());
	        vHolder.addressButton.setTag(posts);
			vHolder.addressButton
			        .setOnClickListener(new PostsPeepClickListener(this));

			vHolder.likeView.setText(Integer.toString(posts.getUpNum()));

			String imgUrl = posts.getImageUrl();
			int multiLine = 5;
			if (imgUrl != null && !TextUtils.isEmpty(imgUrl.trim())) {
			    Logger.debug(TAG, "fillValue ----- imageUrl = " + imgUrl);
			    vHolder.bgImageView.setVisibility(View.VISIBLE);
			    vHolder.bgImageView.loadImage(imgUrl,
			            R.drawable.default_image_bg,
			            CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
			    multiLine = 2;
			} else {
				vHolder.bgImageView.loadImage(null,
			            -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
				vHolder.bgImageView.setVisibility(View.GONE);
			}
			String text = " ";
			if (!TextUtils.isEmpty(posts.getMessage())) {
			    text = vHolder.contentView.ellipsize(posts.getMessage(),
			            ScreenUtil.getScreenWidth() - ScreenUtil.dipToPx(context, 35.0F), multiLine);
			}
			
			vHolder.contentView.setMovementMethod(null);
			vHolder.contentView.setText(null, TextView.BufferType.SPANNABLE);
			if (TextUtils.isEmpty(posts.getMessage())) {
			    vHolder.contentView.setVisibility(View.GONE);
			} else {
				vHolder.contentView.setVisibility(View.VISIBLE);
			    SpannableString foo = FaceManager.getInstance().getFaceText(
			            context, text);
			    vHolder.contentView.setText(foo);
			    vHolder.contentView.setEllipsize(TextUtils.TruncateAt.END);
			}
			
			vHolder.likeView.setTag(posts);
			if (posts.isUp()) {
				vHolder.likeView.setCompoundDrawablesWithIntrinsicBounds(
						likedDrawable, null, null, null);
			} else {
				vHolder.likeView.setCompoundDrawablesWithIntrinsicBounds(
						likeDrawable, null, null, null);
			}
			
			vHolder.likeView.setOnClickListener(new StatusToggleClickListener(this));
		}

	}

	/**
	 * 打开长按选择添加到频道的弹出框
	 */
    void showLongClickDialog(PostInfo posts) {
        // Does nothing unless the post is non-null and the cached login account has at least one
        // managed channel, loaded from PostListCache by its uin.
        if (posts == null) {
            Logger.error(TAG,
                    "LongClickDispose --- basePosts is null！ return.");
            return;
        }
        List<ChannelInfo> managerChannelList = null;
        LoginAccount loginAccount = AppConfig.getCachedConfig();
        if(loginAccount != null) {
            managerChannelList = PostListCache.getInstance().loadManagerChannels(loginAccount.uin);
        }
        if (managerChannelList == null || managerChannelList.isEmpty()) {
            Logger.error(TAG,
                    "LongClickDispose --- managerChannelList" +
                    "managerChannelList is null！ return.");
            return;
        }

        // The post's postId is what is passed on under the name factoryId.
        int factoryId = posts.postId;
        DialogUtils.ListDialogParams params = buildLongClickDialogInfo(
                posts, managerChannelList, factoryId);
        DialogUtils.showListDialog(params);
    }

	/**
	 * 获取构建弹出框的信息
	 */
	private DialogUtils.ListDialogParams buildLongClickDialogInfo(PostInfo basePosts,
			List<ChannelInfo> managerChannelList, int factoryId) {
		// The params object is a LongClickDialogListener holding the channel list and the id.
		// Items list the channel names in order but skip null channels and empty names, so items
		// can be fewer than channels.
		Logger.debug(TAG, "getLongClickDialogInfo --- basePosts = "
				+ basePosts);
		DialogUtils.ListDialogParams params = new LongClickDialogListener(this, managerChannelList,
				factoryId);
		params.hasTitle = true;
		params.hasMessage = false;
		params.title = context
				.getResources()
				.getString(
						R.string.channel_operation_add_list_dialog_title_info);
		if (managerChannelList != null && !managerChannelList.isEmpty()) {
			List<String> list =
			        new ArrayList<String>();
			int counter = 0;
			for (ChannelInfo channelInfo : managerChannelList) {
				if (channelInfo == null
						|| TextUtils.isEmpty(channelInfo.getChannelName())) {
					continue;
				}
				list.add(channelInfo.getChannelName());
				counter++;
			}
			params.items =
			        list.toArray(new String[counter]);
		}
		return params;
	}

	/**
	 * 获取构建弹出框的信息
	 * 
	 * @param co
	 *            当前对帖子相对频道的什么操作
	 */
	DialogUtils.CustomDialogParams buildAddToChannelDialogInfo(
			ChannelOperate co, int factoryId, String postsName, int puin) {
		// The params object is a ChannelOperateAction2 carrying the operation, id and puin. The
		// title is the format string for CO_ADD, CO_REMOVE, CO_STICK or CO_UNSTICk with postsName
		// inserted, and any other operation leaves the title unset.
		Logger.debug(TAG, "--- getAddPostsToChannel2BtnDialogInfo --- ");
		DialogUtils.CustomDialogParams params = new ChannelOperateAction2(this, co, factoryId, puin);
		params.hasMessage = false;
		if (co.equals(ChannelOperate.CO_ADD)) {
			params.title = String.format(
					context.getString(
							R.string.channel_operation_add_2btn_dialog_tips),
					postsName);
		} else if (co.equals(ChannelOperate.CO_REMOVE)) {
			params.title = String.format(
					context.getString(
							R.string.channel_operation_remove_2btn_dialog_tips),
					postsName);
		} else if (co.equals(ChannelOperate.CO_STICK)) {
			params.title = String.format(
					context.getString(
							R.string.channel_operation_top_2btn_dialog_tips),
					postsName);
		} else if (co.equals(ChannelOperate.CO_UNSTICk)) {
			params.title = String.format(
					context.getString(
							R.string.channel_operation_untop_2btn_dialog_tips),
					postsName);
		}
		return params;
	}

	/**
	 * Child views of one item row, kept as the row's tag so that findViewById runs only when the
	 * row is inflated.
	 */
	private final class PostsViewHolder {
	    private PatchedTextView contentView;
		private HeadView headView;
		private CacheImageView bgImageView;
		private TextView likeView;
		private TextView nickView;
		private Button addressButton;
		private View contentLayout;
		private View dividerView;
	}
	
	/**
	 * Child views of one section header, kept as the header row's tag.
	 */
	private final class TitleViewHolder {
	    private View titleLayout;
		private TextView titleView;
		private TextView loadMoreView;
	}
	
	/**
	 * The section kinds; the adapter compares these constants directly when it finds and renders
	 * sections.
	 */
	public enum ListType {
        MY_POSTS(0),
        ALL_POSTS(1),
        ;
        private int value = 0;
        private ListType(int value) {
            this.value = value;
        }
    }
	
	/**
	 * posts is the caller's list, and count is its size when set. count bounds getItem and is what
	 * getCountForSection reports.
	 */
	private final class SectionInfo {
		ListType type;
		List<PostInfo> posts;
		int count = 0;
	}

}
