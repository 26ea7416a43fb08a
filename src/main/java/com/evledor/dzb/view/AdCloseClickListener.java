/*
 * Close handler for a banner: it takes the PopupInfo tagged on the clicked view, deletes that
 * position's posts for the banner's source, and hides the banner layout.
 */
package com.evledor.dzb.view;

import android.view.View;

import com.evledor.dzb.model.PopupInfo;

final class AdCloseClickListener implements View.OnClickListener {
	
	final AdBannerView banner;
	
	AdCloseClickListener(AdBannerView banner) {
		this.banner = banner;
	}
	
	@Override
	public final void onClick(View v) {
		PopupInfo popupInfo = (PopupInfo) v.getTag();
		banner.adManager.deleteOperationsPostsByPosition(banner.adSource, popupInfo.getPosition());
		banner.adLayout.setVisibility(View.GONE);
	}
}
