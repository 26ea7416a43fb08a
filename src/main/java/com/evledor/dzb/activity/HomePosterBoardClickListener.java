/*
 * Click handler for the poster board: with no categories loaded it retries loading them, otherwise
 * it shows the category list dialog.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.util.DialogUtils;

final class HomePosterBoardClickListener implements View.OnClickListener {

	final HomePosterBoardActivity activity;

	HomePosterBoardClickListener(HomePosterBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 如果网络请求分类尚未成功则尝试再次请求
		if (activity.categoryList.isEmpty()) {
			// This click shows no dialog. Only a later click, after the categories have loaded,
			// opens it.
			activity.posterManager.loadPosterCategoryList();
		} else {
			// 显示category弹出框
			DialogUtils.showListDialog(activity.getMenuListDialogInfo());
		}

	}

}
