/*
 * Parameters for the poster category dialog. onItemClick compares the chosen item with the current
 * title. A different choice clears poster data, resets paging, sets the category, refreshes and
 * updates the title. The dialog is dismissed either way. configureWindow places it top centre, 190
 * dp wide, 43 dp down and without dimming.
 */
package com.evledor.dzb.activity;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evledor.dzb.model.Category;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

final class HomePosterBoardMenuDialogListener extends DialogUtils.ListDialogParams {

	final HomePosterBoardActivity activity;

	HomePosterBoardMenuDialogListener(HomePosterBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(DialogInterface dialog, int whichButton,
			String itemString) {
		// 重新拉去数据
		Logger.debug(HomePosterBoardActivity.TAG, "getMenuListDialogInfo --- onClick --- position = "
				+ whichButton + " --- itemString  = " + itemString);

		String title = activity.titleHintText.getText().toString();
		if (title != null && title.equals(itemString)) {
			Logger.debug(HomePosterBoardActivity.TAG, "getMenuListDialogInfo --- onClick --- same item, no need fefresh.");
		} else {
			activity.posterManager.clearPosterData();
			// isLastPage is cleared so that paging for the new category starts over.
			activity.isLastPage = false;
			// Item 0 maps to category id 0, and item n maps to categoryList entry n - 1; for
			// example, whichButton 2 uses categoryList.get(1).
			if (whichButton == 0) {
				activity.posterManager.setCategoryId(0);
			} else {
				activity.posterManager.setCategoryId(((Category) activity.categoryList.get(whichButton - 1))
						.getCategoryId());
			}
			activity.posterManager.refreshPosterList(false, false);
			activity.titleHintText.setText(itemString);
		}

		dialog.dismiss();
	}

	@Override
	public boolean configureWindow(Window window) {
		WindowManager.LayoutParams ws = window.getAttributes();
		window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		ws.width = ScreenUtil.dip2px(activity.context, 190);
		ws.dimAmount = 0.0f;
		ws.y = ScreenUtil.dip2px(activity.context, 43);
		window.setAttributes(ws);

		return true;
	}

}
