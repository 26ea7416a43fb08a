/*
 * Handles a tap in a list dialog of channels. The tapped label is matched by name against the
 * ChannelInfo options, and a match with a positive id opens a two-button dialog for adding to that
 * channel in this topic. The window is sized, centred and animated as well.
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
import com.evledor.dzb.util.DialogUtils.ListDialogParams;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

import java.util.Iterator;
import java.util.List;

final class LongClickDialogCallback extends ListDialogParams
{
	final TopicPostsAdapter		adapter;

	/**
	 * A raw list read as ChannelInfo items; when it is null or empty, no channel is found.
	 */
	private final List			options;

	private final int			topicId;

	LongClickDialogCallback(final TopicPostsAdapter postsAdapter, final List list, final int i)
	{
		adapter = postsAdapter;
		options = list;
		topicId = i;
	}

	@Override
	public final void onItemClick(final DialogInterface dialog, final int which, final String itemString)
	{
		Logger.debug(TopicPostsAdapter.TAG, "getLongClickDialogInfo --- onClick --- position = " + which + " --- itemString  = " + itemString);
		int channelId = 0;
		String channelTitle = null;
		if (options != null && !options.isEmpty())
		{
			// The first option whose name equals the tapped label wins. Null entries are skipped,
			// and a later duplicate name is never reached.
			final Iterator<ChannelInfo> iterator = options.iterator();
			while (iterator.hasNext())
			{
				final ChannelInfo channelInfo = iterator.next();
				if (channelInfo != null && itemString.equals(channelInfo.getChannelName()))
				{
					channelId = channelInfo.getChannelId();
					channelTitle = channelInfo.getChannelName();
					break;
				}
			}
		}
		// An id of 0 means no match, so no second dialog opens; the list dialog is dismissed
		// either way. The adapter's context must be an Activity for this cast.
		if (channelId > 0)
		{
			DialogUtils.showCustomDialogInActivity((Activity) adapter.context, adapter.build2BtnDialogInfo(ChannelOperate.CO_ADD, channelId, channelTitle, topicId));
		}
		dialog.dismiss();
	}

	/**
	 * 设置对话框窗口的宽度、位置和动画
	 */
	@Override
	public final boolean configureWindow(final Window window)
	{
		final WindowManager.LayoutParams layoutParams = window.getAttributes();
		// The width is the screen width less 100 dp, converted to pixels with the adapter's
		// context.
		layoutParams.width = ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(adapter.context, 100.0F);
		window.setAttributes(layoutParams);
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(android.R.style.Animation_Dialog);
		return true;
	}
}
