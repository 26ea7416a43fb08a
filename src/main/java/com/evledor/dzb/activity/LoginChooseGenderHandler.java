/*
 * Runs on the gender choice screen's message loop and turns a gender-set message into the selected
 * look for that gender's button. Both cases hide the loading view and stop and drop that button's
 * running animation. They then swap in the selected icon and green text. Any other message code
 * does nothing.
 */
package com.evledor.dzb.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.evledor.app.R;

final class LoginChooseGenderHandler extends Handler {
	
	final LoginChooseGenderActivity activity;
	
	LoginChooseGenderHandler(final LoginChooseGenderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			// Male gender was set
			case 10001:
				activity.hideLoadingView();
				
				// The animation field is nulled after stopping, so a repeated message skips the
				// stop call.
				if (null != activity.maleAnimation) {
					activity.maleAnimation.stop();
					activity.maleAnimation = null;
				}
				
				if (null != activity.maleButton) {
					final Drawable drawable = activity.getResources().getDrawable(
							R.drawable.icon_male_set_selected);
					// setCompoundDrawables draws nothing unless bounds are set, so the icon is
					// sized to its own minimum width and height.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
							.getMinimumHeight());
					
					activity.maleButton.setCompoundDrawables(null, drawable, null, null);
					
					activity.maleButton.setTextColor(activity.context.getResources()
							.getColor(R.color.common_text_green_color));
				}
				break;
			
			// Female gender was set
			case 10002:
				activity.hideLoadingView();
				
				if (null != activity.femaleAnimation) {
					activity.femaleAnimation.stop();
					activity.femaleAnimation = null;
				}
				
				if (null != activity.femaleButton) {
					final Drawable drawable = activity.getResources().getDrawable(
							R.drawable.icon_female_set_selected);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
							.getMinimumHeight());
					
					activity.femaleButton.setCompoundDrawables(null, drawable, null, null);
					
					activity.femaleButton.setTextColor(activity.context.getResources()
							.getColor(R.color.common_text_green_color));
				}
				break;
			
			default:
				break;
		}
	}
}
