/*
 * Shows a list of users with nick, remark, avatar and a focus button whose label and style follow
 * each user's focus state. getView binds each row and attaches FocusButtonListener to the button
 * and UserItemClickListener2 to the row; both reach back into this adapter's context, and the
 * button path asks buildCancelFocusDialogInfo for the confirmation dialog whose positive answer
 * runs CancelFocusDialogCallback. The signed-in user's uid, read once from the cached login
 * config, decides which row hides its button.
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
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class FocusUserAdapter extends BaseAdapter {

    static final String TAG = FocusUserAdapter.class.getSimpleName();
    /**
     * Package-private so the listeners can use it; FocusButtonListener casts it to Activity, so
     * the adapter must be built with an Activity context.
     */
    Context context;
    private LayoutInflater inflater;
    private List<UserInfo2> userList = new ArrayList<UserInfo2>();
    private String visitUserText ;
    /**
     * Stays 0 when no cached login config exists at construction, and is not updated later.
     */
    private long selfUserId = 0;

    public FocusUserAdapter(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(this.context);
        visitUserText = this.context.getResources().getString(R.string.visit_user_number);

        LoginAccount config = AppConfig.getCachedConfig();
        if(config != null){
            selfUserId = config.getUin();
        }
    }

    /**
     * 更新全部数据。
     */
    public final void setUsers(List<UserInfo2> data) {
        // data must not be null, since ArrayList.addAll throws on null; observers are not notified
        // here, so callers refresh the list themselves.
        userList.clear();
        userList.addAll(data);
    }

    @Override
    public int getCount() {
        return userList != null ? userList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return userList != null && (position >= 0 && userList.size() > position) ? userList.get(position) : null;
    }

    private UserInfo2 getUser(int position) {
        return userList != null && (position >= 0 && userList.size() > position) ? userList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A ViewHolder keeps references to children views to avoid unneccessary calls to findViewById() on each
        // row.

        ViewHolder holder = null;
        // A view without a plain tag is treated as new and inflated; the keyed tag set before
        // returning leaves the plain ViewHolder tag untouched.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_my_focus_user_list_item, null);

            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            holder.nickView = (TextView) convertView.findViewById(R.id.txt_nick);
            holder.remarkView = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.headView = (HeadView) convertView.findViewById(R.id.iv_head_view);
            holder.focusButton = (TextView) convertView.findViewById(R.id.btn_focus);

            convertView.setTag(holder);
        }


        // Unlike getItem, this lookup has no bounds check, so position must be below getCount.
        UserInfo2 userInfo = userList.get(position);
        Logger.log(TAG, "fillValue --- position = " + position + " userInfomation = " + userInfo);
        if (userInfo != null) {
            holder.nickView.setText(userInfo.getNick());
            // An empty or null remark falls back to the default resource text.
            holder.remarkView.setText(TextUtils.isEmpty(userInfo.remark) ? context.getText(R.string.empty_remark_default) : userInfo.remark);

            // The button is hidden on the signed-in user's own row and for users whose level is 1.
            if(selfUserId!=userInfo.getUid() && userInfo.getUserLevel()!= 1) {
                holder.focusButton.setVisibility(View.VISIBLE);

                // State 1 shows the cancel label, state 2 the each-other label, and any other
                // value the add label, so state 0 shows add.
                if (userInfo.getCurrentFocusState() == 1) {
                    holder.focusButton.setText(context.getString(R.string.system_cancel_user_from_focuslist));
                    holder.focusButton.setBackgroundResource(R.drawable.btn_focus_remove_selector);
                    holder.focusButton.setTextColor(context.getResources().getColorStateList(R.drawable.btn_focus_remove_text_color));
                } else if (userInfo.getCurrentFocusState() == 2) {
                    holder.focusButton.setText(context.getString(R.string.system_add_user_to_focuslist_each_other));
                    holder.focusButton.setBackgroundResource(R.drawable.btn_focus_eachother_selector);
                    holder.focusButton.setTextColor(context.getResources().getColorStateList(R.drawable.btn_focus_eachother_text_color));
                } else {
                    holder.focusButton.setText(context.getString(R.string.system_add_user_to_focuslist));
                    holder.focusButton.setBackgroundResource(R.drawable.btn_focus_add_selector);
                    holder.focusButton.setTextColor(context.getResources().getColorStateList(R.drawable.btn_focus_add_text_color));
                }
                // Each bind installs a new listener holding this row's user, so a recycled button
                // acts on its current user.
                holder.focusButton.setOnClickListener(new FocusButtonListener(this, userInfo));
            } else {
                holder.focusButton.setVisibility(View.GONE);
            }

            holder.headView.setHeadImage(userInfo.getHeadUrl(), userInfo.getGender());

            holder.itemLayout.setClickable(true);
            // UserItemClickListener2 checks this tag for null before opening the user's page.
            holder.itemLayout.setTag(userInfo);
            holder.itemLayout.setOnClickListener(new UserItemClickListener2(this, userInfo));
        }

        // Keyed tag holding the row's user, null when the list holds a null entry.
        convertView.setTag(R.id.private_list_action_tag, userInfo);

        return convertView;
    }

    private void fillHolder(ViewHolder holder, UserInfo2 userInfo, int position) {
        Logger.log(TAG, "fillValue --- position = " + position + " userInfomation = " + userInfo);
        if (userInfo != null) {
            holder.nickView.setText(userInfo.getNick());
            holder.remarkView.setText(TextUtils.isEmpty(userInfo.remark) ? context.getText(R.string.empty_remark_default) : userInfo.remark);
            if(selfUserId!=userInfo.getUid() && userInfo.getUserLevel()!= 1) {
                holder.focusButton.setVisibility(View.VISIBLE);

                if (userInfo.getCurrentFocusState() == 1) {
                    holder.focusButton.setText(context.getString(R.string.system_cancel_user_from_focuslist));
                    holder.focusButton.setBackgroundResource(R.drawable.btn_focus_remove_selector);
                    holder.focusButton.setTextColor(context.getResources().getColorStateList(R.drawable.btn_focus_remove_text_color));
                } else if (userInfo.getCurrentFocusState() == 2) {
                    holder.focusButton.setText(context.getString(R.string.system_add_user_to_focuslist_each_other));
                    holder.focusButton.setBackgroundResource(R.drawable.btn_focus_eachother_selector);
                    holder.focusButton.setTextColor(context.getResources().getColorStateList(R.drawable.btn_focus_eachother_text_color));
                } else {
                    holder.focusButton.setText(context.getString(R.string.system_add_user_to_focuslist));
                    holder.focusButton.setBackgroundResource(R.drawable.btn_focus_add_selector);
                    holder.focusButton.setTextColor(context.getResources().getColorStateList(R.drawable.btn_focus_add_text_color));
                }
                holder.focusButton.setOnClickListener(new FocusButtonListener(this, userInfo));
            } else {
                holder.focusButton.setVisibility(View.GONE);
            }

            holder.headView.setHeadImage(userInfo.getHeadUrl(), userInfo.getGender());

            holder.itemLayout.setClickable(true);
            holder.itemLayout.setTag(userInfo);
            holder.itemLayout.setOnClickListener(new UserItemClickListener2(this, userInfo));
        }
    }


    /**
     * Child views of one row, kept in the row's plain tag.
     */
    private final class ViewHolder {
        View itemLayout;
        HeadView headView;
        TextView nickView;
        TextView remarkView;
        TextView focusButton;
        View extraView;
    }

    /**
     * The parameter receives a uid from FocusButtonListener and is handed unchanged to
     * CancelFocusDialogCallback; the dialog gets a title and no message.
     */
    DialogUtils.CustomDialogParams buildCancelFocusDialogInfo(final int postion) {
        Logger.log(TAG, "--- getCancelFocusClickDialogInfo --- ");
        DialogUtils.CustomDialogParams cancelFocusCallback = new CancelFocusDialogCallback(this, postion);
        cancelFocusCallback.hasMessage = false;
        cancelFocusCallback.title = context.getString(R.string.system_cancel_user_from_focuslist_tips);
        return cancelFocusCallback;
    }


}
