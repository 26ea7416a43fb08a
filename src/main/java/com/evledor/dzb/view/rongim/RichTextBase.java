package com.evledor.dzb.view.rongim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Base of the chat bar's rich entries (an icon over a name, e.g. picture, camera, location): a
 * vertical, centred layout that subclasses fill.
 */
public class RichTextBase extends LinearLayout {

    public RichTextBase(Context context) {
        super(context);
        init();
    }

    public RichTextBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichTextBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }
}
