package com.evledor.dzb.component.gesture;

import android.view.MotionEvent;

/**
 * Base for touch handlers: subclasses map each event to one of the STATE_ codes, and handleTouch
 * turns that code into a consume-or-pass decision.
 */
public abstract class TouchHandler
{
  public static final int STATE_NONE = 0;
  public static final int STATE_DOWN = 1;
  public static final int STATE_MOVE = 2;
  public static final int STATE_UP = 3;
  public static final int STATE_CANCEL = 4;
  public static final int STATE_DRAG = 5;
  // The gesture handlers name their classifyEvent results by outcome; each is one of the codes above.
  public static final int HANDLE_NORMAL = STATE_NONE; // still watching: the event passes on
  public static final int HANDLE_ABORT = STATE_DOWN; // not this gesture: ignore until the next ACTION_DOWN
  public static final int HANDLE_FAIL = STATE_CANCEL; // the listener refused it: the event passes on
  public static final int HANDLE_FINISH = STATE_UP; // gesture complete: the event is consumed
  public static final int HANDLE_DETECTED = STATE_DRAG; // gesture in progress and taken: consumed
  protected GestureDispatcher dispatcher;
  protected TouchHandler.TouchStateSource listener;
  private boolean locked;
  protected GestureDispatcher.GestureTarget target;

  public TouchHandler(GestureDispatcher gestureDispatcher)
  {
    this.locked = false;
    this.dispatcher = gestureDispatcher;
  }

  public abstract int classifyEvent(MotionEvent event);

  public final void lock()
  {
    this.locked = true;
  }

  public final boolean handleTouch(MotionEvent event)
  {
    boolean consumed = false;
    if (this.locked)
    {
      // a locked handler ignores everything until the next ACTION_DOWN
      if (event.getAction() != 0)
        return consumed;
      this.locked = false;
    }
    // Codes follow the STATE_ values. NONE and CANCEL pass the event on. DOWN and any unknown code
    // lock the handler until the next ACTION_DOWN. MOVE uses the dispatcher's hit test. UP and
    // DRAG consume the event.
    switch (classifyEvent(event))
    {
    case 0:
    case 4:
      break;
    case 1:
      this.locked = true;
      break;
    case 2:
      consumed = this.dispatcher.hitTest(this.target, event.getX(), event.getY());
      break;
    case 3:
    case 5:
      consumed = true;
      break;
    default:
      this.locked = true;
      break;
    }
    return consumed;
  }

  private void setListener(TouchHandler.TouchStateSource source)
  {
    this.listener = source;
  }

  public static abstract interface TouchStateSource
  {
    public abstract int getState();
  }
}
