/*
 * Handler that moves NumberPickerView's scrollOffset back to zero one message at a time. It
 * redraws the view after each step and notifies the selection once the offset settles.
 */
package com.evledor.dzb.component;

import android.os.Handler;
import android.os.Message;

/* ############################################## */
/* ##### 逐步把滚动偏移归零 ########################### */
/* ############################################## */
final class FlingHandler extends Handler {
	
	final NumberPickerView view;
	
	FlingHandler(final NumberPickerView view) {
		this.view = view;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		if (Math.abs(view.scrollOffset) < 2) {
			view.scrollOffset = 0;
			
			// scrollTask is cancelled and cleared here, so notifySelected runs once per settle
			// rather than on every later message.
			if (view.scrollTask != null) {
				view.scrollTask.cancel();
				view.scrollTask = null;
				view.notifySelected();
			}
		} else {
			// Moves the offset two units toward zero while keeping its sign. For example, 7
			// becomes 5, then 3, then 1, and the branch above then snaps 1 to 0.
			view.scrollOffset -= view.scrollOffset / Math.abs(view.scrollOffset) * 2;
		}
		
		view.invalidate();
	}
	
}
