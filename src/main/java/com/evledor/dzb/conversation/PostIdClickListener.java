/*
 * Opens the post detail screen for the id shown in the post card. The id view's text is read at
 * click time, turned into an int with StringUtils2.toInt, and sent to LinkRouter2 in a Bundle
 * together with the chat source value.
 */
package com.evledor.dzb.conversation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.util.StringUtils2;

final class PostIdClickListener implements View.OnClickListener {
    final ImageTextProvider provider;
    private final TextView postIdView;

    PostIdClickListener(ImageTextProvider _this, TextView _v) {
        provider = _this;
        postIdView = _v;
    }

    @Override
    public final void onClick(View v) {
        Bundle args = new Bundle();
        args.putInt("intent_extra_posts_id",
                StringUtils2.toInt(postIdView.getText().toString()));
        args.putInt("intent_extra_posts_source", GetPostSource.GPS_CHAT.getValue());
        LinkRouter2.openPostsDetail(provider.context, args);
    }

}
