/*
 * Full-screen prompt that sends the user on to choose a place before going further. The next
 * button is wired to LocationPromptClickListener, and gotoSearchPoi opens SearchPoiActivity and
 * finishes this screen so that back does not return to it. Pressing back does not close the
 * prompt; instead it shows a dialog whose title and buttons come from LocationPromptCallback.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.evledor.app.R;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;

/**
 * 定位提示界面
 */
public class LocationPromptActivity extends Activity {
    private static final String TAG = LocationPromptActivity.class.getSimpleName();
    private Button nextButton;
    
    Context context;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.activity_location_prompt);
        context = this;
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new LocationPromptClickListener(this));
    }
    
    void gotoSearchPoi() {
        Intent intent=new Intent(context,SearchPoiActivity.class);
        startActivity(intent);
        // Finishing removes the prompt from the back stack once the search screen is open.
        finish();
    }
    
    @Override
    public void onBackPressed() {
    	// super.onBackPressed is not called, so back never closes this screen directly; it only
    	// shows the dialog.
    	Logger.debug(TAG, "--- onBackPressed ---");
        DialogUtils.CustomDialogParams params = createPromptDialog();
        DialogUtils.showCustomDialogInActivity(this, params);
    }
    
    private DialogUtils.CustomDialogParams createPromptDialog(){
        // The dialog has a title but no message; its behaviour comes from LocationPromptCallback.
        DialogUtils.CustomDialogParams params = new LocationPromptCallback(this);
        params.hasMessage = false;
        params.title = getResources().getString(R.string.logout_when_set_factory_msg);
        return params;
    }
    

}
