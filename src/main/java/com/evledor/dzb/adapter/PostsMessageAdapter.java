/*
 * Feeds a list view with post notification rows, where each PostsMessage is either a reply or a
 * praise. getView picks one of two layouts from getItemViewType, builds or reuses a
 * PostsViewHolder kept in the row's tag, and fills in the row. The row shows nickname, avatar,
 * time, the original post (picture, or text on a rotating background) and a notice line; praise
 * variants of that line carry an inline like icon from getPraiseString. The message list, the
 * message type filter and the per-position background cache persist across calls. setMessages and
 * setMessageType only change that state, so the list has to be refreshed afterwards for rows to
 * change.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.component.PatchedTextView;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.model.PostsMessage;
import com.evledor.dzb.model.PraiseInfo;
import com.evledor.dzb.protobuf.PostOperate;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.view.face.FaceManager;

import java.util.ArrayList;
import java.util.List;

public class PostsMessageAdapter extends BaseAdapter {
    private static final String TAG = PostsMessageAdapter.class.getSimpleName();
    
    /**
     * These are the values getItemViewType returns; the list view needs them to lie in 0 to
     * getViewTypeCount() - 1, so a new type needs both a new constant and a higher count.
     */
    private static final int VIEW_TYPE_REPLY = 0; // 普通回复
    private static final int VIEW_TYPE_PRAISE = 1; // 点赞
    
    /* the background views of posts message. */
    private static final int[] contentBackgrounds = {
        R.drawable.posts_message_content_bg_1,
        R.drawable.posts_message_content_bg_2,
        R.drawable.posts_message_content_bg_3,
        R.drawable.posts_message_content_bg_4
    };

    private int offset = 0;

    /**
     * Created in the constructor and afterwards only cleared and refilled, never reassigned, so
     * the null checks on it never fire.
     */
    private List<PostsMessage> messages = null;
    
    /**
     * Any value other than 0 makes getItemViewType return VIEW_TYPE_PRAISE for every row, replies
     * included, so reply rows then use the praise layout.
     */
    private int messageType = 0; // 取哪个类型的消息，0为全部，默认全部
    
    private Context context;
    private LayoutInflater inflater;
    
    /**
     * A single span instance, built once in the constructor and attached by getPraiseString to
     * every praise notice string.
     */
    private ImageSpan likeIconSpan = null; // 赞icon
    
    /**
     * Format pattern that String.format fills with the message's reply count; the result is shown
     * beside the extra avatars.
     */
    private String userNumberFormat; // 用户人数格式 
    /**
     * Index of the next slot of contentBackgrounds to hand out; it wraps back to 0 after the last
     * entry.
     */
    private int backgroundIndex = 0;
    /**
     * Maps a list position to the drawable id already given to it, so a row keeps the same
     * original-post background each time it is rebound; setMessages does not clear it, so
     * positions keep their backgrounds after the list is replaced.
     */
    private SparseIntArray backgroundCache = new SparseIntArray();
    
    public PostsMessageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        messages = new ArrayList<PostsMessage>();
        
        Drawable d = this.context.getResources().getDrawable(R.drawable.ic_card_liked);
        // The icon is drawn at three quarters of its intrinsic size using integer division, e.g. a
        // 48 by 48 drawable gets bounds 36 by 36, and a 50 wide one gets 37.
        d.setBounds(0, 0, d.getIntrinsicWidth() * 3/4, d.getIntrinsicHeight() * 3/4);
        // ALIGN_BASELINE puts the bottom of the icon on the text baseline.
        likeIconSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        
        userNumberFormat = this.context.getResources().getString(R.string.message_user_number);
    }

    /**
     * to handle a new comming messages.
     * @param msgs
     */
    public final void setMessages(List<PostsMessage> msgs) {
        // Copies the given items into the adapter's own list rather than keeping the caller's
        // list; a null argument makes addAll throw after the list has already been cleared, and
        // observers are not notified, so the caller refreshes the list.
        this.messages.clear();
        this.messages.addAll(msgs);
    }
    
    /**
     * 设置消息类型
     * @param type
     */
    public final void setMessageType(int type) {
        Logger.log(TAG, "setPostsMessageType --- type = " + type);
        // Only stored; it takes effect the next time getItemViewType runs, that is when the list
        // redraws.
        this.messageType = type;
    }
    
    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing for a negative or past-the-end position; getView stores
        // this result in the row's action tag.
        return messages == null 
                || position < 0 
                || messages.size() <= position ? null : messages.get(position);
    }
    
    /**
     * Typed twin of getItem with the same bounds rules.
     */
    private PostsMessage getMessage(int position) {
        return messages == null 
                || position < 0 
                || messages.size() <= position ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
    
    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType can return, here
        // VIEW_TYPE_REPLY and VIEW_TYPE_PRAISE.
        return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Unlike getItem there is no bounds check, so position must lie in 0 to getCount() - 1 and
        // the message must not be null.
        PostsMessage message = messages.get(position);
        // Only a reply gets the reply layout, and only while messageType is 0: a PO_REPLY message
        // with messageType 0 gives VIEW_TYPE_REPLY, while the same message with messageType 1, or
        // any praise, gives VIEW_TYPE_PRAISE.
        return (message.getOpType() == PostOperate.PO_REPLY.getValue() && messageType == 0) 
                ? VIEW_TYPE_REPLY : VIEW_TYPE_PRAISE;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Computed first so that a freshly inflated row uses the layout matching this position;
        // the list view only hands back convertViews of the same type.
        int viewType = getItemViewType(position);

        PostsViewHolder holder;
        // A recycled view without a tag was not built here, so it is replaced like a missing one;
        // with a tag, the holder's child references are reused instead of searching the view tree
        // again.
        if (convertView == null || convertView.getTag() == null) {
            holder = new PostsViewHolder();
            // The switch covers only the two type constants; any other value would leave
            // convertView null, and the findViewById calls below would throw.
            switch(viewType) {
            case VIEW_TYPE_REPLY:
                // Inflating with a null parent means the layout parameters of the layout file's
                // root element are not applied.
                convertView = inflater.inflate(R.layout.adapter_home_msg_list_view, null);
                break;
            case VIEW_TYPE_PRAISE:
                convertView = inflater.inflate(R.layout.adapter_home_msg_list_praise, null);
                break;
            }
            
            // Both layouts are read through the same holder, so each must contain every id looked
            // up here; a missing id leaves a null field, and the setters called later on it throw.
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            holder.replyNick = (TextView) convertView.findViewById(R.id.txt_replynick);
            holder.notifyType = (TextView) convertView.findViewById(R.id.txt_notify_type);
            holder.replyContent = (TextView) convertView.findViewById(R.id.txt_reply_message_content);
            holder.oriContent = ((PatchedTextView) convertView.findViewById(R.id.txt_ori_message_content));
            holder.oriPic = ((CacheImageView) convertView.findViewById(R.id.iv_org_pic));
            holder.notifyTime = (TextView) convertView.findViewById(R.id.txt_notify_time);
            holder.headView = (HeadView) convertView.findViewById(R.id.iv_head_view);
            
            holder.headViewLayout = (LinearLayout) convertView.findViewById(R.id.ll_head_view_layout);
            holder.headView1 = (HeadView) convertView.findViewById(R.id.iv_head_view_1);
            holder.headView2 = (HeadView) convertView.findViewById(R.id.iv_head_view_2);
            holder.headView3 = (HeadView) convertView.findViewById(R.id.iv_head_view_3);
            holder.headView4 = (HeadView) convertView.findViewById(R.id.iv_head_view_4);
            holder.headViewMore = (TextView) convertView.findViewById(R.id.txt_head_view_more);
            
            // The gender badge size of 10 dp is converted to pixels for the device density and
            // applied to the main avatar and the four extra avatars alike.
            int  ivSize = ScreenUtil.dipToPx(context, 10);
            holder.headView.setGenderImageSize(ivSize);
            holder.headView1.setGenderImageSize(ivSize);
            holder.headView2.setGenderImageSize(ivSize);
            holder.headView3.setGenderImageSize(ivSize);
            holder.headView4.setGenderImageSize(ivSize);
            
            // The badge margin is 4 dp on the left and 0 at the bottom, shared by all five
            // avatars.
            int  left = ScreenUtil.dipToPx(context, 4);
            int  bottom = ScreenUtil.dipToPx(context, 0);
            holder.headView.setGenderImageMargin(left, bottom);
            holder.headView1.setGenderImageMargin(left, bottom);
            holder.headView2.setGenderImageMargin(left, bottom);
            holder.headView3.setGenderImageMargin(left, bottom);
            holder.headView4.setGenderImageMargin(left, bottom);
            // Storing the holder under the plain tag lets the else branch reuse it; the action tag
            // set at the end uses a separate key, so it does not replace the holder.
            convertView.setTag(holder);
        } else {
            holder = (PostsViewHolder) convertView.getTag();
        }
        
        PostsMessage message = messages.get(position);
        
        // These defaults stay in place when the message is null, giving an empty nick, time 0 and
        // opType -1, which leads to the unknown reply notice.
        String replyNick = ""; // 回复者昵称
        int    replyTime = 0; // 回复时间
        int    replyType = 0; // 回复类型
        String headImageUrl = ""; // 头像url
        int    gender = 0; // 性别
        int  opType    = -1;// 操作类型
        SpannableString replyText = null; // 回复内容
        SpannableString oriText = null; // 原文内容
        if (null != message) {
            opType = message.getOpType();
            // Only reply operations get reply text; for praises replyText stays null, and the
            // later setText(null) empties the reply field of a recycled row.
            if (opType == PostOperate.PO_REPLY.getValue()) {
                replyText = FaceManager.getInstance().getFaceText(context, message.getReplyMsg());
            }
            
            // With an image URL the post picture replaces the post text; otherwise the text is
            // shown on a background, or is hidden when it is empty too.
            if (!TextUtils.isEmpty(message.getImageUrl())) {
                // show the image
                holder.oriPic.loadImage(message.getImageUrl(), -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
                
                holder.oriPic.setVisibility(View.VISIBLE);
                // The text is cleared and hidden so that a recycled row that showed text before
                // does not show it next to the picture.
                holder.oriContent.setText("");
                holder.oriContent.setVisibility(View.GONE);
            } else {
                holder.oriPic.loadImage("", -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
                // Clearing the bitmap and hiding the view keep a recycled row from showing the
                // picture of the item it showed before.
                holder.oriPic.setImageBitmap(null);
                holder.oriPic.setVisibility(View.GONE);
                
                // The background is taken per position before checking whether any text follows,
                // so even a text view that ends up hidden claims a slot in the rotation.
                holder.oriContent.setBackgroundResource(getBackgroundResource(position));
                if (!TextUtils.isEmpty(message.getPostsMsg())) {
                    oriText = FaceManager.getInstance().getFaceText(context, message.getPostsMsg());
                    holder.oriContent.setText(oriText);
                    holder.oriContent.setVisibility(View.VISIBLE);
                } else {
                    holder.oriContent.setText("");
                    holder.oriContent.setVisibility(View.GONE);
                }
            }
            
            // Resets the avatar block to hidden and the nick to visible, because a recycled row
            // may come from a multi-praise item; the praise branch below switches them back where
            // needed.
            holder.headViewLayout.setVisibility(View.GONE);
            holder.replyNick.setVisibility(View.VISIBLE);
            replyNick = message.getReplyNick();
            replyTime = message.getReplyTime();
            headImageUrl = message.getHeadImageUrl();
            gender = message.getGender();
            message.getReplyId();
            replyType = message.getReplyType();
            
            // When praises exist, the first praiser's nick, avatar and gender replace those of the
            // message.
            List<PraiseInfo> praises = message.getPraiseList(); // 点赞列表
            if (praises != null && praises.size() > 0) {
                PraiseInfo pi = praises.get(0);
                replyNick = pi.getNick();// 点赞者昵称
                headImageUrl = pi.getHeadImageUrl();// 头像url
                gender = pi.getGender(); // 性别
                // 超过1个时需显示更多图标信息
                if (message.getReplyCount() > 1) {
                    holder.headViewLayout.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the nick's space in the layout while the
                    // avatar block is shown.
                    holder.replyNick.setVisibility(View.INVISIBLE);
                    // 用户人数               
                    String countText = String.format(userNumberFormat, message.getReplyCount());
                    holder.headViewMore.setText(countText);
                    
                    // All four are hidden first, so only the slots the loop reaches become visible
                    // again.
                    holder.headView1.setVisibility(View.GONE);
                    holder.headView2.setVisibility(View.GONE);
                    holder.headView3.setVisibility(View.GONE);
                    holder.headView4.setVisibility(View.GONE);
                    // Entry 0 is already the main avatar, so slots start at 1; the loop stops at
                    // the end of the list or after entry 4.
                    for (int i = 1 ; i < 5; i++) {
                        if (i >= praises.size()) {
                            break;
                        }
                        
                        switch (i) {
                        case 1:
                            holder.headView1.setVisibility(View.VISIBLE);
                            holder.headView1.setHeadImage(praises.get(i).getHeadImageUrl(), praises.get(i).gender);
                            break;
                        case 2:
                            holder.headView2.setVisibility(View.VISIBLE);
                            holder.headView2.setHeadImage(praises.get(i).getHeadImageUrl(), praises.get(i).gender);
                            break;
                        case 3:
                            holder.headView3.setVisibility(View.VISIBLE);
                            holder.headView3.setHeadImage(praises.get(i).getHeadImageUrl(), praises.get(i).gender);
                            break;
                        case 4:
                            holder.headView4.setVisibility(View.VISIBLE);
                            holder.headView4.setHeadImage(praises.get(i).getHeadImageUrl(), praises.get(i).gender);
                            break;
                        }
                    }
                } else {
                    // Covers the single-praise case, repeating the reset made above.
                    holder.headViewLayout.setVisibility(View.GONE);
                    holder.replyNick.setVisibility(View.VISIBLE);
                }
            }
        }
        
        // The notice line depends on opType first, then on replyType: PO_UP uses praise strings
        // with the like icon (e.g. replyType 1 gives message_praise_posts), PO_VOTUPEREPLY always
        // gives the reply praise string, and every other opType, including -1 for a null message,
        // uses plain reply strings.
        if (opType == PostOperate.PO_UP.getValue()) {
            // replyType 0 and any value outside 1 and 2 both lead to the unknown praise string.
            switch (replyType) {
            case 0:
                holder.notifyType.setText(getPraiseString(R.string.message_praise_unknown));
                break;
            case 1:
                holder.notifyType.setText(getPraiseString(R.string.message_praise_posts));
                break;
            case 2:
                holder.notifyType.setText(getPraiseString(R.string.message_praise_reply));
                break;
            default:
                holder.notifyType.setText(getPraiseString(R.string.message_praise_unknown));
                break;
            }
        } else if (opType == PostOperate.PO_VOTUPEREPLY.getValue()) {
            holder.notifyType.setText(getPraiseString(R.string.message_praise_reply));
        } else {
            // Here replyType 3 adds a follow-posts notice, and values outside 0 to 3 lead to the
            // unknown reply string.
            switch (replyType) {
            case 0:
                holder.notifyType.setText(R.string.message_reply_unknown);
                break;
            case 1:
                holder.notifyType.setText(R.string.message_reply_posts);
                break;
            case 2:
                holder.notifyType.setText(R.string.message_reply_reply);
                break;
            case 3:
                holder.notifyType.setText(R.string.message_reply_follow_posts);
                break;
            default:
                holder.notifyType.setText(R.string.message_reply_unknown);
                break;
            }
        }
        
        // setText(null) shows an empty field, which clears reply text left over from a recycled
        // row.
        holder.replyContent.setText(replyText);
        holder.replyNick.setText(replyNick);
        // replyTime is scaled by 1000 before formatting; the cast to long comes before the
        // multiplication, so values above 2,147,483 do not overflow an int product.
        holder.notifyTime.setText(TimeUtil.formatTime((long) replyTime * 1000));
        
        holder.itemLayout.setBackgroundResource(R.drawable.private_set_item_selector);

        // The avatar uses the first praiser's data when praises exist, and the message's own data
        // otherwise.
        holder.headView.setHeadImage(headImageUrl, gender);
        Logger.log(TAG, replyNick + ", " + replyText + ", " + oriText + ", " + message.getImageUrl());
        
        // The item is kept under a separate tag key so that code handling row actions can read it
        // from the view without replacing the holder stored as the plain tag.
        convertView.setTag(R.id.private_list_action_tag, getItem(position));
        return convertView;
    }
    
    /**
     * Fills a holder with the same steps getView uses once it has a holder, except that it does
     * not first hide headViewLayout and show replyNick, so with an empty praise list those keep
     * whatever visibility the holder last had.
     */
    private void fillValue(PostsViewHolder holder, PostsMessage message, int position) {
        String replyNick = ""; // 回复者昵称
        int    replyTime = 0; // 回复时间
        int    replyType = 0; // 回复类型
        String headImageUrl = ""; // 头像url
        int    gender = 0; // 性别
        int  opType    = -1;// 操作类型
        SpannableString replyText = null; // 回复内容
        SpannableString oriText = null; // 原文内容
        if (null != message) {
            opType = message.getOpType();
            if (opType == PostOperate.PO_REPLY.getValue()) {
                replyText = FaceManager.getInstance().getFaceText(context, message.getReplyMsg());
            }
            
            if (!TextUtils.isEmpty(message.getImageUrl())) {
                // show the image
                holder.oriPic.loadImage(message.getImageUrl(), -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
                
                holder.oriPic.setVisibility(View.VISIBLE);
                holder.oriContent.setText("");
                holder.oriContent.setVisibility(View.GONE);
            } else {
                holder.oriPic.loadImage("", -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
                holder.oriPic.setImageBitmap(null);
                holder.oriPic.setVisibility(View.GONE);
                
                holder.oriContent.setBackgroundResource(getBackgroundResource(position));
                if (!TextUtils.isEmpty(message.getPostsMsg())) {
                    oriText = FaceManager.getInstance().getFaceText(context, message.getPostsMsg());
                    holder.oriContent.setText(oriText);
                    holder.oriContent.setVisibility(View.VISIBLE);
                } else {
                    holder.oriContent.setText("");
                    holder.oriContent.setVisibility(View.GONE);
                }
            }
            
            replyNick = message.getReplyNick();
            replyTime = message.getReplyTime();
            headImageUrl = message.getHeadImageUrl();
            gender = message.getGender();
            message.getReplyId();
            replyType = message.getReplyType();
            
            List<PraiseInfo> praises = message.getPraiseList(); // 点赞列表
            // As in getView, the first praiser's data replaces the message's own, and the avatar
            // block is shown only when getReplyCount exceeds 1.
            if (praises != null && praises.size() > 0) {
                PraiseInfo pi = praises.get(0);
                replyNick = pi.getNick();// 点赞者昵称
                headImageUrl = pi.getHeadImageUrl();// 头像url
                gender = pi.getGender(); // 性别
                // 超过1个时需显示更多图标信息
                if (message.getReplyCount() > 1) {
                    holder.headViewLayout.setVisibility(View.VISIBLE);
                    holder.replyNick.setVisibility(View.INVISIBLE);
                    // 用户人数               
                    String countText = String.format(userNumberFormat, message.getReplyCount());
                    holder.headViewMore.setText(countText);
                    
                    holder.headView1.setVisibility(View.GONE);
                    holder.headView2.setVisibility(View.GONE);
                    holder.headView3.setVisibility(View.GONE);
                    holder.headView4.setVisibility(View.GONE);
                    for (int i = 1 ; i < 5; i++) {
                        if (i >= praises.size()) {
                            break;
                        }
                        
                        switch (i) {
                        case 1:
                            holder.headView1.setVisibility(View.VISIBLE);
                            holder.headView1.setHeadImage(praises.get(i).getHeadImageUrl(), praises.get(i).gender);
                            break;
                        case 2:
                            holder.headView2.setVisibility(View.VISIBLE);
                            holder.headView2.setHeadImage(praises.get(i).getHeadImageUrl(), praises.get(i).gender);
                            break;
                        case 3:
                            holder.headView3.setVisibility(View.VISIBLE);
                            holder.headView3.setHeadImage(praises.get(i).getHeadImageUrl(), praises.get(i).gender);
                            break;
                        case 4:
                            holder.headView4.setVisibility(View.VISIBLE);
                            holder.headView4.setHeadImage(praises.get(i).getHeadImageUrl(), praises.get(i).gender);
                            break;
                        }
                    }
                } else {
                    holder.headViewLayout.setVisibility(View.GONE);
                    holder.replyNick.setVisibility(View.VISIBLE);
                }
            }
        }
        
        if (opType == PostOperate.PO_UP.getValue()) {
            switch (replyType) {
            case 0:
                holder.notifyType.setText(getPraiseString(R.string.message_praise_unknown));
                break;
            case 1:
                holder.notifyType.setText(getPraiseString(R.string.message_praise_posts));
                break;
            case 2:
                holder.notifyType.setText(getPraiseString(R.string.message_praise_reply));
                break;
            default:
                holder.notifyType.setText(getPraiseString(R.string.message_praise_unknown));
                break;
            }
        } else if (opType == PostOperate.PO_VOTUPEREPLY.getValue()) {
            holder.notifyType.setText(getPraiseString(R.string.message_praise_reply));
        } else {
            switch (replyType) {
            case 0:
                holder.notifyType.setText(R.string.message_reply_unknown);
                break;
            case 1:
                holder.notifyType.setText(R.string.message_reply_posts);
                break;
            case 2:
                holder.notifyType.setText(R.string.message_reply_reply);
                break;
            case 3:
                holder.notifyType.setText(R.string.message_reply_follow_posts);
                break;
            default:
                holder.notifyType.setText(R.string.message_reply_unknown);
                break;
            }
        }
        
        holder.replyContent.setText(replyText);
        holder.replyNick.setText(replyNick);
        holder.notifyTime.setText(TimeUtil.formatTime((long) replyTime * 1000));
        
        holder.itemLayout.setBackgroundResource(R.drawable.private_set_item_selector);

        holder.headView.setHeadImage(headImageUrl, gender);
        Logger.log(TAG, replyNick + ", " + replyText + ", " + oriText + ", " + message.getImageUrl());
    }
    
    /**
     * get the next background view resource.
     * @param position
     * @return
     */
    private int getBackgroundResource(int position) {
        // Returns the drawable already cached for this position, or -1 when none is stored; both
        // -1 and 0 count as unassigned.
        int ret = backgroundCache.get(position, -1);
        if (ret <= 0) {
            // Slots are handed out in the order positions are first bound, not by position number:
            // binding positions 0, 1, 2, 3, 4 in that order gives the first, second, third, fourth
            // and again the first drawable, while scrolling straight to position 9 first gives it
            // the first drawable.
            if (backgroundIndex >= contentBackgrounds.length) {
                backgroundIndex = 0;
            }
            ret = contentBackgrounds[backgroundIndex];
            backgroundCache.put(position, ret);
            backgroundIndex++;
        }
        return ret;
    }

    /**
     * Child view references found once per inflated row and kept in its tag; both layouts use this
     * class, so the fields may refer to views of either one.
     */
    private final class PostsViewHolder {
        /* layouts */
        View itemLayout;
        
        /* subviews */
        TextView replyNick; // 回复昵称
        TextView notifyType; // 通知类型
        TextView replyContent; // 回复内容
        CacheImageView       oriPic;     //          本人动态图片

        PatchedTextView oriContent; // 本人动态信息
        TextView notifyTime; // 通知时间
        HeadView headView; // 头像
        View extraView;
        
        LinearLayout headViewLayout;// 头像组合布局
        HeadView headView1; // 头像1
        HeadView headView2; // 头像2
        HeadView headView3; // 头像3
        HeadView headView4; // 头像4
        TextView headViewMore; // 头像更多信息
    }
    
    /**
     * Loads the string, finds its first '赞' character and puts the shared like icon over that one
     * character; resId 0 logs and returns null, and if the character is missing, indexOf gives -1,
     * setSpan throws, the catch prints it and the plain string is returned without the icon.
     */
    private SpannableString getPraiseString(int resId) {
        Logger.log(TAG, "getPraiseString --- stringId = " + resId);
        SpannableString ss = null;
        try {
            if (resId != 0) {
                String str = context.getResources().getString(resId);
                ss = new SpannableString(str);
                int pos = str.indexOf("赞");
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at
                // either edge.
                ss.setSpan(likeIconSpan, pos, pos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }  else {
                Logger.log(TAG, "getPraiseString --- stringId err! ");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return ss;
    }
    
}
