/*
 * Runnable that starts the frame animation shown by the given image view.
 */
package com.evledor.dzb.conversation;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

final class VoiceAnimationStarter implements Runnable {
	final VoiceMessageItemProvider owner;
	private final ImageView imageView;

	VoiceAnimationStarter(VoiceMessageItemProvider owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}
	@Override
	public final void run() {
		// The drawable is read when run executes; a null drawable or any other kind is left alone.
		if ((this.imageView.getDrawable() instanceof AnimationDrawable)) {
			((AnimationDrawable) this.imageView.getDrawable()).start();
		}
	}
}
