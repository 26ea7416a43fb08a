package com.evledor.dzb.guest;

import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.UserGetType;

/**
 * Requests the UGT_HOT1 list first and then the UGT_HOT2 list, with 0 for both other arguments.
 */
final class HotListLoader implements Runnable {
    final MainGuestActivity activity;

    HotListLoader(MainGuestActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        UserManager.getInstance().getUserList(0, UserGetType.UGT_HOT1, 0);
        UserManager.getInstance().getUserList(0, UserGetType.UGT_HOT2, 0);
    }
}
