/*
 * Forwards a click on PicItemView's image to the view's ClickListener, and does nothing when none
 * is set.
 */
package com.evledor.dzb.component;

import android.view.View;

final class ImageClickListener2 implements View.OnClickListener {
	
	final PicItemView view;
	
	ImageClickListener2(final PicItemView view) {
		
		this.view = view;
		
	}
	
	@Override
	public final void onClick(final View v) {
		
		if (view.listener != null) {
			
			view.listener.onClick();
			
		}
	}
	
}
