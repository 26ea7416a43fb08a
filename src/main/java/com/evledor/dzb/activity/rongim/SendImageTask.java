/*
 * Sends one image. It builds an ImageMessage with the same uri for both arguments of obtain, sets
 * it as the content of a new outgoing UIMessage from the fragment, and hands that message to
 * fragment.sendMessage.
 */
package com.evledor.dzb.activity.rongim;

import android.net.Uri;

import com.evledor.dzb.model.rongim.UIMessage;
import com.evledor.dzb.util.Logger;

import io.rong.message.ImageMessage;

final class SendImageTask implements Runnable {
    final ConversationFragment fragment;

    private final Uri uri;

    SendImageTask(ConversationFragment o, Uri uri1) {
        fragment = o;
        uri = uri1;
    }

    public final void run() {
        ImageMessage imgMessage = ImageMessage.obtain(uri, uri);
        UIMessage uiMsg = fragment.createOutgoingMessage();
        uiMsg.setContent(imgMessage);
        Logger.debug(ConversationFragment.TAG, "SEND UI MESSAGE");
        fragment.sendMessage(uiMsg);
    }
}
