package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.evledor.app.R;
import com.evledor.dzb.component.DistrictSpinnerView;
import com.evledor.dzb.component.SearchPoiView;
import com.evledor.dzb.protobuf.Area;
import com.evledor.dzb.protobuf.District;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.DistrictType;
import com.evledor.dzb.util.Logger;

/**
 * Dialog-styled area picker: the user steps through province, city and (optionally) district.
 * Confirming asks the server for the chosen district's details and then sets it as the user's
 * area; AreaSetCallback closes the dialog and forwards to nextIntent when one was given (extra
 * "IntentAfterSetArea").
 */
public class SetDistinctDialogActivity extends Activity {
	static final String TAG = SetDistinctDialogActivity.class.getSimpleName();

	Context context;
	DistrictSpinnerView provinceSpinner;
	DistrictSpinnerView citySpinner;
	DistrictSpinnerView districtSpinner;

	District selectedProvince;
	District selectedCity;
	District selectedDistrict;
	Area selectedArea;
	Intent nextIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_distinct_dialog);
		context = this;

		if (getIntent() != null) {
			nextIntent = getIntent().getParcelableExtra(SearchPoiView.EXTRA_INTENT_AFTER_SET_AREA);
		}

		provinceSpinner = (DistrictSpinnerView) findViewById(R.id.dropdownlist_province);
		provinceSpinner.setTitle(getString(R.string.search_step1_province));
		provinceSpinner.setListOnItemClickListener(new ProvinceClickListener(this));

		citySpinner = (DistrictSpinnerView) findViewById(R.id.dropdownlist_city);
		citySpinner.setTitle(getString(R.string.search_step1_city));
		citySpinner.setListOnItemClickListener(new CityClickListener(this));

		districtSpinner = (DistrictSpinnerView) findViewById(R.id.dropdownlist_district);
		districtSpinner.setTitle(getString(R.string.search_step1_district));
		districtSpinner.setListOnItemClickListener(new DistrictClickListener2(this));

		findViewById(R.id.nagitive_btn).setOnClickListener(new DialogCloseListener(this));
		findViewById(R.id.positive_btn).setOnClickListener(new ConfirmSelectionListener(this));

		// The provinces have no parent.
		loadDistricts(DistrictType.DT_PROVINCE, 0);
	}

	/**
	 * Asks for the districts of the given level under parentId; DistrictListCallback2 fills the
	 * spinner of that level.
	 */
	final void loadDistricts(DistrictType type, int parentId) {
		Logger.debug(TAG, "loadDistricts, type=" + type + ", parentId=" + parentId);
		if (type == DistrictType.DT_CITY) {
			citySpinner.setTitle(getString(R.string.search_step1_city));
			districtSpinner.setTitle(getString(R.string.search_step1_district));
		} else if (type == DistrictType.DT_DISTRICT) {
			districtSpinner.setTitle(getString(R.string.search_step1_district));
		}
		DistrictApi.requestDistricts(context, new DistrictListCallback2(this), type, parentId);
	}

	/**
	 * The selection is confirmed: fetch the details (the area) of the chosen district.
	 */
	final void nextStep(int districtId) {
		Logger.debug(TAG, "nextStep, districtId=" + districtId);
		DistrictApi.getDistrictDetail(context, new DistrictDetailCallback(this), districtId);
	}

	/**
	 * Sets the area as the user's factory area; AreaSetCallback handles the reply.
	 */
	final void setFactoryArea(Area area) {
		DistrictApi.setFactoryArea(context, new AreaSetCallback(this),
				area.longtitude == null ? 0.0d : area.longtitude.doubleValue(),
				area.latitude == null ? 0.0d : area.latitude.doubleValue(), area.mapid, area.areaname,
				area.address, area.province, area.city, area.region);
	}

	@Override
	protected void onDestroy() {
		provinceSpinner.dismissPopup();
		citySpinner.dismissPopup();
		districtSpinner.dismissPopup();
		super.onDestroy();
	}
}
