/*
 * Shows a row of 7 dp page dots, with the dot at the selected position using the selected image.
 * Each call clears the old dots first.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evledor.app.R;
import com.evledor.dzb.util.ScreenUtil;

public class StrinptTipsView extends LinearLayout {
	public StrinptTipsView(Context context) {
		super(context);
		setHorizontal();
	}

	public StrinptTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontal();
	}

	private void setHorizontal(){
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * 设置指示条的总数和当前的选择项，<num>不得小于<selected>
	 */
	public final void setPageIndicator(int num, int selected) {
		this.removeAllViews();
		// Cases: selected above num, or fewer than 2 pages, leave the row empty. A selected value
		// of num or below 0 draws all dots unselected.
		if(selected>num || num<2){ return; }

		for (int i = 0; i < num; i++) {
			ImageView iv = new ImageView(this.getContext());
			LayoutParams lp = new LayoutParams((int) ScreenUtil.dpToPx(7),
					(int) ScreenUtil.dpToPx(7));//要设置控件的宽度和高度
			if (i == selected) {
				iv.setBackgroundResource(R.drawable.icon_walker_select);
			} else {
				iv.setBackgroundResource(R.drawable.icon_walker_unselected);
			}
			// 5 dp on each side makes a 10 dp gap between neighbouring dots. Example: num 3,
			// selected 1 gives three dots with the middle one selected.
			lp.leftMargin = (int) ScreenUtil.dpToPx(5);
			lp.rightMargin = (int) ScreenUtil.dpToPx(5);
			this.addView(iv, lp);
		}
	}
}
