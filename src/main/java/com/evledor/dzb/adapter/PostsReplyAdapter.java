/*
 * Feeds a pinned-header list with the replies of one topic, split into four fixed sections whose
 * order follows ReplyTab: hot replies, the all-replies header, a load-older row and a load-more
 * footer. The constructor builds every section and its header view once. setReplies copies the hot
 * list into section 0 and the full list into section 2, and the list widget then pulls rows
 * through getCountForSection, getItem and getItemView, and headers through getSectionHeaderView.
 * The setters for poster id, own user id, anonymity, highlight and filter flags only store values,
 * so they must be called before the list next redraws. Header views change visibility from the
 * current lists, and the load-more header also asks PostsReplyManager to load replies when it is
 * fetched.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.guest.GuestChecker;
import com.evledor.dzb.model.PostsReply;
import com.evledor.dzb.posts.MaskGuidanceManager;
import com.evledor.dzb.posts.PostsReplyManager;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.view.FooterView;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.face.FaceManager;

import java.util.ArrayList;
import java.util.List;

import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

/**
 * All list state lives in this adapter, and none of its public setters notifies the list, so
 * callers must trigger a redraw themselves after changing data.
 */
public class PostsReplyAdapter extends SectionedBaseAdapter {

    static final String TAG = PostsReplyAdapter.class.getSimpleName();

    /**
     * Must equal the number of ReplyTab constants, because the constructor and
     * getSectionHeaderView index ReplyTab.values() with every section index from 0 to
     * SECTION_COUNT - 1. A larger value throws ArrayIndexOutOfBoundsException in the constructor.
     */
    private final static int SECTION_COUNT = 4;

    private LayoutInflater inflater;

    /**
     * Adapter-owned copy of the hot replies that is never null, so the HOT header can call isEmpty
     * on it directly. setReplies clears and refills this list instead of replacing it, so section
     * 0 keeps pointing at the same object.
     */
    private List<PostsReply> hotReplies = new ArrayList<PostsReply>();

    /**
     * Stays null until setReplies or updateAllReplies first runs. The ALL, HAS_OLD and HAS_NEW
     * headers treat null as nothing loaded yet and hide everything, which is a different state
     * from an empty list.
     */
    List<PostsReply> allReplies = null;

    /**
     * One entry per ReplyTab, added in enum order by the constructor, so sections.get(i) belongs
     * to ReplyTab.values()[i].
     */
    private List<ReplySection> sections = new ArrayList<ReplySection>();

    /**
     * The drawables and strings below are loaded once in the constructor and shared by every row,
     * so binding a row does not look them up again.
     */
    private Drawable likedDrawable = null;

    private Drawable likeDrawable = null;

    Drawable sortPositiveDrawable = null;

    Drawable sortReverseDrawable = null;

    Drawable showPosterOnlyDrawable = null;

    Drawable showAllReplyDrawable = null;

    /**
     * Flag drawables are chosen by user level in getItemView: level 1 takes the officer flag, 2
     * the server flag and 3 the pop-user flag, and any other level shows no flag.
     */
    private Drawable flagPopUserDrawable = null;

    private Drawable flagOfficerDrawable = null;

    private Drawable flagServerDrawable = null;

    /**
     * Appended directly after the floor number, so floor 12 shows as 12 followed by this text,
     * with no separator added in code.
     */
    private String floorSuffix;

    private String dotText;

    private String replyLabel;

    private String ownerLabel;

    private String myLabel;

    private String secretLabel;

    /**
     * Compared with PostsReply.getUid and getReplyUid to label the viewer's own replies. It is
     * checked before posterId, so a viewer who is also the poster sees myLabel, never the secret
     * label.
     */
    private int myUserId;

    private int posterId;

    /**
     * When true, the poster's avatar and nickname are replaced by the secret image and
     * secretLabel, both in the poster's own rows and where another row quotes the poster.
     */
    private boolean anonymous = false;

    int topicId;

    /**
     * Id of the reply whose row shows the highlight line; 0 or any negative value highlights no
     * row.
     */
    private int highLightReplyId = 0;

    /**
     * Passed to loadPostsReplyList by the HAS_NEW header, and also decides which empty state the
     * ALL header shows.
     */
    boolean posterOnly = false;

    /**
     * Chooses the second argument of loadPostsReplyList in the HAS_NEW header: false when this is
     * true, true when it is false.
     */
    boolean loadOld = false;

    private String title = null;

    Context context;

    /**
     * Set by setListener and stays null until that is called.
     */
    ReplyListener listener;

    /**
     * Shared singleton whose has-old and has-new flags decide the HAS_OLD and HAS_NEW headers, and
     * which the HAS_NEW header asks to load more replies.
     */
    PostsReplyManager replyManager;

    /**
     * Prebuilt header views of the HAS_OLD and HAS_NEW sections, kept in fields so
     * getSectionHeaderView can update them directly.
     */
    View addOldView;

    FooterView loadMoreView;

    /**
     * Read once from GuestChecker in the constructor, so this adapter does not see later changes
     * of guest status.
     */
    boolean isGuest = false;

    /**
     * Caches resources, reads the guest state, then builds the four sections with
     * ReplyTab.values()[i]. Each header view is inflated once with no parent and is returned for
     * the whole life of the adapter, so listeners wired here are never wired again.
     */
    public PostsReplyAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        replyManager = PostsReplyManager.getInstance();

        likedDrawable = this.context.getResources().getDrawable(R.drawable.ic_card_liked);
        likeDrawable = this.context.getResources().getDrawable(R.drawable.ic_card_like);

        sortPositiveDrawable = this.context.getResources().getDrawable(R.drawable.ic_reply_sort_positive);
        sortReverseDrawable = this.context.getResources().getDrawable(R.drawable.ic_reply_sort_reverse);

        showPosterOnlyDrawable = this.context.getResources().getDrawable(R.drawable.ic_show_poster_only);
        showAllReplyDrawable = this.context.getResources().getDrawable(R.drawable.ic_show_all_reply);

        flagPopUserDrawable = this.context.getResources().getDrawable(R.drawable.ic_flag_pop_user);
        flagOfficerDrawable = this.context.getResources().getDrawable(R.drawable.ic_flag_officer);
        flagServerDrawable = this.context.getResources().getDrawable(R.drawable.ic_flag_server);

        floorSuffix = this.context.getResources().getString(R.string.posts_reply_floor);
        dotText = this.context.getResources().getString(R.string.posts_reply_dot);
        replyLabel = this.context.getResources().getString(R.string.posts_reply);

        ownerLabel = this.context.getResources().getString(R.string.posts_reply_owner);
        myLabel = this.context.getResources().getString(R.string.posts_reply_me);
        secretLabel = this.context.getResources().getString(R.string.posts_nick_secret);

        isGuest = GuestChecker.isGuestUser();

        // Each section starts with count 0 and no reply list, so getCountForSection returns 0 for
        // it until setReplies fills sections 0 and 2.
        for (int i = 0; i < SECTION_COUNT; i++) {
            ReplySection replySection = new ReplySection();
            replySection.sectionIndex = i;
            replySection.loadState = LoadState.INIT;
            ReplyTab tabType = ReplyTab.values()[i];
            switch (tabType) {
                case HOT:
                    // Inflated without a parent because the view is kept and handed to the list
                    // later by getSectionHeaderView.
                    View hotTitleView = inflater.inflate(R.layout.reply_list_title, null);
                    TextView title = (TextView) hotTitleView.findViewById(R.id.tv_title);
                    title.setText(R.string.posts_reply_hot);

                    replySection.headerView = hotTitleView;
                    break;

                case ALL:
                    View allTitleView = inflater.inflate(R.layout.reply_list_title, null);
                    TextView title1 = (TextView) allTitleView.findViewById(R.id.tv_title);
                    title1.setText(R.string.posts_reply_all);
                    TextView title2 = (TextView) allTitleView.findViewById(R.id.tv_title);
                    title2.setTextColor(this.context.getResources().getColor(R.color.common_gray888888_color));
                    View view = allTitleView.findViewById(R.id.v_line);
                    view.setBackgroundColor(this.context.getResources().getColor(R.color.list_divider));
                    // The poster-only and sort buttons get listeners built with this adapter. They
                    // are attached only here, because the header view is never rebuilt.
                    Button showPosterBtn = (Button) allTitleView.findViewById(R.id.btn_reply_show);
                    showPosterBtn.setOnClickListener(new ShowPosterOnlyClickListener(this));

                    Button sortBtn = (Button) allTitleView.findViewById(R.id.btn_reply_sort);
                    sortBtn.setOnClickListener(new SortToggleClickListener(this));

                    replySection.headerView = allTitleView;

                    break;

                case HAS_OLD:
                    // Made clickable so the whole row answers taps; its listener is also built
                    // with this adapter.
                    addOldView = inflater.inflate(R.layout.list_header_view_add_old_reply, null);
                    addOldView.setClickable(true);
                    addOldView.setOnClickListener(new LoadOldClickListener(PostsReplyAdapter.this));
                    replySection.headerView = addOldView;
                    break;

                case HAS_NEW:
                    // The load-more footer starts in state 0 and hidden. getSectionHeaderView
                    // shows it only when replies exist and the manager reports newer ones.
                    loadMoreView = new FooterView(this.context);
                    loadMoreView.setState(0);
                    loadMoreView.hide();

                    loadMoreView.setClickable(true);
                    loadMoreView.setOnClickListener(new RetryClickListener(PostsReplyAdapter.this));

                    replySection.headerView = loadMoreView;

                    break;

                default:
                    break;
            }

            sections.add(replySection);

        }

    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Copies both lists into adapter-owned lists, so later changes to the caller's lists do not
     * reach the view, and null in either argument yields an empty section. Hot replies go to
     * section 0 and all replies to section 2, the HAS_OLD slot, so in the list the full replies
     * appear below both the ALL header and the load-older row. Example: 3 hot replies and 10
     * replies give section counts 3, 0, 10, 0.
     */
    public final void setReplies(List<PostsReply> allReplies1, List<PostsReply> hotReplies1) {

        this.hotReplies.clear();
        if (hotReplies1 != null) {
            this.hotReplies.addAll(hotReplies1);
        }
        sections.get(0).replies = this.hotReplies;
        sections.get(0).count = hotReplies.size();

        // After the first call allReplies is never null again, which moves the ALL and HAS_OLD
        // headers out of their hide-everything state.
        if (allReplies == null) {
            allReplies = new ArrayList<PostsReply>();
        }
        allReplies.clear();
        if (allReplies1 != null) {
            allReplies.addAll(allReplies1);
        }
        sections.get(2).replies = allReplies;
        sections.get(2).count = allReplies.size();

    }

    /**
     * These setters only store values. Rows and headers pick them up the next time the list binds
     * them, so callers notify the list after changing them.
     */
    public final void setPosterId(int posterId) {
        this.posterId = posterId;
    }

    public final void setMyUserId(int userId) {
        this.myUserId = userId;
    }

    public final void setTopicId(int id) {
        topicId = id;
    }

    public final void setHighLightReplyId(int replyId) {
        highLightReplyId = replyId;
    }

    public final void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public final void setPosterOnly(boolean poster) {
        this.posterOnly = poster;
    }

    public final void setListener(ReplyListener listener) {
        this.listener = listener;
    }

    public final void setLoadOld(boolean loadOld) {
        this.loadOld = loadOld;
    }

    /**
     * Performs the same refill as the second half of setReplies and leaves the hot section
     * untouched.
     */
    private void updateAllReplies(List<PostsReply> allList) {
        if (allReplies == null) {
            allReplies = new ArrayList<PostsReply>();
        }
        allReplies.clear();
        if (allList != null) {
            allReplies.addAll(allList);
        }

        sections.get(2).replies = allReplies;
        sections.get(2).count = allReplies.size();
    }

    /**
     * Maps a position in the flat list, header rows included, back to a reply, or returns null for
     * non-reply and out-of-range positions. Positions 0 and 1 give null, then the hot replies
     * follow, then two rows that give null, then the full replies. Example with 3 hot replies:
     * positions 2 to 4 return hot indexes 0 to 2, positions 5 and 6 return null, and position 7
     * returns all-replies index 0.
     */
    public final Object getFlatItem(int position) {
        Object postsReply = null;
        if (position >= 0) {
            if (position == 0) {
                return null;
            } else if (position == 1) {
                return null;
            } else {
                // indexOffset ends as the flat position of the first non-reply row after the hot
                // block: 1 + hot count + 1, or 2 when there are no hot replies.
                int indexOffset = 1;
                if (sections.get(0).count > 0) {
                    if (position <= 1 + sections.get(0).count) {
                        return sections.get(0).replies.get(position - 1 - 1);
                    } else {
                        indexOffset = 1 + sections.get(0).count + 1;
                    }
                } else {
                    indexOffset = 1 + 1;
                }
                if (position == indexOffset) {
                    return null;
                } else {
                    // Steps past the first of the two non-reply rows that sit between the hot
                    // block and the full replies.
                    indexOffset++;
                }

                if (position == indexOffset) {
                    return null;
                } else {
                    // With no hot replies indexOffset is 3 here, so position 4 returns all-replies
                    // index 0. Positions past the last reply fall through to null.
                    if (sections.get(2).count > 0) {
                        if (position <= indexOffset + sections.get(2).count) {
                            return sections.get(2).replies.get(position - indexOffset - 1);
                        }
                    }
                }
            }

        }

        return postsReply;
    }

    /**
     * Returns 4 plus the hot count, which equals the flat position getFlatItem gives to the first
     * of the full replies: 7 with 3 hot replies, 4 with none.
     */
    public final int getOffsetIndex() {
        int indexOffset = 1 + 1 + 1 + sections.get(0).count + 1;
        Logger.log(TAG, "getOffsetIndex --- indexOffset = " + indexOffset);
        return indexOffset;
    }

    /**
     * Looks up a reply by section and by index within that section. A negative index is clamped to
     * 0, so it returns the first reply when the section has any. A section outside 0 to 3, or an
     * index at or past the section count, returns null.
     */
    @Override
    public final Object getItem(int section, int position) {
        Logger.log(TAG, "getItem --- section = " + section + " position = " + position);
        PostsReply postsReply = null;
        if (position < 0) {
            position = 0;
        }

        if (section >= 0 && section < SECTION_COUNT) {
            // Sections 1 and 3 never receive replies and keep count 0, so they always take the
            // null path.
            if (position >= 0 && position < sections.get(section).count) {
                postsReply = sections.get(section).replies.get(position);
                return postsReply;
            }
        }

        Logger.log(TAG, "getItem ---return null! section = " + section + " position = " + position);

        return postsReply;
    }

    @Override
    public final long getItemId() {
        return 0;
    }

    @Override
    public final int getSectionCount() {
        return SECTION_COUNT;
    }

    /**
     * Reads the count set by setReplies. It throws IndexOutOfBoundsException for a section outside
     * 0 to 3, since the list holds exactly four entries.
     */
    @Override
    public final int getCountForSection(int section) {
        return sections.get(section).count;
    }

    /**
     * Reuses convertView when one is given, and builds a ReplyViewHolder only for a fresh
     * inflation. For that reason every property one branch sets must also be set by the other
     * branches, or recycled rows keep stale state. When getItem returns null, the view comes back
     * without being bound.
     */
    @Override
    public final View getItemView(int section, int position, View convertView) {
        View ret = convertView;

        PostsReply reply = (PostsReply) getItem(section, position);

        // A recycled view already carries its holder as its tag from an earlier call.
        if (ret == null) {
            ret = inflater.inflate(R.layout.adapter_posts_reply_item, null);
            ReplyViewHolder holder = new ReplyViewHolder();
            holder.layoutParent = ret.findViewById(R.id.layout_parent);
            holder.avatarView = (HeadView) ret.findViewById(R.id.iv_head_view);
            holder.nickView = (TextView) ret.findViewById(R.id.tv_nick);
            holder.commentView = (TextView) ret.findViewById(R.id.tv_comment);
            holder.likeButton = (Button) ret.findViewById(R.id.btn_like);
            holder.timeView = (TextView) ret.findViewById(R.id.tv_info_time);
            holder.floorView = (TextView) ret.findViewById(R.id.tv_info_floor);
            holder.ownerTag = (TextView) ret.findViewById(R.id.tv_label_owner);

            holder.quoteLayout = (RelativeLayout) ret.findViewById(R.id.rl_reply_message_layout);
            holder.quoteNick = (TextView) ret.findViewById(R.id.tv_reply_nick);
            holder.quoteFloor = (TextView) ret.findViewById(R.id.tv_info_reply_floor);
            holder.quoteTime = (TextView) ret.findViewById(R.id.tv_info_reply_time);
            holder.quoteComment = (TextView) ret.findViewById(R.id.tv_reply_comment);

            holder.highLightLine = ret.findViewById(R.id.v_high_light_line);
            
            ret.setTag(holder);

        }

        if (reply != null) {
            Logger.log(TAG, "fillValue ----- position = " + position + " postsReply = " + reply);
            // anh is true only for the poster's own replies while the topic is anonymous; it
            // drives the secret avatar and the secret nickname.
            boolean isFromPoster = (posterId == reply.getUid());
            boolean anh = (anonymous && isFromPoster);

            ReplyViewHolder holder = (ReplyViewHolder) ret.getTag();
            // Set only for guests. Because isGuest is fixed for the whole adapter, every row of a
            // guest adapter gets the same background and none needs resetting.
            if (isGuest) {
                holder.layoutParent.setBackgroundColor(context.getResources().getColor(
                        R.color.common_bar_bg_color));
            }

            holder.avatarView.setClickable(true);

            // The secret avatar gets a different click listener from a normal avatar, and only the
            // normal branch tags the avatar with the reply.
            if (anh) {
                holder.avatarView.setSecretHeadImage(0);
                holder.avatarView.setOnClickListener(new SecretInfoClickListener(
                        PostsReplyAdapter.this));
            } else {
                holder.avatarView.setHeadImage(reply.getHeadImageUrl(), reply.getGender());
                holder.avatarView.setTag(reply);
                holder.avatarView.setOnClickListener(new ReplyClickListener(
                        PostsReplyAdapter.this));

            }

            // The checks run in the order mine, poster, other. Each branch sets the nick text,
            // both colors and the nick's end drawable, so a recycled row never keeps a level flag
            // from an earlier reply.
            if (myUserId == reply.getUid()) {
                holder.nickView.setText(myLabel);
                holder.nickView.setTextColor(context.getResources().getColor(
                        R.color.posts_reply_mine_color));
                holder.commentView.setTextColor(context.getResources().getColor(
                        R.color.posts_reply_mine_color));

                holder.nickView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else if (posterId == reply.getUid()) {
                if (anh) {
                    holder.nickView.setText(secretLabel);
                } else {
                    holder.nickView.setText(reply.getNick());
                }

                holder.nickView.setTextColor(context.getResources().getColor(
                        R.color.common_text_green_color));
                holder.commentView.setTextColor(context.getResources().getColor(
                        R.color.common_text_green_color));
                holder.nickView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                holder.nickView.setText(reply.getNick());
                holder.nickView.setTextColor(context.getResources().getColor(
                        R.color.common_text_nick_color));
                holder.commentView.setTextColor(context.getResources().getColor(
                        R.color.posts_reply_comment_text_color));

                Drawable drawableToUse = null;
                // Only other users' rows show a level flag; levels outside 1 to 3 set the end
                // drawable to null.
                int level = reply.getUserLevel();

                switch (level) {
                    case 1:
                        drawableToUse = flagOfficerDrawable;
                        break;

                    case 2:
                        drawableToUse = flagServerDrawable;
                        break;

                    case 3:
                        drawableToUse = flagPopUserDrawable;
                        break;

                    default:
                        break;
                }

                holder.nickView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        drawableToUse, null);
            }

            // The owner tag depends only on the poster id, so it also shows on the viewer's own
            // rows when the viewer is the poster.
            if (posterId == reply.getUid()) {
                holder.ownerTag.setVisibility(View.VISIBLE);
            } else {
                holder.ownerTag.setVisibility(View.GONE);
            }

            holder.floorView.setText(reply.getFloor() + floorSuffix);
            // Reply times are multiplied by 1000L before formatting, treating them as seconds. The
            // long literal keeps the product from overflowing int: for example, 1,500,000,000 *
            // 1000 is far beyond Integer.MAX_VALUE.
            holder.timeView.setText(TimeUtil.formatTime(reply.getReplyTime() * 1000L));

            // A positive reply floor means this reply quotes an earlier floor; otherwise the quote
            // block is hidden. A quoted reply that is no longer valid keeps the block but shows
            // only the deleted-info text in gray.
            if (reply.getReplyFloor() > 0) {
                holder.quoteLayout.setVisibility(View.VISIBLE);

                if (reply.isReplyValid()) {
                    holder.quoteNick.setVisibility(View.VISIBLE);
                    holder.quoteFloor.setVisibility(View.VISIBLE);
                    holder.quoteTime.setVisibility(View.VISIBLE);

                    holder.quoteLayout.setTag(reply);
                    // Guests get a fixed background, explicit padding of 12, 15, 12 and 10 dp
                    // converted to pixels, and no click listener. The padding is set after the
                    // background because assigning a background can change a view's padding.
                    if (!isGuest) {
                        holder.quoteLayout.setOnClickListener(new ReplyFloorClickListener(
                                PostsReplyAdapter.this));
                    } else {
                        holder.quoteLayout
                        .setBackgroundResource(R.drawable.reply_message_layout_bg_normal);
                        holder.quoteLayout
                        .setPadding(
                                ScreenUtil.dpToPx(context, 12.0F),
                                        ScreenUtil.dpToPx(context, 15.0F),
                                        ScreenUtil.dpToPx(context, 12.0F),
                                        ScreenUtil.dpToPx(context, 10.0F));
                        holder.quoteLayout.setOnClickListener(null);
                    }

                    // The quote nick follows the same order as the row nick, but it hides the
                    // poster whenever anonymous is set, without needing isFromPoster.
                    if (myUserId == reply.getReplyUid()) {
                        holder.quoteNick.setText(myLabel);
                    } else if (posterId == reply.getReplyUid()) {
                        if (anonymous) {
                            holder.quoteNick.setText(secretLabel);
                        } else {
                            holder.quoteNick.setText(reply.getReplyNick());
                        }
                    } else {
                        holder.quoteNick.setText(reply.getReplyNick());
                    }

                    holder.quoteFloor.setText(reply.getReplyFloor() + floorSuffix);
                    holder.quoteTime.setText(TimeUtil.formatTime(reply.getReplyMsgTime()
                            * 1000L));

                    holder.quoteComment.setTextColor(this.context.getResources().getColor(
                            R.color.posts_reply_comment_text_color));

                    // The quoted text and the body text both pass through FaceManager.getFaceText,
                    // and the returned SpannableString is what the view shows.
                    SpannableString quoteCommentString = FaceManager.getInstance().getFaceText(context,
                            reply.getReplyMessage());
                    holder.quoteComment.setText(quoteCommentString);

                } else {
                    holder.quoteNick.setVisibility(View.GONE);
                    holder.quoteFloor.setVisibility(View.GONE);
                    holder.quoteTime.setVisibility(View.GONE);
                    holder.quoteLayout.setOnClickListener(null);

                    holder.quoteComment.setTextColor(context.getResources().getColor(
                            R.color.common_gray888888_color));
                    holder.quoteComment.setText(context.getResources().getString(
                            R.string.posts_reply_deleted_info));
                }

            } else {
                holder.quoteLayout.setVisibility(View.GONE);
            }

            // The like count is shown as plain number text. The button is tagged with the reply,
            // so a listener reading the tag gets the reply that was tapped.
            holder.likeButton.setText(String.valueOf(reply.getUpNum()));

            SpannableString commentString = FaceManager.getInstance().getFaceText(context,
                    reply.getMessage());
            holder.commentView.setText(commentString);

            holder.likeButton.setTag(reply);
            // Both branches set the left drawable, so a recycled row never keeps the previous
            // reply's liked state.
            if (reply.isUp()) {
                holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(likedDrawable, null, null,
                        null);
            } else {
                holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(likeDrawable, null, null,
                        null);
            }
            holder.likeButton.setOnClickListener(new ReplyActionClickListener(
                    PostsReplyAdapter.this));

            Logger.log(TAG, "fillValue ----- mHighLightReplyId = " + highLightReplyId);
            // The line is hidden unless the row's reply id equals a positive highLightReplyId.
            if (highLightReplyId > 0) {
                if (highLightReplyId == reply.getReplyId()) {
                    holder.highLightLine.setVisibility(View.VISIBLE);
                } else {
                    holder.highLightLine.setVisibility(View.GONE);
                }
            } else {
                holder.highLightLine.setVisibility(View.GONE);
            } 

        }

        return ret;
    }

    /**
     * Binds one reply into a view whose tag is a ReplyViewHolder. The reply must be non-null
     * because its getters are called at once, and the tag must be a ReplyViewHolder or the cast
     * throws ClassCastException.
     */
    private void bindReplyView(View view, PostsReply reply, int position) {

        Logger.log(TAG, "fillValue ----- position = " + position + " postsReply = " + reply);
        boolean isFromPoster = (posterId == reply.getUid());
        boolean anh = (anonymous && isFromPoster);

        ReplyViewHolder holder = (ReplyViewHolder) view.getTag();
        if (isGuest) {
            holder.layoutParent.setBackgroundColor(context.getResources().getColor(
                    R.color.common_bar_bg_color));
        }

        holder.avatarView.setClickable(true);

        if (anh) {
            holder.avatarView.setSecretHeadImage(0);
            holder.avatarView.setOnClickListener(new SecretInfoClickListener(
                    PostsReplyAdapter.this));
        } else {
            holder.avatarView.setHeadImage(reply.getHeadImageUrl(), reply.getGender());
            holder.avatarView.setTag(reply);
            holder.avatarView.setOnClickListener(new ReplyClickListener(
                    PostsReplyAdapter.this));

        }

        // Mine is checked before poster, so myLabel wins when the viewer also wrote the topic.
        if (myUserId == reply.getUid()) {
            holder.nickView.setText(myLabel);
            holder.nickView.setTextColor(context.getResources().getColor(
                    R.color.posts_reply_mine_color));
            holder.commentView.setTextColor(context.getResources().getColor(
                    R.color.posts_reply_mine_color));

            holder.nickView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (posterId == reply.getUid()) {
            if (anh) {
                holder.nickView.setText(secretLabel);
            } else {
                holder.nickView.setText(reply.getNick());
            }

            holder.nickView.setTextColor(context.getResources().getColor(
                    R.color.common_text_green_color));
            holder.commentView.setTextColor(context.getResources().getColor(
                    R.color.common_text_green_color));
            holder.nickView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            holder.nickView.setText(reply.getNick());
            holder.nickView.setTextColor(context.getResources().getColor(
                    R.color.common_text_nick_color));
            holder.commentView.setTextColor(context.getResources().getColor(
                    R.color.posts_reply_comment_text_color));

            Drawable drawableToUse = null;
            int level = reply.getUserLevel();

            // Levels 1 to 3 pick the officer, server and pop-user flags; any other level leaves no
            // flag on the nick.
            switch (level) {
                case 1:
                    drawableToUse = flagOfficerDrawable;
                    break;

                case 2:
                    drawableToUse = flagServerDrawable;
                    break;

                case 3:
                    drawableToUse = flagPopUserDrawable;
                    break;

                default:
                    break;
            }

            holder.nickView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    drawableToUse, null);
        }

        if (posterId == reply.getUid()) {
            holder.ownerTag.setVisibility(View.VISIBLE);
        } else {
            holder.ownerTag.setVisibility(View.GONE);
        }

        holder.floorView.setText(reply.getFloor() + floorSuffix);
        holder.timeView.setText(TimeUtil.formatTime(reply.getReplyTime() * 1000L));

        // A reply floor of 0 or below hides the whole quote block.
        if (reply.getReplyFloor() > 0) {
            holder.quoteLayout.setVisibility(View.VISIBLE);

            if (reply.isReplyValid()) {
                holder.quoteNick.setVisibility(View.VISIBLE);
                holder.quoteFloor.setVisibility(View.VISIBLE);
                holder.quoteTime.setVisibility(View.VISIBLE);

                holder.quoteLayout.setTag(reply);
                if (!isGuest) {
                    holder.quoteLayout.setOnClickListener(new ReplyFloorClickListener(
                            PostsReplyAdapter.this));
                } else {
                    holder.quoteLayout
                    .setBackgroundResource(R.drawable.reply_message_layout_bg_normal);
                    holder.quoteLayout
                    .setPadding(
                            ScreenUtil.dpToPx(context, 12.0F),
                                    ScreenUtil.dpToPx(context, 15.0F),
                                    ScreenUtil.dpToPx(context, 12.0F),
                                    ScreenUtil.dpToPx(context, 10.0F));
                    holder.quoteLayout.setOnClickListener(null);
                }

                // A quote of the poster shows secretLabel whenever anonymous is set, independent
                // of who wrote this row.
                if (myUserId == reply.getReplyUid()) {
                    holder.quoteNick.setText(myLabel);
                } else if (posterId == reply.getReplyUid()) {
                    if (anonymous) {
                        holder.quoteNick.setText(secretLabel);
                    } else {
                        holder.quoteNick.setText(reply.getReplyNick());
                    }
                } else {
                    holder.quoteNick.setText(reply.getReplyNick());
                }

                holder.quoteFloor.setText(reply.getReplyFloor() + floorSuffix);
                holder.quoteTime.setText(TimeUtil.formatTime(reply.getReplyMsgTime()
                        * 1000L));

                holder.quoteComment.setTextColor(this.context.getResources().getColor(
                        R.color.posts_reply_comment_text_color));

                SpannableString quoteCommentString = FaceManager.getInstance().getFaceText(context,
                        reply.getReplyMessage());
                holder.quoteComment.setText(quoteCommentString);

            } else {
                holder.quoteNick.setVisibility(View.GONE);
                holder.quoteFloor.setVisibility(View.GONE);
                holder.quoteTime.setVisibility(View.GONE);

                holder.quoteComment.setTextColor(context.getResources().getColor(
                        R.color.common_gray888888_color));
                holder.quoteComment.setText(context.getResources().getString(
                        R.string.posts_reply_deleted_info));
            }

        } else {
            holder.quoteLayout.setVisibility(View.GONE);
        }

        holder.likeButton.setText(String.valueOf(reply.getUpNum()));

        SpannableString commentString = FaceManager.getInstance().getFaceText(context,
                reply.getMessage());
        holder.commentView.setText(commentString);

        holder.likeButton.setTag(reply);
        if (reply.isUp()) {
            holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(likedDrawable, null, null,
                    null);
        } else {
            holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(likeDrawable, null, null,
                    null);
        }
        holder.likeButton.setOnClickListener(new ReplyActionClickListener(
                PostsReplyAdapter.this));

        Logger.log(TAG, "fillValue ----- mHighLightReplyId = " + highLightReplyId);
        // The highlight line is shown only when highLightReplyId is positive and equals this
        // reply's id.
        if (highLightReplyId > 0) {
            if (highLightReplyId == reply.getReplyId()) {
                holder.highLightLine.setVisibility(View.VISIBLE);
            } else {
                holder.highLightLine.setVisibility(View.GONE);
            }
        } else {
            holder.highLightLine.setVisibility(View.GONE);
        }

    }

    /**
     * Ignores convertView and returns the section's prebuilt header after updating its children's
     * visibility from the current lists. HOT hides its title and lines when there are no hot
     * replies. ALL separates four cases: not loaded, empty while poster-only, empty otherwise, and
     * non-empty. HAS_OLD and HAS_NEW stay hidden unless replies exist and the manager reports
     * more.
     */
    @Override
    public final View getSectionHeaderView(int section, View convertView) {

        final View header = sections.get(section).headerView;

        ReplyTab tabType = ReplyTab.values()[section];
        switch (tabType) {
            case HOT:
                List<PostsReply> hotList = hotReplies;
                // hotReplies is never null, so only emptiness is checked.
                if (hotList.isEmpty()) {
                    TextView title = (TextView) header.findViewById(R.id.tv_title);
                    title.setVisibility(View.GONE);

                    View line = header.findViewById(R.id.v_line);
                    line.setVisibility(View.GONE);

                    View lineGray = header.findViewById(R.id.v_line_gray);
                    lineGray.setVisibility(View.GONE);
                } else {
                    TextView title = (TextView) header.findViewById(R.id.tv_title);
                    title.setVisibility(View.VISIBLE);

                    View line = header.findViewById(R.id.v_line);
                    line.setVisibility(View.VISIBLE);
                    View lineGray = header.findViewById(R.id.v_line_gray);
                    lineGray.setVisibility(View.VISIBLE);
                }
                break;

            case ALL:
                // Null means no list has been set yet, so the whole header is hidden, the function
                // buttons included.
                if (allReplies == null) {
                    TextView title = (TextView) header.findViewById(R.id.tv_title);
                    title.setVisibility(View.GONE);

                    View floorView = header.findViewById(R.id.no_found_reply);
                    floorView.setVisibility(View.GONE);

                    View line = header.findViewById(R.id.v_line);
                    line.setVisibility(View.GONE);
                    View lineGray = header.findViewById(R.id.v_line_gray);
                    lineGray.setVisibility(View.GONE);

                    View functionBtnLayout = header.findViewById(R.id.rl_function_button_layout);
                    functionBtnLayout.setVisibility(View.GONE);

                    View noPosterView = header.findViewById(R.id.tv_no_poster_reply);
                    noPosterView.setVisibility(View.GONE);

                } else if (allReplies.isEmpty()) {
                    // When the list is empty while filtering by poster, the title and the
                    // function-button layout stay visible next to the no-poster-reply text.
                    if (posterOnly) {
                        View noPosterView = header.findViewById(
                                R.id.tv_no_poster_reply);
                        noPosterView.setVisibility(View.VISIBLE);
                        View lineGray = header.findViewById(R.id.v_line);
                        lineGray.setVisibility(View.VISIBLE);

                        TextView title = (TextView) header.findViewById(R.id.tv_title);
                        title.setVisibility(View.VISIBLE);
                        View floorView = header.findViewById(R.id.no_found_reply);
                        floorView.setVisibility(View.GONE);
                        View functionBtnLayout = header
                                .findViewById(R.id.rl_function_button_layout);
                        functionBtnLayout.setVisibility(View.VISIBLE);
                    } else {
                        // When the list is empty with no filter, the title, lines and buttons are
                        // hidden and a RemindMessageView with remind type 101 is shown instead.
                        View noPosterView = header.findViewById(
                                R.id.tv_no_poster_reply);
                        noPosterView.setVisibility(View.GONE);

                        TextView title = (TextView) header.findViewById(R.id.tv_title);
                        title.setVisibility(View.GONE);

                        RemindMessageView floorView = (RemindMessageView) header
                               .findViewById(R.id.no_found_reply);
                        floorView.setRemindType(101);
                        floorView.setVisibility(View.VISIBLE);

                        View line = header.findViewById(R.id.v_line);
                        line.setVisibility(View.GONE);
                        View lineGray = header.findViewById(R.id.v_line_gray);
                        lineGray.setVisibility(View.GONE);

                        View functionBtnLayout = header
                                .findViewById(R.id.rl_function_button_layout);
                        functionBtnLayout.setVisibility(View.GONE);

                    }

                } else {
                    // The title's text is set only in this branch; visibility of the title, lines
                    // and buttons is reset for the loaded state.
                    TextView title = (TextView) header.findViewById(R.id.tv_title);
                    title.setVisibility(View.VISIBLE);
                    title.setText(R.string.posts_reply_all);

                    View line = header.findViewById(R.id.v_line);
                    line.setVisibility(View.VISIBLE);
                    View lineGray = header.findViewById(R.id.v_line_gray);
                    lineGray.setVisibility(View.VISIBLE);

                    View floorView = header.findViewById(R.id.no_found_reply);
                    floorView.setVisibility(View.GONE);

                    View noPosterView = header.findViewById(R.id.tv_no_poster_reply);
                    noPosterView.setVisibility(View.GONE);

                    View functionBtnLayout = header.findViewById(R.id.rl_function_button_layout);
                    functionBtnLayout.setVisibility(View.VISIBLE);
                }

                break;

            case HAS_OLD:
                // The progress bar is hidden in all three cases. Only the text and the line
                // differ, and they are shown only when replies exist and
                // replyManager.isHasOldReply() is true.
                if (allReplies == null) {
                    View progressBar = addOldView.findViewById(R.id.pb_progress);
                    progressBar.setVisibility(View.GONE);
                    View textView = addOldView.findViewById(R.id.tv_content);
                    textView.setVisibility(View.GONE);
                    View line = addOldView.findViewById(R.id.v_line);
                    line.setVisibility(View.GONE);
                } else if (allReplies.isEmpty()
                        || !replyManager.isHasOldReply()) {
                    View progressBar = addOldView.findViewById(R.id.pb_progress);
                    progressBar.setVisibility(View.GONE);
                    View textView = addOldView.findViewById(R.id.tv_content);
                    textView.setVisibility(View.GONE);
                    View line = addOldView.findViewById(R.id.v_line);
                    line.setVisibility(View.GONE);
                } else {
                    View progressBar = addOldView.findViewById(R.id.pb_progress);
                    progressBar.setVisibility(View.GONE);
                    View textView = addOldView.findViewById(R.id.tv_content);
                    textView.setVisibility(View.VISIBLE);
                    View line = addOldView.findViewById(R.id.v_line);
                    line.setVisibility(View.VISIBLE);

                    // postInvalidate requests a redraw of the row and may be called from any
                    // thread.
                    addOldView.postInvalidate();
                }
                break;

            case HAS_NEW:
                // The footer is shown only when replies exist and the manager reports newer ones;
                // in that case it is set to state 2 and a load is started.
                if (allReplies == null) {

                    loadMoreView.hide();

                } else if (allReplies.isEmpty() || !replyManager.isHasNewReply()) {

                    loadMoreView.hide();

                } else {
                    loadMoreView.show();

                    loadMoreView.setState(2);

                    // A load request is issued each time this header is fetched in that state.
                    // loadOld chooses the second argument: false when it is set, true when it is
                    // not.
                    if (loadOld) {
                        replyManager.loadPostsReplyList(topicId,
                                false, posterOnly, loadOld);
                    } else {
                        replyManager.loadPostsReplyList(topicId,
                                true, posterOnly, loadOld);
                    }
                }
                break;

            default:
                break;
        }

        return header;
    }

    /**
     * Holds the child views of one reply row and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    private final class ReplyViewHolder {
        View layoutParent;

        HeadView avatarView;

        TextView nickView;

        TextView spareLabel;

        TextView spareText;

        TextView timeView;

        TextView floorView;

        TextView commentView;

        TextView ownerTag;

        RelativeLayout quoteLayout;

        TextView quoteNick;

        TextView quoteFloor;

        TextView quoteTime;

        TextView quoteComment;

        View highLightLine;

        Button likeButton;
    }

    /**
     * The order of the constants is the section order, since values()[i] is looked up for section
     * i; reordering the constants reorders the sections. The stored number equals each constant's
     * ordinal.
     */
    public enum ReplyTab {
        HOT(0),
        ALL(1),
        HAS_OLD(2),
        HAS_NEW(3);

        private int i;

        private ReplyTab(int n) {
            i = n;
        }
    }

    /**
     * Load state per section; the constructor sets every section to INIT. Each constant keeps its
     * own name and a number.
     */
    public enum LoadState {
        HIDE("HIDE", 0),
        LOADING("LOADING", 1),
        INIT("INIT", 2);

        private String s;

        private int i;

        private LoadState(String s, int i) {
            this.s = s;
            this.i = i;
        }
    }

    /**
     * State of one section: its index, load state, row count and reply list, plus the header view
     * built in the constructor. count is kept apart from replies and is what the list reads, so
     * both must be updated together.
     */
    private final class ReplySection {
        int sectionIndex;

        LoadState loadState;

        int count = 0;

        List<PostsReply> replies;

        View headerView;
    }

    /**
     * Wraps notifyDataSetChanged, which makes the list query counts, rows and headers again.
     */
    private void refresh() {
        notifyDataSetChanged();
    }

    private static void doNothing() {
    }

    /**
     * Takes a bitmap snapshot of a reply row and passes it, with the row's position and size, to
     * MaskGuidanceManager to draw a guidance overlay on rootLayout. Only rows whose tag is a
     * ReplyViewHolder qualify, meaning rows built by getItemView. It returns true only when the
     * overlay was requested.
     */
    private static boolean showMaskGuidance(ViewGroup rootLayout, View showView) {

        Logger.log(TAG, "--- showMaskGuidance ---");

        boolean isShow = false;

        MaskGuidanceManager manager = MaskGuidanceManager.getInstance();

        Object tag = showView.getTag();
        if (tag != null && tag instanceof ReplyViewHolder) {
            Bitmap showBitmap = null;

            if (showView != null) {
                // Enables the drawing cache so getDrawingCache returns a bitmap of the view's
                // current content; the result can still be null, which the next check handles.
                showView.setDrawingCacheEnabled(true);
                showView.buildDrawingCache();
                showBitmap = showView.getDrawingCache();
            }

            if (showBitmap != null && showView != null && rootLayout != null) {
                int x = 0;
                int y = 0;
                int w = 0;
                int h = 0;

                int[] location = new int[2];
                rootLayout.getLocationOnScreen(location);
                int xx = location[0];
                int yy = location[1];

                // Gets the screen coordinates of both views. Subtracting the root's y below turns
                // the row's y into a position inside rootLayout: for example, a root at y 75 and a
                // row at y 500 give 425.
                int[] location2 = new int[2];
                showView.getLocationOnScreen(location2);
                x = location2[0];

                y = location2[1];
                w = showView.getWidth();
                h = showView.getHeight();
                Logger.log(TAG, "showMaskGuidance ----- xx = " + xx + " --- yy = " + yy);
                Logger.log(TAG, "showMaskGuidance ----- x = " + x + " --- y = " + y);
                Logger.log(TAG, "showMaskGuidance ----- w = " + w + " --- h = " + h);
                Logger.log(TAG, "showMaskGuidance ----- getWidth = " + showView.getWidth() + " --- getHeight = "
                        + showView.getHeight());

                // guidance style depends on whether the view sits in the upper half of the screen
                int focusGuidanceStyle;
                if (y < ScreenUtil.getScreenHeight() / 2)
                    focusGuidanceStyle = 3;
                else
                    focusGuidanceStyle = 4;

                // Half the row width is passed as the width argument, while 1007 and the chosen
                // style are forwarded unchanged.
                manager.getMaskGuidanceView(rootLayout, x, y - yy, w / 2, h,
                        1007,
                        focusGuidanceStyle, showBitmap);
                isShow = true;

                Logger.log(TAG, "showMaskGuidance --- isShow = " + isShow);

            } else {
                Logger.log(TAG, "showMaskGuidance ---  continue!  showView is null");
            }

        } else {
            Logger.log(TAG, "showMaskGuidance --- viewHolder is not ReplyViewHolder.");
        }

        return isShow;
    }

    /**
     * Callbacks an owner registers through setListener; the adapter keeps a single instance in the
     * listener field.
     */
    public interface ReplyListener {
        void onItemClicked(int groupIndex, int childIndex);

        void onSectionClicked(int sectionIndex);

        void onShowOnlyPosterChanged(boolean showOnly);

        void onSortChanged(boolean positive);
    }
}
