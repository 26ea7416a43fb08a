/*
 * A horizontal search bar inflated from a layout, holding an EditText and a search button, with a
 * 1-pixel grey divider drawn along its bottom. Most accessors act on the inner EditText and do
 * nothing when it is absent. hideKeyboard and showKeyboard use the stored context to reach the
 * input method service.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evledor.app.R;

public class SearchBarView extends LinearLayout {

	private Context context;
	private EditText input;
	private View searchButton;
	private Paint dividerPaint;

	private static final String TAG = "SearchBarView";

	public SearchBarView(Context context) {
		this(context, null);
		this.context = context;
	}

	public SearchBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public SearchBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		init(context);
		this.context = context;
	}

	private void init(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);

		inflate(context, R.layout.search_bar_view, this);
		input = (EditText) findViewById(R.id.input_box);
		searchButton = findViewById(R.id.search_btn_layout);
		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		dividerPaint.setStyle(Paint.Style.FILL);
		dividerPaint.setColor(0xffe9e9e9);
		dividerPaint.setStrokeWidth(1);

		// LinearLayout skips onDraw by default when it has no background; clearing this flag lets
		// the divider be drawn.
		setWillNotDraw(false);
	}

	public EditText getInputArea(){
		return input;
	}
	public void setInputArea(EditText et){
		this.input = et;
	}
	/**
	 * The key listener goes to the inner EditText instead of this bar, so keys typed in the field
	 * reach it.
	 */
	@Override
	public void setOnKeyListener(OnKeyListener l) {
		this.input.setOnKeyListener(l);
	}

	public void setSearchButtonClickListener(View.OnClickListener l){
		if(searchButton != null){
			searchButton.setOnClickListener(l);
		}
	}

	public View getSearchButton(){
		return searchButton;
	}

	private void addTextWatcher (TextWatcher watcher) {
		if (input != null) {
			input.addTextChangedListener(watcher);
		}
	}

	private void setInputClickListener (View.OnClickListener l) {
		if (input != null) {
			input.setOnClickListener(l);
		}
	}

	private void setInputFocusChangeListener (View.OnFocusChangeListener l) {
		if (input != null) {
			input.setOnFocusChangeListener(l);
		}
	}

	public void setInputHint(String hint) {
		if (input != null) {
			input.setHint(hint);
		}
	}

	public String getInputHint() {
		return (input != null && input.getHint() != null) ? input.getHint().toString():null;
	}

	public void setInputText(String text) {
		if (input != null) {
			input.setText(text);
			if (!TextUtils.isEmpty(text)) {
				// Puts the caret after the new text; for null or empty text the selection is left
				// alone.
				input.setSelection(text.length());
			}
		}
	}

	public String getInputText () {
		return (input != null && input.getText() != null) ? input.getText().toString():null;
	}

	public final void hideKeyboard() {
		// Only acts when the field has text; with an empty field the focus and keyboard are left
		// as they are.
		if (!TextUtils.isEmpty(getInputText())) {
			input.clearFocus();
			InputMethodManager imm =
					(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	private void showKeyboard () {
		input.requestFocus();
		InputMethodManager mInputMethodManager =
				(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mInputMethodManager != null) {
			mInputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The bottom pixel row, y = height - 1, spans the full width in light grey.
		canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, dividerPaint);
		setWillNotDraw(false);
	}
}
