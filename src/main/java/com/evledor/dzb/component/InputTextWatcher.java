/*
 * Keeps InputBox's delete control in step with its text. After each edit the control is shown when
 * text is present and the field is enabled; otherwise it is hidden.
 */
package com.evledor.dzb.component;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher {
	final InputBox inputBox;

	InputTextWatcher(InputBox inputBox) {
		this.inputBox = inputBox;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(inputBox.getInputText())
				&& inputBox.inputEditText.isEnabled()) {
			// 0 and 4 are the View.VISIBLE and View.INVISIBLE values, so the hidden control still
			// takes up its space in the layout.
			inputBox.setDeleteViewVisibility(0);
		} else {
			inputBox.setDeleteViewVisibility(4);
		}
	}

}
