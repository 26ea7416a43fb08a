/*
 * On a long press, takes the row's PostsMessage from its view tag, stores it in the activity's
 * currentPostsMessage and shows the long-click dialog for it.
 */
package com.evledor.dzb.activity.rongim;

import android.view.View;
import android.widget.AdapterView;

import com.evledor.app.R;
import com.evledor.dzb.model.PostsMessage;
import com.evledor.dzb.util.Logger;

final class ConversationItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final HomeMsgListActivity.MainPagerAdapter owner;

    ConversationItemLongClickListener(HomeMsgListActivity.MainPagerAdapter mainPagerAdapter) {
        this.owner = mainPagerAdapter;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.debug(HomeMsgListActivity.TAG, "onItemClick --- position = " + position);
        // The item is kept on the activity so it is still reachable after this call returns.
        owner.activity.currentPostsMessage = (PostsMessage) view.getTag(R.id.private_list_action_tag);
        owner.activity.showLongClickDialog(owner.activity.currentPostsMessage);
        // Returning true consumes the press, so no normal item click follows it.
        return true;
    }
}
