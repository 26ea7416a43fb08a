/*
 * Lets the user pick an area from district lists and type a one-line detail address, both
 * prefilled from the extras "area_name" and "address_name". onCreate reads the extras, builds the
 * views, then loadProvinces requests the first district level through DistrictApi with a
 * DistrictCallback bound to this activity and the requested type. Spinner rows and the confirm
 * button hand clicks to listener classes built with this activity. AddressTextWatcher trims the
 * detail text when it has more than 50 characters or more than one line, then recomputes whether
 * confirm is enabled. Confirm needs both a non-empty areaName and non-empty detail text.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.evledor.app.R;
import com.evledor.dzb.component.DistrictSpinnerView;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.net.request.DataRequest;
import com.evledor.dzb.protobuf.District;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.DistrictType;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PosterAddressInputActivity extends Activity {
	static final String TAG = PrivateSetHometownActivity.class.getSimpleName();

	/** 缺省最大行数 */
	private static final int DEFAULT_LINE_COUNT = 1;

	 /** 缺省最大地址名称长度*/
	 private static final int MAX_LENGTH = 50;
	
	Context context = null;
	private SecondNavigationTitleView titleView;
	LoadingView loadingView;
	DistrictSpinnerView districtSpinner;

	/**
	 * Starts as the "area_name" extra; updateConfirmState needs it non-empty.
	 */
	String areaName = null;
	private String addressName = null;
	EditText detailEdit;

	Button confirmButton;
	List<District> provinces;
	List<District> cities;
	List<District> districts;

	District selectedProvince;
	District selectedCity;
	District selectedDistrict;

	/* 页面初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poster_address_input);
		context = this;
	    Intent intent = getIntent();
	    areaName = intent.getStringExtra("area_name");
	    addressName = intent.getStringExtra("address_name");
		initViews();
		// Runs after initViews because loadDistricts uses loadingView, which initViews assigns.
		loadProvinces();
	};

	/**
	 * 初始化视图
	 */
	private void initViews() {
		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(
				R.string.poster_address_input_title));
		titleView.setActivityContext(this);

		// 加载框
		loadingView = (LoadingView) findViewById(R.id.loading);
		loadingView.setLoadingInfoVisibile(false);

		confirmButton = (Button) findViewById(R.id.positive_btn);
		// Stays disabled until updateConfirmState sees both an area and detail text.
		confirmButton.setEnabled(false);
		
		confirmButton.setOnClickListener(new AddressConfirmClickListener(this));
		districtSpinner = (DistrictSpinnerView) findViewById(R.id.dropdownlist_address);
		if (!TextUtils.isEmpty(areaName)) {
			districtSpinner.setTitle(areaName);
		}else {
			districtSpinner.setTitle(context.getString(R.string.provice_district_city));
		}
		
		// 地址选择控件行监听
		districtSpinner
				.setListOnItemClickListener(new DistrictClickListener(this));

		detailEdit = (EditText) findViewById(R.id.et_address_detail);
		AddressTextWatcher addressTextWatcher = new AddressTextWatcher();
		// bindEditText sets maxLength; if it were left at 0, every character would count as over
		// the limit.
		addressTextWatcher.bindEditText(detailEdit);
		detailEdit.addTextChangedListener(addressTextWatcher);
		// The text is set after the watcher is attached, so prefilled text passes the same checks
		// and updates the confirm state.
		if (!TextUtils.isEmpty(addressName)) {
			detailEdit.setText(addressName);
		}
	}

	View.OnClickListener backClickListener = new AddressClearClickListener(this);
	View.OnClickListener selectClickListener = new CityClearClickListener(this);

	private void updateConfirmState() {
		// TextUtils.isEmpty is true for both null and "".
		if (TextUtils.isEmpty(areaName) || TextUtils.isEmpty(detailEdit.getText())) {
			confirmButton.setEnabled(false);
		}else {
			confirmButton.setEnabled(true);
		}
	}
	
	
	/**
	 * 显示对话框信息
	 */
	void showToast(String msg) {
		// A null or empty message shows no dialog.
		if (!TextUtils.isEmpty(msg)) {
			DialogUtils
					.showMessageDialogInActivity((Activity) context, DialogUtils
							.createMessageParams(msg));
		}
	}

	/**
	 * 加载省份
	 */
	final void loadProvinces() {
		// Provinces are the top level and are requested with parent code 0.
		loadDistricts(DistrictType.DT_PROVINCE, 0);
	}

	final void loadDistricts(DistrictType type, int parentCode) {
		loadingView.setVisibility(View.VISIBLE);
		DistrictApi.requestDistricts(context, createCallback(type), type, parentCode);
	}

	private DataRequest.DataCallback createCallback(final DistrictType type) {
		// A new callback per request carries the district level that was asked for.
		return new DistrictCallback(this, type);
	}


	void refreshSpinner() {
		districtSpinner.dismissPopup();
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// An analytics failure is only printed and does not stop the resume.
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides the soft keyboard so it does not stay up after the page is left.
		hideKeyboard(detailEdit);
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void hideKeyboard(EditText view) {
		if (view != null) {
			view.clearFocus();
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	 /**
	 * 地址详细信息输入装饰器, 只用于监测是否超过最大行数,以及是否超过最多足字符数
     */
    final class AddressTextWatcher implements TextWatcher {
        /** 记录光标的位置 */
        private int selectionStart, selectionEnd;
        /** 要监听的文本框对象 */
        private EditText editText;
        /** 监控的最大字符数 */
        private int maxLength;
        /** onTextChanged 时的文本 */
        private CharSequence lastText;

        /**
         * 把文本框对象绑定到当前监听对象中
         *
         * @param edit 文本框对象
         */
        public final void bindEditText(final EditText edit) {
            editText = edit;
            maxLength = MAX_LENGTH;
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // 获得改变时的字符串
        	this.lastText = s;
        }

        @Override
        public final void afterTextChanged(Editable s) {
            if (editText == null) {
                return;
            }
            // 获取当前光标位置
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();
            Logger.debug(TAG, "afterTextChanged --- editStart = " + selectionStart + " editEnd = " + selectionEnd);
            /** 对输入的最大字符数进行检测, 如果超过限制则进行处理*/
            if (lastText.length() > maxLength) {
                ToastUtil.show(R.string.input_text_over_limit);
                // 先记录光标，以便编辑结束后恢复
                if (selectionStart != 0 && selectionStart != selectionEnd) {
                    s.delete(selectionStart - 1, selectionEnd);
                }
                else if (selectionEnd > maxLength) {
                    s.delete(maxLength, selectionEnd);
                }
                else if (selectionEnd > 0){
                	s.delete(maxLength, lastText.length());
                }
                int tempSelection = selectionStart;
                // setText fires this watcher again on the shortened text.
                editText.setText(s);
                // Clamped so the old caret position cannot exceed the new length.
                editText.setSelection(Math.min(tempSelection, editText.getText().length()));
            
            }else {
                // getLineCount counts wrapped display lines, so one long line without breaks can
                // also exceed the limit.
                int lines = editText.getLineCount();
                Logger.debug(TAG, "afterTextChanged --- lines = " + lines);
                String editStr = "";
                if (lines > DEFAULT_LINE_COUNT) {
                    ToastUtil.show(R.string.input_line_over_limit);
                    editStr = s.toString();
                    int cursorStartLocation = editText.getSelectionStart();
                    int cursorEndLocation = editText.getSelectionEnd();
                    // 处理多行连续输入
                    if (lines > DEFAULT_LINE_COUNT + 2) {
                        // Keeps roughly one line's share of the text. Example: 40 characters on 4
                        // lines gives 40 - 40*3/4 = 10, so the first 10 characters are kept.
                        int endIndex = s.length() - s.length() * (lines - DEFAULT_LINE_COUNT) / lines;
                        editStr = editStr.substring(0, endIndex);
                        Logger.debug(TAG, "afterTextChanged --- endIndex = " + endIndex);
                    }
                    // 删除光标前的字符
                    else if ((cursorStartLocation == cursorEndLocation)
                            && cursorStartLocation < editStr.length()
                            && cursorStartLocation > 0) {
                        editStr = editStr.substring(0,
                                cursorStartLocation - 1) + editStr.substring(cursorStartLocation);
                    } 
                    // 否则删除最后一个字符
                    else {
                        editStr = editStr.substring(0, s.length() - 1);
                    }
                    Logger.debug(TAG, "afterTextChanged --- str = " + editStr);
                    // setText fires this watcher again, so each pass can trim once more.
                    editText.setText(editStr);
                    editText.setSelection(editText.getText()
                        .length());
                }
                // After a trim, this is reached on the re-entered call for the shorter text.
                updateConfirmState();
            }
        }
    }
}
