/*
 * Click handler that opens the URL captured at construction through LinkRouter2, using the
 * time-limit task activity's context; each listener carries its own link.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.link.LinkRouter2;

final class TimeLimitLinkClickListener implements View.OnClickListener {
    final TimeLimitTaskActivity activity;
    private final String url;

    TimeLimitLinkClickListener(TimeLimitTaskActivity timeLimitTaskActivity, String str) {
        this.activity = timeLimitTaskActivity;
        this.url = str;
    }

    @Override
    public final void onClick(View view) {
        LinkRouter2.openLink(this.activity.context, this.url);
    }
}
