/*
 * Checks the mobile number and password typed into MobileRegistVerifyActivity, then asks the
 * server for a registration verify code. The checks run in order: both fields non-blank, mobile
 * format, no blanks in the password, then at least six characters. The first check that fails
 * shows its prompt and stops. When all pass, the button is greyed and locked, and the request goes
 * out through DistrictApi with the activity's callback, which later resets the button or passes
 * the code on.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.VerifyReason;
import com.evledor.dzb.util.StringUtil;

//获取验证码按钮监听器
final class GetVerifyCodeClickListener implements View.OnClickListener {
    private final MobileRegistVerifyActivity activity;

    GetVerifyCodeClickListener(MobileRegistVerifyActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        // A field holding only spaces, such as "   ", passes isEmpty but fails the trim check, so
        // it gets the empty-mobile prompt.
        boolean canClick = !TextUtils.isEmpty(activity.mobileNo) && (activity.mobileNo.trim().length() > 0) &&
                !TextUtils.isEmpty(activity.password) && (activity.password.trim().length() > 0);
        
        if(canClick) {
            boolean isValidMobileNo = StringUtil.isMobileNo(activity.mobileNo.trim());

            if(!isValidMobileNo)
            {
                activity.showMessage(activity.context.getString(R.string.mobile_no_invalid_prompt));
            }
            else {
                String token = StringUtil.removeBlanks(activity.password);

                // Any difference between the password and its blank-stripped copy means it holds
                // blanks, so "ab c123" is rejected here before the length check.
                if(!activity.password.equals(token)) {//判断密码是否有空格
                    activity.showMessage(activity.context.getString(R.string.password_has_blank_invalid_prompt));
                }
                else if(activity.password.trim().length() < 6) {
                    activity.showMessage(activity.context.getString(R.string.password_length_less_prompt));
                }
                else {
                    //显示loading框
                    activity.loadingView.setVisibility(View.VISIBLE);
                    // Locking the button here stops a second request while one is pending;
                    // resetVerifyButton undoes it on failure.
                    activity.verifyCodeButton.setClickable(false);//让其不可再点击
                    activity.verifyCodeButton.setEnabled(false);
                    activity.verifyCodeButton.setBackgroundResource(R.drawable.btn_gray_selector);
                    activity.verifyCodeButton.setTextColor(activity.context.getResources().getColor(R.color.btn_gray_text_color));

                    // Only exceptions thrown while issuing the request land in the catch. Server
                    // results arrive through activity.newCallback().
                    try {
                        //请求获取验证码
                        DistrictApi.applyVerifyCode(activity.context, activity.newCallback(), activity.mobileNo.trim(), VerifyReason.VR_REG);
                    }
                    catch (Exception e) {
                        activity.loadingView.setVisibility(View.GONE);
                        e.printStackTrace();
                        activity.resetVerifyButton();
                    }
                }
            }
        }
        else {
            activity.showMessage(activity.context.getString(R.string.register_apply_verify_code_mobile_empty));
        }
    }
}
