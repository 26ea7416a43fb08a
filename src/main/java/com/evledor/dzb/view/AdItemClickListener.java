/*
 * Click handler that swaps the post a banner shows: it spins the clicked view, asks the banner's
 * manager for a replacement for the tagged post id, retags the view with the returned post, and
 * passes that single post to the slideshow under this listener's label.
 */
package com.evledor.dzb.view;

import android.view.View;

import com.evledor.dzb.model.PopupInfo;
import com.evledor.dzb.model.PostInfo;

import java.util.ArrayList;
import java.util.List;

final class AdItemClickListener implements View.OnClickListener {

	final AdBannerView banner;
	private final String label;
	
	AdItemClickListener(AdBannerView banner, String label) {
		this.banner = banner;
		this.label = label;
	}
	
	@Override
	public final void onClick(View v) {
		PopupInfo popupInfo = (PopupInfo) v.getTag();
		v.startAnimation(banner.rotateAnimation);	// 图片旋转动画
		PostInfo postInfo = banner.adManager.changeOperationsPostsByPosition(2, banner.adSource, banner.position, popupInfo.getPostId());
		List<PostInfo> datas = new ArrayList<PostInfo>();
		datas.add(postInfo);
		v.setTag(postInfo);
		
		banner.slideShowView.setData(datas, banner.adSource, label);
	}
}
