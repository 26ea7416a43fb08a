/*
 * Shows a user's favourited posts in a list, picking one of four row layouts per item. An item
 * with neither image nor message gets a removed-content row; otherwise a poster gets a poster row,
 * a titled post a long row, and anything else a plain row. getItemViewType makes this choice, and
 * getView inflates the layout once per recycled view, caches its children in a ViewHolder tag,
 * then fills head image, nick, time and the type-specific body. Head and row clicks go to listener
 * objects built with this adapter; openDetail starts the matching detail screen and
 * createLongClickDialog builds the long-press menu.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.activity.PosterBoardDetailActivity;
import com.evledor.dzb.activity.PostsDetailActivity;
import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.component.PatchedTextView;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.model.FavDetail;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.PostType;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.view.face.FaceManager;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends BaseAdapter {
    /**
     * View type ids returned by getItemViewType. They must stay within 0..TYPE_COUNT-1 because the
     * list view uses them to index its pools of recycled rows.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_LONG = 1;
    public static final int TYPE_DELETE = 2;
    public static final int TYPE_POSTER = 3;
    private static final int TYPE_COUNT = 4;
    static final String TAG = FavoriteAdapter.class.getSimpleName();

    /**
     * Backing list owned by the adapter; setItems replaces its contents, not the reference.
     */
    List<FavDetail> favDetails = new ArrayList<FavDetail>();

    Context context;

    private LayoutInflater inflater;

    /**
     * Loaded once in the constructor and reused as the enter icon of every poster row, expired or
     * current.
     */
    private Drawable expiredPosterIcon = null;
    private Drawable posterIcon = null;

    public FavoriteAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.expiredPosterIcon = this.context.getResources().getDrawable(
                R.drawable.ic_poster_expir_fav_enter);
        this.posterIcon = this.context.getResources().getDrawable(
                R.drawable.ic_poster_fav_enter);
    }

    /**
     * Copies the given entries into the adapter's own list, replacing the old ones. The argument
     * must be non-null because ArrayList.addAll throws NullPointerException on null. It does not
     * call notifyDataSetChanged itself.
     */
    public final void setItems(List<FavDetail> favDetails) {
        this.favDetails.clear();
        this.favDetails.addAll(favDetails);
    }

    @Override
    public int getCount() {
        // Null entries are counted as rows too; getView skips binding for them but still returns
        // the row.
        return (favDetails != null) ? favDetails.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getFavDetail(position);
    }

    /**
     * Bounds-checked lookup: a negative or too-large position gives null rather than an exception.
     */
    private FavDetail getFavDetail(int position) {
        FavDetail giftRecord = null;
        if ((favDetails != null) && (position >= 0) && (favDetails.size() > position)) {
            giftRecord = favDetails.get(position);
        }
        return giftRecord;
    }

    @Override
    public int getItemViewType(int position) {

        // The checks run in order. With neither image URL nor message the item counts as removed
        // (TYPE_DELETE), even if it is a poster. Otherwise a poster post type gives TYPE_POSTER, a
        // non-empty title gives TYPE_LONG, and anything else, including a position with no item,
        // gives TYPE_NORMAL.
        if (getFavDetail(position) != null) {
            if (TextUtils.isEmpty(getFavDetail(position).getImageUrl())
                    && TextUtils.isEmpty(getFavDetail(position).getMessage())) {
                return TYPE_DELETE;
            } else if (getFavDetail(position).getPostType() == PostType.PT_POSTER.getValue()) {
                return TYPE_POSTER;
            } else {
                if (!TextUtils.isEmpty(getFavDetail(position).getTitle())) {
                    return TYPE_LONG;
                } else {
                    return TYPE_NORMAL;
                }
            }
        }
        return TYPE_NORMAL;
    }

    /**
     * Must match the four layouts that getView switches on.
     */
    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holdView = null;
        int type = getItemViewType(position);
        // A view is built only when nothing reusable is passed in or the passed view lacks a
        // holder tag. The list view only hands back rows of the same view type, so a tagged
        // convertView already has the layout for this type.
        if ((convertView == null) || (convertView.getTag() == null)) {
            holdView = new ViewHolder();
            switch (type) {
                case TYPE_NORMAL:
                    convertView = inflater.inflate(R.layout.adapter_favorite_list_normal_item, null);
                    break;
                case TYPE_LONG:
                    convertView = inflater.inflate(R.layout.adapter_favorite_list_long_item, null);
                    break;
                case TYPE_DELETE:
                    convertView = inflater.inflate(R.layout.adapter_favorite_list_delete_item, null);
                    break;
                case TYPE_POSTER:
                    convertView = inflater.inflate(R.layout.adapter_favorite_list_poster_item, null);
                    break;
            }
            // findViewById returns null for an id the inflated layout lacks. Each layout must
            // therefore contain the views that the binding below uses for its type, and the head,
            // nick, time and item views for every type.
            holdView.itemLayout = convertView.findViewById(R.id.item_layout);
            holdView.headView = (HeadView)convertView.findViewById(R.id.iv_head_view);
            holdView.nickView = (TextView)convertView.findViewById(R.id.txt_nick);
            holdView.timeView = (TextView)convertView.findViewById(R.id.tv_add_time);
            holdView.titleView = (TextView)convertView.findViewById(R.id.tv_posts_title);
            holdView.contentView = (PatchedTextView)convertView.findViewById(R.id.tv_posts_content);
            holdView.bgImageView = (CacheImageView)convertView.findViewById(R.id.iv_bg_image);
            holdView.enterView = (TextView)convertView.findViewById(R.id.tv_posts_enter);
            holdView.contentLayout = (RelativeLayout)convertView.findViewById(R.id.rl_post_content_layout);

            // Only removed rows carry the notice view; the other types set it to null, which sends
            // them past the notice branch below.
            switch (type) {
                case TYPE_DELETE:
                    holdView.deleteInfoView = (TextView)convertView.findViewById(R.id.tv_delete_info);
                    break;
                case TYPE_NORMAL:
                case TYPE_LONG:
                case TYPE_POSTER:
                    holdView.deleteInfoView = null;
                    break;

            }

            convertView.setTag(holdView);

        } else {
            holdView = (ViewHolder)convertView.getTag();
        }

        // This reads the list directly, unlike getItem, so position must be in range here.
        FavDetail favDetail = favDetails.get(position);
        Logger.d(TAG, "fillValue --- position = " + position + " favDetail = " + favDetail
                + " type = " + type);
        if (favDetail != null) {
            if (favDetail.isSecret()) {
                holdView.headView.setSecretHeadImage(0);
            } else {
                holdView.headView.setHeadImage(favDetail.getFaceUrl(), favDetail.getGender());
            }
            // The head image gets the item as its own tag and a fresh click listener on every
            // bind, so a recycled row always points at the item it now shows.
            holdView.headView.setClickable(true);
            holdView.headView.setTag(favDetail);
            holdView.headView.setOnClickListener(new FavDetailClickListener(this));

            holdView.nickView.setText(favDetail.getNick());

            // getAddTime is taken as seconds and scaled to milliseconds with a long multiply, so
            // 60 becomes 60000.
            holdView.timeView.setText(TimeUtil.formatTime(favDetail.getAddTime() * 1000L));

            // Short and long presses on the whole row go to separate listener objects, built with
            // this adapter each time the row is bound.
            holdView.itemLayout.setClickable(true);
            holdView.itemLayout.setOnClickListener(new FavDetailClickListener2(this));
            holdView.itemLayout.setOnLongClickListener(new FavDetailLongClickListener(this));

            // Removed rows only get a notice, worded for a poster or an ordinary post according to
            // the post type. They skip the image and body binding.
            if (type == TYPE_DELETE && holdView.deleteInfoView != null) {
                boolean isPoster = (favDetail != null && favDetail.getPostType() == PostType.PT_POSTER
                        .getValue());
                if (isPoster) {
                    holdView.deleteInfoView.setText(context
                            .getString(R.string.favorite_poster_delete_info));
                } else {
                    holdView.deleteInfoView.setText(context
                            .getString(R.string.favorite_posts_delete_info));
                }
            } else {
                String imageUrl = favDetail.getImageUrl();
                // A URL that is only whitespace counts as no image: the view is reset with a null
                // URL and -1, then hidden. A real URL is loaded with default_image_bg as the
                // second argument.
                if (imageUrl != null && !TextUtils.isEmpty(imageUrl.trim())) {
                    Logger.d(TAG, "fillValue ----- imageUrl = " + imageUrl);
                    holdView.bgImageView.setVisibility(View.VISIBLE);
                    holdView.bgImageView.loadImage(imageUrl, R.drawable.default_image_bg,
                            CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
                } else {
                    holdView.bgImageView.loadImage(null, -1,
                            CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
                    holdView.bgImageView.setVisibility(View.GONE);
                }

                switch (type) {
                    case TYPE_NORMAL:

                        // reserveWidth is the dp width taken off the screen width when the content
                        // view has not been measured yet: 160 with an image, 70 without.
                        int reserveWidth = 160;
                        if (favDetail.getImageUrl() == null
                                || TextUtils.isEmpty(favDetail.getImageUrl().trim())) {
                            reserveWidth = 70;
                        }
                        if (!TextUtils.isEmpty(favDetail.getMessage())) {
                            int textViewWidth = holdView.contentView.getWidth();
                            Logger.d(TAG, "fillValue ----- textViewWidth = " + textViewWidth);
                            // A width of 0 means the view has not been laid out, so the width is
                            // estimated from the screen. For example, if dip2px(context, 160)
                            // returns 480 on a 1080 px screen, 600 px remain. A measured width
                            // instead loses 40 dp.
                            if (textViewWidth == 0) {
                                textViewWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(context, reserveWidth);
                            } else {
                                textViewWidth -= ScreenUtil.dip2px(context, 40.0F);
                            }
                            // The message is cut to the computed width, with 3 as the last
                            // argument. The result then goes through FaceManager.getFaceText to
                            // become the SpannableString shown.
                            String contentStr = holdView.contentView.ellipsize(
                                    favDetail.getMessage(), textViewWidth, 3);
                            SpannableString spannableString = FaceManager.getInstance()
                                    .getFaceText(context, contentStr);
                            holdView.contentView.setVisibility(View.VISIBLE);
                            holdView.contentView.setText(spannableString);
                            holdView.contentView.setEllipsize(TextUtils.TruncateAt.END);
                        } else {
                            // An empty message hides the content view entirely.
                            holdView.contentView.setVisibility(View.GONE);
                        }
                        break;
                    case TYPE_LONG:
                        // Long rows show only the title, passed through FaceManager.getFaceText;
                        // their content view is left as the layout made it.
                        holdView.titleView.setText(FaceManager.getInstance().getFaceText(context,
                                favDetail.getTitle()));
                        break;
                    case TYPE_POSTER:
                        Logger.e(TAG, "fillValue ----- POSTS_TYPE_POSTER ");
                        holdView.titleView.setText(FaceManager.getInstance().getFaceText(context,
                                favDetail.getTitle()));
                        // Expired posters get the expired icon and colour and a struck-through
                        // title. setFlags replaces every paint flag, so the current branch, which
                        // sets only ANTI_ALIAS_FLAG, clears a strike-through left on a recycled
                        // row by an earlier expired item.
                        if (favDetail.isExpir()) {
                            holdView.enterView.setCompoundDrawablesWithIntrinsicBounds(null,
                                    expiredPosterIcon, null, null);
                            holdView.enterView.setTextColor(context.getResources().getColor(
                                    R.color.fav_poster_expir_text_color));
                            holdView.titleView.setTextColor(context.getResources().getColor(
                                    R.color.fav_poster_expir_text_color));
                            holdView.titleView.getPaint().setFlags(
                                    Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

                        } else {
                            holdView.enterView.setCompoundDrawablesWithIntrinsicBounds(null,
                                    posterIcon, null, null);
                            holdView.enterView.setTextColor(context.getResources().getColor(
                                    R.color.fav_poster_text_color));
                            holdView.titleView.setTextColor(context.getResources().getColor(
                                    R.color.fav_poster_text_color));
                            holdView.titleView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                        }
                        break;

                }
            }
        }

        // Stored under a resource key, so it does not replace the ViewHolder kept by the plain
        // setTag. The value is null when the list holds a null entry.
        convertView.setTag(R.id.private_list_action_tag, favDetail);
        return convertView;
    }

    /**
     * Binds favDetail into holdView with the same steps as the body of getView, given the row type
     * from getItemViewType.
     */
    private void fillValue(ViewHolder holdView, FavDetail favDetail, int position, int type) {
        Logger.d(TAG, "fillValue --- position = " + position + " favDetail = " + favDetail
                + " type = " + type);
        if (favDetail != null) {
            if (favDetail.isSecret()) {
                holdView.headView.setSecretHeadImage(0);
            } else {
                holdView.headView.setHeadImage(favDetail.getFaceUrl(), favDetail.getGender());
            }
            holdView.headView.setClickable(true);
            holdView.headView.setTag(favDetail);
            holdView.headView.setOnClickListener(new FavDetailClickListener(this));

            holdView.nickView.setText(favDetail.getNick());

            holdView.timeView.setText(TimeUtil.formatTime(favDetail.getAddTime() * 1000L));

            holdView.itemLayout.setClickable(true);
            holdView.itemLayout.setOnClickListener(new FavDetailClickListener2(this));
            holdView.itemLayout.setOnLongClickListener(new FavDetailLongClickListener(this));

            if (type == TYPE_DELETE && holdView.deleteInfoView != null) {
                boolean isPoster = (favDetail != null && favDetail.getPostType() == PostType.PT_POSTER
                        .getValue());
                if (isPoster) {
                    holdView.deleteInfoView.setText(context
                            .getString(R.string.favorite_poster_delete_info));
                } else {
                    holdView.deleteInfoView.setText(context
                            .getString(R.string.favorite_posts_delete_info));
                }
            } else {
                String imageUrl = favDetail.getImageUrl();
                if (imageUrl != null && !TextUtils.isEmpty(imageUrl.trim())) {
                    Logger.d(TAG, "fillValue ----- imageUrl = " + imageUrl);
                    holdView.bgImageView.setVisibility(View.VISIBLE);
                    holdView.bgImageView.loadImage(imageUrl, R.drawable.default_image_bg,
                            CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
                } else {
                    holdView.bgImageView.loadImage(null, -1,
                            CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
                    holdView.bgImageView.setVisibility(View.GONE);
                }

                switch (type) {
                    case TYPE_NORMAL:

                        int reserveWidth = 160;
                        if (favDetail.getImageUrl() == null
                                || TextUtils.isEmpty(favDetail.getImageUrl().trim())) {
                            reserveWidth = 70;
                        }
                        if (!TextUtils.isEmpty(favDetail.getMessage())) {
                            int textViewWidth = holdView.contentView.getWidth();
                            Logger.d(TAG, "fillValue ----- textViewWidth = " + textViewWidth);
                            if (textViewWidth == 0) {
                                textViewWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(context, reserveWidth);
                            } else {
                                textViewWidth -= ScreenUtil.dip2px(context, 40.0F);
                            }
                            String contentStr = holdView.contentView.ellipsize(
                                    favDetail.getMessage(), textViewWidth, 3);
                            SpannableString spannableString = FaceManager.getInstance()
                                    .getFaceText(context, contentStr);
                            holdView.contentView.setVisibility(View.VISIBLE);
                            holdView.contentView.setText(spannableString);
                            holdView.contentView.setEllipsize(TextUtils.TruncateAt.END);
                        } else {
                            holdView.contentView.setVisibility(View.GONE);
                        }
                        break;
                    case TYPE_LONG:
                        holdView.titleView.setText(FaceManager.getInstance().getFaceText(context,
                                favDetail.getTitle()));
                        break;
                    case TYPE_POSTER:
                        Logger.e(TAG, "fillValue ----- POSTS_TYPE_POSTER ");
                        holdView.titleView.setText(FaceManager.getInstance().getFaceText(context,
                                favDetail.getTitle()));
                        if (favDetail.isExpir()) {
                            holdView.enterView.setCompoundDrawablesWithIntrinsicBounds(null,
                                    expiredPosterIcon, null, null);
                            holdView.enterView.setTextColor(context.getResources().getColor(
                                    R.color.fav_poster_expir_text_color));
                            holdView.titleView.setTextColor(context.getResources().getColor(
                                    R.color.fav_poster_expir_text_color));
                            holdView.titleView.getPaint().setFlags(
                                    Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

                        } else {
                            holdView.enterView.setCompoundDrawablesWithIntrinsicBounds(null,
                                    posterIcon, null, null);
                            holdView.enterView.setTextColor(context.getResources().getColor(
                                    R.color.fav_poster_text_color));
                            holdView.titleView.setTextColor(context.getResources().getColor(
                                    R.color.fav_poster_text_color));
                            holdView.titleView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                        }
                        break;

                }
            }
        }
    }

    /**
     * Poster posts open PosterBoardDetailActivity with only the post id. Any other post type opens
     * PostsDetailActivity with a ForumPost built from the favourite, a scene of 0 and GPS_FAV as
     * the source. A null item is only logged.
     */
    void openDetail(FavDetail favDetail) {
        Logger.e(TAG, "onItemClick --- favDetail = " + favDetail);

        if (favDetail != null) {
            // posts type
            if (favDetail.getPostType() == PostType.PT_POSTER.getValue()) {
                Intent intent = new Intent(context, PosterBoardDetailActivity.class);
                intent.putExtra("intent_extra_posts_id", favDetail.getPostId());
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, PostsDetailActivity.class);
                // The ForumPost carries only what the favourite holds: id, author uid and nick,
                // message, image, secret flag, gender, head image URL and title.
                ForumPost post = new ForumPost();
                post.setPostId(favDetail.getPostId());
                post.setUid(favDetail.getUId());
                post.setNick(favDetail.getNick());
                post.setMessage(favDetail.getMessage());
                post.setImageUrl(favDetail.getImageUrl());
                post.setSecret(favDetail.isSecret());
                post.setGender(favDetail.getGender());
                post.setHeadImageUrl(favDetail.getFaceUrl());
                post.setPostTitle(favDetail.getTitle());

                intent.putExtra("intent_extra_posts_data", post);
                intent.putExtra("intent_stat_page_source_scene", 0);
                intent.putExtra("intent_extra_posts_source", GetPostSource.GPS_FAV);
                context.startActivity(intent);
            }
        } else {
            Logger.e(TAG, "onItemClick --- favDetail is null!");
        }
    }

    /**
     * Builds, but does not show, the long-press menu. CopyListDialogListener receives this
     * adapter, the row position and the post id; the title and menu entries come from resources,
     * with no message line.
     */
    DialogUtils.ListDialogParams createLongClickDialog(final int position, final int postsId) {
        Logger.d(TAG, "--- getLongClickListDialogInfo --- postsId = " + postsId);
        DialogUtils.ListDialogParams listParams = new CopyListDialogListener(this, position, postsId);
        listParams.hasTitle = true;
        listParams.hasMessage = false;
        listParams.title = context.getResources().getString(R.string.dialog_title_info);
        listParams.items = context.getResources().getStringArray(R.array.arr_Favorite_list_long_click);
        return listParams;
    }

    /**
     * Child views of one inflated row, looked up once and kept as the row's plain tag.
     * deleteInfoView is set only for removed rows.
     */
    private final class ViewHolder {
        View itemLayout;
        HeadView headView;
        TextView nickView;
        TextView timeView;
        TextView titleView;
        PatchedTextView contentView;
        CacheImageView bgImageView;
        TextView enterView;
        RelativeLayout contentLayout;
        TextView deleteInfoView;
    }

}
