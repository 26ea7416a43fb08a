/*
 * Feeds a pinned-header sectioned list with a topic's posts in up to two sections: the user's own
 * posts first, when there are any, and then all posts. setMyPosts and setAllPosts each replace
 * their section in the shared sections list, and the header, item and count methods all read that
 * list; neither setter calls notifyDataSetChanged itself. Each bound row gets listeners that call
 * back into the adapter for its context, topicId and showLongClickDialog, and a long press leads
 * through buildLongClickDialogInfo to a list dialog of the channels loaded for the cached account.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class TopicPostsAdapter extends SectionedBaseAdapter
{ 
    /**
     * Log tag, also used by PostLongClickListener.
     */
    static final String TAG = TopicPostsAdapter.class.getSimpleName();
    
    /**
     * Copies of the lists last passed to setMyPosts and setAllPosts; rows are drawn from the
     * sections' own references, not from these.
     */
    private List<PostInfo> myPosts = new ArrayList<PostInfo>();
    private List<PostInfo> allPosts = new ArrayList<PostInfo>();
    
    /**
     * Context, read directly by the package's click listeners to start activities.
     */
    Context context;
    private LayoutInflater inflater;
    
    /**
     * Like icons loaded once in the constructor and reused on every bound row.
     */
    private Drawable likedDrawable = null;
    private Drawable unlikedDrawable = null;
    /**
     * Topic passed by MyPostsMoreClickListener to the own-posts screen; 0 until setTopicId.
     */
    int topicId = 0;
    /**
     * Whether the own-posts header shows a load-more link.
     */
    private boolean myPostsHasMore = false;
    String topicTitle = null;
    private int totalCount = 0;

    
    
    public static enum PostsType {
        MY_POSTS(0),
        ALL_POSTS(1);
        
        private int value;
        
        private PostsType(int value) {
            this.value = value;
        }
    }
    
    /**
     * One list section: posts is the list reference the setter received, and count is its size at
     * that moment, which getItem and getCountForSection use as the bound.
     */
    private final class Section {
        PostsType type;
        List<PostInfo> posts;
        int count = 0;
    }
    
    /**
     * Ordered sections shown by the list: at most one MY_POSTS entry, kept at index 0, and one
     * ALL_POSTS entry after setAllPosts.
     */
    private List<Section> sections = new ArrayList<Section>();
    
    PostsManager dataManager;
    
    /**
     * Resolves the inflater and both like icons up front so binding a row does no resource lookups
     * for them.
     */
    public TopicPostsAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        likedDrawable = context.getResources().getDrawable(R.drawable.ic_card_liked);
        unlikedDrawable = context.getResources().getDrawable(R.drawable.ic_card_like);
        
        dataManager = PostsManager.getInstance();
    }
    
    
    public final void setTopicTitle(String title) {
        topicTitle = title;
    }
    
    public final void setTotalCount(int count) {
        totalCount = count;
    }
    
    public final void setTopicId(int topicId) {
        this.topicId = topicId;
    }
    
    /**
     * Replaces the MY_POSTS section. Example: with sections [MY, ALL], an empty or null list
     * removes MY leaving [ALL]; a list of 3 inserts a new MY with count 3 at index 0. hasMore is
     * stored even when the section is dropped.
     */
    public final void setMyPosts(List<PostInfo> postsList, final boolean hasMore) {
        myPostsHasMore = hasMore;
        
        myPosts.clear();
        
        int myPostsCount = 0;
        if (postsList != null) {
            myPostsCount = postsList.size();
            
            myPosts.addAll(postsList);
        }
        
        int targetIndex = -1;
        // Finds the current MY_POSTS section, if any, so the old one is replaced instead of
        // duplicated.
        for (int i = 0; sections.size() > 0 && i < sections.size(); ++i) {
            Section section = sections.get(i);
            if (section.type == PostsType.MY_POSTS) {
                targetIndex = i;
                break;
            }
        }
        
        if (targetIndex >= 0) {
            sections.remove(targetIndex);
        }
        
        // the "my posts" section is only shown when it has posts, and always first
        if (myPostsCount > 0) {
            Section section = new Section();
            section.type = PostsType.MY_POSTS;
            // The caller's list is kept by reference, not the myPosts copy.
            section.posts = postsList;
            section.count = myPostsCount;
            
            sections.add(0, section);
        }
    }
    
    /**
     * Replaces the ALL_POSTS section and appends it after any MY_POSTS one. Unlike setMyPosts, the
     * section is added even for an empty or null list, with count 0 and, for null, posts null; its
     * header is then hidden by getSectionHeaderView.
     */
    public final void setAllPosts(List<PostInfo> postsList) {
        allPosts.clear();
    
        int allPostsCount = 0;
        if (postsList != null) {
            allPostsCount = postsList.size();
            
            allPosts.addAll(postsList);
        }
        
        int targetIndex = -1;
        for (int i = 0; sections.size() > 0 && i < sections.size(); ++i) {
            Section section = sections.get(i);
            if (section.type == PostsType.ALL_POSTS) {
                targetIndex = i;
                break;
            }
        }
        
        if (targetIndex >= 0) {
            sections.remove(targetIndex);
        }
        
        Section section = new Section();
        section.type = PostsType.ALL_POSTS;
        section.posts = postsList;
        section.count = allPostsCount;
        
        sections.add(section);
    }
    
    private List<PostInfo> getMyPosts() {
        return myPosts;
    }
    
    private List<PostInfo> getAllPosts() {
        return allPosts;
    }
    
    
    private static void merge() {
        
    }

    private static void mergeList() {
        
    }
    
    private static void search() {
        
    }
    
    private void refreshAdapter() {
        TopicPostsAdapter.this.notifyDataSetChanged();
    }
    
    private static void filter() {
        
    }
    
    private static void filterList() {
        
    }
    

    /**
     * Returns the post at item within section, or null when out of range; a negative item is
     * treated as 0. Example: with sections [MY count 3, ALL count 10], getItem(1, 4) returns the
     * fifth all-posts entry, while getItem(0, 5) and getItem(2, 0) return null.
     */
    @Override
    public final Object getItem(final int section,
            final int item) {
        Logger.debug(TAG, "getItem --- section = " + section + " position = " + item);
        
        int postsPosition = item;
        if (postsPosition < 0 || sections == null || sections.size() == 0) {
            postsPosition = 0;
        }
        
        Object returnPost = null;
        
        if (section >= 0 && section < sections.size() && postsPosition >= 0 && postsPosition < sections.get(section).count) {
            returnPost = sections.get(section).posts.get(postsPosition);
        }
        else {
            Logger.debug(TAG, "getItem ---return null! section = " + section + " position = " + postsPosition);
        }
        
        
        return returnPost;
    }

    /**
     * Every item reports id 0.
     */
    @Override
    public final long getItemId() {
        return 0;
    }

    /**
     * Number of entries in sections: 0, 1 or 2.
     */
    @Override
    public final int getSectionCount() {
        int sectionCount = 0;
        if (sections != null && sections.size() != 0) {
            sectionCount = sections.size();
        }
        
        return sectionCount;
    }

    /**
     * Returns the section's stored count, or 0 when it is not positive.
     */
    @Override
    public final int getCountForSection(final int section) {
        int countForSection = 0;
        if (section <= sections.size() && sections.get(section) != null
                && sections.get(section).count > 0) {
            countForSection = sections.get(section).count;
        }
        
        return countForSection;
    }

    /**
     * Binds a section header, reusing convertView's TitleViewHolder when the list recycles one.
     */
    @Override
    public final View getSectionHeaderView(final int section, View convertView) {
        TitleViewHolder viewHolder = null;
        
        if (null == convertView) {
            // Inflated without a parent; the holder is made once per inflated header.
            convertView = inflater.inflate(R.layout.topic_posts_list_title_layout, null);
            
            viewHolder = new TitleViewHolder();
            
            viewHolder.layout = convertView.findViewById(R.id.rl_topic_list_title_layout);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.loadMoreView = (TextView) convertView.findViewById(R.id.tv_load_more);
            
            convertView.setTag(viewHolder);
            
        } else {
            viewHolder = (TitleViewHolder) convertView.getTag();
        }
        
        Section headerSection = null;
        // An index outside sections is caught here; the header is then returned with whatever its
        // recycled views already show.
        try {
            headerSection = sections.get(section);
        } catch (Exception e) {
            e.printStackTrace();
            headerSection = null;
        }
        
        if (null != headerSection) {

            boolean hasMore = false;
            
            switch (headerSection.type) {
                case MY_POSTS: {
                    viewHolder.titleView.setText(R.string.topic_adventure_my_posts);
                    hasMore = myPostsHasMore;
                    break;
                }
                
                // ALL_POSTS falls through to default's break, so hasMore stays false and the
                // all-posts header never offers load-more.
                case ALL_POSTS: {
                    viewHolder.titleView.setText(R.string.topic_adventure_all_posts);
                    
                }
                default:
                    break;
                    
            }

            // getCountForSection(section) is the section's stored count; a header over 0 posts is
            // hidden with GONE.
            if (getCountForSection(section) > 0)
            {   
                viewHolder.layout.setVisibility(View.VISIBLE);
                
                // The listener and text are reset in both branches because a recycled header may
                // last have served the other section.
                if (hasMore) {
                    viewHolder.loadMoreView.setVisibility(View.VISIBLE);
                    viewHolder.loadMoreView.setText(R.string.topic_adventure_my_posts_load_more); 
                    viewHolder.loadMoreView.setOnClickListener(new MyPostsMoreClickListener(this));
                } else {
                    viewHolder.loadMoreView.setVisibility(View.GONE);
                    viewHolder.loadMoreView.setText("");
                    viewHolder.loadMoreView.setOnClickListener(null);
                }
            }
            else
            {
                viewHolder.layout.setVisibility(View.GONE);
            }
        }
        
        return convertView;
    }

    /**
     * Binds one post row. Only the holder lookups run on inflation; every field and listener is
     * set again on each call, since convertView may carry another post's state.
     */
    @Override
    public final View getItemView(final int section, final int positionInSection,
            View convertView) {
        Logger.debug(TAG, "getView, position=" + positionInSection + ", convertView=" + convertView);
        
        if (convertView == null) {
            
            convertView = inflater.inflate(R.layout.adapter_topic_normal_posts_item, null);
            
            PostViewHolder postHolder = new PostViewHolder();
            
            postHolder.contentLayout = convertView.findViewById(R.id.item_content_layout);
            postHolder.headView = (HeadView) convertView.findViewById(R.id.iv_head_view);
            postHolder.imageView = (CacheImageView) convertView.findViewById(R.id.iv_bg_image);
            postHolder.nickView = (TextView) convertView.findViewById(R.id.tv_nick);
            postHolder.addressButton = (Button) convertView.findViewById(R.id.btn_address);
            postHolder.contentView = (PatchedTextView) convertView.findViewById(R.id.tv_posts_content);
            postHolder.likeView = (TextView) convertView.findViewById(R.id.tv_like);
            postHolder.divider = convertView.findViewById(R.id.divider);
            
            // Lets the image view resize its bounds to keep the picture's aspect ratio.
            postHolder.imageView.setAdjustViewBounds(true);
            
            convertView.setTag(postHolder);
        }
        
        // sections.get is not range-checked, so section must be a valid index; an empty or null
        // list, or a position past its end, returns the view without binding.
        List<PostInfo> mTopicPostsList = sections.get(section).posts;
        if (mTopicPostsList != null && mTopicPostsList.size() != 0)
        {
            Logger.debug(TAG, "fillValue ----- position=" + positionInSection + ", topicPostsList.size=" + mTopicPostsList.size());
            if (mTopicPostsList.size() > positionInSection)
            {
                ForumPost normalPost = (ForumPost) mTopicPostsList.get(positionInSection);
                PostViewHolder postHolder = (PostViewHolder) convertView.getTag();
                
                postHolder.contentLayout.setOnClickListener(new PostClickListener(this, normalPost));
                
                // PostLongClickListener reads the post back from this tag at press time.
                postHolder.contentLayout.setTag(R.id.view_tag_data, normalPost);
                postHolder.contentLayout.setOnLongClickListener(new PostLongClickListener(this));
                
                if (normalPost.isSecret()) {
                    postHolder.headView.setSecretHeadImage(normalPost.getGender());
                } else {
                    postHolder.headView.setHeadImage(normalPost.getHeadImageUrl(), normalPost.getGender());
                }
                
                postHolder.headView.setClickable(true); 
                // HeadClickListener reads the post from this tag to choose between the notice and
                // the home page.
                postHolder.headView.setTag(normalPost);
                postHolder.headView.setOnClickListener(new HeadClickListener(this));
                
                postHolder.nickView.setVisibility(View.VISIBLE);
                postHolder.nickView.setText(normalPost.getNick());
                
                postHolder.addressButton.setVisibility(View.VISIBLE);
                postHolder.addressButton.setText(normalPost.getFactoryName());
                postHolder.addressButton.setTag(normalPost);
                // Like the other row controls, the address button carries the post as its tag and
                // gets a new listener holding only the adapter.
                postHolder.addressButton.setOnClickListener(new PeepPostsClickListener4(this));
                
                int upNum = normalPost.getUpNum();
                postHolder.likeView.setText(Integer.toString(upNum));
                
                // fewer text lines are shown when the post has an image
                int maxLines = 5;
                String imageUrl = normalPost.getImageUrl();
                // A null or blank URL counts as no image.
                if (null == imageUrl || TextUtils.isEmpty(imageUrl.trim()))
                {
                    // Loading null first clears any picture left in a recycled view before it is
                    // hidden.
                    postHolder.imageView.loadImage(null, -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
                    
                    
                    postHolder.imageView.setVisibility(View.GONE);
                    
                    maxLines = 5;
                }
                else
                {
                    Logger.debug(TAG, "fillValue ----- imageUrl = " + imageUrl);
                    postHolder.imageView.setVisibility(View.VISIBLE);
                    
                    postHolder.imageView.loadImage(imageUrl, R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
                    
                    maxLines = 2;
                    
                    // The post's image height is used as a pixel height only when it is above 0
                    // and at most the view's mMaxHeight value read through ScreenUtil. Example:
                    // with mMaxHeight 600, a height of 300 sets 300; 0 or 800 falls back to
                    // WRAP_CONTENT.
                    if (normalPost.getImageUrlHeight() > 0 && normalPost.getImageUrlHeight() <= ScreenUtil.getIntField(postHolder.imageView, "mMaxHeight")) {
                        postHolder.imageView.getLayoutParams().height = normalPost.getImageUrlHeight();
                        Logger.debug(TAG, "fillValue ----- normalPosts.getImageUrlHeight() = " + normalPost.getImageUrlHeight());
                        
                    }
                    else {
                        postHolder.imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    
                    postHolder.imageView.setTag(normalPost);
                    postHolder.imageView.setOnClickListener(new ImagePreviewClickListener(this));
                }
                
                // Placeholder only; when the message is empty the text view is hidden and this is
                // never shown.
                String showContent = " ";


                if (!TextUtils.isEmpty(normalPost.getMessage())) {
                    // Trims the message to maxLines lines at the screen width less 35dp, e.g. 2
                    // lines when an image is shown.
                    showContent = postHolder.contentView.ellipsize(normalPost.getMessage(), ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(context, 35.0F), maxLines);
                }
                
                // Clearing the movement method and text drops what a previous binding left before
                // the new spans are set.
                postHolder.contentView.setMovementMethod(null);
                
                postHolder.contentView.setText(null, TextView.BufferType.SPANNABLE);
                if (TextUtils.isEmpty(normalPost.getMessage())) {
                    postHolder.contentView.setVisibility(View.GONE);
                }
                else {
                    postHolder.contentView.setVisibility(View.VISIBLE);
                    // The span text comes from FaceManager for the ellipsized message, not the
                    // full one.
                    SpannableString sb = FaceManager.getInstance().getFaceText(context, showContent);
                    postHolder.contentView.setText(sb);
                    postHolder.contentView.setEllipsize(TextUtils.TruncateAt.END);
                }

                postHolder.likeView.setTag(normalPost);
                // Icon reflects whether the post is already liked; the count text was set above
                // from getUpNum.
                if (normalPost.isUp())
                    postHolder.likeView.setCompoundDrawablesWithIntrinsicBounds(likedDrawable, null, null, null);
                else {
                    postHolder.likeView.setCompoundDrawablesWithIntrinsicBounds(unlikedDrawable, null, null, null);

                }
                
                // The like view carries the post as its tag, set above, alongside a fresh
                // LikeClickListener.
                postHolder.likeView.setOnClickListener(new LikeClickListener(this));
            }
        }
        
        return convertView;
    }


    /**
     * Child views of a post row, found once per inflated view and stored as its tag.
     */
    private final class PostViewHolder {
        private View contentLayout;
        private HeadView headView;
        private CacheImageView imageView;
        private TextView nickView;
        private TextView likeView;
        private Button addressButton;
        private PatchedTextView contentView;
        private View divider;
    }


    /**
     * Binds a post row from inputPostsList the same way getItemView does. inputPostsList must be
     * non-null since its size is read in the first log line, and convertView must already carry a
     * PostViewHolder tag; a position past the end leaves the view untouched.
     */
    private void fillPost(View convertView,  List<PostInfo> inputPostsList ,int position){
        Logger.debug(TAG, "fillValue ----- position=" + position + ", topicPostsList.size=" + inputPostsList.size());

        if (inputPostsList.size() > position) {
            ForumPost normalPost = (ForumPost) inputPostsList.get(position);
            PostViewHolder postHolder = (PostViewHolder) convertView.getTag();

            postHolder.contentLayout.setOnClickListener(new PostClickListener(this, normalPost));

            postHolder.contentLayout.setTag(R.id.view_tag_data, normalPost);
            postHolder.contentLayout.setOnLongClickListener(new PostLongClickListener(this));

            if (normalPost.isSecret()) {
                postHolder.headView.setSecretHeadImage(normalPost.getGender());
            } else {
                postHolder.headView.setHeadImage(normalPost.getHeadImageUrl(), normalPost.getGender());
            }

            postHolder.headView.setClickable(true);
            postHolder.headView.setTag(normalPost);
            postHolder.headView.setOnClickListener(new HeadClickListener(this));

            postHolder.nickView.setVisibility(View.VISIBLE);
            postHolder.nickView.setText(normalPost.getNick());

            postHolder.addressButton.setVisibility(View.VISIBLE);
            postHolder.addressButton.setText(normalPost.getFactoryName());
            postHolder.addressButton.setTag(normalPost);
            postHolder.addressButton.setOnClickListener(new PeepPostsClickListener4(this));

            int upNum = normalPost.getUpNum();
            postHolder.likeView.setText(Integer.toString(upNum));

            int maxLines = 5;
            String imageUrl = normalPost.getImageUrl();
            // Same image rule as getItemView: no image keeps up to 5 text lines, an image cuts
            // them to 2.
            if (null == imageUrl || TextUtils.isEmpty(imageUrl.trim())) {
                postHolder.imageView.loadImage(null, -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);


                postHolder.imageView.setVisibility(View.GONE);

                maxLines = 5;
            } else {
                Logger.debug(TAG, "fillValue ----- imageUrl = " + imageUrl);
                postHolder.imageView.setVisibility(View.VISIBLE);

                postHolder.imageView.loadImage(imageUrl, R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);

                maxLines = 2;

                if (normalPost.getImageUrlHeight() > 0 && normalPost.getImageUrlHeight() <= ScreenUtil.getIntField(postHolder.imageView, "mMaxHeight")) {
                    postHolder.imageView.getLayoutParams().height = normalPost.getImageUrlHeight();
                    Logger.debug(TAG, "fillValue ----- normalPosts.getImageUrlHeight() = " + normalPost.getImageUrlHeight());

                } else {
                    postHolder.imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                postHolder.imageView.setTag(normalPost);
                postHolder.imageView.setOnClickListener(new ImagePreviewClickListener(this));
            }

            String showContent = " ";


            if (!TextUtils.isEmpty(normalPost.getMessage())) {
                showContent = postHolder.contentView.ellipsize(normalPost.getMessage(), ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(context, 35.0F), maxLines);
            }

            postHolder.contentView.setMovementMethod(null);

            postHolder.contentView.setText(null, TextView.BufferType.SPANNABLE);
            if (TextUtils.isEmpty(normalPost.getMessage())) {
                postHolder.contentView.setVisibility(View.GONE);
            } else {
                postHolder.contentView.setVisibility(View.VISIBLE);
                SpannableString sb = FaceManager.getInstance().getFaceText(context, showContent);
                postHolder.contentView.setText(sb);
                postHolder.contentView.setEllipsize(TextUtils.TruncateAt.END);
            }

            postHolder.likeView.setTag(normalPost);
            if (normalPost.isUp())
                postHolder.likeView.setCompoundDrawablesWithIntrinsicBounds(likedDrawable, null, null, null);
            else {
                postHolder.likeView.setCompoundDrawablesWithIntrinsicBounds(unlikedDrawable, null, null, null);

            }

            postHolder.likeView.setOnClickListener(new LikeClickListener(this));
        }
    }

    /**
     * Child views of a section header, stored as the header view's tag.
     */
    private final class TitleViewHolder {
        private View layout;
        private TextView titleView;
        private TextView loadMoreView;
    }

    /**
     * Shows the channel list dialog for a long-pressed post. It returns silently, with an error
     * log, when the post is null or when there is no cached login account or that account has no
     * channels loaded by PostListCache for its uin.
     */
    void showLongClickDialog(PostInfo inputPostInfo) {

        if (inputPostInfo == null) {
            Logger.error(TAG, "LongClickDispose --- basePosts is null\uff01 return.");
            return;
        }

        List<ChannelInfo> managerChannelList = null;
        // The cached account's uin selects which channels are offered.
        LoginAccount account= AppConfig.getCachedConfig();
        if(account != null)
            managerChannelList = PostListCache.getInstance().loadManagerChannels(account.uin);

        if (managerChannelList == null || managerChannelList.isEmpty()) {
            Logger.error(TAG, "LongClickDispose --- managerChannelListmanagerChannelList is null\uff01 return.");
            return;
        }

        // Only the post id travels on into the dialog callback.
        int idTmpOne = inputPostInfo.postId;

        DialogUtils.ListDialogParams params = buildLongClickDialogInfo(inputPostInfo, managerChannelList, idTmpOne);

        DialogUtils.showListDialog(params);
    }

    /**
     * Builds dialog params whose callback, LongClickDialogCallback, receives the adapter, the full
     * channel list and the post id.
     */
    private DialogUtils.ListDialogParams buildLongClickDialogInfo(PostInfo basePosts, List<ChannelInfo> inputChannelList, int inputPostID) {
        Logger.debug(TAG, "getLongClickDialogInfo --- basePosts = " + basePosts);
        DialogUtils.ListDialogParams params = new LongClickDialogCallback(this, inputChannelList, inputPostID);
        params.hasTitle = true;
        params.hasMessage = false;
        params.title = context.getResources().getString(R.string.channel_operation_add_list_dialog_title_info);

        List<String> itemCaptain = new ArrayList<String>();
        // With no channels the params return with a title and no items assigned.
        if (null == inputChannelList || inputChannelList.isEmpty()) {
            return params;
        }

        int itemCount = 0;
        // Channels that are null or have an empty name are skipped, so item i is the i-th named
        // channel; it matches inputChannelList index i only when nothing was skipped. Example: [A,
        // null, B] gives items [A, B], with B at item 1 but list index 2.
        for (ChannelInfo channel : inputChannelList) {
            if (channel == null || TextUtils.isEmpty(channel.getChannelName())) {
                continue;
            }

            itemCaptain.add(channel.getChannelName());
            ++itemCount;
        }

        // itemCount equals itemCaptain's size, so the array is filled exactly.
        params.items = itemCaptain.toArray(new String[itemCount]);
        return params;
    }




    /**
     * Builds the confirmation dialog for a channel operation on a post, with ChannelOperateTask as
     * its params. The title is the operation's string resource with targetChannelName substituted
     * by String.format; an operation other than the four handled leaves title unassigned here.
     */
    DialogUtils.CustomDialogParams build2BtnDialogInfo(ChannelOperate inputOp, int inputTopicID, String targetChannelName, int targetPostID) {
        Logger.debug(TAG, "--- getAddPostsToChannel2BtnDialogInfo --- ");
        DialogUtils.CustomDialogParams params = new ChannelOperateTask(this, inputOp, inputTopicID, targetPostID);
        params.hasMessage = false;

        if (inputOp.equals(ChannelOperate.CO_ADD)) {
            params.title = String.format(context.getString(R.string.channel_operation_add_2btn_dialog_tips), targetChannelName);
        }
        else if (inputOp.equals(ChannelOperate.CO_REMOVE))
        {
            params.title = String.format(context.getString(R.string.channel_operation_remove_2btn_dialog_tips), targetChannelName);
        }
        else if (inputOp.equals(ChannelOperate.CO_STICK))
        {
            params.title = String.format(context.getString(R.string.channel_operation_top_2btn_dialog_tips), targetChannelName);
        }
        else if (inputOp.equals(ChannelOperate.CO_UNSTICk))
        {
            params.title = String.format(context.getString(R.string.channel_operation_untop_2btn_dialog_tips), targetChannelName);
        }

        return params;
    }



}
