/*
 * Text input with a delete control. The constructor inflates a layout into this view and finds the
 * edit text and the delete view in it. It then hooks a click listener and a text watcher, each
 * built with this box, onto them. The delete view starts invisible when the text is empty and
 * visible otherwise. setDeleteViewVisibility is package-private, so other classes in the package
 * can change it later. The other public methods pass hints, text and background through to the
 * inner views; they do nothing, or return null, when a view is missing.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evledor.app.R;

public class InputBox extends RelativeLayout {

	// For the root layout
	private RelativeLayout parentLayout;

	// For the editbox
	EditText inputEditText;

	// For the delete view
	private View deleteView;

	// For the context
	private Context context;

	// OnClickListener =========
	private View.OnClickListener deleteClickListener = new ClearClickListener(this);

	// TextWatcher =========
	private TextWatcher textWatcher = new InputTextWatcher(this);
	
	

	public InputBox(Context context) {
		this(context, null);
	}

	public InputBox(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InputBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		// Field initializers, including both listener fields, run right after super() and before
		// this call, so init() finds them already built.
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.component_inputbox, this);
		parentLayout = (RelativeLayout) findViewById(R.id.layout_parent);
		inputEditText = (EditText) findViewById(R.id.txt_inputbox);
		deleteView = findViewById(R.id.iv_delete);
		setDeleteViewOnClickListener(deleteClickListener);
		setInputBoxTextChangedListener(textWatcher);

		// TextUtils.isEmpty also treats a null from getInputText as empty, so a missing edit text
		// hides the delete view.
		if (TextUtils.isEmpty(this.getInputText())) {
			this.setDeleteViewVisibility(View.INVISIBLE);
		} else {
			this.setDeleteViewVisibility(View.VISIBLE);
		}
	}

	// Public methods
	public void setParentLayoutBackground(int resid) {
		if (parentLayout != null) {
			parentLayout.setBackgroundResource(resid);
		}
	}

	public EditText getInputBox() {
		return inputEditText;
	}

	// private methods
	private void setDeleteViewOnClickListener(
			View.OnClickListener onClickListener) {
		if (deleteView != null) {
			deleteView.setOnClickListener(onClickListener);
		}
	}

	private void setInputBoxTextChangedListener(TextWatcher textWatcher) {
		if (inputEditText != null) {
			inputEditText.addTextChangedListener(textWatcher);
		}
	}

	final void setDeleteViewVisibility(int visibility) {
		if (deleteView != null) {
			deleteView.setVisibility(visibility);
		}
	}

	public void setInputHint(String hintText) {
		if (inputEditText != null) {
			inputEditText.setHint(hintText);
		}
	}

	public String getInputHint() {
		return (inputEditText != null && inputEditText.getHint() != null) ? inputEditText.getHint().toString()
				: null;
	}

	public void setInputText(String text) {
		if (inputEditText != null) {
			inputEditText.setText(text);
		}
	}

	public String getInputText() {
		return (inputEditText != null && inputEditText.getText() != null) ? inputEditText.getText().toString()
				: null;
	}
}
