package com.evledor.dzb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evledor.app.R;

/**
 * Empty-state notice of the lists: a face and a line of words, both pictures, chosen by a remind
 * type. 102 no posts published, 104 loading failed (network), 105 the content was deleted,
 * 107 nothing followed, 108 no messages, 109 no replies yet, 110 no more data. Any other type
 * shows the plain empty notice.
 */
public final class RemindMessageView extends LinearLayout {

	public static final int TYPE_NO_PUBLISH_POSTS = 102;
	public static final int TYPE_NETWORK_PROBLEM = 104;
	public static final int TYPE_DELETED = 105;
	public static final int TYPE_NO_FOCUS = 107;
	public static final int TYPE_NO_MESSAGE = 108;
	public static final int TYPE_NO_REPLY = 109;
	public static final int TYPE_NO_MORE_DATA = 110;

	/** Each remind type with its face and its words; any other type shows the plain empty notice. */
	private static final int[][] REMINDS = {
			{TYPE_NO_PUBLISH_POSTS, R.drawable.remind_logo_happy, R.drawable.remind_no_publish_posts},
			{TYPE_NETWORK_PROBLEM, R.drawable.remind_logo_cry, R.drawable.remind_network_problem},
			{TYPE_DELETED, R.drawable.remind_logo_distress, R.drawable.remind_posts_deleted},
			{TYPE_NO_FOCUS, R.drawable.remind_logo_happy, R.drawable.remind_no_join_topic},
			{TYPE_NO_MESSAGE, R.drawable.remind_logo_happy, R.drawable.remind_no_message},
			{TYPE_NO_REPLY, R.drawable.remind_logo_happy, R.drawable.remind_reply_empty},
			{TYPE_NO_MORE_DATA, R.drawable.remind_logo_distress, R.drawable.remind_no_more_data}};

	private ImageView iconView;
	private ImageView wordsView;

	public RemindMessageView(Context context) {
		super(context);
		initView(context);
	}

	public RemindMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		LayoutInflater.from(context).inflate(R.layout.remind_message_layout, this, true);
		iconView = (ImageView) findViewById(R.id.iv_remind_icon);
		wordsView = (ImageView) findViewById(R.id.iv_remind_words);
		setRemindType(TYPE_NO_MORE_DATA);
	}

	public final void setRemindType(int type) {
		int icon = R.drawable.remind_logo_distress;
		int words = R.drawable.remind_empty;
		for (int[] remind : REMINDS) {
			if (remind[0] == type) {
				icon = remind[1];
				words = remind[2];
			}
		}
		iconView.setImageResource(icon);
		wordsView.setImageResource(words);
	}
}
