/*
 * Click handler that records an analytics event and then checks the feedback text. If the text
 * passes, it sends the text and the contact to the activity's feedback manager and shows loading.
 * An empty or dirty-word body only produces a toast.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

final class FeedbackSubmitClickListener implements View.OnClickListener {

	final FeedbackActivity activity;

	FeedbackSubmitClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity.context, "20032001");
		Logger.info("pao_stat", FeedbackActivity.TAG + " report " + "20032001");

		// Only the feedback body is checked. The contact field may be empty and is passed on as it
		// is.
		String feedback = activity.contentEdit.getText().toString();
		String contact = activity.contactEdit.getText().toString();
		// Text that is empty after StringUtils2.removeBlank is rejected in the same way as a field
		// with no text at all.
		if (TextUtils.isEmpty(feedback)|| TextUtils.isEmpty(StringUtils2.removeBlank(feedback))) {
			ToastUtil.show(activity.context
					.getString(R.string.submit_feedback_fail_empty));
			return;
		}
		
		//判断是否为脏话
		boolean bd=StringUtils2.containsDirtyWord(feedback);
		// Dirty text is neither sent nor followed by loading, so the user can edit it and submit
		// again.
		if(bd){
			ToastUtil.show(activity.context.getString(R.string.input_content_is_dirty));
		}else{
			activity.feedbackManager.sendFeedback(feedback, contact);
			activity.showLoading();
		}
	}

}
