/*
 * Reacts on the UI thread to message 100001, which VerifyCodeCallback sends after a successful
 * verify-code request. It starts the activity's SendCodeTimer and shows the sent prompt with the
 * mobile number. It then greys out and locks the verify button.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evledor.app.R;

final class VerifyCodeHandler extends Handler {
    VerifyCodeHandler(MobileRegistVerifyActivity activity) {
        this.activity = activity;
    }

    private final MobileRegistVerifyActivity activity;

    @Override
    public final void handleMessage(Message msg) {
	    switch (msg.what)
	    {
	    case 100001:
	        // The timer is an inner-class instance built from activity, so it is created once and
	        // restarted on later messages.
	        if(activity.codeTimer == null) {
	            activity.codeTimer = activity.new SendCodeTimer();
	        }
	        activity.codeTimer.start();
	        activity.msgView.setText(activity.context.getString(R.string.veryfi_code_send_success_prompt));
	        activity.mobileNoView.setText(activity.mobileNo);

	        activity.verifyCodeButton.setClickable(false);
	        activity.verifyCodeButton.setEnabled(false);
	        activity.verifyCodeButton.setBackgroundResource(R.drawable.btn_gray_selector);
	        activity.verifyCodeButton.setTextColor(activity.context.getResources().getColor(R.color.btn_gray_text_color));

	        final String code = (String)msg.obj;
	        // A non-empty code from the server is written into the invite box, which is then
	        // locked. An empty code clears the box and leaves it editable.
	        if (!TextUtils.isEmpty(code)) {
	            activity.inviteCodeBox.getInputBox().setEnabled(false);
	            activity.inviteCodeBox.setInputText(code);
	        } else {
	            activity.inviteCodeBox.getInputBox().setEnabled(true);
                activity.inviteCodeBox.setInputText("");
	        }

	        break;
	    }

    }
}
