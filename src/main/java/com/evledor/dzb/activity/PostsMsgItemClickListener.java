/*
 * Item click handler for the message lists in PostsMsgListActivity's pager; it hands the tapped
 * row's PostsMessage to the activity's startMessageFrom.
 */
package com.evledor.dzb.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evledor.app.R;
import com.evledor.dzb.model.PostsMessage;
import com.evledor.dzb.util.Logger;

final class PostsMsgItemClickListener implements AdapterView.OnItemClickListener {
    final PostsMsgListActivity.PostsPagerAdapter holder;

    PostsMsgItemClickListener(PostsMsgListActivity.PostsPagerAdapter paramPostsPagerAdapter) {
        holder = paramPostsPagerAdapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The adapter position and id are only used for this log.
        Logger.debug(PostsMsgListActivity.TAG, "onItemClick --- position = " + paramInt);
        // The message comes from the row's tag, not from the position. An untagged row passes null
        // to startMessageFrom.
        PostsMessage localPostsMessage = (PostsMessage) paramView.getTag(R.id.private_list_action_tag);
        holder.activity.startMessageFrom(localPostsMessage);
    }
}
