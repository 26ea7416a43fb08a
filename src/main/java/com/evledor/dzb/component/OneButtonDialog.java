/*
 * Layout for a dialog with an optional title, an optional scrollable message and a single positive
 * button. The constructor inflates the layout and looks up its views once. Callers then toggle the
 * title and message sections, fill in the text and attach the button listener.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;

/**
 * 对话框布局
 */
public final class OneButtonDialog extends RelativeLayout {
	
	private LayoutInflater inflater;
	
	private View titleLayout, msgLayout; //标题 消息
	private TextView titleView, msgView; //标题 消息文本
	private Button positiveButton; //按钮
	
	/**
	 * The public constructor delegates to a private one whose byte argument the body does not use.
	 */
	public OneButtonDialog(final Context context) { //调用私有
		this(context, (byte)0);
	}
	
	private OneButtonDialog(final Context context, final byte b) {
		super(context, null);
		this.inflater = LayoutInflater.from(context);
		
		inflateItemView();
	}
	
	private void inflateItemView() {
		inflater.inflate(R.layout.dialog_1button, this);
		titleLayout = findViewById(R.id.titleLayout);
		titleView = (TextView)findViewById(R.id.title);
		msgLayout = findViewById(R.id.msgLayout);
		msgView = (TextView)findViewById(R.id.msg);
		// The scrolling movement method lets a message taller than its box scroll inside the
		// dialog.
		msgView.setMovementMethod(ScrollingMovementMethod.getInstance()); //可滚动
		positiveButton = (Button)findViewById(R.id.positive_btn);
	}
	
	/**
	 * 设置标题布局
	 * @param has
	 */
	public final void setHasTitle(final boolean has) {
		if (!has) {
			titleLayout.setVisibility(View.GONE);
		} else {
			titleLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置消息布局
	 * @param has
	 */
	public final void setHasMsg(final boolean has) {
		if (!has) {
			msgLayout.setVisibility(View.GONE);
		} else {
			msgLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置标题和消息内容
	 * @param title
	 * @param msg
	 */
	public final void setTitleAndMessage(final String title, final String msg) {
		// Null or empty strings leave the current text in place rather than clearing it, so this
		// method cannot blank a field.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		if (!TextUtils.isEmpty(msg)) {
			msgView.setText(msg);
		}
	}
	
	/**
	 * 设置消息文本位置
	 * @param gravity
	 */
	public final void setMessageTextGravity(final int gravity) {
		if (msgView != null) {
			msgView.setGravity(gravity);
		}
	}
	
	/**
	 * 设置对话框按钮
	 * @param text
	 * @param listener
	 */
	public final void setPositiveButton(final String text, final OnClickListener listener) {
		// As with the title, empty text keeps the button's existing label.
		if (!TextUtils.isEmpty(text)) {
			positiveButton.setText(text);
		}
		
		// A null listener keeps any listener set earlier instead of removing it.
		if (listener != null) {
			positiveButton.setOnClickListener(listener);
		}
	}
	
}
