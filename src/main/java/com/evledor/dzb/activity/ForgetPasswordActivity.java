/*
 * Runs the forgot-password screen. It builds the mobile, verify-code and password boxes with
 * length caps and fills in a mobile number passed in the launching intent. It listens for
 * dispatcher event 1005, which puts a delivered code into the code box and moves focus to the
 * password box. Button clicks go to listener objects that are handed this activity; the
 * package-private fields, timer and callback factories stay reachable from the same package.
 * VerifyCodeTimer keeps the verify button disabled while it counts down, then restores it through
 * resetVerifyButton.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.InputBox;
import com.evledor.dzb.component.LengthLimitFilter;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.constant.ParamKeys;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

public class ForgetPasswordActivity extends Activity implements UIEventHandler {
	/**
	 * Countdown length of 120000 ms; with 1000 ms ticks the button label counts down whole seconds
	 * from about 120.
	 */
	private static final int TIMEOUT_MILLIS = 120 * 1000;
	Button verifyCodeButton;
	private Button cancelButton;
	private Button updateButton;
	InputBox mobileInput;
	InputBox verifyCodeInput;
	InputBox passwordInput;
	private TextView messageView;
	Context context;
	private SecondNavigationTitleView navigationView;
	LoadingView loadingView;
	/**
	 * Null until assigned elsewhere; onDestroy cancels it only when it is set.
	 */
	VerifyCodeTimer timer;
	
	@Override
    protected void onCreate(Bundle savedInstanceMode) {
        super.onCreate(savedInstanceMode);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.activity_forget_password);
        context = this;
        // Must run after context is assigned, because initViews reads strings through context, and
        // before prefillMobile, which needs mobileInput.
        this.initViews();
        this.prefillMobile();
        // Registered under id 1005 and removed under the same id in onDestroy, so the two calls
        // must stay paired.
        PaoMoApplication.getInstance().getUIEventDispatcher().addUIEventListener(1005, this);
        MobclickAgent.onEvent(context, "20005");
		Logger.log("pao_stat", ForgetPasswordActivity.class.getSimpleName()+" report 20005");
    }
	
	/**
	 * Does not call super, so the framework's default saving of view state is skipped and typed
	 * text is not restored after the activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Sets the mobile box only when the intent has extras and a non-empty mobileNo string;
	 * otherwise the box keeps its layout default.
	 */
	private void prefillMobile(){
		if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString(ParamKeys.mobileNo))) {
			String mobileNo = getIntent().getExtras().getString(ParamKeys.mobileNo);
			mobileInput.getInputBox().setText(mobileNo);
		}
	}

	/**
	 * Returning false from both menu hooks means no options menu is shown and no item is handled.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
    
    private void initViews(){
    	navigationView = (SecondNavigationTitleView)findViewById(R.id.navigation_view);
    	navigationView.setTitle(getResources().getString(R.string.title_forget_password));
    	navigationView.setBackHidden(false);
    	navigationView.setActivityContext(this);
    	loadingView = (com.evledor.dzb.component.LoadingView)findViewById(R.id.loading);
    	loadingView.setLoadingInfoVisibile(false);
        loadingView.setVisibility(View.GONE);
        messageView = (TextView)findViewById(R.id.tv_msg);
        messageView.setVisibility(View.INVISIBLE);
        mobileInput = (InputBox)findViewById(R.id.txt_mobile_no);
        mobileInput.getInputBox().setInputType(InputType.TYPE_CLASS_NUMBER);
        // The caps passed to LengthLimitFilter are 11 for the mobile number, 8 for the code and 16
        // for the password.
        mobileInput.getInputBox().setFilters(new InputFilter[]{new LengthLimitFilter(11)});
        mobileInput.setInputHint(context.getString(R.string.forget_password_input_hint_mobile));
        mobileInput.setParentLayoutBackground(R.color.transparent);
        mobileInput.getInputBox()
        		.setPadding(ScreenUtil.dip2px(context, 10.0F), 0, ScreenUtil.dip2px(context, 15.0F), 0);
        verifyCodeInput = (InputBox)findViewById(R.id.txt_verify_code);
        verifyCodeInput.getInputBox().setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeInput.getInputBox().setFilters(new InputFilter[]{new LengthLimitFilter(8)});
        verifyCodeInput.setInputHint(context.getString(R.string.forget_password_label_verify_code));
        verifyCodeInput.setParentLayoutBackground(R.color.transparent);
        verifyCodeInput.getInputBox()
        		.setPadding(ScreenUtil.dip2px(context, 10.0F), 0, ScreenUtil.dip2px(context, 15.0F), 0);
        passwordInput = (InputBox)findViewById(R.id.txt_psw);
        passwordInput.setInputHint(context.getString(R.string.forget_password_label_psw));
        passwordInput.getInputBox().setInputType(InputType.TYPE_CLASS_TEXT |
                                       InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.getInputBox().setFilters(new InputFilter[]{new LengthLimitFilter(16)});
        passwordInput.getInputBox()
            .setPadding(ScreenUtil.dip2px(context, 10.0F), 0, ScreenUtil.dip2px(context, 15.0F), 0);
        passwordInput.setParentLayoutBackground(R.color.transparent);
        // Turning off long-click on the password field keeps the long-press text menu from opening
        // there.
        passwordInput.getInputBox().setLongClickable(false);
        verifyCodeButton = (Button)findViewById(R.id.btn_verify_code);
        cancelButton = (Button)findViewById(R.id.btn_cancel);
        updateButton = (Button)findViewById(R.id.btn_update);
        // Each listener is given this activity so it can use the fields and the callback factories
        // below.
        verifyCodeButton.setOnClickListener(new ForgetPasswordVerifyCodeClickListener(this));
        cancelButton.setOnClickListener(new ForgetPasswordLoginClickListener(this));
        updateButton.setOnClickListener(new ForgetPasswordSubmitClickListener(this));
    }
    
    /**
     * Gives a listener a data callback bound to this activity; the verify-code callback also
     * carries the number the code was requested for.
     */
    LoginStateChecker.DataCallback createVerifyCodeCallback(String mobileNo){
        return new ForgetPasswordVerifyCodeCallback(this, mobileNo);
    }
    
    LoginStateChecker.DataCallback createUpdateCallback(){
    	return new ForgetPasswordApplyCallback(this);
    }
    
    public void onResume() {
        super.onResume();
        // Analytics failures are printed and swallowed so they cannot break the lifecycle call.
        try {
            MobclickAgent.onResume(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPause(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void onDestroy(){
    	PaoMoApplication.getInstance().getUIEventDispatcher().removeUIEventListener(1005, this);
    	// Cancelling stops onTick and onFinish from touching the button after the activity is
    	// gone.
    	if (timer != null) {
    		timer.cancel();
    	}
    	super.onDestroy();
    }
    
    public void handleUIEvent(Message msg) {
        // Only 1005 is handled; any other what value is ignored.
        switch(msg.what) {
        case 1005:
            // fill in the received verify code and move focus to the password field
            if (verifyCodeInput != null && msg.obj instanceof String) {
            	verifyCodeInput.setInputText((String)msg.obj);
            }
        	if (passwordInput != null) {
				passwordInput.setFocusable(true);
				passwordInput.setFocusableInTouchMode(true);
				passwordInput.requestFocus();
				passwordInput.requestFocusFromTouch();
			}
            break;
            
        }
    }
    
    /**
     * Undoes what onTick sets: the default label, clickable and enabled state, and the green
     * background and text color.
     */
    void resetVerifyButton(){
    	verifyCodeButton.setText(context.getResources().getString(R.string.register_verify_code));
		verifyCodeButton.setClickable(true);
		verifyCodeButton.setEnabled(true);
		verifyCodeButton.setBackgroundResource(R.drawable.btn_green_selector);
		verifyCodeButton.setTextColor(context.getResources().getColor(R.color.btn_green_text_color));
		// The code box is set non-clickable here as well as on every tick, so both paths leave it
		// the same.
		verifyCodeInput.setClickable(false);
    }
    
    /**
     * A null or empty message shows no dialog; the cast works because context is always this
     * activity.
     */
    void showMessage(String msg){
        if (!TextUtils.isEmpty(msg)) {
            DialogUtils.showMessageDialogInActivity((Activity)context, DialogUtils.createMessageParams(msg));
        }
    }
    
    // Disables the verify code button and shows the remaining seconds until it can be used again
    final class VerifyCodeTimer extends CountDownTimer {

        /**
         * Ticks every 1000 ms for TIMEOUT_MILLIS in total.
         */
        public VerifyCodeTimer() {
            super(TIMEOUT_MILLIS, 1000);
        }

        @Override
        public final void onFinish() {
        	resetVerifyButton();
        }

        @Override
        public final void onTick(long remainTime) {
        	// Disabling again on every tick keeps the button locked even if other code enables it
        	// mid-countdown.
        	verifyCodeButton.setClickable(false);
			verifyCodeButton.setEnabled(false);
    		verifyCodeInput.setClickable(false);
            // Integer division gives whole seconds, for example remainTime 45300 gives 45 followed
            // by the seconds string.
            verifyCodeButton.setText(remainTime/1000+context.getResources().getString(R.string.second));
        }

    }
    
}
