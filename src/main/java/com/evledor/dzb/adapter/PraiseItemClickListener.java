/*
 * Handles a tap on a praise row: when the tapped view's tag, cast to PraiseInfo, is not null, it
 * opens the home page of the praiser captured at construction, passing uid and nick through
 * LinkRouter2 with the adapter's context.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.PraiseInfo;

final class PraiseItemClickListener implements View.OnClickListener {
    private final PraiseInfo praiseInfo;

    final PraiseListAdapter adapter; // 外部主类
    
    PraiseItemClickListener(PraiseListAdapter adapter, PraiseInfo praiseInfo) {
        this.adapter = adapter;
        this.praiseInfo = praiseInfo;
    }

    @Override
    public final void onClick(View v) {
        if (  (PraiseInfo)v.getTag() != null) {
            LinkRouter2.openPersonalHomePage(adapter.context, praiseInfo.getUid(), praiseInfo.getNick());
        }
    }
}
