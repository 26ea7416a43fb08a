/*
 * When an image item in ImageTextEditView is clicked, removes that image and merges the text
 * segments before and after it into one. The content views are then rebuilt.
 */
package com.evledor.dzb.component;

import android.view.View;

import com.evledor.dzb.util.Logger;

final class TextItemClickListener implements View.OnClickListener {
	final ImageTextEditView view;

	TextItemClickListener(ImageTextEditView editView) {
		this.view = editView;
	}

	@Override
	public final void onClick(final View v) {
		// The tag is the image index, and text segments index and index+1 surround it; for
		// example, tag 1 joins texts 1 and 2 and drops image 1.
		int index = (Integer) v.getTag();
		String text = view.contentTextList.get(index) + view.contentTextList.get(index + 1);
		Logger.debug(this.view.TAG, "onClick --- index = " + index + " newText = " + text);
		// 合并两个TextItem，同时删除 切记textlist 的size与viewlist的size是不一致的
		view.syncContentTextList();
		view.imageUrlList.remove(index);
		// Removing index+1 before index keeps both positions valid during removal.
		view.contentTextList.remove(index + 1);
		view.contentTextList.remove(index);
		view.contentTextList.add(index, text);
		view.updateContentView();
		if (view.currentEditText != null) {
			view.currentEditText.requestFocus();
		}
	}
}
