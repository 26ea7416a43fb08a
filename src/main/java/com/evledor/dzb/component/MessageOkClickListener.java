package com.evledor.dzb.component;

import android.content.Intent;
import android.provider.Settings;

import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;

/**
 * "Turn on location" dialog of the area search: the right-hand (negative) button opens the
 * system's location settings; the other button just closes the dialog.
 */
final class MessageOkClickListener extends DialogUtils.CustomDialogParams {
    final SearchPoiView searchView;

    MessageOkClickListener(SearchPoiView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            searchView.context.startActivity(intent);
        } catch (Exception e) {
            Logger.error(SearchPoiView.TAG, "open location settings failed: " + e.getMessage());
        }
    }

    @Override
    public void onNeutral() {
    }
}
