/*
 * Shows the change-password screen. It has a title bar whose right button submits through an
 * UpdatePasswordSubmitListener, a hidden loading view, a hidden message line, and three password
 * boxes for the old password, the new one and the new one repeated. Package-private fields such as
 * the boxes, loadingView and errorMessage are open to other classes in the package.
 * newUpdatePasswordCallback builds the UpdatePasswordCallback for the server reply. Opening the
 * screen reports an analytics event.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.component.InputBox;
import com.evledor.dzb.component.LengthLimitFilter;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

public class UpdatePasswordActivity extends BaseActivity {
	InputBox oldPasswordBox;
	InputBox newPasswordBox;
	InputBox confirmPasswordBox;

	/**
	 * Starts as the empty string, so reading it before any error is set never yields null.
	 */
	String errorMessage = "";

	LoadingView loadingView;
	private TextView messageView;
	private SecondNavigationTitleView navigationView;
	/**
	 * Set to this activity in onCreate. It must be set before showError, showErrorDialog or
	 * initViews run, since each one reads it.
	 */
	Context context;

	/**
	 * Writes nothing to outState and does not call super, so the base class saves no view state.
	 */
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, or Android throws when the content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final Window window = getWindow();

		window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.activity_update_password);
		// context must be set here, ahead of the getString calls below that read it.
		this.context = this;

		this.navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		this.navigationView
				.setTitle(getResources().getString(R.string.title_update_password));
		this.navigationView.setBackHidden(false);
		this.navigationView.setActivityContext(this);
		this.navigationView.showRightButton();
		this.navigationView.setRightButtonText(this.context
				.getString(R.string.update_password_btn_finish_update));
		// Tapping the right button hands this activity to a new UpdatePasswordSubmitListener.
		this.navigationView
				.setRightButtonClickListener(new UpdatePasswordSubmitListener(this));

		this.loadingView = (LoadingView) findViewById(R.id.loading);
		// The loading view starts hidden, with its info text turned off.
		this.loadingView.setLoadingInfoVisibile(false);
		this.loadingView.setVisibility(View.GONE);

		this.messageView = (TextView) findViewById(R.id.tv_msg);
		// INVISIBLE rather than GONE keeps the message line's space in the layout, so showing it
		// later does not shift the boxes.
		this.messageView.setVisibility(View.INVISIBLE);

		this.oldPasswordBox = (InputBox) findViewById(R.id.txt_old_psw);
		this.oldPasswordBox.setInputHint(this.context
				.getString(R.string.update_password_label_old_password));
		// Combining TYPE_CLASS_TEXT with the password variation masks the typed characters.
		this.oldPasswordBox.getInputBox().setInputType(
				InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// setFilters replaces any filters set in the layout with this single LengthLimitFilter.
		this.oldPasswordBox.getInputBox().setFilters(
				new InputFilter[] { new LengthLimitFilter(16) });
		// Disabling long-click keeps the standard copy and paste menu from opening on this field.
		this.oldPasswordBox.getInputBox().setLongClickable(false);
		// The new and repeat boxes get the same type, filter and long-click settings, each with
		// its own hint.
		this.newPasswordBox = (InputBox) findViewById(R.id.txt_psw);
		this.newPasswordBox.setInputHint(this.context
				.getString(R.string.update_password_label_new_password));
		this.newPasswordBox.getInputBox().setInputType(
				InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.newPasswordBox.getInputBox().setFilters(
				new InputFilter[] { new LengthLimitFilter(16) });
		this.newPasswordBox.getInputBox().setLongClickable(false);
		this.confirmPasswordBox = (InputBox) findViewById(R.id.txt_psw_again);
		this.confirmPasswordBox.setInputHint(this.context
				.getString(R.string.update_password_label_new_password_again));
		this.confirmPasswordBox.getInputBox().setInputType(
				InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.confirmPasswordBox.getInputBox().setFilters(
				new InputFilter[] { new LengthLimitFilter(16) });
		this.confirmPasswordBox.getInputBox().setLongClickable(false);

		// The open event is reported at the end of onCreate, after all the views are set up.
		MobclickAgent.onEvent(this.context, "20043");
		Logger.log("pao_stat",
				(new StringBuilder(String.valueOf(UpdatePasswordActivity.class
						.getSimpleName()))).append(" report ").append("20043")
						.toString());
	}

	/**
	 * Returning false keeps the options menu from being shown.
	 */
	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		return false;
	}

	/**
	 * Returning false passes any selected item on to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		return false;
	}

	/**
	 * Performs the same view setup as onCreate, step by step. context must already be set before
	 * it runs.
	 */
	private void initViews() {
		this.navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		this.navigationView
				.setTitle(getResources().getString(R.string.title_update_password));
		this.navigationView.setBackHidden(false);
		this.navigationView.setActivityContext(this);
		this.navigationView.showRightButton();
		this.navigationView.setRightButtonText(this.context
				.getString(R.string.update_password_btn_finish_update));
		this.navigationView
				.setRightButtonClickListener(new UpdatePasswordSubmitListener(this));

		this.loadingView = (LoadingView) findViewById(R.id.loading);
		this.loadingView.setLoadingInfoVisibile(false);
		this.loadingView.setVisibility(View.GONE);

		this.messageView = (TextView) findViewById(R.id.tv_msg);
		this.messageView.setVisibility(View.INVISIBLE);

		this.oldPasswordBox = (InputBox) findViewById(R.id.txt_old_psw);
		this.oldPasswordBox.setInputHint(this.context
				.getString(R.string.update_password_label_old_password));
		this.oldPasswordBox.getInputBox().setInputType(
				InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.oldPasswordBox.getInputBox().setFilters(
				new InputFilter[] { new LengthLimitFilter(16) });
		this.oldPasswordBox.getInputBox().setLongClickable(false);
		this.newPasswordBox = (InputBox) findViewById(R.id.txt_psw);
		this.newPasswordBox.setInputHint(this.context
				.getString(R.string.update_password_label_new_password));
		this.newPasswordBox.getInputBox().setInputType(
				InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.newPasswordBox.getInputBox().setFilters(
				new InputFilter[] { new LengthLimitFilter(16) });
		this.newPasswordBox.getInputBox().setLongClickable(false);
		this.confirmPasswordBox = (InputBox) findViewById(R.id.txt_psw_again);
		this.confirmPasswordBox.setInputHint(this.context
				.getString(R.string.update_password_label_new_password_again));
		this.confirmPasswordBox.getInputBox().setInputType(
				InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.confirmPasswordBox.getInputBox().setFilters(
				new InputFilter[] { new LengthLimitFilter(16) });
		this.confirmPasswordBox.getInputBox().setLongClickable(false);
	}

	// Static accessors used by the listener and callback classes of this package
	static void showErrorDialog(final UpdatePasswordActivity activity, final String errorMessage) {
		// An empty or null message shows nothing. Otherwise the dialog opens in the given
		// activity's context, cast to Activity.
		if (!TextUtils.isEmpty(errorMessage)) {
			DialogUtils.showMessageDialogInActivity(
					(Activity) activity.context,
					DialogUtils.createMessageParams(errorMessage));
		}
	}

	/**
	 * Same dialog as showErrorDialog, for use inside this class.
	 */
	void showError(final String errorMessage) {
		// Uses the same empty check. The context field must hold this activity for the Activity
		// cast to succeed.
		if (!TextUtils.isEmpty(errorMessage)) {
			DialogUtils.showMessageDialogInActivity(
					(Activity) context,
					DialogUtils.createMessageParams(errorMessage));
		}
	}

	/**
	 * Each call returns a new UpdatePasswordCallback bound to the given activity.
	 */
	static LoginStateChecker.DataCallback newUpdatePasswordCallback(final UpdatePasswordActivity activity) {
		return new UpdatePasswordCallback(activity);
	}

	/**
	 * The instance form of newUpdatePasswordCallback, bound to this activity.
	 */
	private LoginStateChecker.DataCallback createUpdatePasswordCallback() {
		return new UpdatePasswordCallback(this);
	}

	/**
	 * Only defers to the base class, and nothing of this screen is released here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private static void loadIntentExtras() {
	}
}
