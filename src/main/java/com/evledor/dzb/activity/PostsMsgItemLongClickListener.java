/*
 * Long-press handler for the message rows in PostsMsgListActivity's pager; it records the row's
 * PostsMessage as the activity's currentPostsMessage and opens the long-press dialog for it.
 */
package com.evledor.dzb.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evledor.app.R;
import com.evledor.dzb.model.PostsMessage;
import com.evledor.dzb.util.Logger;

final class PostsMsgItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final PostsMsgListActivity.PostsPagerAdapter holder;

    PostsMsgItemLongClickListener(PostsMsgListActivity.PostsPagerAdapter paramPostsPagerAdapter) {
        holder = paramPostsPagerAdapter;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The position is only logged. The message comes from the row's tag, so an untagged row
        // stores and passes null.
        Logger.debug(PostsMsgListActivity.TAG, "onItemClick --- position = " + paramInt);
        // Stored on the activity before showLongClickDialog runs. Returning true consumes the long press,
        // so no item click follows.
        holder.activity.currentPostsMessage = ((PostsMessage) paramView.getTag(R.id.private_list_action_tag));
        holder.activity.showLongClickDialog(holder.activity.currentPostsMessage);
        return true;
    }
}
