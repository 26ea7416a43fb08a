package com.evledor.dzb.component.gesture;

import android.view.ViewConfiguration;

/**
 * Hands what the touch handlers recognise (click, drag, pinch, slash ...) to one listener. A
 * handler reports a gesture with its position and flags, cancels one by type alone (for example a
 * long press cancels the pending single and double click), and asks through hitTest whether a
 * gesture target lies under the finger.
 */
public class GestureDispatcher {

	/**
	 * Squared distance in pixels that a finger may move and still count as not moved.
	 */
	@SuppressWarnings("deprecation")
	public static final int TOUCH_SLOP_SQ = ViewConfiguration.getTouchSlop() * ViewConfiguration.getTouchSlop();

	/**
	 * What a handler works on; every gesture type is one.
	 */
	public interface GestureTarget {
	}

	public enum GestureType implements GestureTarget {
		SINGLE_CLICK,
		DOUBLE_CLICK,
		LONG_CLICK,
		DRAG,
		SINGLE_DRAG,
		PINCH,
		ROTATE,
		SLASH,
		MULTI_SLASH
	}

	/**
	 * Receives the gestures. onGesture returns whether it took the gesture.
	 */
	public interface GestureListener {
		boolean onGesture(GestureType type, float x, float y, int flags);

		void onGestureCancelled(GestureType type);
	}

	private final GestureListener listener;
	private final HitTester hitTester;

	public GestureDispatcher(GestureListener listener, HitTester hitTester) {
		this.listener = listener;
		this.hitTester = hitTester;
	}

	/**
	 * Reports a gesture at (x, y); flags carry the handler's phase or direction bits.
	 */
	public final boolean dispatch(GestureType type, float x, float y, int flags) {
		return listener != null && listener.onGesture(type, x, y, flags);
	}

	/**
	 * Reports a gesture of the given target at a point, with no flags.
	 */
	public final boolean dispatch(GestureTarget target, int x, int y) {
		return target instanceof GestureType && dispatch((GestureType) target, x, y, 0);
	}

	/**
	 * Cancels whatever the listener holds of this gesture type.
	 */
	public final void dispatch(GestureType type) {
		if (listener != null) {
			listener.onGestureCancelled(type);
		}
	}

	/**
	 * True when the target lies under (x, y); without a hit tester every point counts.
	 */
	public final boolean hitTest(GestureTarget target, float x, float y) {
		return hitTester == null || hitTester.hitTest(target, x, y, 0);
	}
}
