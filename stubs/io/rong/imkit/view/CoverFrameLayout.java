// Stand-in for the IM cloud SDK's CoverFrameLayout: a FrameLayout over the conversation that
// passes every touch it sees to its listener (the conversation uses it to follow the finger while
// a voice message is recorded) before its children get it.
package io.rong.imkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class CoverFrameLayout extends FrameLayout {

    public interface OnTriggeredTouchListener {
        void OnTriggeredTouchEvent(MotionEvent event, CoverFrameLayout parent);
    }

    private OnTriggeredTouchListener listener;

    public CoverFrameLayout(Context context) {
        super(context);
    }

    public CoverFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTriggeredTouchListener(OnTriggeredTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (listener != null && event.getAction() == MotionEvent.ACTION_MOVE) {
            listener.OnTriggeredTouchEvent(event, this);
        }
        return super.dispatchTouchEvent(event);
    }
}
