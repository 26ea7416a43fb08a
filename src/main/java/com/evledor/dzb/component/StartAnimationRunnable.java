/*
 * Starts the animation held by the given LoadingViewDriverMachine when run.
 */
package com.evledor.dzb.component;

final class StartAnimationRunnable implements Runnable {
	
	final LoadingViewDriverMachine driver;
	
	StartAnimationRunnable(final LoadingViewDriverMachine driver) {
		this.driver = driver;
	}
	
	@Override
	public final void run() {
		// start animation
		driver.animation.start();
	}
	
}
