/*
 * Compound view built on RichTextBase. It inflates a layout into itself and keeps references to
 * the icon ImageView found by android.R.id.icon and the name TextView found by android.R.id.text2.
 * Each of the three constructors calls initView after super, so both references are set once
 * construction is done.
 */
package com.evledor.dzb.view.rongim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evledor.app.R;

public class RichIconTextView extends RichTextBase {
    private ImageView iconView;
    private TextView nameView;

    public RichIconTextView(Context context) {
        super(context);
        initView();
    }

    public RichIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RichIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rc_view_rich_text, this);
        iconView = (ImageView) view.findViewById(android.R.id.icon);
        nameView = (TextView) view.findViewById(android.R.id.text2);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setIconView(ImageView icon) {
        // Swaps only the stored reference; the inflated icon stays in the layout and is not
        // replaced on screen.
        this.iconView = icon;
    }

    public TextView getNameView() {
        return nameView;
    }

    public void setNameView(TextView nameView) {
        // Like setIconView, this changes only which TextView getNameView returns.
        this.nameView = nameView;
    }
}
