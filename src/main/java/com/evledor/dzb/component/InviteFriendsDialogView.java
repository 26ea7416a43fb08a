/*
 * Builds the content of an invite dialog from the invite_friends_dialog_view layout. Every
 * constructor stores the context, inflates the layout into this RelativeLayout, caches a title, a
 * divider and three buttons, then sets the bar background color. Callers fill the dialog through
 * setButtonActions.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;

public final class InviteFriendsDialogView extends RelativeLayout {
	private Context context = null;
	private TextView title = null;
	private View divider = null;
	private Button qqFriendsButton = null;
	private Button weixinFriendsButton = null;
	private Button cancelButton = null;

	public InviteFriendsDialogView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * Only the context-only constructor is public; this one and the three-argument one can be
	 * called only from inside the class.
	 */
	private InviteFriendsDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private InviteFriendsDialogView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// Inflating with this view as root makes the layout's children its own children, so the
		// findViewById lookups below find them.
		inflate(context, R.layout.invite_friends_dialog_view, this);
		title = (TextView) this.findViewById(R.id.title);
		divider = this.findViewById(R.id.line);
		qqFriendsButton = (Button) this.findViewById(R.id.btn_qq_friends);
		weixinFriendsButton = (Button) this.findViewById(R.id.btn_weixin_friends);
		cancelButton = (Button) this.findViewById(R.id.btn_cancel);
		
		this.setBackgroundColor(context.getResources().getColor(R.color.common_bar_bg_color));
	}
	
	/**
	 * Sets the title text and one click handler for each of the three buttons. The buttons exist
	 * once construction ends. Passing null for a handler leaves that button without a click
	 * listener.
	 */
	public final void setButtonActions(CharSequence t, OnClickListener qqFriendsclick, OnClickListener weixinFriendsclick, OnClickListener cancelclick)
	{
		title.setText(t);
		qqFriendsButton.setOnClickListener(qqFriendsclick);
		weixinFriendsButton.setOnClickListener(weixinFriendsclick);
		cancelButton.setOnClickListener(cancelclick);
	}
}
