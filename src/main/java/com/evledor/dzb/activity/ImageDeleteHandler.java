/*
 * Turns a message whose obj is a String into a delete request for that file path on the publish
 * screen; any other message only reaches the base Handler.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;

final class ImageDeleteHandler extends Handler {
    final PublishPostsActivity activity;

    ImageDeleteHandler(PublishPostsActivity where) {
        activity = where;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.obj != null && msg.obj instanceof String) {
            String filePath = (String) msg.obj;
            this.activity.clickOnImageDeleteIcon(filePath);
        }
        super.handleMessage(msg);
    }
}
