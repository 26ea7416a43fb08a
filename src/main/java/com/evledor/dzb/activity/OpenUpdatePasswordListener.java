/*
 * Click handler on the mobile-bind screen that starts UpdatePasswordActivity from the activity's
 * hostContext, passing no extras or flags.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

final class OpenUpdatePasswordListener implements View.OnClickListener {
      final MobileBindActivity activity;

      OpenUpdatePasswordListener(MobileBindActivity activity) {
        this.activity = activity;
      }

      @Override
      public final void onClick(View view) {
        Intent intent = new Intent(this.activity.hostContext,
            UpdatePasswordActivity.class);
        this.activity.hostContext.startActivity(intent);
      }
    }
