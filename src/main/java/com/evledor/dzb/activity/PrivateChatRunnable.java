/*
 * Opens a private chat from a post. It first calls fetchNick for the conversation id. If RongIM
 * has no instance, it sends message 1083 to the application's handler. Otherwise it builds a
 * private UIConversation titled and targeted as given, whose latest message is a rich card built
 * from the current post. That conversation is passed in an intent extra to RongActivity, which
 * hosts ConversationFragment.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.os.Message;

import com.evledor.app.R;
import com.evledor.dzb.activity.rongim.ConversationFragment;
import com.evledor.dzb.activity.rongim.RongActivity;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.posts.UserNickCache;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.message.RichContentMessage;

final class PrivateChatRunnable implements Runnable {
    final PostsDetailActivity activity;
    private final int conversationId;
    private final String title;
    private final String targetId;

    PrivateChatRunnable(PostsDetailActivity runnable, int i, String s, String s1) {
        activity = runnable;
        conversationId = i;
        title = s;
        targetId = s1;
    }

    @Override
    public final void run() {
        try {
            Intent intent;
            // The nick fetch runs in both branches, before the IM check.
            UserNickCache.getInstance().fetchNick(conversationId);
            // When RongIM is not available, no chat is opened here; message 1083 is sent on the
            // application's handler instead.
            if (RongIM.getInstance() == null) {
                Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1083);
                PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
            } else {
                UIConversation uiconversation = new UIConversation();
                uiconversation.setConversationTitle(title);
                uiconversation.setConversationType(RongIMClient.ConversationType.PRIVATE);
                uiconversation.setTargetId(targetId);
                RichContentMessage richcontentmessage = new RichContentMessage();
                // The card text, image URL and id come from currentPosts as it is when the
                // runnable runs.
                richcontentmessage.setContent(activity.currentPosts.getContent());
                richcontentmessage.setTitle(activity.context.getString(R.string.rong_conversation_scene_post_title));
                richcontentmessage.setUrl(activity.currentPosts.getImageUrl());
                // The extra has the form "chat_from_posts|" followed by the post id, for example
                // "chat_from_posts|42".
                richcontentmessage.setExtra((new StringBuilder("chat_from_posts|")).append(activity.currentPosts.getPostsId()).toString());
                uiconversation.setLatestMessage(richcontentmessage);
                intent = new Intent(activity.context, RongActivity.class);
                // Tells RongActivity which fragment to host, by the fragment's canonical class
                // name.
                intent.putExtra("extra_fragment_content", ConversationFragment.class.getCanonicalName());
                intent.putExtra("extra_conversation", uiconversation);
                intent.putExtra("extra_title", title);
                activity.context.startActivity(intent);
            }
        } catch (Exception exception) {
            // Any failure, including in startActivity, is only printed, so the user stays on the
            // current screen.
            exception.printStackTrace();
        }
    }
}
