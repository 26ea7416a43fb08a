/*
 * Handles a choice in the channel list dialog: it finds the ChannelInfo whose name equals the
 * tapped text and, if found, opens an add-to-channel dialog built by the owner with CO_ADD, that
 * channel and the stored type.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evledor.dzb.model.ChannelInfo;
import com.evledor.dzb.protobuf.ChannelOperate;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

import java.util.List;

final class LongClickDialogListener extends DialogUtils.ListDialogParams {
	final TopicPostsAdapter3 owner;

	private final int               type;
	private final List<ChannelInfo> items2;

	LongClickDialogListener(TopicPostsAdapter3 action, List<ChannelInfo> items,
			int type) {
		owner = action;
		items2 = items;
		this.type = type;
	}

	@Override
	public void onItemClick(DialogInterface dialog, int position,
			String itemstring) {
		Logger.debug(TopicPostsAdapter3.TAG,
				"getLongClickDialogInfo --- onClick --- position = " + position
						+ " --- itemString  = " + itemstring);
		int channelId = 0;
		String channelName = null;
		// A null or empty list, or a name with no match, leaves channelId at 0; the first matching
		// name wins if names repeat.
		if(items2!=null && !items2.isEmpty()){
			for(ChannelInfo t: items2){
				if(t!=null && itemstring.equals(t.getName())){
					channelId = t.getId();
					channelName = t.getName();
					break;
				}
			}
		}
		if (channelId > 0) { // 点击的逻辑,根据 itemstring
			// owner.context is cast to Activity here, so this listener needs the adapter to hold
			// an Activity context.
			DialogUtils.showCustomDialogInActivity(
					(Activity) owner.context, owner
							.buildAddToChannelDialogInfo(
									ChannelOperate.CO_ADD, channelId,
									channelName, type));
		}
		// Dismissed in every case, whether or not a channel matched.
		dialog.dismiss();
	}

	@Override
	public boolean configureWindow(Window window) {
		// 设置宽度
		WindowManager.LayoutParams lp = window.getAttributes();
		// Window width is the screen width minus ScreenUtil.dip2px(context, 100f), centered, with
		// the platform dialog animation.
		lp.width = ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(owner.context, 100f);
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(android.R.style.Animation_Dialog);
		return true;
	}

}
