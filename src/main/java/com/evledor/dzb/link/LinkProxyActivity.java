/*
 * Takes the data URI from the launching intent and hands it, with the intent's extras, to
 * LinkRouter2.openUri for routing. It then closes itself within onCreate, so no screen of its own
 * is shown.
 */
package com.evledor.dzb.link;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.evledor.dzb.util.IntentUtils;
import com.evledor.dzb.util.Logger;

public class LinkProxyActivity extends Activity {
    private final String logTag = LinkProxyActivity.class.getSimpleName();
    private Uri forwardUri = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        forwardUri = getIntent().getData();

        Logger.debug(logTag, "onCreate(), forwardUri=" + forwardUri);

        if (forwardUri != null) {
            Bundle extras = IntentUtils.getExtrasSafe(this.getIntent());
            LinkRouter2.openUri(this, forwardUri, extras);
        }

        // Runs whether or not a URI was present, so an intent without data simply closes.
        finish();
    }

    private void forwardLink() {
        Bundle extras = IntentUtils.getExtrasSafe(this.getIntent());
        LinkRouter2.openUri(this, forwardUri, extras);
    }
}
