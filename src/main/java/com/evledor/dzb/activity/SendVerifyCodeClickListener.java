/*
 * Click handler for the send-verify-code button on the mobile-bind screen. It requires a
 * non-blank, valid mobile number and shows a toast otherwise. It then shows loading, disables the
 * button and turns it grey, and requests a VR_BIND verification code from DistrictApi. The
 * callback for that request comes from createBindCallback.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.VerifyReason;
import com.evledor.dzb.util.StringUtils2;

final class SendVerifyCodeClickListener implements View.OnClickListener {
      final MobileBindActivity activity;

      SendVerifyCodeClickListener(MobileBindActivity activity) {
        this.activity = activity;
      }

      @Override
      public final void onClick(View view) {
        boolean hasMobile;
        // Input that is only spaces, such as "  ", counts as missing because the trimmed length
        // must be positive.
        if ((!TextUtils.isEmpty(this.activity.mobileInput.getInputText())) && (this.activity.mobileInput.getInputText().toString().trim().length() > 0))
          hasMobile = true;
        else
          hasMobile = false;
        if (!hasMobile) {
          this.activity.showToast(this.activity.hostContext.getString(R.string.mobile_bind_apply_verify_code_mobile_empty));
        } else {
          if (!StringUtils2.isMobileNumber(this.activity.mobileInput.getInputText().toString().trim())) {
            this.activity.showToast(this.activity.hostContext.getString(R.string.mobile_no_invalid_prompt));
          } else {
            this.activity.loadingView.setVisibility(0);
            // Disable the button until the request is done
            this.activity.verifyCodeButton.setClickable(false);
            this.activity.verifyCodeButton.setEnabled(false);
            // Besides being disabled, the button is restyled grey. The catch below undoes this
            // through resetVerifyCodeButton.
            this.activity.verifyCodeButton.setBackgroundResource(R.drawable.btn_gray_selector);
            this.activity.verifyCodeButton.setTextColor(this.activity.hostContext
                .getResources().getColor(R.color.btn_gray_text_color));
            try {
              // The trimmed number goes both into the request built by createBindCallback and as a
              // separate argument.
              DistrictApi.applyVerifyCode(this.activity.hostContext,
                  this.activity.createBindCallback(this.activity.mobileInput.getInputText().toString().trim()),
                  this.activity.mobileInput.getInputText().toString().trim(), VerifyReason.VR_BIND);
            } catch (Exception e) {
              // When the request call throws, the loading view is hidden and the send button is reset.
              this.activity.loadingView.setVisibility(8);
              e.printStackTrace();
              this.activity.resetVerifyCodeButton();
            }
          }
        }
      }
    }
