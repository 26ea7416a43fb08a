/*
 * List adapter for blacklisted users, showing each one's head image and nick with a remove button.
 * getView builds or reuses a row through a ViewHolder in the view's tag and binds two handlers. A
 * row click goes to UserItemClickListener, which reads the UserInfo from the row's tag to open the
 * home page, and the button sends the removal through BlacklistRemoveListener. setUsers replaces
 * the list without notifying the view.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.protobuf.UserInfo;
import com.evledor.dzb.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class UserBlacklistAdapter extends BaseAdapter
{
    private final static String TAG = UserBlacklistAdapter.class.getSimpleName();
    private List<UserInfo> users = new ArrayList<UserInfo>();
    Context context;
    private LayoutInflater inflater;


    public UserBlacklistAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
    
    public final void setUsers(final List<UserInfo> users) {
        this.users.clear();
        // Clearing first makes this a replacement; a null argument makes addAll throw.
        this.users.addAll(users);
    }
    
    
    @Override
    public int getCount() {
        return users != null ? users.size() : 0;
    }

    
    @Override
    public Object getItem(int position) {
        return users != null && position >= 0 && users.size() > position ? users.get(position) : null;
    }

    
    private UserInfo getUser(int position) {
        return users != null && position >= 0 && users.size() > position ? users.get(position) : null;
    }
    
    
    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Any non-null tag is taken to be a ViewHolder; only a missing view or tag causes
        // inflation.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_my_black_user_list_item, null);
            viewHolder.itemLayout = convertView.findViewById(R.id.item_layout);
            viewHolder.nickText = (TextView) convertView.findViewById(R.id.txt_nick);
            viewHolder.removeButton = (Button) convertView.findViewById(R.id.bt_remove_from_blacklist);
            viewHolder.headView = (HeadView) convertView.findViewById(R.id.iv_head_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Direct list access, so position must be within 0..getCount()-1.
        final UserInfo userInfo = this.users.get(position);
        Logger.debug(TAG, "fillValue --- position = " + position + " userInfo = " + userInfo);
        if(userInfo != null) {
            viewHolder.nickText.setText(userInfo.nick);
            // gender must be set, since getValue is called on it to get the value setHeadImage
            // takes.
            viewHolder.headView.setHeadImage(userInfo.faceurl, userInfo.gender.getValue());
            viewHolder.itemLayout.setClickable(true);
            // UserItemClickListener reads the user from this tag, not from its own state, so one
            // listener class serves every row.
            viewHolder.itemLayout.setTag(userInfo);
            viewHolder.itemLayout.setOnClickListener(new UserItemClickListener(this));
            // Each bind makes a new listener holding this row's user, so a reused view removes the
            // right person.
            viewHolder.removeButton.setOnClickListener(new BlacklistRemoveListener(this, userInfo));
        }
        // Keyed tag separate from the holder tag, set even when the user is null, so the row's
        // user can be read from the view.
        convertView.setTag(R.id.private_list_action_tag, userInfo);
        return convertView;
    }


    /**
     * Repeats the binding of getView for an existing holder.
     */
    private void bindView(ViewHolder viewHolder, UserInfo userInfo, int position) {
        Logger.debug(TAG, "fillValue --- position = " + position + " userInfo = " + userInfo);
        if(userInfo != null) {
            viewHolder.nickText.setText(userInfo.nick);
            viewHolder.headView.setHeadImage(userInfo.faceurl, userInfo.gender.getValue());
            viewHolder.itemLayout.setClickable(true);
            viewHolder.itemLayout.setTag(userInfo);
            viewHolder.itemLayout.setOnClickListener(new UserItemClickListener(this));
            viewHolder.removeButton.setOnClickListener(new BlacklistRemoveListener(this, userInfo));
        }
    }
    
    
    private final class ViewHolder {
        View itemLayout;
        HeadView headView;
        TextView nickText;
        Button removeButton;
    }
}
