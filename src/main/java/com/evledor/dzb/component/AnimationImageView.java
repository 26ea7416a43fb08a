package com.evledor.dzb.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * Full-screen picture of the picture viewer. It zooms in from the place the picture had on the
 * previous screen (oriPicPos: x, y, width, height on screen) and zooms back there on exit. While
 * it animates, the parent pager is shielded so a swipe cannot start halfway.
 */
public class AnimationImageView extends ImageView {
	private static final long ANIMATION_DURATION = 300L;

	private int[] oriPicPos;
	private Animation.AnimationListener startListener;
	private Shieldable shieldableParent;

	public AnimationImageView(Context context) {
		super(context);
	}

	public AnimationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimationImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Listener of the enter animation; it hears the end even when there is nothing to animate.
	 */
	public final void setStartListener(Animation.AnimationListener listener) {
		this.startListener = listener;
	}

	public final void setShieldableParent(Shieldable parent) {
		this.shieldableParent = parent;
	}

	public final void setOriPicPos(int[] oriPostion) {
		this.oriPicPos = oriPostion;
	}

	/**
	 * Width for drawing: the laid-out width, or the screen width before layout.
	 */
	public final int getmWidth() {
		int w = getWidth();
		return w > 0 ? w : getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Height for drawing: the laid-out height, or the screen height before layout.
	 */
	public final int getmHeight() {
		int h = getHeight();
		return h > 0 ? h : getResources().getDisplayMetrics().heightPixels;
	}

	public final void startEnterAnimation(final int[] oriPostion) {
		setOriPicPos(oriPostion);
		// Sizes are known only after layout, so the animation is built once the view is laid out.
		post(new Runnable() {
			@Override
			public void run() {
				Animation animation = buildZoomAnimation(true);
				if (animation == null) {
					if (startListener != null) {
						startListener.onAnimationStart(null);
						startListener.onAnimationEnd(null);
					}
					return;
				}
				animation.setAnimationListener(new ShieldingListener(startListener));
				startAnimation(animation);
			}
		});
	}

	/**
	 * Zooms back to the original place. Returns false, starting nothing, when that place or this
	 * view's size is unknown; the listener then hears nothing.
	 */
	public final boolean startExitAnimation(Animation.AnimationListener listener) {
		Animation animation = buildZoomAnimation(false);
		if (animation == null) {
			return false;
		}
		animation.setFillAfter(true);
		animation.setAnimationListener(new ShieldingListener(listener));
		startAnimation(animation);
		return true;
	}

	/**
	 * Scale and move between the original rectangle and this view's own (full) rectangle; null
	 * when either is unknown.
	 */
	Animation buildZoomAnimation(boolean enter) {
		int w = getWidth();
		int h = getHeight();
		if (oriPicPos == null || oriPicPos.length < 4 || oriPicPos[2] <= 0 || oriPicPos[3] <= 0 || w <= 0 || h <= 0) {
			return null;
		}
		int[] own = new int[2];
		getLocationOnScreen(own);
		float sx = oriPicPos[2] / (float) w;
		float sy = oriPicPos[3] / (float) h;
		float dx = oriPicPos[0] - own[0];
		float dy = oriPicPos[1] - own[1];
		AnimationSet set = new AnimationSet(true);
		if (enter) {
			set.addAnimation(new ScaleAnimation(sx, 1f, sy, 1f));
			set.addAnimation(new TranslateAnimation(dx, 0f, dy, 0f));
		} else {
			set.addAnimation(new ScaleAnimation(1f, sx, 1f, sy));
			set.addAnimation(new TranslateAnimation(0f, dx, 0f, dy));
		}
		set.setDuration(ANIMATION_DURATION);
		return set;
	}

	/**
	 * Shields the parent pager for the length of an animation, then hands on to the given
	 * listener.
	 */
	final class ShieldingListener implements Animation.AnimationListener {
		private final Animation.AnimationListener next;

		ShieldingListener(Animation.AnimationListener next) {
			this.next = next;
		}

		@Override
		public void onAnimationStart(Animation animation) {
			if (shieldableParent != null) {
				shieldableParent.setShielded(true);
			}
			if (next != null) {
				next.onAnimationStart(animation);
			}
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (shieldableParent != null) {
				shieldableParent.setShielded(false);
			}
			if (next != null) {
				next.onAnimationEnd(animation);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			if (next != null) {
				next.onAnimationRepeat(animation);
			}
		}
	}
}
