/*
 * Feeds a list view with forum posts packed two to a row: row n shows flat post index 2n on the
 * left and 2n+1 on the right. addPosts appends posts whose id has not been seen yet. getView
 * inflates a row once and keeps its views in a FocusViewHolder stored as the view's tag, and
 * bindItemViews reads that holder to fill both halves. A post with an image shows the image; one
 * without gets a background rotated per flat index by nextBackgroundFor, plus its text with
 * emoticon spans. Tapping either half opens that post's detail screen through a listener built on
 * each bind.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.component.PatchedTextView;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.component.image.CacheImageView.ImageType;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.view.face.FaceManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public final class MyFocusPostsAdapter extends BaseAdapter {

    private static final String TAG = MyPublicPostsAdapter.class.getSimpleName();

    /**
     * Package-visible so the click listeners in this package can start activities from it.
     */
    Context context;

    // 帖子的数据源
    private List<PostInfo> posts = new ArrayList<PostInfo>();
    // 用来记录已存在的帖子Id
    private List<Integer> postIds = new ArrayList<Integer>();

    // 帖子背景
    private int[] backgroundResIds = { R.drawable.posts_message_content_bg_big_1,
            R.drawable.posts_message_content_bg_big_2,
            R.drawable.posts_message_content_bg_big_3,
            R.drawable.posts_message_content_bg_big_4, };
    // 记录当前背景图的下标
    private int backgroundIndex = 0;
    /**
     * Maps a flat post index to the background resource it was given, so a row that is bound again
     * keeps the same background instead of taking the next one in turn.
     */
    private SparseIntArray backgroundCache = new SparseIntArray();
    private LayoutInflater inflater;

    public MyFocusPostsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends posts in order and skips any whose id is already in postIds. Each id is recorded as
     * soon as its post is added, so a repeat inside the same batch is skipped too: holding ids 1
     * and 2, adding 2, 3, 3 appends only id 3. A null list is ignored, and a null element throws
     * on getPostId. Nothing here notifies observers, so new rows appear only after
     * notifyDataSetChanged.
     */
    public final void addPosts(List<PostInfo> posts) {
        if (posts != null) {
            for (PostInfo post : posts) {
                if (!postIds.contains(post.getPostId())) {
                    this.posts.add(post);
                    this.postIds.add(post.getPostId());
                }
            }
        }
    }

    // 每一行显示两个帖子
    @Override
    public final int getCount() {
        // Rounds up so an odd last post still gets a row: 5 posts give 5/2 + 5%2 = 2 + 1 = 3 rows,
        // and the third has only a left half.
        if (posts != null && posts.size() > 0) {
            int size = posts.size();
            return size / 2 + size % 2;
        } else {
            return 0;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        return posts.get(position).postsType;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final Object getItem(int position) {
        Logger.debug(
                TAG,
                "getItem --- position = " + position + " size = "
                        + posts.size());
        // Takes a flat post index, not a row number. An out-of-range index, such as the missing
        // right half of an odd last row, returns null instead of throwing.
        if (position >= 0 && position <= (posts.size() - 1)) {
            return posts.get(position);
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView,
            ViewGroup parent) {

        // A new row is inflated only when there is no view to recycle; its eight child views are
        // looked up once and kept in the holder that bindItemViews reads back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.adapter_my_focus_posts_item, null);
            FocusViewHolder holder = new FocusViewHolder();
            holder.leftLayout = convertView
                    .findViewById(R.id.item_content_layout_left);
            holder.leftTitle = (TextView) convertView
                    .findViewById(R.id.tv_posts_title_left);
            holder.leftImage = (CacheImageView) convertView
                    .findViewById(R.id.iv_bg_image_left);
            holder.leftContent = (PatchedTextView) convertView
                    .findViewById(R.id.tv_posts_content_left);
            holder.rightLayout = convertView
                    .findViewById(R.id.item_content_layout_right);
            holder.rightTitle = (TextView) convertView
                    .findViewById(R.id.tv_posts_title_right);
            holder.rightImage = (CacheImageView) convertView
                    .findViewById(R.id.iv_bg_image_right);
            holder.rightContent = (PatchedTextView) convertView
                    .findViewById(R.id.tv_posts_content_right);
            convertView.setTag(holder);
        } else {
            convertView.getTag();
        }
        // Binding runs for new and recycled views alike, so anything the previous occupant set has
        // to be reset inside bindItemViews.
        bindItemViews(convertView, position);
        return convertView;
    }

    private void bindItemViews(View view, final int position) {
        // Row n shows flat indices 2n and 2n+1; for example, row 2 shows posts 4 and 5.
        int leftIndex = position * 2;
        int rightIndex = leftIndex + 1;
        // These casts require every stored PostInfo to be a ForumPost; anything else throws
        // ClassCastException here.
        ForumPost leftItem = (ForumPost) getItem(leftIndex);
        ForumPost rightItem = (ForumPost) getItem(rightIndex);
        FocusViewHolder holder = (FocusViewHolder) view.getTag();
        if (leftItem != null) {
            // Each bind first calls loadImage with a null url, before the branches below choose
            // either the post's image or a rotating background.
            holder.leftImage.loadImage(null, -1, ImageType.NETWORK_IMAGE_MIDDLE);
            holder.leftLayout.setVisibility(View.VISIBLE);
            // The heading depends only on isReply, which picks one of the two my_focus_posts_title
            // strings.
            holder.leftTitle.setText(leftItem.isReply() ? context
                    .getString(R.string.my_focus_posts_title_reply) : context
                    .getString(R.string.my_focus_posts_title_up));
            String similiarUrl = leftItem.getImageUrl();
            // With an image, the text is cleared and hidden, and the image is loaded with
            // default_image_bg as the second argument. Without one, the flat index picks a
            // background, and any content is shown with emoticon spans and cut at the end.
            if (!TextUtils.isEmpty(similiarUrl)) {
                holder.leftContent.setText("");
                holder.leftContent.setVisibility(View.GONE);
                holder.leftImage.loadImage(similiarUrl,
                        R.drawable.default_image_bg, ImageType.NETWORK_IMAGE_MIDDLE);
            } else {
                holder.leftImage
                        .setBackgroundResource(nextBackgroundFor(leftIndex));
                String postContent = leftItem.getContent();
                if (TextUtils.isEmpty(postContent)) {
                    holder.leftContent.setText("");
                    holder.leftContent.setVisibility(View.GONE);
                } else {
                    holder.leftContent.setVisibility(View.VISIBLE);
                    SpannableString ss = FaceManager.getInstance().getFaceText(
                            context, postContent);
                    holder.leftContent.setText(ss);
                    holder.leftContent.setEllipsize(TruncateAt.END);
                }
            }
            // A fresh listener is attached on each bind, so a recycled half always opens the post
            // it currently shows.
            holder.leftLayout
                    .setOnClickListener(new FocusLeftClickListener(this, leftItem));
        } else {
            holder.leftLayout.setVisibility(View.INVISIBLE);
        }
        // The right half goes through the same steps as the left, using rightIndex for its
        // background.
        if (rightItem != null) {
            holder.rightImage.loadImage(null, -1, ImageType.NETWORK_IMAGE_MIDDLE);
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.rightTitle.setText(rightItem.isReply() ? context
                    .getString(R.string.my_focus_posts_title_reply) : context
                    .getString(R.string.my_focus_posts_title_up));
            String similiarUrl = rightItem.getImageUrl();
            if (!TextUtils.isEmpty(similiarUrl)) {
                holder.rightImage.loadImage(similiarUrl,
                        R.drawable.default_image_bg, ImageType.NETWORK_IMAGE_MIDDLE);
                holder.rightContent.setText("");
                holder.rightContent.setVisibility(View.GONE);
            } else {
                holder.rightImage.setBackgroundResource(nextBackgroundFor(rightIndex));
                String postContent = rightItem.getContent();
                if (TextUtils.isEmpty(postContent)) {
                    holder.rightContent.setText("");
                    holder.rightContent.setVisibility(View.GONE);
                } else {
                    holder.rightContent.setVisibility(View.VISIBLE);
                    SpannableString ss = FaceManager.getInstance().getFaceText(
                            context, postContent);
                    holder.rightContent.setText(ss);
                    holder.rightContent.setEllipsize(TruncateAt.END);
                }
            }
            holder.rightLayout
                    .setOnClickListener(new FocusRightClickListener(this, rightItem));
        } else {
            // INVISIBLE rather than GONE, so the empty right half of an odd last row still takes
            // up its space in the row layout.
            holder.rightLayout.setVisibility(View.INVISIBLE);
        }
    }

    // 为每个位置轮流分配一张背景图，并记住所分配的
    private int nextBackgroundFor(int position) {
        // A missing key yields -1, and any result of 0 or below counts as not yet assigned, so
        // only a stored resource id is reused.
        int result = backgroundCache.get(position, -1);
        if (result <= 0) {
            // backgroundIndex wraps before use, so backgrounds go round in the order indices are
            // first bound, not by index value. Binding indices 0 to 4 in turn gives backgrounds 1,
            // 2, 3, 4, then 1 again; if index 6 is bound first, it takes whichever background is
            // next.
            if (backgroundIndex >= backgroundResIds.length) {
                backgroundIndex = 0;
            }
            result = backgroundResIds[backgroundIndex];
            // Storing the choice means scrolling back to an index shows the same background as
            // before.
            backgroundCache.put(position, result);
            ++backgroundIndex;
        }
        return result;
    }

    private void refreshList() {
        notifyDataSetChanged();
    }

    /**
     * Holds the layout, title, image and content views of both halves of one row, so binding needs
     * no repeated findViewById lookups.
     */
    private final class FocusViewHolder {

        private View leftLayout;
        private TextView leftTitle;
        private CacheImageView leftImage;
        private PatchedTextView leftContent;

        private View rightLayout;
        private TextView rightTitle;
        private CacheImageView rightImage;
        private PatchedTextView rightContent;
    }

    private static void releaseResources() {
    }

    private static void resetState() {
    }
}
