/*
 * Click listener for LoginUserInfoActivity that asks the activity for a random nickname on every
 * click, whichever view was clicked.
 */
package com.evledor.dzb.activity;

import android.view.View;

final class InfoClickListener implements View.OnClickListener {
    final LoginUserInfoActivity activity;

    InfoClickListener(LoginUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.fetchRandomNick();
    }
}
