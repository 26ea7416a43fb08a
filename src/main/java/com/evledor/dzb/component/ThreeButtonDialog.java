/*
 * A plain view, not a window, that lays out a dialog body: a title, a message, up to three buttons
 * and a slot for caller views. The private constructor inflates the layout into this view and
 * caches its children. The setters then change text, visibility, button styles and listeners. The
 * text and listener setters ignore empty or null arguments, so earlier values stay.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;

/**
 * <p>
 * Description：最多3个按钮的dialog，精简版AlertDialog，通过扩展自己的布局实现灵活的配置
 * </p>
 */
public final class ThreeButtonDialog extends RelativeLayout {

    private LayoutInflater inflater;

    /** dialog标题，文本描述 */
    private TextView titleText;
    private View titleLayout;

    /** 文本内容 */
    private TextView msgText;
    private View msgLayout;

    /** 点击区域，左，中，右 */
    private Button oneBtn, twoBtn, threeBtn;

    private RelativeLayout extraLayout;

    public ThreeButtonDialog(Context context) {
        // The byte argument only selects the private overload and is never read.
        this(context, (byte) 0);
    }

    private ThreeButtonDialog(Context context, byte flag) {
    	// Passing null attributes means no XML attributes reach this view.
    	super(context, null);
        inflater = LayoutInflater.from(context);
        // Inflating with this view as the root attaches the layout's children to it, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.dialog_3button, this);

        titleText = (TextView) findViewById(R.id.title);
        titleLayout = findViewById(R.id.titleLayout);
        msgText = (TextView) findViewById(R.id.msg);
        msgLayout = findViewById(R.id.msgLayout);
        oneBtn = (Button) findViewById(R.id.one_btn);
        twoBtn = (Button) findViewById(R.id.two_btn);
        threeBtn = (Button) findViewById(R.id.three_btn);
        extraLayout = (RelativeLayout) findViewById(R.id.extraLayout);
    }

    private void initViews() {
        inflater.inflate(R.layout.dialog_3button, this);
        titleText = (TextView) findViewById(R.id.title);
        titleLayout = findViewById(R.id.titleLayout);
        msgText = (TextView) findViewById(R.id.msg);
        msgLayout = findViewById(R.id.msgLayout);
        oneBtn = (Button) findViewById(R.id.one_btn);
        twoBtn = (Button) findViewById(R.id.two_btn);
        threeBtn = (Button) findViewById(R.id.three_btn);
        extraLayout = (RelativeLayout) findViewById(R.id.extraLayout);
    }

    public void setTitleAndMessage(String title, String msg) {
        // An empty title or message keeps the current text; setHasTitle and setHasMsg hide a
        // section instead.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        if (!TextUtils.isEmpty(msg)) {
            msgText.setText(msg);
        }
    }

    public void setHasTitle(boolean hasTitle) {
        if (!hasTitle) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setHasMsg(boolean hasMsg) {
        if (!hasMsg) {
            msgLayout.setVisibility(View.GONE);
        } else {
            msgLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each of the six arguments is applied on its own, so a null or empty value changes nothing
     * for that button, and a listener that is already set cannot be cleared here.
     */
    public void setButtons(String oneStr, String twoStr, String threeStr, View.OnClickListener oneListener,
            View.OnClickListener twoListener, View.OnClickListener threeListener) {
        if (!TextUtils.isEmpty(oneStr)) {
            oneBtn.setText(oneStr);
        }
        if (!TextUtils.isEmpty(twoStr)) {
            twoBtn.setText(twoStr);
        }
        if (!TextUtils.isEmpty(threeStr)) {
            threeBtn.setText(threeStr);
        }
        if (oneListener != null) {
            oneBtn.setOnClickListener(oneListener);
        }
        if (twoListener != null) {
            twoBtn.setOnClickListener(twoListener);
        }
        if (threeListener != null) {
            threeBtn.setOnClickListener(threeListener);
        }
    }

    /**
     * colorid and backgroundid are resource ids, resolved through this view's resources; the other
     * two style setters work the same way.
     */
    public void setOneButtonStyle(int colorid, int backgroundid) {
        oneBtn.setTextColor(getResources().getColor(colorid));
        oneBtn.setBackgroundDrawable(getResources().getDrawable(backgroundid));
    }

    public void setTwoButtonStyle(int colorid, int backgroundid) {
        twoBtn.setTextColor(getResources().getColor(colorid));
        twoBtn.setBackgroundDrawable(getResources().getDrawable(backgroundid));
    }

    public void setThreeButtonStyle(int colorid, int backgroundid) {
        threeBtn.setTextColor(getResources().getColor(colorid));
        threeBtn.setBackgroundDrawable(getResources().getDrawable(backgroundid));
    }

    /**
     * 扩展自己的布局
     * 
     */
    public void setExtraView(View view) {
        // A null view is ignored, and the extra area keeps its previous state.
        if (view != null) {
            ViewParent viewParent = view.getParent();
            // A view can have only one parent, so it is detached first; without that, addView
            // would throw.
            if ((viewParent != null) && (viewParent instanceof ViewGroup)) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            extraLayout.setVisibility(View.VISIBLE);
            // Views are added and never replaced, so repeated calls stack several views in the
            // extra area.
            extraLayout.addView(view);
        }
    }

}
