/*
 * Drives the award-type drop-down on PrivateShareAwardListActivity. configureWindow places the
 * list dialog as a narrow panel near the top of the screen. onItemClick stores the chosen position
 * as the activity's currentType, shows the item text in the title hint, reloads the award flow and
 * dismisses the dialog.
 */
package com.evledor.dzb.activity;

import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

final class AwardTypeMenuCallback extends DialogUtils.ListDialogParams {
    private final PrivateShareAwardListActivity activity;

    AwardTypeMenuCallback(final PrivateShareAwardListActivity privateShareAwardListActivity) {
        this.activity = privateShareAwardListActivity;
    }

    @Override
    public final boolean configureWindow(final Window window) {
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL, so the 120dp-wide panel hangs centred
        // from the top, and y moves it 43dp down.
        window.setGravity(49);
        attributes.width = ScreenUtil.dip2px(this.activity, 120.0f);
        // A zero dim amount leaves the screen behind the panel undimmed.
        attributes.dimAmount = 0.0f;
        attributes.y = ScreenUtil.dip2px(this.activity, 43.0f);
        window.setAttributes(attributes);
        return true;
    }

    @Override
    public final void onItemClick(final DialogInterface dialogInterface, final int position, final String s) {
        Logger.debug(PrivateShareAwardListActivity.TAG, "getMenuListDialogInfo --- onClick --- position = " + position + " --- itemString  = " + s);
        // Positions 0 to 4 map to the same type value, and any other position falls back to type
        // 0.
        switch (position) {
            case 0: {
                this.activity.currentType = 0;
                break;
            }
            case 1: {
                this.activity.currentType = 1;
                break;
            }
            case 2: {
                this.activity.currentType = 2;
                break;
            }
            case 3: {
                this.activity.currentType = 3;
                break;
            }
            case 4: {
                this.activity.currentType = 4;
                break;
            }
            default: {
                this.activity.currentType = 0;
                break;
            }
        }
        this.activity.titleHintText.setText(s);
        this.activity.reloadAwardFlow();
        dialogInterface.dismiss();
    }
}
