/*
 * Refreshes the popular-users list when message 1024 arrives: loading is hidden, pull-refresh
 * stopped, the adapter given the activity's items, pull-to-load set from arg1, and either the list
 * or the reminder view shown depending on whether items is empty.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evledor.dzb.util.Logger;

final class PopularUsersHandler extends Handler {
    final PopularUsersListActivity outer;

    PopularUsersHandler(PopularUsersListActivity outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1024: {
                // 获取用户信息列表
                outer.hideLoading();
                outer.listView.stopRefresh();

                Logger.debug(PopularUsersListActivity.TAG, "handleUIEvent, mUserInfoList.size() = " + outer.items.size());
                if (outer.items != null) {
                    outer.adapter.setData(outer.items);
                    outer.adapter.notifyDataSetChanged();
                }

                // arg1 equal to 1 turns pull-to-load off; any other value turns it on only for a
                // non-empty list and otherwise leaves the setting as it was.
                final int flag = msg.arg1;
                if (flag == 1) {
                    outer.listView.setPullLoadEnable(false);
                } else {
                    if (outer.items != null && !outer.items.isEmpty()) {
                        outer.listView.setPullLoadEnable(true);
                    }
                }

                // A null or empty list hides the list and shows the reminder view; a non-empty
                // list switches it back.
                if (outer.items == null || outer.items.isEmpty()) {
                    outer.listView.setVisibility(View.GONE);
                    outer.remindView.setVisibility(View.VISIBLE);
                } else {
                    outer.listView.setVisibility(View.VISIBLE);
                    outer.remindView.setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }

        // Every message, 1024 or not, is still passed on to the base Handler afterwards.
        super.handleMessage(msg);
    }
}
