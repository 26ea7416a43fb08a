package com.evledor.dzb.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.link.LinkRouter;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

final class RateAppClickListener implements View.OnClickListener {
      final AppAboutActivity activity;

      RateAppClickListener(AppAboutActivity activity) {
        this.activity = activity;
      }

      @Override
      public final void onClick(View view) {
        MobclickAgent.onEvent(this.activity.mAppContext, "20044004");
        Logger.info("pao_stat", new StringBuilder(String.valueOf(AppAboutActivity.TAG))
            .append(" report ").append("20044004").toString());
        Uri uri = Uri.parse("market://details?id=" + this.activity.getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addFlags(268435456);
        // Checking that the intent resolves first keeps startActivity from throwing
        // ActivityNotFoundException when no store app is installed.
        if (LinkRouter.canResolveActivity(this.activity.mAppContext, intent)) {
          this.activity.startActivity(intent);
        } else {
          ToastUtil.show(R.string.private_setting_goto_score_err);
        }
      }
    }
