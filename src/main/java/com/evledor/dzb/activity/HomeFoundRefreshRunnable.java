/*
 * Runnable that asks the data manager to load the group list only when the manager exists and its
 * topic records are empty.
 */
package com.evledor.dzb.activity;

import java.util.List;

import com.evledor.dzb.model.ImageGroup;

final class HomeFoundRefreshRunnable implements Runnable {

	final HomeFoundActivity activity;

	HomeFoundRefreshRunnable(HomeFoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.dataManager != null) {
			List<ImageGroup> hotTopicList = activity.dataManager.getTopicRecords();
			// Existing records are not reloaded. getTopicRecords must not return null here.
			if (hotTopicList.isEmpty()) {
				activity.dataManager.loadGroupList();
			}
		}
	}

}
