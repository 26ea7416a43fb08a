/*
 * A ViewPager whose swiping can be switched off with setPagingEnabled. When disabled it neither
 * intercepts nor handles touches. When enabled, an exception from the pager's own touch handling
 * is logged and the event is reported as handled.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evledor.dzb.util.Logger;

public class TXViewPager extends ViewPager {
	private boolean pagingEnabled = true;

	public TXViewPager(Context context) {
		super(context);
	}

	public TXViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(pagingEnabled){
			try{
				return super.onTouchEvent(event);
			} catch (Exception e){
				Logger.warn("TxViewPager", e.getMessage());
				return true;
			}
		}
		// Returning false here and in onInterceptTouchEvent leaves touches to the child views, so
		// pages stay put.
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event){
		if(pagingEnabled){
			return super.onInterceptTouchEvent(event);
		}
		return false;
	}

	public void setPagingEnabled(boolean b) { this.pagingEnabled = b; }

	public interface ViewProvider{
		public View getView();
	}
}
