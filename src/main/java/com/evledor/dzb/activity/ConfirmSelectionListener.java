/*
 * Confirms the dialog's area choice by passing an id to nextStep, preferring the district over the
 * city, and shows an error toast when neither is chosen.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.District;
import com.evledor.dzb.util.ToastUtil;

final class ConfirmSelectionListener implements View.OnClickListener {
	final SetDistinctDialogActivity activity;

	ConfirmSelectionListener(SetDistinctDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// selectedProvince is not checked, so picking only a province still counts as no choice.
		if (activity.selectedCity == null && activity.selectedDistrict == null) {
			ToastUtil.showToast(activity.context.getString(R.string.search_step1_para_error));
			return;
		}
		District dist;
		if (activity.selectedDistrict == null) {
			dist = activity.selectedCity;
		} else {
			dist = activity.selectedDistrict;
		}
		activity.nextStep(dist.id);
	}
}
