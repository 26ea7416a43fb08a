/*
 * Lists forum posts one per row, showing creation time, reply and up counts, an optional cover
 * image, an optional topic label and the post text with emoticons. getView inflates a row once,
 * stores a PublicViewHolder as its tag and fills it from the ForumPost at that position;
 * bindItemViews follows the same rules. The topic appears in one of two places: as a separate tag
 * when the post has a cover image, or as a clickable prefix built by buildTopicSpan inside the
 * text when it has none. Taps on the row, the topic tag and the topic prefix open the post or
 * topic detail screens through listeners that take their context from this adapter.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.evledor.app.R;
import com.evledor.dzb.component.PatchedTextView;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.component.image.CacheImageView.ImageType;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.view.face.FaceManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class MyPublicPostsAdapter extends BaseAdapter {

    private static final String TAG = MyPublicPostsAdapter.class.getSimpleName();

    private List<PostInfo> posts;
    private LayoutInflater inflater;
    /**
     * Package-visible so the click listeners and spans in this package can start activities and
     * read resources from it.
     */
    Context context;

    private MyPublicPostsAdapter(Context context) {
        this.posts = new ArrayList<PostInfo>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends the whole batch as given, with no duplicate check. A null list is ignored, and
     * observers are not notified.
     */
    private void addPosts(List<PostInfo> posts) {
        if (posts != null) {
            this.posts.addAll(posts);
        }
    }

    private List<PostInfo> getPosts() {
        return posts;
    }

    @Override
    public int getCount() {
        // One post per row, so the count is the list size; an empty list gives 0.
        if (posts != null && posts.size() > 0) {
            return posts.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return posts.get(position).postsType;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        Logger.debug(
                TAG,
                "getItem --- position = " + position + " size = "
                        + posts.size());
        // An out-of-range position returns null, and getView then returns the row without binding
        // it.
        if (position >= 0 && position <= (posts.size() - 1)) {
            return posts.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Seven child views are looked up once per inflated row and kept in the holder, which the
        // binding below reads back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.adapter_my_public_posts_item, null);
            PublicViewHolder holder = new PublicViewHolder();
            holder.contentLayout = convertView
                    .findViewById(R.id.item_content_layout);
            holder.coverImage = (CacheImageView) convertView
                    .findViewById(R.id.iv_bg_image);
            holder.topicText = (TextView) convertView
                    .findViewById(R.id.txt_topic_name_image);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_posts_time);
            holder.contentText = (PatchedTextView) convertView
                    .findViewById(R.id.tv_posts_content);
            holder.upCountText = (TextView) convertView.findViewById(R.id.tv_posts_up);
            holder.replyCountText = (TextView) convertView
                    .findViewById(R.id.tv_posts_reply);
            convertView.setTag(holder);
        } else {
            convertView.getTag();
        }
        // The cast to ForumPost below requires each stored post to be one; otherwise it throws
        // ClassCastException.
        PostInfo post = (PostInfo) getItem(position);

        if (post != null) {
            ForumPost forumPost = (ForumPost) post;
            PublicViewHolder holder = (PublicViewHolder) convertView.getTag();

            // The 1000L literal makes the product long, so a value of 3,000,000 scales to
            // 3,000,000,000 without passing the int limit of 2,147,483,647. The formatted text
            // gets a leading space.
            holder.timeText.setText(" "
                    + TimeUtil.formatTime(forumPost.getCreateTime() * 1000L));
            holder.replyCountText.setText(String.valueOf(forumPost.getReplyCount()));
            holder.upCountText.setText(String.valueOf(forumPost.getUpCount()));

            String similiarUrl = forumPost.getImageUrl();
            // Text gets five lines when there is no cover image and two when there is one.
            int maxLines = 5;
            if (!TextUtils.isEmpty(similiarUrl)) {
                holder.coverImage.setVisibility(View.VISIBLE);
                holder.coverImage.loadImage(similiarUrl,
                        R.drawable.default_image_bg, ImageType.NETWORK_IMAGE_MIDDLE);
                maxLines = 2;
            } else {
                // Without an image, the cover view still gets a null-url load before it is hidden.
                holder.coverImage.loadImage(null, -1, ImageType.NETWORK_IMAGE_MIDDLE);
                holder.coverImage.setVisibility(View.GONE);
            }
            String postContent = " ";
            // The content is pre-cut by PatchedTextView.ellipsize to maxLines at the screen width
            // less dip2px(context, 35), before emoticon spans are applied. When the content is
            // empty it stays a single space, but every empty-content branch below hides the text
            // view.
            if (!TextUtils.isEmpty(forumPost.getContent())) {
                postContent = holder.contentText.ellipsize(forumPost.getContent(),
                        ScreenUtil.getScreenWidth()
                                - ScreenUtil.dip2px(context, 35),
                        maxLines);
            }

            // Both texts are cleared first, so a recycled row never keeps the previous post's
            // topic or content.
            holder.topicText.setText("");
            holder.contentText.setText("");
            // A topic counts only if its name is non-null and not blank after trimming; the name
            // shown is not trimmed.
            if (forumPost.getTopicName() != null
                    && !TextUtils.isEmpty(forumPost.getTopicName().trim())) {
                // 有话题标签
                if (TextUtils.isEmpty(similiarUrl)) {
                    // With no cover image, the separate tag is hidden and the topic is put inline
                    // before the content by buildTopicSpan. As a result, a post with a topic but
                    // neither image nor content shows no topic at all.
                    holder.topicText.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(forumPost.getContent())) {
                        holder.contentText.setVisibility(View.GONE);
                    } else {
                        holder.contentText.setVisibility(View.VISIBLE);
                        SpannableStringBuilder ssb = buildTopicSpan(forumPost,
                                postContent);
                        // LinkMovementMethod is what lets the ClickableSpans in the built text
                        // receive taps, and BufferType.SPANNABLE keeps those spans in the view.
                        holder.contentText.setMovementMethod(LinkMovementMethod
                                .getInstance());
                        holder.contentText.setText(ssb, BufferType.SPANNABLE);
                        holder.contentText.setEllipsize(TruncateAt.END);
                    }
                } else {
                    // With a cover image, the topic gets its own view. Names longer than 12
                    // characters, counting the "# " prefix, keep 9 characters plus "...": "#
                    // Weekend hiking" (16) becomes "# Weekend...", which is 12 characters.
                    holder.topicText.setVisibility(View.VISIBLE);
                    String topicName = "# " + forumPost.getTopicName();
                    if (topicName.length() > 12) {
                        topicName = new StringBuilder().append(
                                topicName.substring(0, 9)).append(
                                "...").toString();
                    }
                    holder.topicText.setText(topicName);
                    // The post rides in the view's tag because TopicTagClickListener reads it from
                    // there rather than holding it.
                    holder.topicText.setTag(forumPost);
                    holder.topicText
                            .setOnClickListener(new TopicTagClickListener(this));

                    if (TextUtils.isEmpty(forumPost.getContent())) {
                        holder.contentText.setVisibility(View.GONE);
                    } else {
                        holder.contentText.setVisibility(View.VISIBLE);
                        SpannableString ss = FaceManager.getInstance()
                                .getFaceText(context, postContent);
                        holder.contentText.setText(ss);
                        holder.contentText.setEllipsize(TruncateAt.END);
                    }
                }
            } else {
                // 无话题标签
                holder.topicText.setVisibility(View.GONE);
                // With no topic, the content is shown as plain emoticon text, or hidden when
                // empty.
                if (TextUtils.isEmpty(forumPost.getContent())) {
                    holder.contentText.setVisibility(View.GONE);
                } else {
                    holder.contentText.setVisibility(View.VISIBLE);
                    SpannableString ss = FaceManager.getInstance().getFaceText(
                            context, postContent);
                    holder.contentText.setText(ss);
                    holder.contentText.setEllipsize(TruncateAt.END);
                }
            }
            // The listener is rebuilt on each bind, so the row opens the post it currently shows.
            holder.contentLayout
                    .setOnClickListener(new PublicPostClickListener(this, forumPost));
        }
        return convertView;
    }

    private void bindItemViews(View view, PostInfo item) {
        // Fills an already-tagged row from one post with the same limits and branches as getView;
        // the item must be a non-null ForumPost.
        ForumPost forumPost = (ForumPost) item;
        PublicViewHolder holder = (PublicViewHolder) view.getTag();
        holder.timeText
                .setText(" " + TimeUtil.formatTime(forumPost.getCreateTime() * 1000L));
        holder.replyCountText.setText(String.valueOf(forumPost.getReplyCount()));
        holder.upCountText.setText(String.valueOf(forumPost.getUpCount()));

        String similiarUrl = forumPost.getImageUrl();
        int maxLines = 5;
        if (!TextUtils.isEmpty(similiarUrl)) {
            holder.coverImage.setVisibility(View.VISIBLE);
            holder.coverImage.loadImage(similiarUrl,
                    R.drawable.default_image_bg, ImageType.NETWORK_IMAGE_MIDDLE);
            maxLines = 2;
        } else {
            holder.coverImage.loadImage(null, -1, ImageType.NETWORK_IMAGE_MIDDLE);
            holder.coverImage.setVisibility(View.GONE);
        }
        // As in getView, the single-space default is never displayed, because each empty-content
        // branch hides the text view.
        String postContent = " ";
        if (!TextUtils.isEmpty(forumPost.getContent())) {
            postContent = holder.contentText.ellipsize(forumPost.getContent(),
                    ScreenUtil.getScreenWidth()
                            - ScreenUtil.dip2px(context, 35), maxLines);
        }

        holder.topicText.setText("");
        holder.contentText.setText("");
        if (forumPost.getTopicName() != null
                && !TextUtils.isEmpty(forumPost.getTopicName().trim())) {
            if (TextUtils.isEmpty(similiarUrl)) {
                holder.topicText.setVisibility(View.GONE);
                if (TextUtils.isEmpty(forumPost.getContent())) {
                    holder.contentText.setVisibility(View.GONE);
                } else {
                    holder.contentText.setVisibility(View.VISIBLE);
                    SpannableStringBuilder ssb = buildTopicSpan(forumPost,
                            postContent);
                    holder.contentText.setMovementMethod(LinkMovementMethod
                            .getInstance());
                    holder.contentText.setText(ssb, BufferType.SPANNABLE);
                    holder.contentText.setEllipsize(TruncateAt.END);
                }
            } else {
                holder.topicText.setVisibility(View.VISIBLE);
                String topicName = "# " + forumPost.getTopicName();
                if (topicName.length() > 12) {
                    topicName = new StringBuilder().append(
                            topicName.substring(0, 9))
                            .append("...").toString();
                }
                holder.topicText.setText(topicName);
                holder.topicText.setTag(forumPost);
                holder.topicText.setOnClickListener(new TopicTagClickListener(this));

                if (TextUtils.isEmpty(forumPost.getContent())) {
                    holder.contentText.setVisibility(View.GONE);
                } else {
                    holder.contentText.setVisibility(View.VISIBLE);
                    SpannableString ss = FaceManager.getInstance().getFaceText(
                            context, postContent);
                    holder.contentText.setText(ss);
                    holder.contentText.setEllipsize(TruncateAt.END);
                }
            }
        } else {
            holder.topicText.setVisibility(View.GONE);
            if (TextUtils.isEmpty(forumPost.getContent())) {
                holder.contentText.setVisibility(View.GONE);
            } else {
                holder.contentText.setVisibility(View.VISIBLE);
                SpannableString ss = FaceManager.getInstance().getFaceText(
                        context, postContent);
                holder.contentText.setText(ss);
                holder.contentText.setEllipsize(TruncateAt.END);
            }
        }
        holder.contentLayout
                .setOnClickListener(new PublicPostClickListener(this, forumPost));
    }

    // 话题名称在前可点击，后接帖子内容
    private SpannableStringBuilder buildTopicSpan(ForumPost post,
            String postContent) {
        // Uses the same truncation as the separate tag, keeping 12 - 3 = 9 characters plus "...",
        // and a space is added between the name and the content.
        String topicName = "# " + post.getTopicName();
        if (topicName.length() > 12) {
            topicName = new StringBuilder().append(
                    topicName.substring(0, 12 - 3)).append("...")
                    .toString();
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(topicName + " ");
        ClickableSpan topicSpan = new TopicClickableSpan(this, post);
        // The topic span covers only the name, not the trailing space: for "# Cats" (length 6) it
        // covers 0 to 6, and the content starts at 7.
        ssb.setSpan(topicSpan, 0, topicName.length(), 0);

        SpannableString ss = FaceManager.getInstance().getFaceText(context,
                postContent);
        ssb.append(ss);
        PostsLinkSpan linkSpan = new PostsLinkSpan(this, post);
        // PostsLinkSpan covers exactly the appended emoticon text, from length + 1 to length + 1 +
        // ss.length(). With "# Cats" and a 20-character result, it covers 7 to 27.
        ssb.setSpan(linkSpan, topicName.length() + 1, topicName.length()
                + 1 + ss.length(), 0);

        return ssb;
    }

    private void refreshList() {
        notifyDataSetChanged();
    }

    /**
     * Views of one row, kept as the row's tag so binding does not repeat findViewById.
     */
    private final class PublicViewHolder {
        private View contentLayout;
        private CacheImageView coverImage;
        private TextView topicText;
        private TextView timeText;
        private PatchedTextView contentText;
        private TextView upCountText;
        private TextView replyCountText;
    }

    private static void releaseResources() {
    }

    private static void resetState() {
    }
}
