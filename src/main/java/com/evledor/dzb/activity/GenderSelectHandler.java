/*
 * Main-thread handler that ends the loading state of LoginUserGenderActivity and marks one gender
 * button as chosen. Message 10001 acts on the male button and 10002 on the female one. Each stops
 * and clears that button's animation, then swaps its top drawable for the selected icon and turns
 * its text green. Any other message code is ignored.
 */
package com.evledor.dzb.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.evledor.app.R;

final class GenderSelectHandler extends Handler {
    final LoginUserGenderActivity activity;

    GenderSelectHandler(LoginUserGenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                this.activity.hideLoading();
                // The field is cleared after stopping, so a repeated 10001 message skips the stop
                // and the finished animation is no longer held.
                if (this.activity.maleAnimation != null) {
                    this.activity.maleAnimation.stop();
                    this.activity.maleAnimation = null;
                }
                if (this.activity.maleButton != null) {
                    Drawable top = this.activity.getResources().getDrawable(R.drawable.icon_male_set_selected);
                    // setCompoundDrawables draws with the drawable's current bounds, so they are
                    // set to its minimum size first; without this the icon could have empty bounds
                    // and not appear.
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    this.activity.maleButton.setCompoundDrawables(null, top, null, null);
                    this.activity.maleButton.setTextColor(this.activity.context.getResources().getColor(R.color.common_text_green_color));
                }
                break;
            case 10002:
                this.activity.hideLoading();
                if (this.activity.femaleAnimation != null) {
                    this.activity.femaleAnimation.stop();
                    this.activity.femaleAnimation = null;
                }
                // The same steps as the male case, applied to the female button and its own
                // animation and icon.
                if (this.activity.femaleButton != null) {
                    Drawable top2 = this.activity.getResources().getDrawable(R.drawable.icon_female_set_selected);
                    top2.setBounds(0, 0, top2.getMinimumWidth(), top2.getMinimumHeight());
                    this.activity.femaleButton.setCompoundDrawables(null, top2, null, null);
                    this.activity.femaleButton.setTextColor(this.activity.context.getResources().getColor(R.color.common_text_green_color));
                }
                break;
            default:
                break;
        }
    }
}
