/*
 * Shows the head picture upload tip for PrivateSettingActivity when it receives message 10001 and
 * ignores other message codes. The first such message builds the tip view and stores a PopupWindow
 * in the activity. Later messages reuse that window and call showPopupTip only when it is not
 * already showing, so repeated messages do not stack popups.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evledor.app.R;

final class PopupTipHandler extends Handler {
    final PrivateSettingActivity activity;

    PopupTipHandler(PrivateSettingActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10001: {
                try {
                    if (activity.popupWindow == null) {
                        TextView textView = new TextView(activity.context);
                        textView.setTextColor(activity.context.getResources().getColor(R.color.white));
                        textView.setTextSize(11);
                        textView.setGravity(Gravity.CENTER);
                        textView.setPadding(5, 5, 5, 5);
                        textView.setText(R.string.upload_head_portriat_tips);
                        textView.setBackgroundResource(R.drawable.popup_window_left_tips_bg);
                        // A tap on the tip goes through TipClickListener, which dismisses the tip
                        // and opens the head picture picker.
                        textView.setOnClickListener(new TipClickListener(this));
                        activity.popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        activity.showPopupTip();
                    } else if (!activity.popupWindow.isShowing()) {
                        activity.showPopupTip();
                    }
                } catch (Throwable e) {
                    // Any Throwable raised while building or showing the window is only printed.
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
