/*
 * List adapter for the users the current account follows, showing head image, nick, remark and a
 * follow-state button per row. getView builds or reuses a row through a ViewHolder in the view's
 * tag and styles the button from the user's focus state. It attaches FocusButtonClickListener and
 * FocusItemClickListener, which call back into this adapter for its context and for the
 * cancel-confirmation dialog. setUsers replaces the list without notifying the view.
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
import com.evledor.dzb.model.UserInfo2;
import com.evledor.dzb.util.DialogUtils.CustomDialogParams;
import com.evledor.dzb.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class FocusListAdapter extends BaseAdapter
{
    final static String TAG = FocusListAdapter.class.getSimpleName();
    private List<UserInfo2> focusUsers = new ArrayList<UserInfo2>();
    Context context;
    private LayoutInflater inflater;
    /**
     * Stays 0 when no cached account exists; each row's uid is compared with it to hide the button
     * on the account's own row.
     */
    private long currentUserId = 0;
    private String visitFormat;


    public FocusListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        visitFormat = this.context.getResources().getString(R.string.visit_user_number);
        LoginAccount account = AppConfig.getCachedConfig();
        if(account != null) {
            currentUserId = account.getUin();
        }
    }
    
    
    public final void setUsers(final List<UserInfo2> users) {
        this.focusUsers.clear();
        // Clearing first makes this a replacement; users must be non-null, as ArrayList.addAll
        // throws on null, and an empty list leaves no rows.
        this.focusUsers.addAll(users);
    }
    
    
    @Override
    public int getCount() {
        return focusUsers != null ? focusUsers.size() : 0;
    }

    
    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return focusUsers != null && position >= 0 && focusUsers.size() > position ? focusUsers.get(position) : null;
    }

    
    private UserInfo2 getUser(int position) {
        return focusUsers != null && position >= 0 && focusUsers.size() > position ? focusUsers.get(position) : null;
    }
    
    
    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Any non-null tag is taken to be a ViewHolder; only a missing view or a missing tag
        // causes inflation.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_my_focus_user_list_item, null);
            viewHolder.itemLayout = convertView.findViewById(R.id.item_layout);
            viewHolder.nickText = (TextView) convertView.findViewById(R.id.txt_nick);
            viewHolder.remarkText = (TextView) convertView.findViewById(R.id.tv_remark);
            viewHolder.headView = (HeadView) convertView.findViewById(R.id.iv_head_view);
            viewHolder.focusButton = (TextView) convertView.findViewById(R.id.btn_focus);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The list is read directly, so position must lie in 0..getCount()-1; the bounds check in
        // getItem is bypassed here.
        final UserInfo2 user = this.focusUsers.get(position);
        Logger.debug(TAG, "fillValue --- position = " + position + " userInfomation = " + user);
        if(user != null) {
            viewHolder.nickText.setText(user.getNick());
            // A null or empty remark shows the default empty-remark text instead.
            viewHolder.remarkText.setText(TextUtils.isEmpty(user.remark) ? this.context.getText(R.string.empty_remark_default) : user.remark);
            // The button is hidden on the account's own row and for users at level 1; the int uid
            // widens to long for the comparison.
            if(currentUserId != user.getUid() && user.getUserLevel() !=  (short)1) {
                viewHolder.focusButton.setVisibility(View.VISIBLE);
                // State 1 gets the cancel label and remove styling, state 2 the mutual label, and
                // any other value the add label; FocusButtonClickListener treats 1 and 2 alike by
                // asking to confirm a cancel.
                if(user.getCurrentFocusState() == 1) {
                    viewHolder.focusButton.setText(this.context.getString(R.string.system_cancel_user_from_focuslist));
                    viewHolder.focusButton.setBackgroundResource(R.drawable.btn_focus_remove_selector);
                    viewHolder.focusButton.setTextColor(this.context.getResources().getColorStateList(R.drawable.btn_focus_remove_text_color));
                } else if(user.getCurrentFocusState() == 2) {
                    viewHolder.focusButton.setText(this.context.getString(R.string.system_add_user_to_focuslist_each_other));
                    viewHolder.focusButton.setBackgroundResource(R.drawable.btn_focus_eachother_selector);
                    viewHolder.focusButton.setTextColor(this.context.getResources().getColorStateList(R.drawable.btn_focus_eachother_text_color));
                } else {
                    viewHolder.focusButton.setText(this.context.getString(R.string.system_add_user_to_focuslist));
                    viewHolder.focusButton.setBackgroundResource(R.drawable.btn_focus_add_selector);
                    viewHolder.focusButton.setTextColor(this.context.getResources().getColorStateList(R.drawable.btn_focus_add_text_color));
                }
                // A new listener is made on each bind so it holds this row's user, not the one
                // from the view's earlier use.
                viewHolder.focusButton.setOnClickListener(new FocusButtonClickListener(this, user));
            } else {
                viewHolder.focusButton.setVisibility(View.GONE);
            }
            viewHolder.headView.setHeadImage(user.getHeadUrl(), user.getGender());
            viewHolder.itemLayout.setClickable(true);
            // FocusItemClickListener opens the home page only when this tag is non-null.
            viewHolder.itemLayout.setTag(user);
            viewHolder.itemLayout.setOnClickListener(new FocusItemClickListener(this, user));
        }
        // This keyed tag is separate from the holder tag checked above, so the row's user can be
        // read from the view without disturbing the holder; it is set even when the user is null.
        convertView.setTag(R.id.private_list_action_tag, user);
        return convertView;
    }
    

    /**
     * Applies the same binding as getView to an existing holder.
     */
    private void bindView(ViewHolder viewHolder, UserInfo2 user, int position) {
        Logger.debug(TAG, "fillValue --- position = " + position + " userInfomation = " + user);
        if(user != null) {
            viewHolder.nickText.setText(user.getNick());
            viewHolder.remarkText.setText(TextUtils.isEmpty(user.remark) ? this.context.getText(R.string.empty_remark_default) : user.remark);
            if(currentUserId != user.getUid() && user.getUserLevel() !=  (short)1) {
                viewHolder.focusButton.setVisibility(View.VISIBLE);
                if(user.getCurrentFocusState() == 1) {
                    viewHolder.focusButton.setText(this.context.getString(R.string.system_cancel_user_from_focuslist));
                    viewHolder.focusButton.setBackgroundResource(R.drawable.btn_focus_remove_selector);
                    viewHolder.focusButton.setTextColor(this.context.getResources().getColorStateList(R.drawable.btn_focus_remove_text_color));
                } else if(user.getCurrentFocusState() == 2) {
                    viewHolder.focusButton.setText(this.context.getString(R.string.system_add_user_to_focuslist_each_other));
                    viewHolder.focusButton.setBackgroundResource(R.drawable.btn_focus_eachother_selector);
                    viewHolder.focusButton.setTextColor(this.context.getResources().getColorStateList(R.drawable.btn_focus_eachother_text_color));
                } else {
                    viewHolder.focusButton.setText(this.context.getString(R.string.system_add_user_to_focuslist));
                    viewHolder.focusButton.setBackgroundResource(R.drawable.btn_focus_add_selector);
                    viewHolder.focusButton.setTextColor(this.context.getResources().getColorStateList(R.drawable.btn_focus_add_text_color));
                }
                viewHolder.focusButton.setOnClickListener(new FocusButtonClickListener(this, user));
            } else {
                viewHolder.focusButton.setVisibility(View.GONE);
            }
            viewHolder.headView.setHeadImage(user.getHeadUrl(), user.getGender());
            viewHolder.itemLayout.setClickable(true);
            viewHolder.itemLayout.setTag(user);
            viewHolder.itemLayout.setOnClickListener(new FocusItemClickListener(this, user));
        }
    }
    
    
    /**
     * The dialog carries only this user id; CancelFocusDialogInfo.onPositive sends the change, and
     * the neutral or negative choice does nothing.
     */
    final CustomDialogParams createCancelFocusDialog(final int userId) {
        Logger.debug(TAG, "--- getCancelFocusClickDialogInfo --- ");
        CustomDialogParams cancelFocusClickDialogInfo = new CancelFocusDialogInfo(this, userId);
        // hasMessage is turned off, and the title, from the cancel-tips string, is the only text
        // set.
        cancelFocusClickDialogInfo.hasMessage = false;
        cancelFocusClickDialogInfo.title = this.context.getString(R.string.system_cancel_user_from_focuslist_tips);
        return cancelFocusClickDialogInfo;
    }
    
    
    private final class ViewHolder {
        View itemLayout;
        HeadView headView;
        TextView nickText;
        TextView remarkText;
        TextView focusButton;
        View divider;
    }
}
