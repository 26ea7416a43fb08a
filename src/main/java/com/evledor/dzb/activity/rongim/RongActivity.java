/*
 * Hosts a RongIM chat screen. onCreate registers this activity with the app helper for six UI
 * event codes, shows a loading view, and then either asks the application to fetch a Rong token
 * or, when RongIM already has an instance, builds the conversation at once. initConversation reads
 * the target id and title from the intent extras or a rong URI, sets the navigation title with a
 * gender icon from the nickname cache, and then showFragmentFromIntent puts the chosen fragment
 * into rc_content. handleUIEvent later reacts to the registered codes by rebuilding the screen,
 * refreshing the title or updating blacklistState and the right-hand navigation button.
 * getFriendUin turns targetId into a numeric uin through a static cache shared by every instance.
 */
package com.evledor.dzb.activity.rongim;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import com.evledor.app.R;
import com.evledor.dzb.activity.BaseFragment;
import com.evledor.dzb.activity.MainActivity;
import com.evledor.dzb.adapter.MainTabAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.UserProfile;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.posts.UserNickCache;
import com.evledor.dzb.protobuf.GENDER;
import com.evledor.dzb.util.CipherUtils;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.ToastUtil;
import com.ta.utdid2.android.utils.StringUtils;

import io.rong.imkit.RCloudContext;
import io.rong.imkit.Res;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationGroupListFragment;
import io.rong.imkit.fragment.ConversationSettingFragment;
import io.rong.imkit.fragment.FriendMultiChoiceFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.view.ActionBar;
import io.rong.imkit.view.LoadingDialog;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;

/**
 * Receives app events through UIEventHandler; every listener added in onCreate is removed again in
 * onDestroy.
 */
public class RongActivity extends FragmentActivity implements UIEventHandler {
	// Context
	Context context = null;
	// LOG
	static final String logTag = RongActivity.class.getSimpleName();

	// Control
	private BaseFragment currentFragment;
	/**
	 * Title bar whose title, gender icon and right button are rewritten by initConversation and
	 * handleUIEvent.
	 */
	private SecondNavigationTitleView navigationView;
	/**
	 * Stays visible until initConversation runs and swaps it with contentView.
	 */
	private LoadingView loadingView;
	/**
	 * Container for the conversation fragment; it stays hidden while the Rong connection is
	 * pending.
	 */
	private View contentView;
	/**
	 * Non-cancelable dialog shown while onRestoreInstanceState reconnects with a saved token.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Created in onCreate on the main thread, so every runnable posted through it runs on the UI
	 * thread.
	 */
	Handler handler;

	/**
	 * True only when initConversation took its target from a rong-scheme URI; finish uses it to
	 * decide whether to relaunch the app.
	 */
	private boolean openedFromRong = false;
	// Data
	String targetId = "";
	/**
	 * When true, event 1073 skips the Rong blacklist status query.
	 */
	boolean isSystemConversation = false;
	/**
	 * Static, so uins decoded for a targetId survive across instances of this activity; it is
	 * keyed by the raw targetId.
	 */
	private static HashMap<String, Integer> friendUinCache = new HashMap<String, Integer>();
	/**
	 * Taken from the PAGE extra in initConversation and left unchanged when the intent has no such
	 * extra.
	 */
	private String pageName = "";
	private int unusedCounter = 0;
	/**
	 * Takes the values 0, 1 and 2 in handleUIEvent; it picks the right-button text and the
	 * cancel-dialog title.
	 */
	int blacklistState = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// The saved bundle is only logged here; reconnecting happens in onRestoreInstanceState.
		if (savedInstanceState != null) {
			Logger.debug(logTag, "onCreate:" + savedInstanceState.toString());
		}

		handler = new Handler();

		// Makes the volume keys adjust the media stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Has to run before setContentView, which follows below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Each code registered here has a matching removeUiListener in onDestroy, so add a new
		// code in both places.
		PaoMoApplication
				.getInstance()
				.getAppHelper()
				.addUiListener(1084,
						RongActivity.this);
		PaoMoApplication
				.getInstance()
				.getAppHelper()
				.addUiListener(1085,
						RongActivity.this);
		PaoMoApplication
				.getInstance()
				.getAppHelper()
				.addUiListener(1086,
						RongActivity.this);
		PaoMoApplication
				.getInstance()
				.getAppHelper()
				.addUiListener(1087,
						RongActivity.this);
		PaoMoApplication
				.getInstance()
				.getAppHelper()
				.addUiListener(1072,
						RongActivity.this);
		PaoMoApplication
				.getInstance()
				.getAppHelper()
				.addUiListener(1073,
						RongActivity.this);

		setContentView(R.layout.activity_rong_conversation);

		navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		navigationView.setBackHidden(false);
		navigationView.setActivityContext(this);
		navigationView.setTitle("聊天");

		loadingView = (LoadingView) findViewById(R.id.loading);
		// The loading view covers the screen until initConversation hides it and reveals
		// rc_content.
		loadingView.setVisibility(View.VISIBLE);
		contentView = findViewById(R.id.rc_content);
		contentView.setVisibility(View.GONE);

		// With no RongIM instance the request counter is reset and a token fetch starts; the
		// conversation is then built only when handleUIEvent receives 1084.
		if (RongIM.getInstance() == null) {
			PaoMoApplication.getInstance();
			PaoMoApplication.rongTokenRequestCount = 0;
			PaoMoApplication.getInstance().fetchRongToken();
		} else {
			initConversation();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reconnects only when RongIM has no instance and the restored bundle carries RONG_TOKEN;
		// otherwise nothing beyond the default restore happens.
		if (RongIM.getInstance() == null) {
			if (savedInstanceState.containsKey("RONG_TOKEN")) {
				final String rongToken = savedInstanceState
						.getString("RONG_TOKEN");
				loadingDialog = new LoadingDialog(this);
				loadingDialog.setCancelable(false);
				loadingDialog.setText(Res.getInstance(RongActivity.this)
						.string("connect_auto_reconnect"));
				loadingDialog.show();
				// If connect throws, a toast runner is posted and the dialog is left showing.
				try {
					RongIM.connect(rongToken, new ConnectCallback(this));
				} catch (Exception e) {
					handler.post(new ConnectFailToastRunner(this));
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Needed because initConversation reads getIntent(); without it the old intent's extras
		// and URI would be reused.
		setIntent(intent);
		if (RongIM.getInstance() == null) {
			PaoMoApplication.getInstance();
			PaoMoApplication.rongTokenRequestCount = 0;
			PaoMoApplication.getInstance().fetchRongToken();
		} else {
			initConversation();
		}
	}

	/**
	 * Chooses a fragment from the intent and commits it into rc_content; an extra_fragment_content
	 * class name takes priority over the intent's URI.
	 */
	void showFragmentFromIntent(Intent intent) {
		Fragment fragment = null;

		try {
			if (intent.getExtras() != null
					&& intent.getExtras().containsKey("extra_fragment_content")) {
				fragment = Fragment.instantiate(this, intent.getExtras()
						.getString("extra_fragment_content"));
				// The blacklist check runs with the uin decoded from the targetId that
				// initConversation has just set.
				UserManager
						.getInstance()
						.checkUserIsBlack(1, getFriendUin());
			} else {
				if (intent.getData() != null) {
					// The routes are matched partly on the first path segment and partly on the
					// last; for example, a URI whose path starts with conversation opens
					// ConversationFragment.
					if (intent.getData().getPathSegments().get(0)
							.equals("conversation")) {
						fragment = Fragment.instantiate(this,
								ConversationFragment.class.getCanonicalName());
						UserManager
								.getInstance()
								.checkUserIsBlack(1, getFriendUin());
					} else if (intent.getData().getLastPathSegment()
							.equals("conversationlist")) {
						// The conversation list is not hosted here: it opens the main MESSAGE tab
						// with tab index 1 and returns without committing anything.
						Bundle bundle = new Bundle();
						bundle.putInt(
								"intent_param_homemessage_activity_tab_index",
								1);
						LinkRouter2.openMainTab(context, MainTabAdapter.TabType.MESSAGE,
								bundle);
						return;
					} else if (intent.getData().getPathSegments().get(0)
							.equals("conversationsetting")) {
						fragment = Fragment.instantiate(this,
								ConversationSettingFragment.class
										.getCanonicalName());
					} else if (intent.getData().getLastPathSegment()
							.equals("conversationgrouplist")) {
						fragment = Fragment
								.instantiate(this,
										ConversationGroupListFragment.class
												.getCanonicalName());
					} else if (intent.getData().getPathSegments().get(0)
							.equals("friend")) {
						fragment = Fragment.instantiate(this,
								FriendMultiChoiceFragment.class
										.getCanonicalName());
					}
				}
			}
		} catch (Exception ex) {
			// Any exception, such as from a URI with no path segments, is logged and leaves
			// fragment null, so nothing is committed.
			ex.printStackTrace();
		}

		if (fragment != null) {
			// Only BaseFragment instances are kept, so that onResume can tell them they are
			// visible.
			if (fragment instanceof BaseFragment) {
				currentFragment = (BaseFragment) fragment;
			}

			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			// The container id is resolved by name through Res and refers to the same rc_content
			// view as contentView.
			transaction.replace(
					Res.getInstance(RongActivity.this).id("rc_content"),
					fragment);
			transaction.commit();
		}
	}

	private void connectWithToken(String token) {

		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.setText(Res.getInstance(RongActivity.this).string(
				"connect_auto_reconnect"));
		loadingDialog.show();
		try {
			RongIM.connect(token, new ConnectCallback(this));
		} catch (Exception e) {
			handler.post(new ConnectFailToastRunner(this));
			e.printStackTrace();
		}
	}

	private void initConversation() {

		String titleName;
		GENDER gender;
		titleName = "聊天";
		gender = GENDER.GND_UNKNOW;

		UIConversation uiConversation;
		// Reset on every call so that a new intent without a target does not keep the previous
		// one.
		targetId = "";
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null
				&& intent.getExtras().containsKey("PAGE"))
			pageName = intent.getExtras().getString("PAGE");

		if (intent != null && intent.getExtras() != null
				&& intent.getExtras().containsKey("extra_title")) {
			titleName = intent.getExtras()
					.getString("extra_title");
		}

		// A parcelled extra_conversation wins over a rong URI when both are present.
		if (intent != null
				&& intent.getExtras() != null
				&& intent.getExtras().containsKey(
						"extra_conversation")) {
			uiConversation = intent
					.getParcelableExtra("extra_conversation");
			isSystemConversation = RongIMClient.ConversationType.SYSTEM == uiConversation
					.getConversationType();
			targetId = uiConversation.getTargetId();
		} else if (intent != null
				&& intent.getData() != null
				&& intent.getData().getScheme()
						.equals("rong")) {
			// For a rong URI the conversation counts as a system one when the path ends in system,
			// and the target comes from the targetId query parameter.
			openedFromRong = true;
			isSystemConversation = intent.getData().getPath().endsWith(
					"system");
			targetId = intent.getData().getQueryParameter(
					"targetId");

			final String chatTargetId = targetId;
			if (!StringUtils.isEmpty(targetId)
					&& RCloudContext.getInstance() != null
					&& RCloudContext.getInstance().getRongIMClient() != null) {
				// Clears the target's notifications after one second, and only when a target
				// exists and RCloudContext has a client.
				handler.postDelayed(new ClearNotificationsRunner(this, chatTargetId), 1000);
			}

		}

		UserProfile chatTargetUserProfile = null;
		if (!StringUtils.isEmpty(targetId)) {
			if (targetId.equals("KEFU1429494545627")) {
				// Customer service account uses the fixed uin 2
				chatTargetUserProfile = UserNickCache.getInstance().getNick(2);
			} else {
				try {
					// A uin of zero or less means decoding failed, so the title falls back to the
					// default.
					final int chatTargetId = getFriendUin();
					if (chatTargetId > 0) {
						chatTargetUserProfile = UserNickCache
								.getInstance().getNick(chatTargetId);
					} else {
						chatTargetUserProfile = null;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					chatTargetUserProfile = null;
				}
			}
		}

		if (chatTargetUserProfile != null) {
			titleName = chatTargetUserProfile.nickName;
			gender = chatTargetUserProfile.gender;
		}

		// A gender icon is set as a compound drawable and the title gets a leading space to
		// separate the text from it; for example, a male nickname abc is shown as " abc". Unknown
		// gender removes the icon.
		if (gender.equals(GENDER.GND_MALE)) {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.ic_user_info_male);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			navigationView.setTitleCompoundDrawables(drawable);
			titleName = " " + titleName;
		} else if (gender.equals(GENDER.GND_FEMALE)) {
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.ic_user_info_female);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			navigationView.setTitleCompoundDrawables(drawable);
			titleName = " " + titleName;
		} else {
			navigationView.setTitleCompoundDrawables(null);
		}

		navigationView.setTitle(titleName);
		// Shown only now, after the title is ready, so the loading view disappears together with
		// the new content.
		loadingView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);

		// Runs last because it uses targetId, set above, for the blacklist check.
		showFragmentFromIntent(intent);
	}

	private static ActionBar getRongActionBar() {
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	@Override
	protected void onResume() {
		Logger.debug(logTag, "-----------onResume----------");
		// Marks the app as in the foreground after a 50 ms delay; when RongIM has no instance, a
		// reset runner is also posted after 100 ms.
		PaoMoApplication.getInstance().setForegroundDelayed(true, 50);
		if (RongIM.getInstance() == null) {
			handler.postDelayed(new ResetAppCounterRunner(this), 100);
		}

		if (currentFragment != null) {
			// The fragment is notified on each resume, including the first.
			currentFragment.onUserVisible(false);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		PaoMoApplication
				.getInstance()
				.getAppHelper()
				.removeUiListener(1084,
						RongActivity.this);
		PaoMoApplication
				.getInstance()
				.getAppHelper()
				.removeUiListener(1085,
						RongActivity.this);
		PaoMoApplication
				.getInstance()
				.getAppHelper()
				.removeUiListener(1086,
						RongActivity.this);
		PaoMoApplication
				.getInstance()
				.getAppHelper()
				.removeUiListener(1087,
						RongActivity.this);
		PaoMoApplication
				.getInstance()
				.getAppHelper()
				.removeUiListener(1072,
						RongActivity.this);
		PaoMoApplication
				.getInstance()
				.getAppHelper()
				.removeUiListener(1073,
						RongActivity.this);

		super.onDestroy();
	}

	@Override
	public void finish() {
		// The condition reduces to: the main activity's saved extras are null, or the app is not
		// in the foreground. In either case, leaving a chat opened from a rong URI relaunches this
		// app's package.
		if (openedFromRong
				&& (MainActivity.loadIntentExtras() == null || MainActivity
						.loadIntentExtras() != null && !PaoMoApplication
						.getInstance().isInForeground())) {
			CommonUtil.launchApp(PaoMoApplication.getInstance()
					.getPackageName(), null);
		}
		super.finish();
	}

	@Override
	public void onBackPressed() {
		Logger.debug(logTag, "----------onBackPressed----------");
		FragmentManager fm = getSupportFragmentManager();
		// With exactly one back-stack entry the activity finishes rather than popping to an empty
		// container.
		if (fm.getBackStackEntryCount() == 1) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void handleUIEvent(Message msg) {
		Logger.debug(logTag, "handleUIEvent:" + msg.obj);
		boolean isOK;
		// Events arrive through the listeners registered in onCreate; codes that are not listed
		// are ignored.
		switch (msg.what) {
		case 1084:
			initConversation();
			break;
		case 1087:
			{
				// Resets the state to 0 and offers the add-to-blacklist action before the 1072
				// handling runs.
				blacklistState = 0;
				navigationView
						.setRightButtonText(context
								.getString(R.string.im_set_user_to_blacklist));
				navigationView.showRightButton();
				Object title = msg.obj;
				navigationView.setRightButtonClickListener(new ReportClickListenerAlt(
						this));
			}
			// no break: continues with the 1072 handling
		case 1072:
			// arg1 equal to 1 marks the operation as successful; any other value counts as
			// failure.
			if (msg.arg1 == 1) {
				isOK = true;
			} else {
				isOK = false;
			}
			if (msg.obj != null && msg.obj instanceof String) {
				// msg.obj is read as "state|userId"; for example, "1|123" gives state 1 and userId
				// 123. An unparsable part becomes -1, and anything other than exactly two parts is
				// ignored.
				String[] rs = ((String) msg.obj).split("\\|");
				if (rs != null && rs.length == 2) {
					int state = StringUtils2.parseInt(rs[0], -1);
					int userId = StringUtils2.parseInt(rs[1], -1);
					if (userId == getFriendUin()) {
						// Only results for the current chat partner count: a successful state 1
						// sets blacklistState to 2, and any other state shows a success or failure
						// toast.
						if (state == 1) {
							if (isOK) {
								blacklistState = 2;
							}
						} else {
							if (isOK) {
								ToastUtil.show(context
										.getString(R.string.system_cancel_user_from_blacklist_sucess));
							} else {
								ToastUtil.show(context
										.getString(R.string.system_cancel_user_from_blacklist_fail));
							}
						}
					}
				}
			}
			break;
		case 1073:
			if (msg.arg1 == 1) {
				isOK = true;
			} else {
				isOK = false;
			}
			if (msg.obj != null && msg.obj instanceof String) {
				String[] rs = ((String) msg.obj).split("\\|");
				if (rs != null && rs.length == 2) {
					int state = StringUtils2.parseInt(rs[0], -1);
					int userId = StringUtils2.parseInt(rs[1], -1);
					// Besides success, state 1 and a matching uin, this code also requires arg2
					// equal to 1 before it sets state 2.
					if (isOK && state == 1 && userId == getFriendUin()
							&& msg.arg2 == 1) {
						blacklistState = 2;
					}
					// Runs whenever the payload has two parts, even when the uin does not match,
					// but only for a non-system conversation with a target.
					if (!StringUtils.isEmpty(targetId) && !isSystemConversation
							&& RongIM.getInstance() != null) {
						final String chatTargetId = targetId;
						try {
							RongIM.getInstance().getBlacklistStatus(targetId,
									new BlacklistStatusCallback2(this, chatTargetId));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

				}
			}
			break;
		case 1085:

			// Repeats the title logic of initConversation without touching the fragment or the
			// loading view.
			String titleName;
			GENDER gender;
			titleName = "聊天";
			gender = GENDER.GND_UNKNOW;
			UserProfile chatTargetUserProfile = null;
			if (!StringUtils.isEmpty(targetId)) {
				if (targetId.equals("KEFU1429494545627")) {
					// Customer service account uses the fixed uin 2
					chatTargetUserProfile = UserNickCache.getInstance().getNick(2);
				} else {
					try {
						final int chatTargetId = getFriendUin();
						if (chatTargetId > 0) {
							chatTargetUserProfile = UserNickCache
									.getInstance().getNick(chatTargetId);
						} else {
							chatTargetUserProfile = null;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						chatTargetUserProfile = null;
					}
				}
			}

			if (chatTargetUserProfile != null) {
				titleName = chatTargetUserProfile.nickName;
				gender = chatTargetUserProfile.gender;
			}

			if (gender.equals(GENDER.GND_MALE)) {
				Drawable drawable = context.getResources().getDrawable(
						R.drawable.ic_user_info_male);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				navigationView.setTitleCompoundDrawables(drawable);
				titleName = " " + titleName;
			} else if (gender.equals(GENDER.GND_FEMALE)) {
				Drawable drawable = context.getResources().getDrawable(
						R.drawable.ic_user_info_female);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				navigationView.setTitleCompoundDrawables(drawable);
				titleName = " " + titleName;
			} else {
				navigationView.setTitleCompoundDrawables(null);
			}

			navigationView.setTitle(titleName);

			break;

		case 1086:

			// Moves 0 up to 1 but keeps 2, so a confirmed blacklist result is not overwritten;
			// state 1 and state 2 show different button texts.
			if (blacklistState <= 0) {
				blacklistState = 1;
			}
			navigationView
					.setRightButtonText(context
							.getString(blacklistState == 1 ? R.string.im_cancel_user_from_blacklist
									: R.string.system_cancel_user_from_blacklist));
			navigationView.showRightButton();
			Object title = msg.obj;
			navigationView.setRightButtonClickListener(new ReportClickListener(
					this));
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a three-button dialog with no message body; the target id is carried by the
	 * BlacklistMenuCallback that the parameters object is created as.
	 */
	DialogUtils.TripleButtonDialogParams buildAddBlacklistDialogInfo(
			String blackTargetId) {
		Logger.debug(logTag, "--- getAddBlack3BtnDialogInfo --- ");
		final DialogUtils.TripleButtonDialogParams result = new BlacklistMenuCallback(this, blackTargetId);

		result.hasMessage = false;
		result.title = context.getString(R.string.im_set_user_to_blacklist_tips);
		result.secondText = context.getString(R.string.im_set_user_to_blacklist);
		result.thirdText = context.getString(R.string.im_set_user_to_blacklist_jubao);

		return result;
	}

	/**
	 * The title depends on state: 2 selects the system cancel prompt, and any other value selects
	 * the IM cancel prompt.
	 */
	DialogUtils.CustomDialogParams buildCancelBlacklistDialogInfo(
			String blackTargetId) {
		Logger.debug(logTag, "--- getCancelBlack2BtnDialogInfo --- ");
		final DialogUtils.CustomDialogParams result = new RemoveFromBlacklistTask(this, blackTargetId);

		result.hasMessage = false;
		result.title = context
				.getString(blacklistState == 2 ? R.string.system_cancel_user_from_blacklist_tips
						: R.string.im_cancel_user_from_blacklist_tips);
		result.negativeText = context
				.getString(R.string.im_cancel_user_from_blacklist);

		return result;
	}

	/**
	 * Returns the cached uin when it is positive. Otherwise it decrypts targetId with a fixed key,
	 * parses the result with 0 as the default, and caches it. Zero or negative entries are
	 * therefore decrypted again on every call. Any Throwable is logged, and whatever result has
	 * been reached so far, usually 0, is returned.
	 */
	final int getFriendUin() {
		int result = 0;
		try {
			if (friendUinCache.containsKey(targetId)) {
				result = friendUinCache.get(targetId);
			} else {
				result = 0;
			}
			if (result <= 0) {
				result = StringUtils2.parseInt(
						CipherUtils.decrypt(targetId, "CIPHER_KEY_HERE!"), 0);
				friendUinCache.put(targetId, result);
			}
		} catch (Throwable ex) {
			Logger.debug(logTag, "getCurrentFriendUin(" + targetId + ") error", ex);
		}

		return result;
	}

}
