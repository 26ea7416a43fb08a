/*
 * Declares one hit-test callback taking a gesture target and a point.
 */
package com.evledor.dzb.component.gesture;

public abstract interface HitTester
{
  public abstract boolean hitTest(GestureDispatcher.GestureTarget target, float x, float y, int paramInt);
}
