/*
 * Opens PrivateSettingActivity from the owning profile activity's context on click; no extras are
 * passed.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

/**
 * 隐私设置选择监听
 */
final class PrivateSettingClickListener implements View.OnClickListener {
    final PersonalHomePageActivity outer;

    PrivateSettingClickListener(PersonalHomePageActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(outer.context, PrivateSettingActivity.class);
        outer.context.startActivity(intent);
    }
}
