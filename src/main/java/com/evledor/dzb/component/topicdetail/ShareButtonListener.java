/*
 * Opens the share dialog as a truth-type share for the view's current topicIdType. The outcome
 * goes to the view's shareListener. The click is then reported to MobclickAgent and logged.
 */
package com.evledor.dzb.component.topicdetail;

import android.view.View;

import com.evledor.dzb.util.Logger;
import com.evledor.dzb.protobuf.ShareType;
import com.umeng.analytics.MobclickAgent;

final class ShareButtonListener implements View.OnClickListener {
	final TopicDetailTruthView topicView;
	ShareButtonListener(TopicDetailTruthView topicView) {
		this.topicView =topicView;
	}
	
	@Override
	public final void onClick(View v) {
		topicView.shareHelper.showShareDialog(ShareType.SHT_TRUTH, topicView.topicIdType, topicView.shareListener);
		
		//友盟统计
		MobclickAgent.onEvent(topicView.context, "20019001");
		Logger.verbose("pao_stat", TopicDetailTruthView.TAG + " report " + "20019001");
	}
}
