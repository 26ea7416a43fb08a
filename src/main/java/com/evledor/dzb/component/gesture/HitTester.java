package com.evledor.dzb.component.gesture;

public abstract interface HitTester
{
  /**
   * Target first, then the two float coordinates, then an int argument.
   */
  public abstract boolean hitTest(GestureDispatcher.GestureTarget paramGestureTarget, float paramFloat1, float paramFloat2, int paramInt);
}
