/*
 * Dialog callbacks bound to one thread id: only the positive button acts, calling
 * UserManager.setFocusState with 2 and that id, while neutral and negative do nothing.
 */
package com.evledor.dzb.adapter;

import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.util.DialogUtils;

final class ReplyTask extends DialogUtils.CustomDialogParams {

	final UserListAdapter owner;

	private final int threadId;

	ReplyTask(UserListAdapter owner, int threadId) {
		this.owner = owner;
		this.threadId = threadId;
	}

	@Override
	public void onNeutral() {
	}

	@Override
	public void onPositive() {
		UserManager.getInstance().setFocusState(2, threadId);
	}

	@Override
	public void onNegative() {
	}

}
