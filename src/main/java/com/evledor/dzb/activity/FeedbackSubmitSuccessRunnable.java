/*
 * Runnable for a successful feedback submit: it toasts success, clears the content field, then
 * finishes the feedback activity.
 */
package com.evledor.dzb.activity;

import com.evledor.app.R;
import com.evledor.dzb.util.ToastUtil;

final class FeedbackSubmitSuccessRunnable implements Runnable {

	final FeedbackActivity activity;

	FeedbackSubmitSuccessRunnable(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ToastUtil.show(activity.context.getString(R.string.submit_feedback_success));
		activity.contentEdit.getEditableText().clear();
		activity.finish();
	}

}
