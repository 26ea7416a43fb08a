/*
 * Maps three message codes onto the publish screen: 1025 shows the loading view, 1024 hides it
 * with the message obj as text, and 1026 redraws the picture grid.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;

final class PublishPostsHandler extends Handler {
    final PublishPostsActivity activity;

    PublishPostsHandler(PublishPostsActivity where) {
        activity = where;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1025:
                this.activity.updateLoadView(true, null);
                break;
            case 1024:
                // msg.obj must be a String or null here; any other type throws ClassCastException.
                this.activity.updateLoadView(false, (String) msg.obj);
                break;
            case 1026:
                this.activity.refreshPictureGrid();
                break;
        }
        super.handleMessage(msg);
    }
}
