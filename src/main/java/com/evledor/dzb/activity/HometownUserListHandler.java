/*
 * Main-thread handler for the hometown user list. On message 1024 it ends the loading state and
 * the list's refresh and load-more states, and hands the activity's current user list to the
 * adapter. It then sets whether more pages can be pulled, and swaps in the empty view when no
 * users are left.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;

import com.evledor.dzb.util.Logger;

final class HometownUserListHandler extends Handler {
    final HometownUserListActivity activity;

    HometownUserListHandler(HometownUserListActivity hometownUserListActivity) {
        this.activity = hometownUserListActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Only what 1024 is acted on; every message, handled or not, is still passed to
        // super.handleMessage at the end.
        switch (message.what) {
            case 1024:

                this.activity.hideLoading();
                this.activity.listView.stopRefresh();
                this.activity.listView.stopLoadMore();
                Logger.debug(HometownUserListActivity.TAG, new StringBuilder(
                        "handleUIEvent, mUserInfoList.size() = ").append(
                        this.activity.userList.size()).toString());

                if (this.activity.userList != null) {
                    this.activity.adapter.setUsers(this.activity.userList);
                    this.activity.adapter.notifyDataSetChanged();
                }

                // arg1 == 1 marks the last page
                if (message.arg1 == 1) {
                    this.activity.listView.setPullLoadEnable(false);
                } else {
                    // When not on the last page, load-more is switched on only for a non-empty
                    // list; an empty list leaves the previous setting as it is.
                    if (this.activity.userList != null
                            && !this.activity.userList.isEmpty()) {
                        this.activity.listView.setPullLoadEnable(true);
                    }
                }

                if (this.activity.userList == null
                        || this.activity.userList.isEmpty()) {
                    // 8 and 0 are View.GONE and View.VISIBLE, so the list is hidden and the empty
                    // view shown; nothing here switches them back.
                    this.activity.listView.setVisibility(8);
                    this.activity.emptyView.setVisibility(0);
                }
        }
        super.handleMessage(message);
    }
}
