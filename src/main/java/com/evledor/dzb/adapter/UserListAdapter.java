package com.evledor.dzb.adapter;

import android.content.Context;

import com.evledor.dzb.model.UserInfo2;

import java.util.List;

/**
 * User list with a follow button on each row (popular users). The rows are the followed-users
 * list's own, so this is that adapter under the name the popular list uses.
 */
public class UserListAdapter extends FocusListAdapter {

	public UserListAdapter(Context context) {
		super(context);
	}

	/**
	 * Replaces the users shown; the caller notifies the list.
	 */
	public final void setData(List<UserInfo2> users) {
		setUsers(users);
	}
}
