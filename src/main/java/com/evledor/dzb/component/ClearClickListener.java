/*
 * Click handler that empties the owning InputBox's edit text when its clear control is tapped.
 */
package com.evledor.dzb.component;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
	final InputBox inputBox;

	ClearClickListener(InputBox inputBox) {
		this.inputBox = inputBox;
	}

	@Override
	public final void onClick(View v) {
		inputBox.inputEditText.setText("");
	}

}
