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
		int icon;
		int words;
		switch (type) {
			case TYPE_NO_PUBLISH_POSTS:
				icon = R.drawable.remind_logo_happy;
				words = R.drawable.remind_no_publish_posts;
				break;
			case TYPE_NETWORK_PROBLEM:
				icon = R.drawable.remind_logo_cry;
				words = R.drawable.remind_network_problem;
				break;
			case TYPE_DELETED:
				icon = R.drawable.remind_logo_distress;
				words = R.drawable.remind_posts_deleted;
				break;
			case TYPE_NO_FOCUS:
				icon = R.drawable.remind_logo_happy;
				words = R.drawable.remind_no_join_topic;
				break;
			case TYPE_NO_MESSAGE:
				icon = R.drawable.remind_logo_happy;
				words = R.drawable.remind_no_message;
				break;
			case TYPE_NO_REPLY:
				icon = R.drawable.remind_logo_happy;
				words = R.drawable.remind_reply_empty;
				break;
			case TYPE_NO_MORE_DATA:
				icon = R.drawable.remind_logo_distress;
				words = R.drawable.remind_no_more_data;
				break;
			default:
				icon = R.drawable.remind_logo_distress;
				words = R.drawable.remind_empty;
				break;
		}
		iconView.setImageResource(icon);
		wordsView.setImageResource(words);
	}

	/** Same as setRemindType. */
	public final void setMessageType(int type) {
		setRemindType(type);
	}

	/** Same as setRemindType. */
	public final void setShowType(int type) {
		setRemindType(type);
	}

	/** Same as setRemindType. */
	public final void setRefreshType(int type) {
		setRemindType(type);
	}

	/** Same as setRemindType. */
	public final void setState(int type) {
		setRemindType(type);
	}

	/** Same as setRemindType. */
	public final void showStatus(int type) {
		setRemindType(type);
	}

	/** Same as setRemindType. */
	public final void show(int type) {
		setRemindType(type);
	}
}
