/*
 * Builds the About screen and wires its rows to click handlers. onCreate inflates the layout and
 * fires an asynchronous point-mall entry request whose callback holds this activity. It then binds
 * the title bar and gives five rows each a listener object built with this activity. It ends by
 * reporting an analytics event. The official QQ row depends on createOfficialQqDialogParams, which
 * resolves and caches the group key in officialQQ, and on openQqChat, which launches the external
 * link for a key.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.link.LinkRouter;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PointApi;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

public class AppAboutActivity extends BaseActivity {

	
	static final String TAG = AppAboutActivity.class.getSimpleName();
	
	private SecondNavigationTitleView mNavigationTitleView;
	
	private View mCustomProblemLayout;
	private View mUserAgreeLayout;
	private View mCommuityAgreeLayout;
	private View mGotoScoreLayout;
	private View mAddOfficialQqLayout;
    
    
	/**
	 * Points at the activity itself, not the application context; it is null until onCreate runs,
	 * so methods using it must not be called earlier.
	 */
	Context mAppContext;
	
	String phoneNubmer = "";
    /**
     * Empty until the first createOfficialQqDialogParams call. It then keeps the resolved key, so
     * later dialogs skip both lookups.
     */
    String officialQQ = "";
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_about);
						
		mAppContext = this;
		
		// The request starts before any view is looked up. The callback receives the activity, so
		// it can reach the view fields once they are set.
		PointApi.getPointEntry(mAppContext, new PointMallEntryCallback(this));
		
		
		mNavigationTitleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		mNavigationTitleView.setTitle(getResources().getString(R.string.private_setting_title_about));
		mNavigationTitleView.setBackHidden(false);
		mNavigationTitleView.setActivityContext(this);
		
		mCustomProblemLayout = findViewById(R.id.customer_problem_layout);
		mCustomProblemLayout.setOnClickListener(new HelpClickListener(this));
		
        mUserAgreeLayout = findViewById(R.id.user_agreement_layout);
        mUserAgreeLayout.setOnClickListener(new AppAboutLicenseClickListener(this));
        
        mCommuityAgreeLayout = findViewById(R.id.community_agee_layout);
        mCommuityAgreeLayout.setOnClickListener(new AppAboutAgreementClickListener(this));
        
        mGotoScoreLayout = findViewById(R.id.goto_score_layout);
        mGotoScoreLayout.setOnClickListener(new RateAppClickListener(this));
        
        mAddOfficialQqLayout = findViewById(R.id.add_official_qq_layout);
        mAddOfficialQqLayout.setOnClickListener(new AppAboutQqClickListener(this));
        
        
        // The event key goes to analytics and is echoed to the log under the "pao_stat" tag with
        // this class name.
        MobclickAgent.onEvent(mAppContext, "20047");
        Logger.log("pao_stat", TAG + " report " + "20047");
        
                
	}
  
	
	/**
	 * Issues the same request as onCreate, each time with a new callback instance.
	 */
	private void requestPointEntry() {
		PointApi.getPointEntry(mAppContext, new PointMallEntryCallback(this));
	}
	

	

	/**
	 * Repeats the binding onCreate does inline; calling it again replaces every row listener with
	 * a fresh instance.
	 */
	private void initViews() {

        mNavigationTitleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        mNavigationTitleView.setTitle(getResources().getString(R.string.private_setting_title_about));
        mNavigationTitleView.setBackHidden(false);
        mNavigationTitleView.setActivityContext(this);
        
        mCustomProblemLayout = findViewById(R.id.customer_problem_layout);
        mCustomProblemLayout.setOnClickListener(new HelpClickListener(this));
		
        mUserAgreeLayout = findViewById(R.id.user_agreement_layout);
        mUserAgreeLayout.setOnClickListener(new AppAboutLicenseClickListener(this));
        
        mCommuityAgreeLayout = findViewById(R.id.community_agee_layout);
        mCommuityAgreeLayout.setOnClickListener(new AppAboutAgreementClickListener(this));
        
        mGotoScoreLayout = findViewById(R.id.goto_score_layout);
        mGotoScoreLayout.setOnClickListener(new RateAppClickListener(this));
        
        mAddOfficialQqLayout = findViewById(R.id.add_official_qq_layout);
        mAddOfficialQqLayout.setOnClickListener(new AppAboutQqClickListener(this));

	}
	
	// Opens the QQ group link for the given key; returns false when no app can handle it
	boolean openQqChat(String qqNumber) {
        // The prefix is already percent-encoded and the key is appended unencoded, so the key must
        // contain only URL-safe characters.
        String url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqNumber;
        Intent i = new Intent();
        i.setData(Uri.parse(url));
        boolean success = false;
        try {
            // Launches only when some activity resolves the intent. BaseActivity.startActivity
            // swallows every Throwable, so success turns true whenever resolution succeeds, even
            // if the launch itself then fails.
            if (LinkRouter.canResolveActivity(this, i)) {
            	startActivity(i);
                success = true;
            }
        } catch (Exception e) {
        }
        // Stays false when nothing resolves or when resolving throws.
        return success;
	}
	
	DialogUtils.MessageDialogParams createOfficialQqDialogParams() {
		// The dialog listener object itself serves as the dialog parameters, so button handling
		// and title travel together.
		DialogUtils.MessageDialogParams params = new AppAboutDialogListener(this);
		
		params.hasMessage = false;
		
		// Lookup order: cached field, then the online config parameter, then a fixed default. If
		// the config returns empty, officialQQ becomes "123456789" and later calls keep it.
		if (TextUtils.isEmpty(officialQQ)) {
			officialQQ = MobclickAgent.getConfigParams(mAppContext, "user_join_official_qq");
		}
		if (TextUtils.isEmpty(officialQQ)) {
			officialQQ = "123456789";
		}
		
		// The key is the format argument of the string resource, so the title always shows the
		// resolved key.
		params.title = String.format(mAppContext.getString(R.string.add_official_qq_tips, officialQQ));
		
		return params;
	}

	/**
	 * Builds the same callback type onCreate passes to PointApi.getPointEntry.
	 */
	private LoginStateChecker.DataCallback createPointMallEntryCallback() {
		
		return new PointMallEntryCallback(this);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	
}
