package com.evledor.dzb.component;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evledor.app.R;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.ValueUtil;
import com.evledor.dzb.view.face.FaceManager;
import com.evledor.dzb.view.face.FaceRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ImageTextEditView extends FrameLayout {

	String TAG = ImageTextEditView.class.getSimpleName();

	private static final int TEXT_LIMIT = 3000;
	private static final int LINE_LIMIT = 300;

	private Context context;

	private LinearLayout container = null;

	List<String> contentTextList = new ArrayList<String>();
	List<String> imageUrlList = new ArrayList<String>();

	private CacheImageView[] imageViews = null;
	private EditText[] editTexts = null;

	private String defaultImageUrl = null;

	Activity activity;
	FaceRelativeLayout faceLayout;
	EditText currentEditText;

	public ImageTextEditView(Context context) {
		this(context, null);
		this.context = context;
	}

	public ImageTextEditView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public ImageTextEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {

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

	public final void bindActivity(Activity act, FaceRelativeLayout layout) {
		activity = act;
		faceLayout = layout;
		if(currentEditText != null){
			faceLayout.setEditTextView(currentEditText);
		}
	}

	/**
	 * 获取编辑视图中所有数据
	 */
	public String getContentText() {
		StringBuffer buffer = new StringBuffer();
		syncContentTextList();
		for (int i = 0; i < contentTextList.size(); i++) {
			buffer.append(contentTextList.get(i));
			if (i < contentTextList.size() - 1) {
				buffer.append("\u0002\u0003\r");
			}
		}
		Logger.debug(TAG, "getContentText --- contentText = " + buffer.toString());
		hideSoftInputForEdit(currentEditText);
		return buffer.toString();
	}

	/**
	 * 显示键盘
	 */
	public final void showSoftInput4() {
		Logger.debug(TAG, "--- showSoftInputPan --- ");
		if (currentEditText != null) {
			final EditText edittext = currentEditText;
			showSoftInputForEdit(edittext);
		}
	}

	/**
	 * 隐藏键盘
	 */
	public final void hideSoftInput() {
		Logger.debug(TAG, "--- hideSoftInputPan --- ");
		if (currentEditText != null) {
			hideSoftInputForEdit(currentEditText);
		}
	}

	/**
	 * 显示键盘的方法
	 */
	private void showSoftInputForEdit(final EditText edittext) {
		edittext.requestFocus();
		this.activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		this.activity
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		InputMethodManager imm = (InputMethodManager) this.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edittext, 0);
	}

	/**
	 * 隐藏键盘的方法
	 */
	private void hideSoftInputForEdit(EditText edittext) {
		edittext.clearFocus();
		InputMethodManager imm = (InputMethodManager) this.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
	}

	/***
	 * 获取列表中所有的图片URL数组
	 * 
	 */
	public List<String> getImageList() {
		Logger.debug(TAG, "--- getImageList --- ");
		Logger.debug(TAG, "getImageList --- mImageUrlList.size() = "
				+ imageUrlList.size());
		return imageUrlList;
	}

	/**
	 * 添加一个图片到当前光标所在处
	 */
	public final void addImage(final String imagePath) {
		Logger.debug(TAG, "addImage --- imagePath = " + imagePath);
		syncContentTextList();
		if (currentEditText == null) {
			imageUrlList.add(imagePath);
		} else {
			int editStart = currentEditText.getSelectionStart();
			int editEnd = currentEditText.getSelectionEnd();

			Logger.debug(TAG, "addImage --- editStart = " + editStart
					+ " editEnd = " + editEnd);

			Editable text = currentEditText.getText();
			int index = (Integer) currentEditText.getTag();

			Logger.debug(TAG, "addImage --- text = " + text + " index = " + index);

			String lastText = text.toString();
			String nextText = " ";

			if (!TextUtils.isEmpty(text)) {
				if (editStart > 0) {
					lastText = text.subSequence(0, editStart).toString();
					nextText = text.subSequence(editStart, text.length()).toString();
				} else {
					nextText = text.toString();
					lastText = " ";
				}
			}

			imageUrlList.add(index, imagePath);

			contentTextList.remove(index);
			contentTextList.add(index, nextText);
			contentTextList.add(index, lastText);
		}

		updateContentView();

		if (currentEditText != null) {
			currentEditText.requestFocus();
		}
	}

	public final void setContentData(String contentText, List<String> imageUrls) {

		Logger.debug(TAG, "--- setContentData --- contentText = " + contentText
				+ " imageUrlList = " + imageUrls);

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
			// no text yet: one empty box to type into
			textArray = new String[] { "" };
		}

		List<String>contentTextList = ValueUtil.toList(textArray);

		this.contentTextList.clear();
		if (contentTextList != null) {
			this.contentTextList.addAll(contentTextList);
		}

		imageUrlList.clear();

		if (imageUrls != null) {
			imageUrlList.addAll(imageUrls);
		}

		currentEditText = null;
		updateContentView();
	}

	/**
	 * 更新编辑器中的所有视图
	 */
	final void updateContentView() {
		Logger.debug(TAG, "--- updateContentView ---");
		try {

			if (((contentTextList == null || contentTextList.size() == 0)
					&& (imageUrlList == null || imageUrlList.size() == 0))) {
				Logger.error(TAG, "updateContentView --- data is null! return.");
				return;
			}

			container.removeAllViews();

			imageViews = new CacheImageView[imageUrlList.size()];
			editTexts = new EditText[contentTextList.size()];

			int contentTextListLength = contentTextList != null ? contentTextList
					.size() : 0;
			Logger.debug(TAG, "updateContentView --- contentTextListLength = "
					+ contentTextListLength);

			int imageUrlListSize = imageUrlList != null ? imageUrlList.size()
					: 0;
			Logger.debug(TAG, "updateContentView --- imageUrlListSize = "
					+ imageUrlListSize);

			int viewIndex = 0;
			for (int i = 0; i < contentTextListLength
					|| i < imageUrlListSize; i++) {

				if (i < contentTextListLength) {
					CharSequence text = contentTextList.get(i);
					Logger.debug(TAG, "addTextView --- viewIndex = " + viewIndex
							+ " text = " + text);

					EditText editText = (EditText) LayoutInflater.from(
							getContext()).inflate(R.layout.content_text_edit,
							null);

					editTexts[i] = editText;

					container.addView(editText, viewIndex++);

					editText.setText(FaceManager.getInstance().getFaceText(
							context, text.toString()));
					editText.setTag(i);

					TextLimitWatcher textLimitWatcher = new TextLimitWatcher();
					textLimitWatcher.bindEditText(editText);
					editText.addTextChangedListener(textLimitWatcher);

					if (currentEditText == null) {
						if(i==0){
							currentEditText = editText;
							if (faceLayout != null) {
								faceLayout.setEditTextView(currentEditText);
							}
						}
					} else if (currentEditText.getParent() != container) {
						int index = (Integer) currentEditText.getTag();
						if (index + 1 == i) {
							currentEditText = editText;
							if (faceLayout != null) {
								faceLayout.setEditTextView(currentEditText);
							}
						}
					}

					if (i == contentTextList.size() - 1) {
						if (i == 0) {
							editText.setMinHeight(ScreenUtil.getScreenHeight() / 3);
						} else {
							editText.setMinHeight(ScreenUtil.dip2px(
									context, 100.0F));
						}
					} else {
						editText.setMinHeight(ScreenUtil.dip2px(
								context, 20.0F));
					}

					editText.setOnClickListener(new ImageTextEditClickListener(
							this));

					editText.setOnFocusChangeListener(new ImageTextEditFocusListener(this));

				}

				if (i < imageUrlListSize) {

					String defaultImage = defaultImageUrl;

					String picUrl = imageUrlList.get(i);
					Logger.debug(TAG, "addImageView --- viewIndex = " + viewIndex
							+ " index = " + i + " picUrl = " + picUrl);

					View imageView = LayoutInflater.from(getContext()).inflate(
							R.layout.content_image_edit, null);

					imageViews[i] = (CacheImageView) imageView
							.findViewById(R.id.iv_long_post_image);
					imageViews[i].setHeightAutoExpand(true);// 自适应高度

					container.addView(imageView, viewIndex++);

					bindImageView(imageView, imageViews[i], picUrl);

					ImageView deleteImageView = (ImageView) imageView
							.findViewById(R.id.iv_delete_icon);

					deleteImageView.setTag(i);
					deleteImageView
							.setOnClickListener(new TextItemClickListener(this));

				}

			}
			requestLayout();
			invalidate();
		} catch (Exception e) {
			Logger.error(TAG, " updateContentView err !");
			e.printStackTrace();
		}
	}

	/**
	 * 添加一个文字视图
	 * 
	 * @param i
	 *            下标
	 * @param viewIndex
	 *            当前位置
	 */
	private void addTextView(int i, CharSequence text, int viewIndex) {
		
		Logger.debug(TAG, "addTextView --- viewIndex = " + viewIndex + " text = "
				+ text);

		EditText editText = (EditText) LayoutInflater.from(getContext())
				.inflate(R.layout.content_text_edit, null);

		editTexts[i] = editText;

		container.addView(editText, viewIndex);

		editText.setText(FaceManager.getInstance().getFaceText(context,
				text.toString()));

		editText.setTag(i);

		TextLimitWatcher textLimitWatcher = new TextLimitWatcher();
		textLimitWatcher.bindEditText(editText);
		editText.addTextChangedListener(textLimitWatcher);

		if (currentEditText == null) {
			if(i==0){
				currentEditText = editText;
				faceLayout.setEditTextView(currentEditText);
			}
		} else {
			int index = (Integer) currentEditText.getTag();
			if (index + 1 == i) {
				currentEditText = editText;
				faceLayout.setEditTextView(currentEditText);
			}
		}

		if (i == contentTextList.size() - 1) {
			if (i == 0) {
				editText.setMinHeight(ScreenUtil.getScreenHeight() / 3);
			} else {
				editText.setMinHeight(ScreenUtil.dip2px(context,
						100.0F));
			}
		} else {
			editText.setMinHeight(ScreenUtil.dip2px(context,
					20.0F));
		}

		editText.setOnClickListener(new ImageTextEditClickListener(this));

		editText.setOnFocusChangeListener(new ImageTextEditFocusListener(this));

	}

	/**
	 * 添加一个图片视图
	 * 
	 * @param i
	 *            下标
	 * @param viewIndex
	 *            视图位置
	 * @param picUrl
	 *            图片URL
	 */
	private void addImageView(int i, int viewIndex, String picUrl) {
		Logger.debug(TAG, "addImageView --- viewIndex = " + viewIndex + " index = "
				+ i + " picUrl = " + picUrl);

		View imageView = LayoutInflater.from(getContext()).inflate(
				R.layout.content_image_edit, null);

		imageViews[i] = (CacheImageView) imageView
				.findViewById(R.id.iv_long_post_image);
		imageViews[i].setHeightAutoExpand(true);// 自适应高度

		container.addView(imageView, viewIndex);

		final CacheImageView civ= imageViews[i];

		if (picUrl != null && picUrl.trim().length() > 0) {
			imageView.setVisibility(View.VISIBLE);
			civ.loadImage(picUrl, R.drawable.default_image_bg, CacheImageView.ImageType.LOCAL_IMAGE);
		} else {
			imageView.setVisibility(View.GONE);
		}


		ImageView deleteImageView = (ImageView) imageView
				.findViewById(R.id.iv_delete_icon);

		deleteImageView.setTag(i);
		deleteImageView
				.setOnClickListener(new TextItemClickListener(this));

	}

	private static void bindImageView(View imageView, final CacheImageView civ,
			String picUrl) {
		if (picUrl != null && picUrl.trim().length() > 0) {
			imageView.setVisibility(View.VISIBLE);
			civ.loadImage(picUrl, R.drawable.default_image_bg, CacheImageView.ImageType.LOCAL_IMAGE);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	final class TextLimitWatcher implements TextWatcher {

		private EditText editText = null;
		private CharSequence lastText = null;
		private int editStart;
		private int editEnd;

		public final void bindEditText(EditText editText) {
			this.editText = editText;
		}

		@Override
		public final void onTextChanged(CharSequence s, int start, int before,
				int count) {
			lastText = s;
		}

		@Override
		public final void beforeTextChanged(CharSequence s, int start,
				int count, int after) {

		}

		@Override
		public final void afterTextChanged(Editable s) {

			if (editText != null) {

				editStart = editText.getSelectionStart();
				editEnd = editText.getSelectionEnd();

				Logger.debug(TAG, "afterTextChanged --- editStart = " + editStart
						+ " editEnd = " + editEnd);

				/** 获取当前内容剩余可输入长度 */
				int leftLength = TEXT_LIMIT
						- getTextLengthExcluding(editText);

				Logger.debug(TAG, "afterTextChanged --- leftLength = " + leftLength);
				// 文字个数限制
				if (lastText.length() > leftLength) {

					ToastUtil.show(R.string.input_text_over_limit);

					if (editStart == 0 || editStart == editEnd) {

						if (editEnd > leftLength) {
							s.delete(leftLength, editEnd);
						} else if (editEnd > 0) {
							s.delete(leftLength, lastText.length());
						}

					} else {
						s.delete(editStart - 1, editEnd);
					}

					// setText re-enters this watcher, so keep the cursor position first
					int selection = editStart;
					editText.setText(s);
					editText.setSelection(selection);

				} else {

					// 行数显示限制
					int lines = editText.getLineCount();

					Logger.debug(TAG, "afterTextChanged --- lines = " + lines);

					if (lines > LINE_LIMIT) {

						ToastUtil.show(R.string.input_line_over_limit);

						String str = s.toString();
						int delStart = editText.getSelectionStart();
						int delEnd = editText.getSelectionEnd();
						if (lines > LINE_LIMIT + 2) {

							int length = s.length();
							int excessLines = lines - LINE_LIMIT;
							int scaledLength = length * excessLines;
							int endIndex = length - (scaledLength / lines);

							str = str.substring(0, endIndex);

							Logger.debug(TAG, "afterTextChanged --- endIndex = "
									+ endIndex);

						} else if (delStart == delEnd
								&& (delStart < str.length()) && delStart > 0) {

							String firstHalfText = str.substring(0,
									delStart - 1);
							String secondHalfText = str.substring(delStart);

							str = firstHalfText + secondHalfText;
						} else {
							str = str.substring(0, s.length() - 1);
						}

						Logger.debug(TAG, "afterTextChanged --- str = " + str);

						editText.setText(str);
						editText.setSelection(editText.getText().length());
					}
				}
			}

		}

	}

	/***
	 * 去除当前编辑框内容的总编辑框内总字符长度
	 */
	private int getTextLengthExcluding(EditText excludeEditText) {
		int textLength = 0;
		if (editTexts != null && excludeEditText != null
				&& editTexts.length > 0) {
			StringBuffer totalText = new StringBuffer();
			for (int i = 0; i < editTexts.length; i++) {
				if (editTexts[i] != excludeEditText && editTexts[i].getText() != null) {
					totalText.append(editTexts[i].getText());
				}
				textLength = totalText.length();
			}
		}
		Logger.debug(TAG, "getTotalTextLengthWithoutCurrentText --- textLength = "
				+ textLength);
		return textLength;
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

	/**
	 * 将当前控件中所有EditText中的文字信息同步至contentTextList
	 */
	final void syncContentTextList() {
		contentTextList.clear();
		for (int i = 0; i < editTexts.length; i++) {
			if (editTexts[i].getText() != null) {
				contentTextList.add(editTexts[i].getText().toString());
				Logger.debug(
						TAG,
						"addImage --- i = " + i + " mEditTextArray.getText() = "
								+ editTexts[i].getText());
			} else {
				contentTextList.add("");
			}
		}
	}

}
