/*
 * Serves as the script bridge that ImageTextWebView registers as "imagelistner". Image clicks in
 * the page call openImage with the image src. openImage opens ShowPictureActivity for that single
 * URL with watermark extras carrying the nick, then reports an optional stat event.
 */
package com.evledor.dzb.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.evledor.dzb.activity.imageV2.ShowPictureActivity;
import com.evledor.dzb.util.LogHelper;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.StatUtil;

import java.util.ArrayList;

public class ImageTextWebViewJsInterface {

	private static final String TAG = ImageTextWebViewJsInterface.class.getSimpleName();
	private Context mContext = null;
	private String mNick = "";
	private String mStateEvent = "";
	private int mStateEventId = 0;
	
	public ImageTextWebViewJsInterface(Context context, String nick) {
		this.mContext = context;
		this.mNick = nick;
	}
	
	/**
	 * A null or empty stateEvent disables the report in openImage.
	 */
	public void setStateEventData(String stateEvent, int stateEventId){
		this.mStateEvent = stateEvent;
		this.mStateEventId = stateEventId;
	}
	
	@JavascriptInterface   
    public void openImage(String img) {   
        LogHelper.debug(TAG, "openImage --- img = " + img);
        Context context = mContext;
        String nick = mNick;
        int[] screenLocation = new int[4];
		// The opening position is a fixed third of the screen on each side. For example, a width
		// of 1080 gives 360.
		screenLocation[0] = ScreenUtil.getScreenWidth() / 3;
		screenLocation[1] = ScreenUtil.getScreenHeight() / 3;
		screenLocation[2] = ScreenUtil.getScreenWidth() / 3;
		screenLocation[3] = ScreenUtil.getScreenHeight() / 3;
		
		ArrayList<String> pics = new ArrayList<String>();
		pics.add(img);
		
        Intent intent = new Intent(context, ShowPictureActivity.class);
		intent.putExtra("imagePos",
				screenLocation);
		intent.putStringArrayListExtra("picUrls", pics);
		intent.putExtra("message_image_save_use_watermark", true);
		intent.putExtra("message_image_save_use_water_nick", nick);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		
		if(!TextUtils.isEmpty(mStateEvent)){
			LogHelper.info("pao_stat", TAG + " report " + mStateEvent);
			StatUtil.reportEvent(mContext, mStateEvent, mStateEventId);
		}
    }  
	
	/**
	 * Page script can call this too; it returns the bridge's registered name.
	 */
	@Override
	@JavascriptInterface
    public String toString() { return "imagelistner"; }
}
