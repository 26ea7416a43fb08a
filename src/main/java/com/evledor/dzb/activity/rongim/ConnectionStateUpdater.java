/*
 * Updates the activity's connection-state banner for one status code. Codes 1, -9, 6 and -1 each
 * set a matching prompt string, looked up by name, and make the banner visible, while code 0 hides
 * the banner.
 */
package com.evledor.dzb.activity.rongim;

import android.view.View;

import io.rong.imkit.Res;

final class ConnectionStateUpdater implements Runnable {

    final HomeMsgListActivity activity;

    /**
     * Only the five values handled in run's switch change the view; any other code leaves the
     * banner's text and visibility as they were.
     */
    private final int connectionStatus;

    ConnectionStateUpdater(HomeMsgListActivity homeMsgListActivity, int connectionStatus) {
        this.activity = homeMsgListActivity;
        this.connectionStatus = connectionStatus;
    }

    @Override
    public final void run() {
        // For example, code 6 sets the other-device-login prompt and shows the banner, and a later
        // run with code 0 hides the banner while leaving that old text in place.
        switch (connectionStatus) {
            case 1:

                activity.connectedStateView.setText(Res.getInstance(activity.getActivity())
                        .string("conntect_state_prompt_network_unavailable"));

                activity.connectedStateView.setVisibility(View.VISIBLE);
                break;

            case 0:

                activity.connectedStateView.setVisibility(View.GONE);

                break;

            case -9:

                activity.connectedStateView.setText(Res.getInstance(activity.getActivity())
                        .string("conntect_state_prompt_disconnect"));
                activity.connectedStateView.setVisibility(View.VISIBLE);
                break;

            case 6:

                activity.connectedStateView.setText(Res.getInstance(activity.getActivity())
                        .string("conntect_state_prompt_other_device_login"));
                activity.connectedStateView.setVisibility(View.VISIBLE);
                break;
            case -1:

                activity.connectedStateView.setText(Res.getInstance(activity.getActivity())
                        .string("conntect_state_prompt_unknow_error"));
                activity.connectedStateView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
