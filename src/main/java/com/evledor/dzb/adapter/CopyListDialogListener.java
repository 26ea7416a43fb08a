/*
 * Handles the long-press list dialog on a favorites row and sizes its window. Choosing the item
 * whose text is 取消收藏 removes the favorite, and every item click dismisses the dialog.
 */
package com.evledor.dzb.adapter;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evledor.dzb.posts.PosterDataManager;
import com.evledor.dzb.posts.PostsReplyManager;
import com.evledor.dzb.protobuf.PostType;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

final class CopyListDialogListener extends DialogUtils.ListDialogParams {
	final FavoriteAdapter owner;

	private final int postType;
	private final int id;

	CopyListDialogListener(FavoriteAdapter action, int postType, int id) {
		owner = action;
		this.postType = postType;
		this.id = id;
	}

	@Override
	public void onItemClick(DialogInterface dialog, int position,
			String itemstring) {
		Logger.debug(FavoriteAdapter.TAG,
				"getCopyListDialogInfo --- onClick --- position = " + position
						+ " --- itemString  = " + itemstring);
		// The match is on the displayed item text, so this string must equal the dialog's label
		// exactly; every other item only dismisses.
		if (itemstring.equals("取消收藏")) {
			// Posters and all other post types are unfavorited through different managers, both
			// keyed by the same id.
			if (postType == PostType.PT_POSTER.getValue()) {
				PosterDataManager.getInstance().unfavPoster(id);
			} else {
				PostsReplyManager.getInstance().favPosts(id, false);
			}
		}
		dialog.dismiss();
	}

	@Override
	public boolean configureWindow(Window window) {
		// 设置宽度
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width is the screen width minus ScreenUtil.dip2px(context, 100f); for example, if that
		// returns 300 on a screen 1080 wide, the dialog is 780 wide, centered.
		lp.width = ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(owner.context, 100f);
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(android.R.style.Animation_Dialog);
		return true;
	}

}
