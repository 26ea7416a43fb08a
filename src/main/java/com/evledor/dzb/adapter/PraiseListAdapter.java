/*
 * Feeds a list view with the users who praised an item, one row per PraiseInfo. getView inflates
 * or reuses a row and shows the nick, the remark or a default remark text, and the avatar. It also
 * sets up a focus button whose text and look follow the user's focus state; the button is hidden
 * for the logged-in user. Each bind attaches new FocusButtonClickListener2 and
 * PraiseItemClickListener objects, which read this adapter's package-level context, and the focus
 * listener calls getCancelFocusDialogInfo back on the adapter.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.model.PraiseInfo;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞列表适配器
 *
 */
public class PraiseListAdapter extends BaseAdapter {

    static final String TAG = PraiseListAdapter.class.getSimpleName();

    /**
     * Owned list that setPraises refills in place; it is never reassigned, so the null checks on
     * it never fire.
     */
    private List<PraiseInfo> praises = new ArrayList<PraiseInfo>();

    private LayoutInflater inflater;
    
    private String visitNumberFormat; // 浏览人数格式 
    
    /**
     * Stays 0 when no cached login config exists at construction; it is read only once, so a later
     * login does not change it for this adapter.
     */
    private long currentUserId = 0; // 当前用户id
    
    /**
     * Package-visible so the click listeners can open pages and dialogs with it;
     * FocusButtonClickListener2 casts it to Activity, so it has to be one.
     */
    Context context;
    
    public PraiseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        visitNumberFormat = this.context.getResources().getString(R.string.visit_user_number);
        LoginAccount cfg = AppConfig.getCachedConfig();
        if (cfg != null) {
            currentUserId = cfg.getUserId();
        }
    }

    /**
     * 设置列表
     * @param praiseInfos
     */
    public final void setPraises(List<PraiseInfo> praiseInfos) {
        // Copies the items without notifying observers; a null argument throws after the list has
        // already been cleared.
        praises.clear();
        praises.addAll(praiseInfos);
    }
    
    @Override
    public int getCount() {
        return praises == null ? 0 : praises.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for out-of-range positions; getView stores the result under the action tag.
        return praises == null 
                || position < 0 
                || praises.size() <= position ? null : praises.get(position);
    }
    
    private PraiseInfo getPraise(int position) {
        return praises == null 
                || position < 0 
                || praises.size() <= position ? null : praises.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PraiseViewHolder holder;
        // Reuses the holder of any tagged recycled view; there is only one layout here, so no view
        // type check is needed.
        if (convertView == null || convertView.getTag() == null) {
            holder = new PraiseViewHolder();
            
            convertView = inflater.inflate(R.layout.adapter_praise_list_item, null);
            
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            holder.nick = (TextView) convertView.findViewById(R.id.txt_nick);
            holder.remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.headView = (HeadView) convertView.findViewById(R.id.iv_head_view);
            holder.focusButton = (TextView)convertView.findViewById(R.id.btn_focus);
            
            convertView.setTag(holder);
        } else {
            holder = (PraiseViewHolder) convertView.getTag();
        }
        
        // A direct get with no bounds check, so position must be in range; a null element is
        // tolerated by the check below.
        PraiseInfo praiseInfo = praises.get(position);
        Logger.log(TAG, "fillValue --- position = " + position + " praiseInfo = " + praiseInfo);
        if (praiseInfo != null) {
            holder.nick.setText(praiseInfo.getNick());
            // A null or empty remark falls back to the default remark string.
            holder.remark.setText(  TextUtils.isEmpty(praiseInfo.remark) 
                                ? context.getText(R.string.empty_remark_default)
                                : praiseInfo.remark);
            // The logged-in user's own row hides the focus button; with no cached config,
            // currentUserId is 0 and matches only a uid of 0.
            if (currentUserId == praiseInfo.getUid()) {
                holder.focusButton.setVisibility(View.GONE);
            } else {
                holder.focusButton.setVisibility(View.VISIBLE);
                
                // State 1 shows the remove variant, 2 the mutual variant, and any other value,
                // such as 0, the add variant; FocusButtonClickListener2 maps 1 and 2 to the cancel
                // dialog and every other value to an add request.
                if (praiseInfo.getFocusState() == 1) {
                    //移除
                    holder.focusButton.setText(context.getString(R.string.system_cancel_user_from_focuslist));
                    holder.focusButton.setBackgroundResource(R.drawable.btn_focus_remove_selector);
                    holder.focusButton.setTextColor(context.getResources().getColorStateList(R.drawable.btn_focus_remove_text_color));
                } else if (praiseInfo.getFocusState() == 2){
                    // 设置相互关注
                    holder.focusButton.setText(context.getString(R.string.system_add_user_to_focuslist_each_other));
                    holder.focusButton.setBackgroundResource(R.drawable.btn_focus_eachother_selector);
                    holder.focusButton.setTextColor(context.getResources().getColorStateList(R.drawable.btn_focus_eachother_text_color));
                } else {
                    // 设置添加到关注
                    holder.focusButton.setText(context.getString(R.string.system_add_user_to_focuslist));
                    holder.focusButton.setBackgroundResource(R.drawable.btn_focus_add_selector);
                    holder.focusButton.setTextColor(context.getResources().getColorStateList(R.drawable.btn_focus_add_text_color));
                }
                
                // A new listener is made on each bind so that it captures this row's current
                // PraiseInfo; a reused row would otherwise act on its previous item.
                holder.focusButton.setOnClickListener(new FocusButtonClickListener2(this, praiseInfo));
            }

            holder.headView.setHeadImage(praiseInfo.getHeadImageUrl(), praiseInfo.getGender());
            
            holder.itemLayout.setClickable(true);
            // PraiseItemClickListener checks that this tag is not null before it opens the
            // profile.
            holder.itemLayout.setTag(praiseInfo);
            holder.itemLayout.setOnClickListener(new PraiseItemClickListener(this, praiseInfo));
        }

        // Kept under a separate key from the holder tag so that action handlers can read the item
        // from the row view.
        convertView.setTag(R.id.private_list_action_tag, getItem(position));
        return convertView;
    }
    

    /**
     * Child view references cached once per inflated row.
     */
    private final class PraiseViewHolder {
        /* layouts */
        View itemLayout;
        
        /* subviews */
        TextView nick; // 昵称
        TextView remark; // 备注
        HeadView headView; // 用户头像
        TextView focusButton;
        
        View extraView;
    }
    
    /**
     * Fills a holder with the same steps getView uses once it has a holder; index is used only in
     * the log line.
     */
    private void fillValue(PraiseViewHolder holder, PraiseInfo praiseInfo, int index) {
        Logger.log(TAG, "fillValue --- position = " + index + " praiseInfo = " + praiseInfo);
        if (praiseInfo != null) {
            holder.nick.setText(praiseInfo.getNick());
            holder.remark.setText(  TextUtils.isEmpty(praiseInfo.remark) 
                                ? context.getText(R.string.empty_remark_default)
                                : praiseInfo.remark);
            if (currentUserId == praiseInfo.getUid()) {
                holder.focusButton.setVisibility(View.GONE);
            } else {
                holder.focusButton.setVisibility(View.VISIBLE);
                
                if (praiseInfo.getFocusState() == 1) {
                    //移除
                    holder.focusButton.setText(context.getString(R.string.system_cancel_user_from_focuslist));
                    holder.focusButton.setBackgroundResource(R.drawable.btn_focus_remove_selector);
                    holder.focusButton.setTextColor(context.getResources().getColorStateList(R.drawable.btn_focus_remove_text_color));
                } else if (praiseInfo.getFocusState() == 2){
                    // 设置相互关注
                    holder.focusButton.setText(context.getString(R.string.system_add_user_to_focuslist_each_other));
                    holder.focusButton.setBackgroundResource(R.drawable.btn_focus_eachother_selector);
                    holder.focusButton.setTextColor(context.getResources().getColorStateList(R.drawable.btn_focus_eachother_text_color));
                } else {
                    // 设置添加到关注
                    holder.focusButton.setText(context.getString(R.string.system_add_user_to_focuslist));
                    holder.focusButton.setBackgroundResource(R.drawable.btn_focus_add_selector);
                    holder.focusButton.setTextColor(context.getResources().getColorStateList(R.drawable.btn_focus_add_text_color));
                }
                
                holder.focusButton.setOnClickListener(new FocusButtonClickListener2(this, praiseInfo));
            }

            holder.headView.setHeadImage(praiseInfo.getHeadImageUrl(), praiseInfo.getGender());
            
            holder.itemLayout.setClickable(true);
            holder.itemLayout.setTag(praiseInfo);
            holder.itemLayout.setOnClickListener(new PraiseItemClickListener(this, praiseInfo));
        }
    }
    
    /**
     * Builds the confirmation dialog that FocusButtonClickListener2 shows before focus is
     * cancelled: the params object is a FavoriteDeleteCallback created with this adapter and the
     * user id, with only the title set and no message body.
     */
    DialogUtils.CustomDialogParams getCancelFocusDialogInfo(int userId) {
        Logger.log(TAG, "--- getCancelFocusClickDialogInfo --- ");
        DialogUtils.CustomDialogParams params = new FavoriteDeleteCallback(this, userId);
        
        params.hasMessage = false;
        params.title = context.getString(R.string.system_cancel_user_from_focuslist_tips);
        return params;
    }
    
}
