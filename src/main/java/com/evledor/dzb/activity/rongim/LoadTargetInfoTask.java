/*
 * Asks the fragment to load info for the conversation's target id, and TargetInfoCallback receives
 * the result.
 */
package com.evledor.dzb.activity.rongim;

final class LoadTargetInfoTask implements Runnable {
    final ConversationFragment fragment;

    LoadTargetInfoTask(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.loadTargetInfo(this.fragment.conversation.getTargetId(), new TargetInfoCallback(this));
    }
}
