/*
 * A second-level title bar inflated from a layout, with a back image, a title, a right-hand text
 * button (hidden at first) and a main icon. Setters quietly skip views the layout lacks. The back
 * image gets backClickListener by default, and setBackHidden switches that listener off and on
 * together with the back area.
 */
package com.evledor.dzb.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;

/**
 * 二级导航的标题栏
 */
public class SecondNavigationTitleView extends LinearLayout {

	private Context context;
	Activity activity = null;

	private RelativeLayout titleContainer;
	private ImageView backButton;
	private TextView titleView;
	private TextView rightButton;
	private ImageView mainIcon;

	/**
	 * Field initialisers run before the constructor body, so this listener already exists when
	 * initViews attaches it.
	 */
	private View.OnClickListener backClickListener = new BackClickListener(this);

	public SecondNavigationTitleView(Context context) {
		super(context);
		this.context = context;
		this.initViews();
	}

	public SecondNavigationTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initViews();
	}

	private void initViews () {
		// Inflating with this as root attaches the layout here and returns this, so v and this
		// find the same views.
		View v = LayoutInflater.from(this.context).inflate(R.layout.component_second_navigation, this);
		this.titleContainer = (RelativeLayout) v.findViewById(R.id.title_container_layout);
		this.backButton = (ImageView) v.findViewById(R.id.backImg);
		if (this.backButton != null) {
			this.backButton.setOnClickListener(backClickListener);
		}

		this.mainIcon = (ImageView) this.findViewById(R.id.main_icon);

		this.titleView = (TextView) v.findViewById(R.id.title_txt);
		this.rightButton = (TextView) v.findViewById(R.id.txt_submit);
		if (this.rightButton != null) {
			this.rightButton.setVisibility(GONE);
		}

	}

	public void setTitle (String title) {
		// A null or empty title is ignored and the old text stays.
		if (titleView != null && !TextUtils.isEmpty(title)) {
			this.titleView.setText(title);
		}
	}

	private void setTitleWithEllipsis (String title, TextUtils.TruncateAt where) {
		if (this.titleView != null && !TextUtils.isEmpty(title)) {
			this.titleView.setEllipsize(where);
			this.titleView.setText(title);
		}
	}

	public final void setTitleCompoundDrawables(Drawable image) {
		if (this.titleView != null) {
			// As with any TextView compound drawable set this way, the drawable needs bounds set
			// before it will show.
			this.titleView.setCompoundDrawables(image, null, null, null);
		}
	}

	public final void showRightButton() {
		if (this.rightButton != null) {
			this.rightButton.setVisibility(VISIBLE);
		}
	}

	/**
	 * Shows or hides the right-hand button (it starts hidden).
	 */
	public final void setRightButtonVisible(boolean visible) {
		if (this.rightButton != null) {
			this.rightButton.setVisibility(visible ? VISIBLE : GONE);
		}
	}

	public void setRightButtonText(String rightButtonText) {
		if (this.rightButton != null) {
			this.rightButton.setText(rightButtonText);
		}
	}

	private void setRightButtonCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		if (this.rightButton != null) {
			this.rightButton.setCompoundDrawables(left, top, right, bottom);
		}
	}

	public void setRightButtonTextColor(int color) {
		if (this.rightButton != null) {
			this.rightButton.setTextColor(color);
		}
	}

	public void setRightButtonClickListener(View.OnClickListener listener) {
		if (this.rightButton != null) {
			this.rightButton.setOnClickListener(listener);
		}
	}

	public void setLeftButtonImg(Drawable resid) {
		// A null drawable is ignored; the image is set as the back view's background, not its
		// source.
		if (this.backButton != null && resid != null) {
			this.backButton.setBackgroundDrawable(resid);
		}
	}
	public void setLeftButtonClickListener(View.OnClickListener listener) {
		// Replaces the default back listener; a later setBackHidden(false) puts backClickListener
		// back, dropping this one.
		if(this.backButton != null){
			this.backButton.setOnClickListener(listener);
		}
	}

	public void setActivityContext(Activity ac) {
		// Stored in the package-visible activity field.
		this.activity = ac;
	}

	public final void setBackHidden(boolean hidden) {
		// Unlike the setters above, this method requires main_icon and backImg to exist. mainIcon
		// is hidden in both branches. backImg's parent holds it with its word, and they hide together.
		if (hidden) {
			this.mainIcon.setVisibility(GONE);
			((View) this.backButton.getParent()).setVisibility(GONE);
			// Clearing the listener keeps the hidden back image from reacting to clicks.
			this.backButton.setOnClickListener(null);

		} else {
			this.mainIcon.setVisibility(GONE);
			((View) this.backButton.getParent()).setVisibility(VISIBLE);
			this.backButton.setOnClickListener(this.backClickListener);
		}
	}
}
