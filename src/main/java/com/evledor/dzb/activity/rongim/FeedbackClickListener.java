/*
 * Opens FeedbackActivity on click, building the intent from the fragment's context and starting it
 * through the fragment itself.
 */
package com.evledor.dzb.activity.rongim;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.activity.FeedbackActivity;

final class FeedbackClickListener implements View.OnClickListener {
    final ConversationFragment fragment;

    FeedbackClickListener(ConversationFragment conversationFragment) {
        fragment = conversationFragment;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(fragment.context, FeedbackActivity.class);
        fragment.startActivity(intent);
    }
}
