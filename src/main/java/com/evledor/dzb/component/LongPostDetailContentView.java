/*
 * Detail view for a long forum post: a bold title, publish time, read count, and an image-and-text
 * body inside a scroll view, plus a show-all control. init() inflates the layout, caches the views
 * and sets the scroll view's layout height to the screen height. It also attaches a content-change
 * listener and a click listener, each built with this view. setLongPostContent() then fills the
 * texts from a ForumPost. It hands the split message, the author nick and the image list to the
 * ImageTextView for rendering.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.TimeUtil;

import java.util.regex.Pattern;

/**
 * 长贴详情内容页布局 <br>
 * 
 */
public class LongPostDetailContentView extends FrameLayout {

	static final String TAG = LongPostDetailContentView.class.getSimpleName();

	public static final String EMPTY_PREFIX  = "";
	public static final String EMPTY_SUFFIX = "";

	/**
	 * Read once when the class loads, so it holds the screen height at that moment.
	 */
	static final int MAX_HEIGHT = ScreenUtil.getScreenHeight();

	private TextView titleView;
	ScrollView scrollView;
	ImageTextView contentView;
	private TextView timeView;
	TextView showAllView;
	TextView readNumberView;

	private View.OnLongClickListener longClickListener;

	private Context context;

	public LongPostDetailContentView(Context context) {
		super(context);
		init(context);
	}

	public LongPostDetailContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LongPostDetailContentView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context){
		this.context = context;

		LayoutInflater.from(context).inflate(
				R.layout.long_post_detail_content_layout, this);

		titleView = (TextView) findViewById(R.id.tv_long_title);
		timeView = (TextView) findViewById(R.id.tv_long_post_time);
		scrollView = (ScrollView) findViewById(R.id.sv_long_post_content); 
		showAllView = (TextView) findViewById(R.id.tv_long_post_show_all);
		readNumberView = (TextView) findViewById(R.id.tv_read_number);

		titleView.getPaint().setFakeBoldText(true);

		ViewGroup.LayoutParams params = scrollView.getLayoutParams();
		params.height = MAX_HEIGHT;

		contentView = (ImageTextView) findViewById(R.id.itv_long_post_content);

		contentView
				.setOnContentChangeListener(new LongPostLayoutListener(this));

		showAllView.setClickable(true);
		showAllView.setOnClickListener(new ExpandClickListener(this));
	}

	/**
	 * The listener is kept in a field and also set on the content view right away; a null content
	 * view skips only the second step.
	 */
	public void setLongClickListener(View.OnLongClickListener longClickListener){
		this.longClickListener = longClickListener;
		if(contentView != null){
			contentView.setOnLongClickListener(this.longClickListener);
		}
	}

	public void setLongPostContent(ForumPost normalPosts) {
		// A null post logs an error and leaves every view showing what it showed before.
		if (normalPosts == null) {
			Logger.e(TAG, "setLongPostContent --- normalPosts is null, return.");
			return;
		}

		titleView.setText(normalPosts.getPostTitle());
		// Multiplying by 1000L is done in long arithmetic, so a post time of 1,500,000,000 becomes
		// 1,500,000,000,000 without int overflow.
		timeView.setText(String.format(
				context.getResources()
						.getString(R.string.long_post_publish_time),
				TimeUtil.formatTime(normalPosts.getPostTime() * 1000L)));
		readNumberView.setText(String.format(
				context.getResources().getString(R.string.long_post_read_number),
				normalPosts.getReadNum()));

		String[] textArray = null;
		// An empty or null message leaves textArray null, and renderContent below is still called
		// with it.
		if (!TextUtils.isEmpty(normalPosts.getMessage())) {
			Pattern p = Pattern.compile(EMPTY_PREFIX);
			textArray = p.split(normalPosts.getMessage());

			// If the split yields no pieces, the whole message is kept as the only element, so the
			// body is not lost.
			if (textArray == null || textArray.length <= 0) {
				Logger.debug(TAG, "setLongPostContent --- no find image place.");
				textArray = new String[]{normalPosts.getMessage()};
			}

			Logger.debug(TAG, "setLongPostContent --- textArray.length = "
					+ textArray.length);
		} else {
			Logger.debug(TAG,
					"setLongPostContent --- normalPosts.getMessage() is null!");
		}

		contentView.renderContent(textArray, normalPosts.getNick(), normalPosts.getImageList());
	}

	public interface OnHeightChangedListener {
		void onHeightChanged(int height);
	}
}
