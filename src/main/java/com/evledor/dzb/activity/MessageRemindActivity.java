/*
 * Shows two reminder checkboxes and keeps them in step with the shared UserManager push state.
 * onCreate registers for UI event 1068 before building the views. It then either fills the boxes
 * from valid cached state, or shows the loading view and asks UserManager for the state. Each
 * toggle that differs from the stored state sends both flags through setUserPushState and shows
 * the loading view. Event 1068 then hides the loading view and copies the stored state back into
 * the boxes. The not-disturb layout is visible only while the reminder box is checked.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

public class MessageRemindActivity extends BaseActivity implements
		OnCheckedChangeListener, UIEventHandler {
	private static final String TAG = MessageRemindActivity.class
			.getSimpleName();
	private Context context;
	private SecondNavigationTitleView navigationView;
	private LoadingView loadingView;
	private View notDisturbLayout;
	private CheckBox msgRemindCheckBox;
	private CheckBox notDisturbCheckBox;
	private UserManager remindSettings;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_message_remind);

		context = this;
		// Must run before the views are set up, because the code below reads remindSettings and
		// may start a fetch whose 1068 result needs the listener already registered.
		initData();

		loadingView = (LoadingView) findViewById(R.id.loading);
		loadingView.setVisibility(View.GONE);

		navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		navigationView.setTitle(getResources().getString(
				R.string.private_title_msg_remind));
		navigationView.setBackHidden(false);
		navigationView.setActivityContext(this);

		notDisturbLayout = findViewById(R.id.not_disturb_layout);
		msgRemindCheckBox = (CheckBox) findViewById(R.id.cb_msg_remind);
		notDisturbCheckBox = (CheckBox) findViewById(R.id.cb_not_disturb);

		// Listeners are attached before setChecked below, so those calls reach onCheckedChanged,
		// but they match the stored state and therefore send no request.
		msgRemindCheckBox.setOnCheckedChangeListener(this);
		notDisturbCheckBox.setOnCheckedChangeListener(this);

		if (remindSettings.isPushStateValid()) {
			msgRemindCheckBox.setChecked(remindSettings.isAllowPushState());
			notDisturbCheckBox.setChecked(remindSettings.isNotDisturbState());

			if (remindSettings.isAllowPushState()) {
				notDisturbLayout.setVisibility(View.VISIBLE);
			} else {
				notDisturbLayout.setVisibility(View.GONE);
			}
		} else {
			showLoading();
			remindSettings.getUserPushState();
		}

		MobclickAgent.onEvent(context, "20045");
		Logger.info("pao_stat", new StringBuilder(String.valueOf(TAG))
				.append(" report ").append("20045").toString());
	}

	/**
	 * 获取设置管理对象并注册UI事件.
	 */
	private void initData() {
		remindSettings = UserManager.getInstance();

		// Paired with the removal in onDestroy.
		PaoMoApplication.getInstance().getUIEventDispatcher().addUIEventListener(1068, this);
	}

	/**
	 * Repeats the view setup from onCreate; remindSettings must already be set because it reads
	 * push state.
	 */
	private void initViews() {
		loadingView = (LoadingView) findViewById(R.id.loading);
		loadingView.setVisibility(View.GONE);

		navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		navigationView.setTitle(getResources().getString(
				R.string.private_title_msg_remind));
		navigationView.setBackHidden(false);
		navigationView.setActivityContext(this);

		notDisturbLayout = findViewById(R.id.not_disturb_layout);
		msgRemindCheckBox = (CheckBox) findViewById(R.id.cb_msg_remind);
		notDisturbCheckBox = (CheckBox) findViewById(R.id.cb_not_disturb);

		msgRemindCheckBox.setOnCheckedChangeListener(this);
		notDisturbCheckBox.setOnCheckedChangeListener(this);

		if (remindSettings.isPushStateValid()) {
			msgRemindCheckBox.setChecked(remindSettings.isAllowPushState());
			notDisturbCheckBox.setChecked(remindSettings.isNotDisturbState());

			if (remindSettings.isAllowPushState()) {
				notDisturbLayout.setVisibility(View.VISIBLE);
			} else {
				notDisturbLayout.setVisibility(View.GONE);
			}
		} else {
			showLoading();
			remindSettings.getUserPushState();
		}
	}

	@Override
	public void onDestroy() {
		PaoMoApplication.getInstance().getUIEventDispatcher().removeUIEventListener(1068, this);
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
		Logger.debug(TAG, "onCheckedChanged --- isChecked = " + status);

		switch (compoundButton.getId()) {
		case R.id.cb_msg_remind:
			// Compares against stored state, not the old checkbox value, so programmatic
			// setChecked calls from onCreate or handleUIEvent, which copy stored state, never send
			// a request.
			if (remindSettings.isAllowPushState() != status) {
				// setUserPushState always takes both flags, so the other box's current value is
				// sent unchanged with the new one.
				remindSettings.setUserPushState(status,
						notDisturbCheckBox.isChecked());
				showLoading();
				// The layout follows the box at once; handleUIEvent later resets it from stored
				// state. Example: unchecking while stored state allows push sends (false,
				// notDisturb), shows loading and hides the layout.
				if (status) {
					notDisturbLayout.setVisibility(View.VISIBLE);
				} else {
					notDisturbLayout.setVisibility(View.GONE);
				}
			} else {
				Logger.debug(TAG, "onCheckedChanged --- not need set.");
			}
			break;
		case R.id.cb_not_disturb:
			if (remindSettings.isNotDisturbState() != status) {
				remindSettings.setUserPushState(msgRemindCheckBox.isChecked(),
						status);
				showLoading();
			} else {
				Logger.debug(TAG, "onCheckedChanged --- not need set.");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void handleUIEvent(Message message) {
		Logger.debug(TAG, "handleUIEvent --- msg.what = " + message.what);

		switch (message.what) {
		case 1068:
			boolean msgRes = ((Boolean) message.obj).booleanValue();
			hideLoading();
			// Boxes are reset from remindSettings, so a toggle whose stored state did not change
			// snaps back to the stored value.
			msgRemindCheckBox.setChecked(remindSettings.isAllowPushState());
			notDisturbCheckBox.setChecked(remindSettings.isNotDisturbState());
			if (remindSettings.isAllowPushState()) {
				notDisturbLayout.setVisibility(View.VISIBLE);
			} else {
				notDisturbLayout.setVisibility(View.GONE);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Changes visibility only when needed, so repeated calls are harmless.
	 */
	private void showLoading() {
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the loading view; it is the counterpart of showLoading.
	 */
	private void hideLoading() {
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
	}
}
