/*
 * Checks the registration form in MobileRegistVerifyActivity and submits it through
 * activity.dataManager.registApply. Mobile number, verify code and password must all be non-blank.
 * Then the mobile format, a blank-free password and the six-character minimum are checked in
 * order, and the first failure shows its prompt. On success the keyboard is hidden, the sign-up
 * button is locked and the loading view is shown.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.AccountType;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.StringUtil;

//注册按钮监听器
final class RegisterClickListener implements View.OnClickListener {
    private final MobileRegistVerifyActivity activity;

    RegisterClickListener(MobileRegistVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Each field is checked both for emptiness and for trimmed length, so a box holding only
        // spaces counts as missing.
        boolean canClick = !TextUtils.isEmpty(activity.mobileNo) && (activity.mobileNo.trim().length() > 0) &&
                !TextUtils.isEmpty(activity.verifyCodeBox.getInputText()) && (activity.verifyCodeBox.getInputText().toString().trim().length() > 0) &&
                !TextUtils.isEmpty(activity.password) && ( activity.password.trim().length() > 0);

        if(canClick) {
            boolean isValidMobileNo = StringUtil.isMobileNo(activity.mobileNo.trim());
            if(!isValidMobileNo) {
                activity.showMessage(activity.context.getString(R.string.mobile_no_invalid_prompt));
            }
            else {
                String token = StringUtil.removeBlanks(activity.password);
                // Any character that removeBlanks strips makes the two strings differ, so a
                // password with blanks is rejected before its length is counted.
                if(!activity.password.equals(token)) {//判断密码是否有空格
                    activity.showMessage(activity.context.getString(R.string.password_has_blank_invalid_prompt));
                }
                else if(activity.password.trim().length() < 6) {
                    activity.showMessage(activity.context.getString(R.string.password_length_less_prompt));
                }
                else {
                    CommonUtil.hideSoftInput(activity.context, activity.verifyCodeBox);
                    // Locking the button blocks duplicate submissions; the catch below undoes it
                    // only when issuing the request throws.
                    activity.signupButton.setEnabled(false);
                    activity.signupButton.setClickable(false);

                    activity.loadingView.setVisibility(View.VISIBLE);//显示Loading框

                    //根据用户手机号码注册
                    try {
                        // The trimmed mobile number is passed as two arguments, the password goes
                        // as its shortHash, and the trimmed invite code is sent even when it is
                        // empty.
                        activity.dataManager.registApply(AccountType.AT_MOBILE, activity.mobileNo.trim(),
                                activity.mobileNo.trim(), activity.verifyCodeBox.getInputText().toString().trim(),
                                SessionManager.getInstance().shortHash(activity.password.trim()),
                                "", activity.inviteCodeBox.getInputText().toString().trim());

                    }
                    catch (Exception e) {

                        activity.signupButton.setEnabled(true);
                        activity.signupButton.setClickable(true);

                        activity.loadingView.setVisibility(View.GONE);//隐藏Loading框
                    }
                }
            }
        }
        else {
            // A missing verify code gets its own tip; any other gap, such as a blank password,
            // gets the generic incomplete-input message.
            if(TextUtils.isEmpty(activity.verifyCodeBox.getInputText()) || (activity.verifyCodeBox.getInputText().toString().trim().length() == 0)) {
                activity.showMessage(activity.context.getString(R.string.verify_code_empty_tips));
            }
            else {
                activity.showMessage(activity.context.getString(R.string.register_apply_input_incomplete));
            }
        }

    }
}
