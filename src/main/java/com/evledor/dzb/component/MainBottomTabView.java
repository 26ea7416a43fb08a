/*
 * A bottom tab cell built from an inflated layout that holds a title, a count badge, a red dot and
 * an icon, with an optional divider line along the bottom. Every constructor ends in initView, and
 * only the byte-flag constructor turns the divider on. After that the setters update the cached
 * children. The tab intercepts every touch, so its children never handle touches themselves.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;

public final class MainBottomTabView extends RelativeLayout {

	private TextView titleText;
	private Button countButton;
	private ImageView redPoint;
	private ImageView titleIcon;

	/**
	 * Field initializers run before the constructor bodies, so this is still false when the other
	 * three constructors pass it to initView, and they build no divider.
	 */
	private boolean showDivider = false;

	private MainBottomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, showDivider);
	}

	private MainBottomTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, showDivider);
	}

	public MainBottomTabView(Context context) {
		super(context);
		initView(context, showDivider);
	}

	/** 带底部分割线 */
	public MainBottomTabView(Context context, byte flag) {
		// The flag's value is never read; choosing this overload is what adds the divider.
		super(context);
		initView(context, true);
	}

	private void initView(Context context, boolean showDivider) {
		setPadding(getResources().getDimensionPixelSize(R.dimen.float_share_dialog_y), 
				0,
				getResources().getDimensionPixelSize(R.dimen.float_share_dialog_y),
				0);
		// The layout is inflated with no root, so its placement comes from titleParam when it is
		// added below.
		View actionView = LayoutInflater.from(context).inflate(R.layout.main_bottom_tab_view, null);
		titleText = (TextView) actionView.findViewById(android.R.id.title);
		titleText.setGravity(Gravity.CENTER);
		titleText.setSingleLine(true);
		ColorStateList color  = getResources().getColorStateList(R.drawable.v2_tab_item_txt_color_selector);
		titleText.setTextColor(color);
		titleText.setTextSize(10.0f);
		// These wrap-width, full-height, centred params position the whole inflated layout, not
		// only the title text.
		LayoutParams titleParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		titleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		countButton = (Button)actionView.findViewById(R.id.btn_msg_count);
		redPoint = (ImageView)actionView.findViewById(R.id.iv_red_point);
		titleIcon = (ImageView)actionView.findViewById(R.id.iv_title_icon);
		addView(actionView, titleParam);
		if (showDivider) {
			View divideLine = new View(getContext());
			divideLine.setId(R.id.divider);
			// The height is one raw pixel rather than a dimension resource, so the line stays one
			// pixel thick at any density.
			LayoutParams divierParam = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
			divierParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			divideLine.setBackgroundColor(getContext().getResources().getColor(R.color.appadmin_list_item_divide_line));
			addView(divideLine, divierParam);
		}
	}

	/**
	 * Returning true claims every touch event for this view, so clicks reach listeners set on the
	 * tab and never the inflated children.
	 */
	public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
		return true;
	}

	public void setTitle(int res) {
		// A zero id leaves the current title unchanged, and the String overload does the same for
		// empty text.
		if (res != 0) {
			titleText.setText(res);
		}
	}

	public void setTitle(String text) {
		if (!TextUtils.isEmpty(text)) {
			titleText.setText(text);
		}
	}

	public void setTitleTextCollor(int resId){
		titleText.setTextColor(getContext().getResources().getColor(resId));
	}

	/**
	 * Example: 5 shows "5", 150 shows "99+", and 0 or a negative count hides the badge.
	 */
	public void setToastNumber(int numbers) {
		if(null != countButton){
			if(numbers > 0){
				countButton.setVisibility(View.VISIBLE);
				if(numbers > 99) {
					countButton.setText("99+");
				} else {
					countButton.setText(String.valueOf(numbers));
				}
			} else {
				countButton.setVisibility(View.GONE);
			}
		}
	}

	public void setRedPointVisible(boolean visible) {
		if (visible) {
			redPoint.setVisibility(View.VISIBLE);
		}else{
			redPoint.setVisibility(View.GONE);
		}
	}

	/**
	 * Positions 0 to 4 map to fixed icons; any other position keeps the current icon.
	 */
	public void setTabIcon(int position) {
		switch (position) {
			case 0:
				titleIcon.setImageResource(R.drawable.main_tab_icon_home);
				break;
			case 1:
				titleIcon.setImageResource(R.drawable.main_tab_icon_found);
				break;
			case 2:
				titleIcon.setImageResource(R.drawable.home_poster_btn);
				break;
			case 3:
				titleIcon.setImageResource(R.drawable.main_tab_icon_message);
				break;
			case 4:
				titleIcon.setImageResource(R.drawable.main_tab_icon_private);
				break;
			default:
				break;
		}
	}

}
