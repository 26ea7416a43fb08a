/*
 * Shows a picture chosen by the user so it can be cropped, with rotate and fill controls that
 * depend on the picture type. The picture type and file path come from the intent extras. onCreate
 * reads only the image bounds, works out a preview size that fits the screen, decodes a bitmap at
 * that size and passes it to DragImageView with the crop shape. onResume may post a delayed
 * message to CropImageHandler about the fill hint popup, and dismissPopup records per user that
 * the hint was seen. scaleAndCropBitmap is a static helper that scales a bitmap to cover a target
 * size and then cuts out the centre.
 */
package com.evledor.dzb.activity.imageV2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.app.UserSession;
import com.evledor.dzb.activity.imageV2.CropBorderDrawable.CropShape;
import com.evledor.dzb.model.User;
import com.evledor.dzb.image2.PictureChooser.PictureType;
import com.evledor.dzb.util.BitmapDecoder;
import com.evledor.dzb.util.DisplayUtil;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.NumberParser;
import com.evledor.dzb.util.PopupTimer;
import com.evledor.dzb.util.ToastUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * @description 图片裁剪的界面
 */
public class CropImageActivity extends Activity
{

	static final String logTag = CropImageActivity.class.getSimpleName();
	
	static final int DEFAULT_QUALITY = 90;
	
	static final int MAX_SIZE = 720;
	private static final int MAX_PREVIEW_SIZE = 720;
	
	static boolean flag = false;
	
	/**
	 * 保存上下文
	 */
	Context context;
	
	/**
	 * 取消按钮
	 */
	private TextView cancelButton;
	
	/**
	 * 将要裁剪的图片View
	 */
	DragImageView cropImageView;
	
	/**
	 * 旋转按钮
	 */
	private ImageView rotateButton;
	
	/**
	 * 填充按钮
	 */
	ImageView fillButton;
	
	/**
	 * 选择按钮
	 */
	private TextView selectButton;
	
	/**
	 * Width divided by height of the original file, taken from the bounds-only decode and used to
	 * size the preview.
	 */
	private float aspectRatio;
	
	/**
	 * 最大上传尺寸
	 */
	int maxUploadSize = 1440;
	
	/**
	 * 最小的缩放大小,需要注意值得单位是   pixel
	 */
	int minScaleSize = 1166400; // 1080 * 1080
	
	/**
	 * 文件路径
	 */
	String filePath = null;
	
	/**
	 * 将要裁剪的图片类型
	 */
	PictureType pictureType = PictureType.PostsPic;
	
	/**
	 * 裁剪的形状
	 */
	CropShape cropShape = CropShape.SQUARE;
	
	/**
	 * 是否填充模式
	 */
	boolean fitMode = false;
	
	PopupWindow popupWindow;

	Bitmap bitmap;

	/**
	 * Pixel size of the file on disk before any downsampling, from opts.outWidth and outHeight.
	 */
	float oriWidth;

	float oriHeight;

	static final int MSG_SHOW_POPUP = 0x2711;
	
	private Handler handler = new CropImageHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cropimage_v2);
		
		cropImageView = (DragImageView) findViewById(R.id.crop_image);
		cancelButton = (TextView) findViewById(R.id.btn_cancel);
		rotateButton = (ImageView) findViewById(R.id.btn_rotate);
		fillButton = (ImageView) findViewById(R.id.btn_fill);
		selectButton = (TextView) findViewById(R.id.btn_select);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Remote config values override the defaults only when they parse to a positive number. A
		// missing or bad value yields 0, which keeps the field's default.
		String oriValueString = MobclickAgent.getConfigParams(context, "upload_picture_max_size");
		int maxuploadsize = NumberParser.parseInt(oriValueString, 0);
		if (maxuploadsize > 0)
		{
			maxUploadSize = maxuploadsize;
		}
		oriValueString = MobclickAgent.getConfigParams(context, "picture_min_scale_size");
		int scaleSize = NumberParser.parseInt(oriValueString, 0);
		if (scaleSize > 0)
		{
			minScaleSize = scaleSize;
		}

		Intent intent = getIntent();
		Bundle extra = intent.getExtras();
		Logger.d(logTag, "extras = " + extra);
		if (extra != null)
		{

			InputStream is = null;
			
			int rotatePaddingSize = (int) (context.getResources().getDimension(R.dimen.crop_image_botttom_bar_padding_width));
			rotateButton.setPadding(0, 0, rotatePaddingSize, 0);
			fillButton.setPadding(rotatePaddingSize, 0, 0, 0);

			int type = extra.getInt("picture_type", 0);
			
			boolean hasRotate = true;
			boolean hasFill = true;
			// The extra is compared with enum ordinals. Any value that is neither UserHeadPic nor
			// ImChartPic falls back to PostsPic.
			if (type == PictureType.UserHeadPic.ordinal()) {
				pictureType = PictureType.UserHeadPic;
				cropShape = CropShape.CIRCLE;
				hasFill = false;
			} else if (type == PictureType.ImChartPic.ordinal()) {
				pictureType = PictureType.ImChartPic;
				hasFill = false;
				hasRotate = false;
			} else {
				pictureType = PictureType.PostsPic;
			}
			
			// When one button is hidden, the padding of the other is cleared so the remaining
			// button is not pushed off centre.
			if (hasRotate == false) {
				rotateButton.setVisibility(View.GONE);
				fillButton.setPadding(0, 0, 0, 0);
			}
			
			if (hasFill == false) {
				fillButton.setVisibility(View.GONE);
				rotateButton.setPadding(0, 0, 0, 0);
			}

			filePath = extra.getString("filePath");

			try
			{
				intent.getData();

				ContentResolver resolver = getContentResolver();
				
				try {
					is = resolver.openInputStream(Uri.fromFile( new File(filePath)));
				} catch (FileNotFoundException ex) {
					ToastUtil.show(context.getString(R.string.not_found_file));
					finish();
					return;
				}
				// 只读取图片尺寸，不解码像素
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// Only the dimensions are read here, so no pixel memory is allocated. The stream
				// is used up after this, so it is closed and BitmapDecoder reopens the file by its
				// path.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(is, null, opts);

				oriWidth = opts.outWidth;
				oriHeight = opts.outHeight;
				
				aspectRatio = (float) oriWidth / (float) oriHeight;
				
				Logger.d(logTag, "mOriBitmapWidth=" + oriWidth + ", mOriBitmapHeight=" + oriHeight);
				
				
				if (null != is) {
					try {
						is.close();
					} catch (IOException ex) {
						 
					}
				}

				float showWidth = (float) oriWidth;

				float showHeight = (float) oriHeight;
				float screenMinSize = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
				float maxSize = Math.min(oriWidth, oriHeight);
				// The preview is scaled down only when the image's shorter side is larger than the
				// screen's shorter side, and then the shorter side is set to the screen's. For
				// example, 3000x2000 on a 1080x1920 screen gives aspect 1.5 and a preview of
				// 1620x1080. A 2000x3000 image gives 1080x1620.
				if (maxSize > screenMinSize)
				{
					if (oriWidth > oriHeight)
					{// 图片宽高比 1.x
						showWidth = (int) (screenMinSize * aspectRatio);
						showHeight = screenMinSize;
					}
					else // 以宽为依据，计算高度
					{
						showHeight = (int) (screenMinSize / aspectRatio);
						showWidth = screenMinSize;
					}
				}
				
				Logger.d(logTag, "previewWidth=" + showWidth + ", previewHeight=" + showHeight + ", [screenMinSize=" + screenMinSize + "]");
				bitmap = BitmapDecoder.decode(filePath, (int)showWidth, (int)showHeight);
			}
			catch (OutOfMemoryError e)
			{
				Logger.e(logTag, "onCreate occur OutOfMemoryError:" + e.getMessage());
				e.printStackTrace();
				try {
					CrashReport.postCatchedException(e);
				} catch (Throwable t) {}
				finish();
			}
			catch (Exception e)
			{
				Logger.e(logTag, "onCreate occur Exception:" + e.getMessage());
				e.printStackTrace();
				try {
					CrashReport.postCatchedException(e);
				} catch (Throwable t) {}
			} finally {
				// The stream may already have been closed after the bounds read. Closing it again
				// here covers the paths that left early by throwing.
				if (null != is) {
					try {
						is.close();
					} catch (IOException ex) {}
				}
			}
		}
		
		Logger.d(logTag, "mBitmap=" + bitmap);
		if (bitmap == null)
		{
			ToastUtil.show(R.string.toast_image_data_invalid);
			finish();
		}
		else
		{
			// An aspect of 1 makes the frame a screen-width square, as in the head cropper.
			cropImageView.setImage(fitMode, bitmap, cropShape, 1.0F);
			cancelButton.setOnClickListener(new CancelClickListener(this));// 取消按钮事件
			rotateButton.setOnClickListener(new RotateClickListener(this));// 旋转按钮事件
			fillButton.setOnClickListener(new FillClickListener(this));// 填充按钮事件
			selectButton.setOnClickListener(new SelectClickListener(this));// 选择按钮事件
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The hint is only considered when the fill button is visible, which means PostsPic
		// pictures. It also needs a logged-in user with a positive id who has not yet been marked
		// as having seen it.
		if (fillButton != null && fillButton.getVisibility() == View.VISIBLE) {

	        User user = UserSession.getCurrentUser();
			if (user != null) {
				long uid = user.getUserId();
				if (uid > 0) {
					if (! PopupTimer.hasShown(uid)) {
						handler.sendEmptyMessageDelayed(MSG_SHOW_POPUP, 100L);
					}
				}
			}
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// The preview bitmap is recycled before the superclass teardown so its pixel memory is
		// released with the activity.
		if (bitmap != null && !bitmap.isRecycled())
		{
			bitmap.recycle();
			bitmap = null;
		}
		
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		
		super.onDestroy();
	}

	/**
	 * Does nothing unless popupWindow has been set and is not already showing. The popup is placed
	 * above the fill button: shifted left by half the bar padding and raised by the button height
	 * plus 15dp.
	 */
	void showPopup() {

		if (popupWindow != null) {
			if (! popupWindow.isShowing()) {
				int[] location = new int[2];
				fillButton.getLocationOnScreen(location);
				int xOffset = (int)(context.getResources().getDimension(R.dimen.crop_image_botttom_bar_padding_width)) / 2;
				popupWindow.showAtLocation(fillButton, Gravity.NO_GRAVITY, 
						location[0] - xOffset,
						location[1]- fillButton.getHeight()-DisplayUtil.dip2px(context, 15.0F));
			}
		}
	}
	
	void dismissPopup() {
		// The isFinishing guard means a dismissal while the activity is closing does not mark the
		// hint as shown, so the user can see it again later.
		if (popupWindow != null && popupWindow.isShowing() && ! isFinishing()) {
			popupWindow.dismiss();
			popupWindow = null;
			User user = UserSession.getCurrentUser();
			if (user != null && user.getUserId() > 0) {
				PopupTimer.markShown(user.getUserId());
			}
		}
	}

    /**
     * 缩放图片使其覆盖目标尺寸，再从中间裁出目标大小
     */
    static Bitmap scaleAndCropBitmap(Matrix matrix, Bitmap decoded, int limitSize, int targetSize, boolean recycle)
    {
        // limitSize is the output width and targetSize the output height. An image relatively
        // wider than the target is scaled so its height matches; otherwise it is scaled so its
        // width matches. Scales in 0.9–1.0 are skipped and left to the centre crop. For example,
        // 2000x1000 into 720x720 gives scale 0.72 and an intermediate of 1440x720. The matrix
        // passed in is overwritten.
        float width = decoded.getWidth();
        float height = decoded.getHeight();
        
        Matrix m = null;
	    if (width / height > (float) limitSize / targetSize) {
	        float scale = (float) targetSize / height;
			if (scale < 0.9F || scale > 1.0F) {
        		m = matrix; 
        		m.setScale(scale, scale);
	        }
	    } else {
	        float scale = (float) limitSize / width;
			if (scale < 0.9F || scale > 1.0F) {
				m = matrix;
				m.setScale(scale, scale);
	        }
	    }

		Bitmap scaled = decoded;
		if (m != null) {
			 scaled = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), m, true);
		}
		// The input bitmap is recycled only when recycling was requested and a new scaled copy
		// replaced it.
		if (recycle && scaled != decoded) {
			decoded.recycle();
		}
		int width2 = scaled.getWidth();
		int height2 = scaled.getHeight();
		// Half of the excess on each axis gives a centred crop, and each offset is clamped at 0.
		// In the example, (1440-720)/2 = 360 and 0.
		int max = Math.max(0, width2 - limitSize);
		int max2 = Math.max(0, height2 - targetSize);
		Bitmap bitmap = Bitmap.createBitmap(scaled, max / 2, max2 / 2, limitSize, targetSize);
		// createBitmap can return its source when the crop covers all of it, hence the identity
		// check. The scaled intermediate is always freed when this method created it, and
		// otherwise only when recycling was requested.
		if ((bitmap != scaled) && (recycle || scaled != decoded)) {
			scaled.recycle();
		}
		
		return bitmap;
    }

}
