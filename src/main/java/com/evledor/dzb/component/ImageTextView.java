package com.evledor.dzb.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.view.face.FaceManager;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 图文混排ImageTextView
 * 
 */
public class ImageTextView extends FrameLayout {

	private String TAG = ImageTextView.class.getSimpleName();

	Context context;

	private LinearLayout container = null;

	private String[] textArray = null;
	private List<String> imageUrls = null;

	private CacheImageView[] imageViews = null;

	public ImageTextView(Context context) {
		this(context, null);
		this.context = context;
	}

	public ImageTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public ImageTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {

		setDrawingCacheEnabled(false);

		View rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.vertical_linearlayout, null);

		container = (LinearLayout) rootView;

		addView(container);

	}

	private LongPostDetailContentView.OnHeightChangedListener contentChangeListener = null;

	/**
	 * 设置onLayout的监听器
	 * 
	 * @param contentChangeListener
	 */
	public void setOnContentChangeListener(
			LongPostDetailContentView.OnHeightChangedListener contentChangeListener) {
		this.contentChangeListener = contentChangeListener;
	}

	public final void setContentData(String contentText, String userNick,
			List<String> imageUrls) {
		String[] textArray = null;
		if (!TextUtils.isEmpty(contentText)) {
			textArray = Pattern.compile("[\u0002\u0003]+\r?").split(contentText);
			if (textArray == null || textArray.length <= 0) {
				Logger.debug(TAG, "setContentData --- no find image place.");
				textArray = new String[] { contentText };
			}
			Logger.debug(TAG, "setContentData --- textArray.length = "
					+ textArray.length);
		} else {
			Logger.debug(TAG, "setContentData --- contentText is null!");
		}
		renderContent(textArray, userNick, imageUrls);
	}

	/**
	 * 渲染正文以及图片:混合显示
	 */
	public final void renderContent(String[] contentText, String userNick,
			List<String> imageUrls) {
		Logger.debug(TAG, "--- setContentData ---");
		try {
			if (contentText == null || contentText.length == 0) {
				if (imageUrls == null || imageUrls.size() == 0) {
					Logger.error(TAG, "setContentData --- data is null! return.");

					return;
				}
			}

			this.textArray = contentText;
			this.imageUrls = imageUrls;
			container.removeAllViews();

			imageViews = new CacheImageView[imageUrls != null ? imageUrls.size() : 0];

			int contentTextListLength = contentText != null ? contentText.length
					: 0;
			Logger.debug(TAG, "setContentData --- contentTextListLength = "
					+ contentTextListLength);

			int imageUrlListSize = imageUrls != null ? imageUrls.size() : 0;
			Logger.debug(TAG, "setContentData --- imageUrlListSize = "
					+ imageUrlListSize);

			int viewIndex = 0;
			for (int i = 0; i < contentTextListLength
					|| i < imageUrlListSize; i++) {

				// 空文本不生成文字视图
				if (i < contentTextListLength && !TextUtils.isEmpty(contentText[i])) {
					CharSequence text = contentText[i];

					addTextView(text, viewIndex++);

				}

				if (i < imageUrlListSize) {

					String picUrl = imageUrls.get(i);

					addImageView(i, viewIndex++, userNick, picUrl);

				}

			}
			requestLayout();
			invalidate();
		} catch (Exception e) {
			Logger.error(TAG, " setContentData err !");
			e.printStackTrace();
		}
	}

	/**
	 * 添加一个文字视图
	 * 
	 * @param viewIndex
	 *            当前位置
	 */
	private void addTextView(CharSequence text, int viewIndex) {
		Logger.debug(TAG, "addTextView --- viewIndex = " + viewIndex + " text = "
				+ text);

		TextView textView = (TextView) LayoutInflater.from(getContext())
				.inflate(R.layout.long_post_content_text, null);

		container.addView(textView, viewIndex);

		textView.setText(FaceManager.getInstance().getFaceText(context,
						text.toString(), true));
	}

	/**
	 * 添加一个图片视图
	 * 
	 * @param i
	 *            下标
	 * @param viewIndex
	 *            视图位置
	 * @param userNick
	 *            用户昵称，用于图片点击
	 * @param picUrl
	 *            图片URL
	 */
	private void addImageView(int i, int viewIndex, String userNick,
			String picUrl) {
		Logger.debug(TAG, "addImageView --- viewIndex = " + viewIndex + " index = "
				+ i + " picUrl = " + picUrl);

		View imageView = LayoutInflater.from(getContext()).inflate(
				R.layout.long_post_content_image, null);

		imageViews[i] = (CacheImageView) imageView
				.findViewById(R.id.iv_long_post_image);

		container.addView(imageView, viewIndex);

		final CacheImageView civ = imageViews[i];

		if (picUrl != null && picUrl.trim().length() > 0) {
			imageView.setVisibility(View.VISIBLE);
			civ.setHeightAutoExpand(true);// 自适应高度
			if (picUrl.startsWith("http")) {
				civ.setClickable(true);
				civ.loadImage(picUrl, R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
				civ.setOnClickListener(new ImageClickListener(this, picUrl,
						userNick));
			} else {
				civ.setClickable(false);
				civ.loadImage(picUrl, R.drawable.default_image_bg, CacheImageView.ImageType.LOCAL_IMAGE);
			}
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	private void bindImageView(View imageView, final CacheImageView civ,
			String userNick, String picUrl) {
		if (picUrl != null && picUrl.trim().length() > 0) {
			imageView.setVisibility(View.VISIBLE);
			civ.setHeightAutoExpand(true);// 自适应高度
			if (picUrl.startsWith("http")) {
				civ.setClickable(true);
				civ.loadImage(picUrl, R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
				civ.setOnClickListener(new ImageClickListener(this, picUrl,
						userNick));
			} else {
				civ.setClickable(false);
				civ.loadImage(picUrl, R.drawable.default_image_bg, CacheImageView.ImageType.LOCAL_IMAGE);
			}
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Logger.debug(TAG, "onLayoutChange --- top = " + top + " --- bottom = "
				+ bottom);
		if (contentChangeListener != null) {
			contentChangeListener.onHeightChanged(bottom - top);
		}
	}

}
