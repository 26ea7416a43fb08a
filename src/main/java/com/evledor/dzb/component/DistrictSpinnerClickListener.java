/*
 * Toggles the DistrictSpinnerView dropdown. The first click builds a PopupWindow around the
 * spinner's list view, gives it the parent layout's width and shows it. Later clicks hide the
 * window if it is showing and show it again otherwise.
 */
package com.evledor.dzb.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evledor.dzb.util.ScreenUtil;

final class DistrictSpinnerClickListener implements View.OnClickListener {
	final DistrictSpinnerView spinner;

	DistrictSpinnerClickListener(DistrictSpinnerView spinnerView) {
		this.spinner = spinnerView;
	}

	@Override
	public final void onClick(View v) {
		if(spinner.popupWindow == null)
		{
			// 初始化PopupWindow
	    	spinner.popupWindow = new PopupWindow(spinner.listView, ViewGroup.LayoutParams.WRAP_CONTENT,
	    								ViewGroup.LayoutParams.WRAP_CONTENT);
			
	    	//宽度和父控件相等
			spinner.popupWindow.setWidth(spinner.parentLayout.getWidth());
			
	    	spinner.dismissPopup();
	    	
	    	// Anchored under parentLayout with a 2dp vertical gap converted to pixels for the
	    	// current screen density.
	    	spinner.popupWindow.showAsDropDown(spinner.parentLayout, 0, ScreenUtil.dip2px(spinner.context, 2.0F));
	    	spinner.popupWindow.setOutsideTouchable(true);
	    	
		} else if(spinner.popupWindow.isShowing()){
			spinner.dismissPopup();
		} else{
        	// Re-shown directly under the anchor without the 2dp offset used on first show.
        	spinner.popupWindow.showAsDropDown(spinner.parentLayout);
		}
	}
}
