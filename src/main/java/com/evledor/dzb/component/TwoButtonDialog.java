/*
 * Builds a two-button dialog body by inflating its layout into this view and caching the title,
 * message, button, extra-content and not-remind views. Callers shape it through the setters. The
 * text setters skip null or empty strings and the listener setters skip null, so the layout
 * defaults or earlier values stay in place. The title, message and not-remind sections are shown
 * or hidden independently, and any view can be placed into the extra area.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;

public final class TwoButtonDialog extends RelativeLayout {
    private LayoutInflater inflater;
    private TextView titleView;
    private TextView msgView;
    private Button negativeButton;
    private Button positiveButton;
    private View titleLayout;
    private View msgLayout;
    private RelativeLayout extraLayout;
    private LinearLayout notRemindLayout;
    private CheckBox remindCheckBox;

    public TwoButtonDialog(Context context) {
        super(context, null);
        this.inflater = LayoutInflater.from(context);
        // Inflated with this view as root, so the layout's views become its children and the
        // findViewById calls below can find them.
        this.inflater.inflate(R.layout.dialog_2button, this);
        this.titleView = (TextView) findViewById(R.id.title);
        this.titleLayout = findViewById(R.id.titleLayout);
        this.msgView = (TextView) findViewById(R.id.msg);
        this.msgLayout = findViewById(R.id.msgLayout);
        this.negativeButton = (Button) findViewById(R.id.nagitive_btn);
        this.positiveButton = (Button) findViewById(R.id.positive_btn);
        this.extraLayout = (RelativeLayout) findViewById(R.id.extraLayout);
        this.notRemindLayout = (LinearLayout) findViewById(R.id.not_remind_layout);
        this.remindCheckBox = (CheckBox) findViewById(R.id.remind_checkbox);
    }

    private void inflateViews() {
        this.inflater.inflate(R.layout.dialog_2button, this);
        this.titleView = (TextView) findViewById(R.id.title);
        this.titleLayout = findViewById(R.id.titleLayout);
        this.msgView = (TextView) findViewById(R.id.msg);
        this.msgLayout = findViewById(R.id.msgLayout);
        this.negativeButton = (Button) findViewById(R.id.nagitive_btn);
        this.positiveButton = (Button) findViewById(R.id.positive_btn);
        this.extraLayout = (RelativeLayout) findViewById(R.id.extraLayout);
        this.notRemindLayout = (LinearLayout) findViewById(R.id.not_remind_layout);
        this.remindCheckBox = (CheckBox) findViewById(R.id.remind_checkbox);
    }

    /**
     * A null or empty argument keeps the current text, so passing null for one of them updates
     * only the other.
     */
    public final void setTitleAndMsg(String title, String msg) {
        if (!TextUtils.isEmpty(title))
            this.titleView.setText(title);
        if (!TextUtils.isEmpty(msg))
            this.msgView.setText(msg);
    }

    /**
     * Toggles the whole title area rather than its text, so a hidden title keeps any text set
     * earlier and shows it again when made visible.
     */
    public final void setHasTitle(boolean hasTitle) {
        if (!hasTitle) {
            this.titleLayout.setVisibility(8);
            return;
        }
        this.titleLayout.setVisibility(0);
    }

    public final void setHasMsg(boolean hasMsg) {
        if (!hasMsg) {
            this.msgLayout.setVisibility(8);
            return;
        }
        this.msgLayout.setVisibility(0);
    }

    /**
     * Unlike the title and message setters, true here means show.
     */
    public final void setNotRemindShow(boolean show) {
        if (show) {
            this.notRemindLayout.setVisibility(0);
            return;
        }
        this.notRemindLayout.setVisibility(8);
    }

    /**
     * Does nothing when the layout has no checkbox with that id.
     */
    public final void setNotRemindLins(CompoundButton.OnCheckedChangeListener listener) {
        if (this.remindCheckBox != null)
            this.remindCheckBox.setOnCheckedChangeListener(listener);
    }

    /**
     * A null listener leaves any earlier listener on that button, so passing null does not clear a
     * click handler.
     */
    public final void setButtons(String negativeText, String positiveText, View.OnClickListener negativeListener, View.OnClickListener positiveListener) {
        if (!TextUtils.isEmpty(negativeText))
            this.negativeButton.setText(negativeText);
        if (!TextUtils.isEmpty(positiveText))
            this.positiveButton.setText(positiveText);
        if (negativeListener != null)
            this.negativeButton.setOnClickListener(negativeListener);
        if (positiveListener != null)
            this.positiveButton.setOnClickListener(positiveListener);
    }

    /**
     * Both arguments are resource ids resolved on every call; an unknown id makes the resource
     * lookup throw.
     */
    public final void setPositiveStyle(int textColorResId, int backgroundResId) {
        this.positiveButton.setTextColor(getResources().getColor(textColorResId));
        this.positiveButton.setBackgroundDrawable(getResources().getDrawable(backgroundResId));
    }


    /**
     * A view can have only one parent, so it is detached from its current one first; otherwise
     * addView would throw. Each call adds another child without removing earlier ones, and a null
     * view leaves the area unchanged.
     */
    public final void setExtraView(View extraView) {
        if (extraView != null) {
            ViewParent parent = extraView.getParent();
            if ((parent != null) && ((parent instanceof ViewGroup))) {
                ((ViewGroup) extraView.getParent()).removeView(extraView);
            }
            this.extraLayout.setVisibility(View.VISIBLE);
            this.extraLayout.addView(extraView);
        }
    }
}
