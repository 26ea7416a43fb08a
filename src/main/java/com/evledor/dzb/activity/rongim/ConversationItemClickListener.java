/*
 * Opens a message from a tapped list row. The row's PostsMessage is read from the view tag under
 * private_list_action_tag and passed to startMessageFrom.
 */
package com.evledor.dzb.activity.rongim;

import android.view.View;
import android.widget.AdapterView;

import com.evledor.app.R;
import com.evledor.dzb.model.PostsMessage;
import com.evledor.dzb.util.Logger;

final class ConversationItemClickListener implements AdapterView.OnItemClickListener {

    final HomeMsgListActivity.MainPagerAdapter owner;

    ConversationItemClickListener(HomeMsgListActivity.MainPagerAdapter mainPagerAdapter) {
        this.owner = mainPagerAdapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.debug(HomeMsgListActivity.TAG, "onItemClick --- position = " + position);

        // The item comes from the row's tag, not from position, which is only logged; a row with
        // no tag passes null on to startMessageFrom.
        final PostsMessage conversation = (PostsMessage) view.getTag(R.id.private_list_action_tag);
        owner.activity.startMessageFrom(conversation);
    }
}
