/*
 * Opens the destination of one task entry, then closes the earn-coin screen. The entry's jump type
 * and url are copied into a new PopupInfo and handed to LinkRouter2.openPushMessage, along with a
 * fixed id string and the GPS_MINE source value.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.PopupInfo;
import com.evledor.dzb.model.TaskEntry;
import com.evledor.dzb.protobuf.GetPostSource;

final class TaskEntryClickListener implements View.OnClickListener {
	TaskEntryClickListener(EarnCoinActivity activity, TaskEntry model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public final void onClick(View v) {
		PopupInfo popupInfo = new PopupInfo();
		popupInfo.setJumpType(this.model.getJumpType());
		popupInfo.setJumpUrl(this.model.getJumpUrl());
		LinkRouter2.openPushMessage(this.activity.context, popupInfo,
				"20010", GetPostSource.GPS_MINE.getValue());
		this.activity.finish();
	}

	final EarnCoinActivity activity;
	private final TaskEntry model;
}
