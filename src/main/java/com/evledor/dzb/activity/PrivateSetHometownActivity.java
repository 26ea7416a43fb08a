/*
 * Hometown picker backed by the district API. Provinces load on start with parent 0. Each
 * loadDistricts call shows the loading view and passes a HometownRequestCallback tagged with the
 * requested DistrictType. A HometownRegionClickListener on the spinner handles region picks, and
 * the confirm button uses a HometownSaveClickListener. submitHometown requires all three levels to
 * be selected, then sends a HomeTown through DistrictApi.updateUserInfo with a HometownSetCallback
 * that carries the three selections. forwardAfterSet is read from the launching intent.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.evledor.app.R;
import com.evledor.dzb.component.DistrictSpinnerView;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.District;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.DistrictType;
import com.evledor.dzb.protobuf.GENDER;
import com.evledor.dzb.protobuf.HomeTown;
import com.evledor.dzb.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PrivateSetHometownActivity extends Activity {
    static final String TAG = PrivateSetHometownActivity.class.getSimpleName();
    /**
     * Intent extra key that sets forwardAfterSet.
     */
    public static String FORWARD_AFTER_SET_EXTRA = "FORWARD_TO_TOWNEE_ACTIVITY_AFTER_SET";

    Context context = null;
    private SecondNavigationTitleView titleView;
    LoadingView loadingView;

    DistrictSpinnerView districtSpinner;
    private Button confirmButton;

    List<District> provinces;
    List<District> cities;
    List<District> districts;

    /**
     * Current province, city and district picks; createConfirmDialog and submitHometown read them.
     */
    District selectedProvince;
    District selectedCity;
    District selectedDistrict;

    /**
     * False unless the launching intent carries this extra as true.
     */
    boolean forwardAfterSet = false;

    View.OnClickListener dialogClickListener = new HometownResetClickListener(this);
    View.OnClickListener backClickListener = new HometownCityResetClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_set_hometown);
        this.context = this;

        // initViews must come before loadProvinces, since loadDistricts uses loadingView.
        initViews();
        loadProvinces();

        Intent intent = getIntent();
        // getBooleanExtra still defaults to false when the extra is absent.
        if (intent != null && intent.getExtras() != null) {
            forwardAfterSet = intent.getBooleanExtra(FORWARD_AFTER_SET_EXTRA, false);
        }
    }

    private void initViews() {
        titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        titleView.setTitle(getResources().getString(R.string.private_set_hometown_title));
        titleView.setActivityContext(this);
        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setLoadingInfoVisibile(false);

        districtSpinner = (DistrictSpinnerView) findViewById(R.id.dropdownlist_hometown);
        districtSpinner.setTitle(context.getString(R.string.provice_district_city));
        districtSpinner.setListOnItemClickListener(new HometownRegionClickListener(this));
        confirmButton = (Button) findViewById(R.id.positive_btn);
        confirmButton.setOnClickListener(new HometownSaveClickListener(this));
    }

    /**
     * Precondition: all three selections are non-null, since their names are read directly.
     * Province "A", city "B" and district "C" give "ABC", which is inserted into the
     * set_hometown_dialog_info text used as the title.
     */
    DialogUtils.CustomDialogParams createConfirmDialog() {
        DialogUtils.CustomDialogParams params = new HometownPickerCallback(this);
        params.hasMessage = false;
        String message = selectedProvince.name + selectedCity.name + selectedDistrict.name;
        String info = String.format(context.getString(R.string.set_hometown_dialog_info,
                message));
        params.title = info;
        return params;
    }

    /**
     * Null or empty messages show no dialog.
     */
    void showMessage(String msg){
        if (!TextUtils.isEmpty(msg)) {
            DialogUtils.showMessageDialogInActivity((Activity)context, DialogUtils.createMessageParams(msg));
        }
    }

    final void loadProvinces() {
        // Provinces are the top level and are requested with parent 0.
        loadDistricts(DistrictType.DT_PROVINCE, 0);
    }

    final void loadDistricts(DistrictType type, int parent) {
        loadingView.setVisibility(View.VISIBLE);
        // The type is also given to the callback so each response can be matched to its level.
        DistrictApi.requestDistricts(context, new HometownRequestCallback(this, type), type, parent);
    }

    private LoginStateChecker.DataCallback createDistrictCallback(DistrictType type) {
        return new HometownRequestCallback(this, type);
    }

    private void refreshSpinner() {
        districtSpinner.dismissPopup();
    }

    void submitHometown() {
        // Any missing level shows a prompt and sends nothing.
        if (selectedProvince == null || selectedCity == null || selectedDistrict == null) {
            showMessage(context.getString(R.string.set_hometown_empty_message));
            return;
        }

        try {
            // HomeTown takes the three ids first, then the three names in the same order.
            HomeTown town = new HomeTown(
                    selectedProvince.id, selectedCity.id,
                    selectedDistrict.id, selectedProvince.name,
                    selectedCity.name, selectedDistrict.name);
            // The update carries GND_UNKNOW and two empty strings alongside the town.
            DistrictApi.updateUserInfo(context, new HometownSetCallback(this, selectedProvince, selectedCity, selectedDistrict),
                    GENDER.GND_UNKNOW, "", "", town);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private LoginStateChecker.DataCallback createSubmitCallback(District province, District city,
            District district) {
        return new HometownSetCallback(this, province, city, district);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent session tracking pairs this call with onPause; exceptions from either are
        // printed and ignored.
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPause(this);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
