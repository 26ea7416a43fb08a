/*
 * Click handler on the mobile-bind screen that starts PrivateFillInviteCodeActivity from the
 * activity's hostContext, with no extras.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

final class OpenInviteCodeListener implements View.OnClickListener {
      final MobileBindActivity activity;

      OpenInviteCodeListener(MobileBindActivity activity) {
        this.activity = activity;
      }

      @Override
      public final void onClick(View view) {
        Intent intent = new Intent(this.activity.hostContext,
            PrivateFillInviteCodeActivity.class);
        this.activity.hostContext.startActivity(intent);
      }
    }
