/*
 * Handles taps on the license link by opening a fixed license address through
 * LinkRouter2.openLinkWithBundle. The same address is also placed in the Bundle as a Serializable
 * under the key "com.evledor.dzb.ACTION_URL".
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.link.LinkRouter2;

final class MobileRegistLicenseListener implements View.OnClickListener {
  final MobileRegistActivity registActivity;
  
  MobileRegistLicenseListener(final MobileRegistActivity registActivity){
    this.registActivity = registActivity;
  }
  
  @Override
  public final void onClick(final View view) {
    
    Context context = registActivity.context;
    final String url = "http://license.example/license.html";
    if (!TextUtils.isEmpty(url)) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("com.evledor.dzb.ACTION_URL", url);
      LinkRouter2.openLinkWithBundle(context, url, bundle);
    }
  }
}
