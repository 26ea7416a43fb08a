/*
 * Positive-button action of a dialog for setting an area. If the cached config's pid already
 * equals the area's fid, it only shows a toast naming the area. Otherwise it sends the area's
 * coordinates, map id, name, address and region fields through DistrictApi.setFactoryArea with the
 * search view's location callback. The other two buttons do nothing.
 */
package com.evledor.dzb.component;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.protobuf.Area;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.ToastUtil;

/**
 * @Description 设置工厂地区操作
 */
final class SetAreaAction extends DialogUtils.CustomDialogParams {

	final SearchPoiView searchView;
	private final Area area;

	SetAreaAction(SearchPoiView searchView, Area area) {
		this.searchView = searchView;
		this.area = area;
	}

	@Override
	public void onPositive() {
		if (AppConfig.getCachedConfig() != null
				&& area.fid != null
				&& AppConfig.getCachedConfig().getPid() == area.fid.intValue()) {
			String message = String.format(searchView.context.getString(R.string.set_factory_dup_message), area.areaname);
			ToastUtil.showToast(message);
			return;
		}
		DistrictApi.setFactoryArea(searchView.context, searchView.createLocationCallback(),
				area.longtitude.doubleValue(), area.latitude.doubleValue(), area.mapid, area.areaname, area.address,
				area.province, area.city, area.region);
	}

	@Override
	public void onNegative() {
    }

	@Override
	public void onNeutral() {
    }
}
