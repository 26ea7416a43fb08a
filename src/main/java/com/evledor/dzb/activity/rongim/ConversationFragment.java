/*
 * Runs one chat screen on top of the Rong IM kit. onCreate builds a UIConversation from the
 * launching Intent, either from a "rong" URI or from a parcelled "extra_conversation", and
 * onCreateView needs that field set. Messages are loaded by tasks posted to workHandler, and their
 * results come back as numbered Messages that handleUiMessage applies to the adapter. Outgoing
 * messages are built by createOutgoingMessage and pass through sendMessage. sendMessage broadcasts
 * them only while blackStatus, blockState and the global chat limit allow it. App-wide UI events
 * registered in onCreate update that block state and the disabled-input banner, and onDestroy
 * removes the same listeners.
 */
package com.evledor.dzb.activity.rongim;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.app.SettingsCache;
import com.evledor.dzb.activity.imageV2.ShowPictureActivity;
import com.evledor.dzb.conversation.ConversationItemProvider;
import com.evledor.dzb.conversation.MessageListAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.PopupInfo;
import com.evledor.dzb.model.rongim.UIMessage;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.util.CipherUtils;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.view.rongim.ConversationMessageBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RCloudContext;
import io.rong.imkit.Res;
import io.rong.imkit.RongIM;
import io.rong.imkit.common.IVoiceHandler;
import io.rong.imkit.common.MessageContext;
import io.rong.imkit.common.RongConst;
import io.rong.imkit.data.DBHelper;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIDiscussion;
import io.rong.imkit.model.UIUserInfo;
import io.rong.imkit.utils.HighLightUtils;
import io.rong.imkit.utils.Util;
import io.rong.imkit.view.CoverFrameLayout;
import io.rong.imkit.view.LoadingDialog;
import io.rong.imkit.view.PullDownRefreshListView;
import io.rong.imkit.view.SelectDialog;
import io.rong.imkit.view.VoiceCoverView;
import io.rong.imlib.RongIMClient;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConversationFragment  extends BaseConversationFragment implements View.OnTouchListener,
		ConversationItemProvider.MessageItemClickListener,
		ConversationItemProvider.MessageItemLongClickListener,
		UIEventHandler, ConversationMessageBar.ConversationMessageBarListener,
		ConversationMessageBar.ConversationMessageBarRichIconListener, CoverFrameLayout.OnTriggeredTouchListener,
		PullDownRefreshListView.OnRefreshListener {

	@Override
	public final int getInputType() {
		return 0;
	}

	/**
	 * The recording callbacks do nothing here; recording and playback are driven through the
	 * listeners that setupMessageList installs on voiceHandler.
	 */
	@Override
	public final void onRecordStart() {
	}

	@Override
	public final void onRecordCancel() {
	}

	@Override
	public final void onRecordFinish() {
	}

	@Override
	public final int getActionBarStyle() {
		return 0;
	}

    /**
     * Bottom menu layout that is hidden in onCreateView and made visible only for SYSTEM
     * conversations, in place of the input bar.
     */
    private View customerMenuLayout;
    /**
     * One dialog shared by chatroom creation, discussion creation and location. handleUiMessage
     * dismisses it on messages 1106, 1105 and 1101, and ConversationLocationCallback dismisses it
     * on failure.
     */
    private LoadingDialog loadingDialog;
	private CoverFrameLayout coverLayout;
	/**
	 * Created in onCreate with the activity's cache directory, handed to MessageContext and
	 * voiceCoverView, and stopped in onPause.
	 */
	private IVoiceHandler voiceHandler;
	View mToggle;
	VoiceCoverView voiceCoverView;
	/**
	 * Set in onCreateView from the conversation type. When true, the banner is not shown, the
	 * bottom menu replaces the input bar, and handleUIEvent 1073 skips the blacklist query.
	 */
	private boolean isSystemConversation = false;

	/** 未读消息数量 */
	int unreadCount = 0;

	/** 是否发送 **/
	private boolean sendingInProgress = false;

	ConversationMessageBar messageBar;
	MessageListAdapter messageAdapter;

	TextView connectStateView;
	TextView blackStatusView;

	PullDownRefreshListView messageListView;
	/**
	 * Null after onDestroy; most methods dereference it without a check, so they must run between
	 * onCreate and onDestroy.
	 */
	UIConversation conversation;

	/**
	 * Set to 1 by UI event 1086, to 2 by events 1072 and 1073, and back to 0 by 1087. Values 1 and
	 * 2 stop sendMessage and pick the banner text.
	 */
	int blackStatus = 0;
	/**
	 * Taken from UI event 1077 for the current friend; the value 2 stops sending and selects the
	 * avoid-disturb banner text.
	 */
	int blockState = 0;

	/** 是否还有更早的消息可加载 */
	private boolean hasMoreMessages = true;

	/**
	 * Written by reverseMessages as the id of the first message after reversal.
	 */
	int earliestMessageId;

	/**
	 * onRefresh fetches history only once the adapter holds at least this many messages.
	 */
	public static final int PAGE_SIZE = 10;
	public static final String TAG = ConversationFragment.class
			.getSimpleName();

	/**
	 * Static, so it is shared by every instance. It maps a targetId to the number that
	 * getCurrentFriendUin2 decrypts from it. Entries of 0 or less are recomputed on the next
	 * lookup.
	 */
	private static HashMap<String, Integer> friendUinCache = new HashMap<String, Integer>();

	ImageView conversationSettingsImage;

	/**
	 * Taken from the "PAGE" extra of the launching intent in onCreate.
	 */
	private String pageTag = "";

	/**
	 * 发送过图片消息的targetId
	 */
	List<String> imageTargetIds = new ArrayList<String>();

	/**
	 * Overlay fields. onDestroy removes floatingView from windowManager when both are set, and it
	 * swallows any exception from that call.
	 */
	LayoutInflater floatingInflater = null;
	ViewGroup floatingView = null;
	WindowManager windowManager = null;
	boolean floatingViewShown = false;
	/**
	 * Set true by createChatroom before the delayed join task runs.
	 */
	boolean chatroomCreating = false;
	boolean isFirstLoad = true;
	/**
	 * Bound to this fragment; onDestroy drops its pending callbacks and messages.
	 */
	Handler handler = new ConversationUiHandler(this);

	/**
	 * Called when the screen regains focus. It clears the kit's notification state, marks this
	 * target as the current one and, if the emoji or extension panel is open, re-toggles the
	 * input.
	 */
	@Override
	public final void reloadConversation(final boolean hasFocus) {
		if (RCloudContext.getInstance() != null) {
			RCloudContext.getInstance().getRongIMClient();
			RongIMClient.clearNotifications();
			RCloudContext.getInstance().setNotificationNewMessageCount(0);
			RCloudContext.getInstance().clearNotificationUserIdList();
		}

		if (!(conversation == null || TextUtils.isEmpty(conversation
				.getTargetId())))
			setCurrentTargetId(conversation.getTargetId());
		// Posts three ToggleInputTask runs at 200, 400 and 600 ms (i * 200 for i = 1 to 3).
		if (messageBar != null && messageBar.isPanelExpanded()) {
			Handler h = this.getHandler();
			for (int i = 1; i <= 3; ++i)
				h.postDelayed(new ToggleInputTask(this), i * 200L);
		}
	}

	/**
	 * Registers with EventBus and with six UI event codes. Each registration has a matching
	 * removal in onDestroy, and handleUIEvent handles every code listed here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 注册订阅者
		EventBus.getDefault().register(this);

        PaoMoApplication.getInstance().getUIEventDispatcher().addListener(1086 , this);
        PaoMoApplication.getInstance().getUIEventDispatcher().addListener(1087 , this);
        PaoMoApplication.getInstance().getUIEventDispatcher().addListener(1077 , this);
        PaoMoApplication.getInstance().getUIEventDispatcher().addListener(1072 , this);
        PaoMoApplication.getInstance().getUIEventDispatcher().addListener(1073 , this);
		PaoMoApplication.getInstance().getUIEventDispatcher().addListener(1014 , this);

        this.voiceHandler = new IVoiceHandler.VoiceHandler(this.getActivity(),
				this.getActivity().getCacheDir());

		// There are two sources for the conversation: a rong scheme URI carrying query parameters,
		// or a UIConversation parcel under "extra_conversation".
		Intent intent = this.getActivity().getIntent();
		if (intent != null) {
			if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("PAGE")) {
				pageTag = intent.getExtras().getString("PAGE");
			}

			// getScheme is called directly on the data Uri, so a data Uri with no scheme reaches
			// equals on null.
			if (intent.getData() != null
					&& intent.getData().getScheme().equals("rong")) {
				this.conversation = new UIConversation();
				String targetId = intent.getData().getQueryParameter("targetId");
				String targetIds = intent.getData().getQueryParameter("targetIds");
				String delimiter = intent.getData().getQueryParameter("delimiter");
				this.conversation.setConversationTitle(intent.getData().getQueryParameter("title"));
				// The last path segment, upper-cased, must equal a ConversationType constant name,
				// for example ".../private" becomes PRIVATE. Any other name falls back to
				// PRIVATE.
				RongIMClient.ConversationType type = null;
				try {
					type = RongIMClient.ConversationType.valueOf(intent.getData()
								.getLastPathSegment().toUpperCase());
				} catch (IllegalArgumentException e) {
					type = null;
				}
				// A customer-service conversation always gets the localized service title,
				// whatever "title" the URI carried.
				if (type != null
						&& type == RongIMClient.ConversationType.CUSTOMER_SERVICE) {
					this.conversation.setConversationTitle(this
							.getString(Res.getInstance(this.getActivity())
									.string("notification_custom_service")));
				}

				if (type == null) {
					type = RongIMClient.ConversationType.PRIVATE;
				}

				this.conversation.setConversationType(type);

				// A single targetId takes priority over targetIds. Only a CHATROOM type with a
				// targetId triggers createChatroom, which shows a dialog and joins after a delay.
				if (!TextUtils.isEmpty(targetId)) {
					this.conversation.setTargetId(targetId);

					if (type == RongIMClient.ConversationType.CHATROOM) {
						Logger.d(TAG,
								"ConversationType.CHATROOM--------enterChatroom");
						createChatroom(targetId);
					}
				} else if (!TextUtils.isEmpty(targetIds)
						&& !TextUtils.isEmpty(delimiter)
						&& type == RongIMClient.ConversationType.DISCUSSION) {
					// String.split treats delimiter as a regular expression; for example "a,b,c"
					// with "," yields three ids for createDiscussion.
					String[] ids = targetIds.split(delimiter);
					this.createDiscussion(ids);
				}

				if (!(conversation == null || TextUtils.isEmpty(conversation
						.getTargetId())))
					setCurrentTargetId(conversation.getTargetId());

			} else {
				// Without a rong URI the activity must supply this extra, because onCreateView
				// reads the conversation's type without a null check.
				this.conversation = (UIConversation) intent
						.getParcelableExtra("extra_conversation");
			}
			
			if (!(conversation == null || TextUtils.isEmpty(conversation
					.getTargetId())))
				setCurrentTargetId(conversation.getTargetId());
		}

		// Reports analytics event "20031" through MobclickAgent. It then asks UserManager whether
		// the current friend, identified by the number decrypted from targetId, is blacklisted.
		if (null != RCloudContext.getInstance()) {
			MobclickAgent.onEvent(context, "20031");
			Logger.i("pao_stat", (new StringBuilder(String.valueOf(TAG))).append(" report ")
							.append("20031").toString());
			//获取当前chat的用户是否被拉黑
			UserManager.getInstance().checkUserIsBlack(1, this.getCurrentFriendUin2());
		}
	}

	/**
	 * Builds the conversation from a rong URI in the same order as the onCreate branch: title,
	 * type from the last path segment, then a target id or discussion ids. It requires
	 * intent.getData() to be non-null.
	 */
	private final void initFromIntent(Intent intent) {
		this.conversation = new UIConversation();
		String targetId = intent.getData().getQueryParameter("targetId");
		String targetIds = intent.getData().getQueryParameter("targetIds");
		String delimiter = intent.getData().getQueryParameter("delimiter");
		this.conversation.setConversationTitle(intent.getData()
				.getQueryParameter("title"));
		RongIMClient.ConversationType type = RongIMClient.ConversationType.valueOf(intent.getData()
				.getLastPathSegment().toUpperCase());
		if (type != null
				&& type == RongIMClient.ConversationType.CUSTOMER_SERVICE) {
			this.conversation.setConversationTitle(this
					.getString(Res.getInstance(this.getActivity())
							.string("notification_custom_service")));
		}

		if (type == null) {
			type = RongIMClient.ConversationType.PRIVATE;
		}

		this.conversation.setConversationType(type);

		if (!TextUtils.isEmpty(targetId)) {
			this.conversation.setTargetId(targetId);

			if (type == RongIMClient.ConversationType.CHATROOM) {
				Logger.d(TAG,
						"ConversationType.CHATROOM--------enterChatroom");
				createChatroom(targetId);
			}
		} else if (!TextUtils.isEmpty(targetIds) && !TextUtils.isEmpty(delimiter)) {
			if (type == RongIMClient.ConversationType.DISCUSSION) {
				String[] ids = targetIds.split(delimiter);
				this.createDiscussion(ids);
			}
		}

		if (!(conversation == null || TextUtils.isEmpty(conversation
				.getTargetId())))
			setCurrentTargetId(conversation.getTargetId());
	}

	/**
	 * Does nothing when RongIM has no instance. Otherwise it shows the loading dialog and posts
	 * JoinChatRoomTask one second later on the fragment handler.
	 */
	void createChatroom(final String targetId) {
		if (RongIM.getInstance() != null) {
			chatroomCreating = true;

			this.loadingDialog = new LoadingDialog(this.getActivity());
			this.loadingDialog.setText(this
					.getString(Res.getInstance(this.getActivity()).string(
							"rc_create_chatroom_notice")));
			this.loadingDialog.show();

			getHandler().postDelayed(new JoinChatRoomTask(this, targetId), 1000L);
		}
	}

	/**
	 * Called from onDestroy for CHATROOM conversations; passes a null callback, so the quit result
	 * is ignored.
	 */
	private static void quitChatroom(String id) {
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().quitChatRoom(id, null);
		}
	}

	/**
	 * Asks the kit to create a discussion by broadcast, passing the member ids and the
	 * conversation title. CreateDiscussionCallback receives the outcome while the loading dialog
	 * stays up.
	 */
	private void createDiscussion(String[] ids) {
		Intent intent = new Intent(RongConst.BROADCAST.ACTION_DISCUSSION_CREATE);
		ArrayList<String> list = new ArrayList<String>();
		for (String id : ids) {
			list.add(id);
		}
		intent.putStringArrayListExtra("multi_talk_id_array", list);
		intent.putExtra("multi_talk_name",
				this.conversation.getConversationTitle());
		this.loadingDialog = new LoadingDialog(this.getActivity());
		this.loadingDialog
				.setText(this.getString(Res.getInstance(this.getActivity())
						.string("discussion_create_loading_title")));
		this.loadingDialog.show();
		this.sendActionBroadcast(intent, new CreateDiscussionCallback(this));
	}

	/**
	 * Needs conversation set by onCreate. It inflates the chat layout, wires the input bar, and
	 * decides which of the banner, input bar and customer menu are shown.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		isSystemConversation = RongIMClient.ConversationType.SYSTEM == conversation
				.getConversationType();

		View v = inflater.inflate(
				R.layout.rc_fragment_conversation, null);

		this.messageListView = (PullDownRefreshListView) v
				.findViewById(android.R.id.list);

		messageBar = (ConversationMessageBar) v
				.findViewById(R.id.conversation_message_bar);

		blackStatusView = (TextView) v
				.findViewById(R.id.layout_conversation_message_bar_disabled);
		blackStatusView.setOnClickListener(new EmptyClickListener(this));
		// The banner hides only when blackStatus is 0, the chat limit is 0 and blockState is not
		// 2. Otherwise the text is chosen in priority order: blackStatus 1, then 2, then
		// blockState 2, then a generic text. For example, blackStatus 0 with a nonzero chat limit
		// gives im_send_black_status. A SYSTEM conversation keeps the banner as inflated.
		if (blackStatus == 0 && isUnrestricted() && blockState != 2) {
			blackStatusView.setVisibility(View.GONE);
		} else {
			if (!isSystemConversation) {
				blackStatusView.setVisibility(View.VISIBLE);
				if (blackStatus == 1) {
					blackStatusView.setText(context.getString(R.string.im_has_black_status));
				} else if (blackStatus == 2) {
					blackStatusView
							.setText(context.getString(R.string.im_has_black_all_status));
				} else if (blockState == 2) {
					blackStatusView
							.setText(context.getString(R.string.im_send_black_status_avoid_disturb));
				} else {
					blackStatusView.setText(context.getString(R.string.im_send_black_status));
				}
			}
		}

		// 客服底部菜单
        customerMenuLayout = v.findViewById(R.id.layout_customer_menu);
        customerMenuLayout.setVisibility(View.GONE);

        // The buttons are looked up with null checks, so a layout without any of them still works.
        View customerMenuFeedBack = v.findViewById(R.id.btn_customer_menu_feedback);
        if(customerMenuFeedBack != null) {
            customerMenuFeedBack.setOnClickListener(new FeedbackClickListener(this));
        }
        View customerProblem = v.findViewById(R.id.btn_customer_menu_customer_problem);
        if(customerProblem != null) {
            customerProblem.setOnClickListener(new CustomerProblemClickListener(this));
        }
        View customerMenuContactUs = v.findViewById(R.id.btn_customer_menu_contact_us);
        if(customerMenuContactUs != null) {
            customerMenuContactUs.setOnClickListener(new ContactUsClickListener(this));
        }

		this.connectStateView = (TextView) v
				.findViewById(R.id.connect_state);

		messageBar
				.setConversationMessageBarListener(this);

		// 根据displayInput来控制输入内容栏的显示和隐藏
		if (null != this.getActivity()) {
			if (null != this.getActivity().getIntent()) {
				if (null != this.getActivity().getIntent().getData()) {
					String displayInput = this.getActivity().getIntent()
							.getData().getQueryParameter("displayInput");
					if (!TextUtils.isEmpty(displayInput)) {
						if ("false".equals(displayInput)
								|| "0".equals(displayInput)) {
							messageBar
									.setVisibility(View.GONE);
						} else {
							messageBar
									.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}

		if (isSystemConversation) {
			messageBar.setVisibility(View.GONE);
            customerMenuLayout.setVisibility(View.VISIBLE);
		}

		this.coverLayout = (CoverFrameLayout) v
				.findViewById(R.id.rong_cover_layout);
		this.voiceCoverView = (VoiceCoverView) v
				.findViewById(R.id.rong_voice_cover);

		this.mToggle = v.findViewById(android.R.id.toggle);
		this.mToggle.setOnClickListener(new ConversationEmptyClickListener(this));

		if (getActivity() != null) {
			// Only non-chatroom, non-system conversations get the settings image. handleUiMessage
			// later hides or shows its parent for discussion membership changes.
			if (this.conversation.getConversationType() != RongIMClient.ConversationType.CHATROOM
					&& this.conversation.getConversationType() != RongIMClient.ConversationType.SYSTEM) {

				View actionbarView = inflater.inflate(
						Res.getInstance(this.getActivity()).layout("rc_action_bar_conversation_settings"),
						null,
						false
				);

				conversationSettingsImage = (ImageView)actionbarView.findViewById(R.id.rc_conversation_settings_image);
				conversationSettingsImage.setOnClickListener(new ConversationSettingClickListener(this));
				// This screen has no kit action bar to hold the button: it goes on top of the chat.
				((ViewGroup) v.findViewById(R.id.connect_state).getParent()).addView(actionbarView, 0);
			}
		}

		// The root, the edit text and the expression icon share keyListener so the back key is
		// caught whichever of them has focus. keyListener is a field initialized at construction,
		// before this runs.
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.setOnKeyListener(this.keyListener);
		messageBar.getMessageBar()
				.getMessageEditText()
				.setOnKeyListener(this.keyListener);
		messageBar.getMessageBar()
				.getExpressionImageView()
				.setOnKeyListener(this.keyListener);

		// Seeds the edit text with the parcelled draft; onViewCreated may then replace it with the
		// draft stored by the IM client.
		if (this.conversation != null
				&& !TextUtils.isEmpty(this.conversation.getDraft())) {
			try {
				messageBar.getMessageBar()
						.getMessageEditText()
						.setText(this.conversation.getDraft());
			} catch (Exception e) {
				Logger.e(TAG, "set draft error:" + e.getMessage());
				e.printStackTrace();
			}
		}
		return v;
	}

	/**
	 * Runs only when a target id already exists. A conversation still waiting for a chatroom join
	 * or discussion creation gets its list later, from messages 1105 or 1101. It also registers
	 * the connection listener that onPause clears.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (conversation.getTargetId() != null) {
			if (RCloudContext.getInstance() != null) {
				if (RCloudContext.getInstance().getRongIMClient() != null) {
					String textDraft = RCloudContext.getInstance().getRongIMClient()
									.getTextMessageDraft(conversation.getConversationType(),
											conversation.getTargetId());
					if (!TextUtils.isEmpty(textDraft)) {
						// The stored draft is passed through emoji replacement, highlight loading
						// and link highlighting before being shown.
						messageBar.setMessageEditText(Util
								.highLightLink(HighLightUtils
										.loadHighLight(HighLightUtils
												.replaceEmoji(textDraft))));
					}
				}
			}
			setupMessageList();
			this.messageListView.setOnKeyListener(new ConversationKeyListener(this));

			RCloudContext.getInstance().setConnectionStatusListener(new ConversationConnectionListener(this));
		}
	}
	

	/**
	 * The load runs on workHandler, off the UI thread. It is triggered by setupMessageList,
	 * message 1107 and the reset broadcast.
	 */
	private void loadMessages() {
		workHandler.post(new LoadMessagesTask(this));
	}

	/**
	 * Can run more than once (onViewCreated, 1105, 1101); each run builds a fresh adapter and
	 * reloads messages.
	 */
	private void setupMessageList() {
		this.messageAdapter = new MessageListAdapter(new MessageContext(
				this.getActivity(), this.voiceHandler));

		this.messageListView.setAdapter(this.messageAdapter);

		this.messageListView.setonRefreshListener(this);
		this.messageListView.setOnTouchListener(this);

		this.coverLayout.setOnTriggeredTouchListener(this);

		this.messageBar.setOnRichIconTextViewClickListener(this);

		this.messageAdapter
				.setOnMessageLongClickListener((ConversationItemProvider.MessageItemLongClickListener) this);
		this.messageAdapter.setOnMessageClickListener((ConversationItemProvider.MessageItemClickListener) this);

		this.loadMessages();

		// The title is fetched only when it is empty: user info for PRIVATE or SYSTEM, group info
		// for GROUP. The results arrive as messages 1104 and 1103.
		if (TextUtils.isEmpty(this.conversation.getConversationTitle())) {
			if (this.conversation.getConversationType() == RongIMClient.ConversationType.PRIVATE
					|| this.conversation.getConversationType() == RongIMClient.ConversationType.SYSTEM) {
				getHandler().post(new LoadTargetInfoTask(this));
			} else if (RongIMClient.ConversationType.GROUP == this.conversation
					.getConversationType()) {
				getHandler().post(new LoadGroupInfoTask(this));
			}
		}

		if (this.conversation.getConversationType() == RongIMClient.ConversationType.DISCUSSION) {
			final String conversationId = this.conversation.getTargetId();

			this.workHandler.post(new GetDiscussionInfoTask(this, conversationId));
		}

		this.voiceCoverView.setVoiceHandler(this.voiceHandler);
		this.voiceHandler.setRecListener(new VoiceRecListener(this));
		this.voiceHandler.setPlayListener(new VoicePlayListener(this));

		// For PRIVATE chats the VoIP icon stays visible only if the VoIP message class loads by
		// reflection and the icon was not already GONE; every other type hides it.
		if (this.conversation.getConversationType() == RongIMClient.ConversationType.PRIVATE) {
			if (this.messageBar
					.getVOIPRichIconTextView().getVisibility() != View.GONE) {
				try {
					Class.forName("io.rong.voipkit.message.VoIPCallMessage");

					this.messageBar
							.getVOIPRichIconTextView()
							.setVisibility(View.VISIBLE);
				} catch (ClassNotFoundException e) {
					this.messageBar
							.getVOIPRichIconTextView()
							.setVisibility(View.GONE);
				}
			}
		} else {
			this.messageBar
					.getVOIPRichIconTextView().setVisibility(
							View.GONE);
		}

	}

	/**
	 * Builds a reversed copy and leaves oldList untouched. For example, ids [30, 29, 28] become
	 * [28, 29, 30] and earliestMessageId becomes 28. An empty list returns empty and keeps the
	 * previous earliestMessageId.
	 */
	final List<UIMessage> reverseMessages(
			final List<UIMessage> oldList) {
		final List<UIMessage> newList = new ArrayList<UIMessage>();
		final int size = oldList.size();
		for (int i = size - 1; i >= 0; --i)
			newList.add((UIMessage) oldList.get(i));

		if (newList.size() > 0)
			this.earliestMessageId = newList.get(0).getMessageId();

		return newList;
	}

	/**
	 * Showing the keyboard also calls onInputFocused so the list scrolls to the newest message.
	 * Hiding uses the view's window token.
	 */
	@Override
	public final void toggleSoftInput(boolean show, View view) {
		final InputMethodManager imm = (InputMethodManager) this.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			this.onInputFocused();
		} else
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

	}

	@Override
	public final void sendTextMessage(String s) {
		UIMessage message = createOutgoingMessage();
		message.setContent(new TextMessage(s));
		this.sendMessage(message);
	}

	/**
	 * Routed to openPhotoWall in place of a direct camera intent.
	 */
	@Override
	public final void startCamera() {
		this.openPhotoWall();
	}

	/**
	 * The result comes back under REQUEST_CODE_PICK_IMAGE.
	 */
	@Override
	public final void pickImage() {
		this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
				REQUEST_CODE_PICK_IMAGE);
	}

	/**
	 * Scrolls at once, and again 500 ms later through a second task. It does nothing before the
	 * list and adapter exist.
	 */
	@Override
	public final void onInputFocused() {
		if (this.messageListView != null && this.messageAdapter != null) {
			this.getHandler().post(new ScrollToBottomTask(this));
			this.getHandler().postDelayed(new ScrollToBottomLaterTask(this), 500L);
		}
	}



	@Override
	public final void onEmojiSend() {

	}

	/**
	 * Runs SelectPicFailTask on the UI thread and SendImageTask on the worker handler,
	 * independently of each other.
	 */
	@Override
	public final void onImageSelected(Uri imageUri) {
		if (this.getActivity() != null) {
			this.getActivity().runOnUiThread(
					new SelectPicFailTask(this, imageUri));
		}
		this.workHandler.post(new SendImageTask(this, imageUri));
	}

	/**
	 * Returns the friend's numeric id, or 0 when there is no conversation or target. A positive
	 * cached value is returned directly. Otherwise targetId is decrypted with a fixed key, parsed
	 * with a default of 0, and cached. A targetId that decrypts to "abc" therefore caches 0 and is
	 * decrypted again next time. Any Throwable is logged, and the value computed so far is
	 * returned.
	 */
	final int getCurrentFriendUin2() {
		int friendUin = 0;
		String targetId = null;

		try {
			if (this.conversation == null || TextUtils.isEmpty(conversation.getTargetId())) {
				return 0;
			}
			targetId = conversation.getTargetId();
			if(friendUinCache.containsKey(targetId)) {
				friendUin = friendUinCache.get(targetId);
			}
			if(friendUin <= 0) {
				friendUin = StringUtils2.parseInt(CipherUtils.decrypt(targetId, "CIPHER_KEY_HERE!"), 0);
				friendUinCache.put(targetId, friendUin);
			}
		} catch (Throwable e) {
			Logger.d(TAG, "getCurrentFriendUin(" + targetId + ") error", e);
		}
		return friendUin;
	}

	/**
	 * Fills in target, direction SEND, the SENDING status, the current time and the conversation
	 * type. The sender id is set only when current user info is available.
	 */
	final UIMessage createOutgoingMessage() {
		UIMessage message = new UIMessage();
		message.setTargetId(this.conversation.getTargetId());
		message.setMessageDirection(RongIMClient.MessageDirection.SEND);
		message.setSending(true);
		RongIMClient.UserInfo userInfo = getCurrentUserInfo();
		if (userInfo != null) {
			message.setSenderUserId(userInfo.getUserId());
		}
		message.setSentTime(System.currentTimeMillis());
		message.setSentStatus(RongIMClient.SentStatus.SENDING);
		message.setConversationType(this.conversation.getConversationType());
		return message;
	}

	/**
	 * Sending needs blackStatus other than 1 or 2, a zero chat limit and blockState other than 2.
	 * Otherwise BlackStatusRunnable is posted and nothing is broadcast.
	 */
	public final void sendMessage(final UIMessage message) {
		if (blackStatus != 1 && blackStatus != 2 && isUnrestricted() && blockState != 2) {

			// When the list is still empty and the conversation's latest message is rich content,
			// that message is sent first. The recursive call sees sendingInProgress already true,
			// so it skips this block and cannot loop.
			if(this.sendingInProgress == false) {
				if(this.messageAdapter != null && this.messageAdapter.getCount() == 0) {
					this.sendingInProgress = true;
					UIMessage firstMessage = createOutgoingMessage();
					if(this.conversation.getLatestMessage() != null && this.conversation.getLatestMessage() instanceof  RichContentMessage) {
						RichContentMessage richContentMessage = (RichContentMessage) this.conversation.getLatestMessage();
						richContentMessage.setContent(richContentMessage.getContent());
						richContentMessage.setTitle(richContentMessage.getTitle());
						richContentMessage.setUrl(richContentMessage.getUrl());
						richContentMessage.setExtra(richContentMessage.getExtra());
						firstMessage.setContent(richContentMessage);
						sendMessage(firstMessage);
					}
				}
			}

			this.sendingInProgress = true;
			Intent intent = new Intent();
			intent.setAction(RongConst.BROADCAST.ACTION_P2P_MESSAGE_SEND);
			intent.putExtra("message_obj", message.getRongMessage());
			// Besides the kit broadcast, text and voice are reported through UserManager with the
			// friend's number: text as its string, voice as its file path. Images only record
			// their target id.
			if(message.getContent() != null) {
				try{
					if ((message.getContent() instanceof TextMessage)) {

						TextMessage textMsg = (TextMessage) message
								.getContent();

						String content = textMsg.getContent();
						if (!TextUtils.isEmpty("RC:TxtMsg")) {
							UserManager.getInstance().sendUserMessage(
									this.getCurrentFriendUin2(), "RC:TxtMsg", content);
						}
					} else if ((message.getContent() instanceof VoiceMessage)) {
						VoiceMessage voiceMsg = (VoiceMessage) message.getContent();

						String filePath = "";
						if (voiceMsg.getUri() != null) {
							filePath = voiceMsg.getUri().getPath();
						}
						if (!TextUtils.isEmpty("RC:VcMsg")) {
							UserManager.getInstance().sendUserMessage(
									this.getCurrentFriendUin2(), "RC:VcMsg", filePath);
						}
					} else if ((message.getContent() instanceof ImageMessage)) {
						ImageMessage imageMsg = (ImageMessage) message
								.getContent();

						if (imageMsg.getLocalUri() != null) {
							imageMsg.getLocalUri().getPath();
						}

						this.imageTargetIds.add(message.getTargetId());
					}
					this.getHandler().postDelayed(new ConversationTargetRunnable(this), 2000L);
				} catch(Exception e) {
					Logger.d(TAG,
							"post message error:",
							e);
				}
				// Reset only when content is non-null; a content-less message leaves the flag set
				// until a later send.
				this.sendingInProgress = false;
			}
			// Always broadcast last; SendStatusListener receives the kit's send result.
			this.sendActionBroadcast(intent, new SendStatusListener(this));
		} else {
			getHandler().post(new BlackStatusRunnable(this));
		}
	}

	/**
	 * Linear scan that returns the first adapter position whose message id matches, or -1 when the
	 * adapter is empty or has no match.
	 */
	final int findMessagePosition(final int msgId) {
		final int count = this.messageAdapter.getCount();
		int position = -1;
		if (count > 0) {
			for (int i = 0; i < count; ++i)
				if (this.messageAdapter.getItem(i).getMessageId() == msgId) {
					position = i;
					break;
				}

		}

		return position;
	}

	/**
	 * History is fetched only when the adapter is missing or already holds a full page, and more
	 * messages remain. For example, with 7 loaded messages the refresh spinner just stops.
	 */
	@Override
	public void onRefresh() {

		if ((this.messageAdapter == null
				|| this.messageAdapter.getCount() >= PAGE_SIZE)
				&& this.hasMoreMessages) {
			this.workHandler.post(new LoadHistoryTask(this));

		} else
			this.messageListView.onRefreshComplete();

	}

	/**
	 * Handles the six receive actions from registerReceiverActions. A final batch of more than 10
	 * messages (left count 0) reloads the whole list with 1107 instead of inserting each one. For
	 * example, 15 messages with 0 left trigger a reload.
	 */
	@Override
	public final void handleMessageBroadcast(Intent intent) {
		super.handleMessageBroadcast(intent);

		String action = intent.getAction();
		if (RongConst.BROADCAST.ACTION_P2P_MESSAGE_RECEIVE.equals(action)
				|| RongConst.BROADCAST.ACTION_DISCUSSION_MESSAGE_RECEIVE
						.equals(action)
				|| RongConst.BROADCAST.ACTION_GROUP_MESSAGE_RECEIVE
						.equals(action)
				|| RongConst.BROADCAST.ACTION_CHATROOM_MESSAGE_RECEIVE
						.equals(action)
				|| RongConst.BROADCAST.ACTION_CUSTOMER_SERVICE_MESSAGE_RECEIVE
						.equals(action)
				|| RongConst.BROADCAST.ACTION_SYSTEM_MESSAGE_RECEIVE
						.equals(action)) {
			int leftCount = intent.getIntExtra("left_message_count", 0);
			int count = intent.getIntExtra("message_count", 0);
			if (count > 10 && leftCount == 0) {
				getHandler().obtainMessage(1107).sendToTarget();
			} else {
				io.rong.imkit.model.UIMessage msg = (io.rong.imkit.model.UIMessage) intent
						.getParcelableExtra("message_obj");
				// Discussion notifications always go to 1108 for the settings-icon check, whatever
				// their target.
				if (msg != null && msg.getContent() instanceof RongIMClient.DiscussionNotificationMessage) {
					getHandler().obtainMessage(1108, msg)
							.sendToTarget();
				}

				// A message for another target, or one arriving before the adapter exists, only
				// raises unreadCount; notifications are not counted. A message for this target
				// goes to 102 to be appended.
				if (this.messageAdapter == null
						|| this.conversation == null
						|| !this.conversation.getTargetId().equals(
								msg.getTargetId())) {

					if (msg != null
							&& !(msg.getContent() instanceof RongIMClient.DiscussionNotificationMessage)) {
						this.unreadCount = this.unreadCount + 1;
						getHandler().obtainMessage(1109, Integer.valueOf(this.unreadCount))
								.sendToTarget();
					}

					return;
				} else {
					getHandler().obtainMessage(102, msg).sendToTarget();
				}

			}
		}
	}

	/**
	 * Clear empties the adapter, and reset reloads messages. Neither reaches super, which only the
	 * settings broadcast and other actions reach.
	 */
	@Override
	public final void handleConversationBroadcast(Intent intent) {
		String action = intent.getAction();
		if (action.equals(RongConst.BROADCAST.ACTION_CLEAR_MESSAGE_FOR_CONVERSION)
				&& this.messageAdapter != null) {
			this.messageAdapter.removeAll();
			this.messageAdapter.notifyDataSetChanged();
		} else {
			if (RongConst.BROADCAST.ACTION_RESET_DATA_FOR_CONVERSION
					.equals(action)) {
				this.loadMessages();
				return;
			}

			if (RongConst.BROADCAST.ACTION_BUNDLE_IO_RONG_IMKIT_CONVERSATION_SETTING
					.equals(action) && intent != null) {
				boolean needsCloseCurrentPage = false;
				boolean isClearMsg = false;
				String createdDiscussionId = null;
				if (intent != null) {
					if (intent
							.hasExtra("intent_quit_discussion_close_page"))
						needsCloseCurrentPage = intent.getBooleanExtra(
								"intent_quit_discussion_close_page", false);

					if (intent
							.hasExtra("intent_clear_message_success"))
						isClearMsg = intent.getBooleanExtra(
								"intent_clear_message_success", false);

					if (intent
							.hasExtra("intent_create_discussion_success"))
						createdDiscussionId = intent.getStringExtra("intent_create_discussion_success");
				}

				// A newly created discussion, or a quit with the close flag, finishes the hosting
				// activity.
				if (!TextUtils.isEmpty(createdDiscussionId) && this.getActivity() != null)
					this.getActivity().finish();

				if (needsCloseCurrentPage && this.getActivity() != null)
					this.getActivity().finish();

				if (isClearMsg) {
					this.uiHandler.post(new ClearMessagesTask(this));
				}

			}

			super.handleConversationBroadcast(intent);
		}
	}

	/**
	 * Runs ConnectionStateTask directly on the main thread, or posts it to uiHandler from any
	 * other thread. It does nothing once the fragment is detached.
	 */
	final void runUiUpdate(final int status) {
		if (this.getActivity() != null) {
			Runnable r = new ConnectionStateTask(this, status);
			if (Looper.myLooper() == Looper.getMainLooper())
				r.run();
			else
				this.uiHandler.post(r);
		}

	}

	private static void noOp() {
	}

	/**
	 * These six actions are exactly the ones handleMessageBroadcast checks.
	 */
	@Override
	public final void registerReceiverActions(List<String> list) {
		list.add(RongConst.BROADCAST.ACTION_P2P_MESSAGE_RECEIVE);
		list.add(RongConst.BROADCAST.ACTION_CHATROOM_MESSAGE_RECEIVE);
		list.add(RongConst.BROADCAST.ACTION_GROUP_MESSAGE_RECEIVE);
		list.add(RongConst.BROADCAST.ACTION_DISCUSSION_MESSAGE_RECEIVE);
		list.add(RongConst.BROADCAST.ACTION_SYSTEM_MESSAGE_RECEIVE);
		list.add(RongConst.BROADCAST.ACTION_CUSTOMER_SERVICE_MESSAGE_RECEIVE);
		super.registerReceiverActions(list);
	}

	/**
	 * These three actions are the ones handled in handleConversationBroadcast.
	 */
	@Override
	public final void registerSettingsActions(List<String> list) {
		list.add(RongConst.BROADCAST.ACTION_BUNDLE_IO_RONG_IMKIT_CONVERSATION_SETTING);
		list.add(RongConst.BROADCAST.ACTION_CLEAR_MESSAGE_FOR_CONVERSION);
		list.add(RongConst.BROADCAST.ACTION_RESET_DATA_FOR_CONVERSION);
		super.registerSettingsActions(list);
	}



	/**
	 * A touch on the list hides the keyboard and, unless a panel is open, resets the input bar. It
	 * returns false so the list still scrolls.
	 */
	@Override
	public boolean onTouch(View v, final MotionEvent e) {
		int id = v.getId();
		switch (id) {
		case android.R.id.list:
			this.toggleSoftInput(false, v);

			if (!this.messageBar.isPanelExpanded()) {
				this.messageBar.resetInputBar();
			}
			break;
		}
		return false;
	}

	@Override
	protected final void handleUiMessage(Message msg) {
		if (msg != null)
			switch (msg.what) {
			// A message is appended only if its id is greater than the last item's, so duplicates
			// and older arrivals are dropped. For example, with the last id 40, an id of 41 is
			// added and 39 is not.
			case 102: {
				io.rong.imkit.model.UIMessage message = (io.rong.imkit.model.UIMessage) msg.obj;
				if (message != null) {
					UIMessage newMessage = new UIMessage(message);
					UIMessage latestMessage = null;
					if (this.messageAdapter.getCount() > 0) {
						latestMessage = this.messageAdapter
								.getItem(this.messageAdapter.getCount() - 1);
					}

					if (latestMessage == null
							|| latestMessage.getMessageId() < newMessage
									.getMessageId()) {
						this.messageAdapter.addData(newMessage);
						this.messageAdapter.notifyDataSetChanged();

						// Jumps to the end only if the user was already viewing the last row, then
						// posts MarkReadTask after 2 s.
						if (this.messageAdapter.getCount() > 1) {
							int lastVisiblePosition = this.messageListView
									.getLastVisiblePosition();
							if (lastVisiblePosition == this.messageAdapter
									.getCount() - 1) {
								// The selection is set past the last index by adding header views.
								// For example, 20 items with one header select position 21, which
								// lands on the end.
								this.messageListView
										.setSelection(this.messageAdapter
												.getCount()
												+ this.messageListView
														.getHeaderViewsCount());

								getHandler().postDelayed(
										new MarkReadTask(this), 2000L);
							}
						}
					}

				}
				break;
			}

			case 101:
				this.messageAdapter.notifyDataSetChanged();

				break;
			case 1107:
				this.loadMessages();
				break;
			// A failed creation dismisses the dialog and shows the discussion or chatroom failure
			// toast, depending on the conversation type.
			case 1106:
				if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
					this.loadingDialog.dismiss();
				}

				if (this.conversation.getConversationType() == RongIMClient.ConversationType.DISCUSSION) {
					if (this.getActivity() != null) {
						ToastUtil.show(this
								.getActivity()
								.getString(
										R.string.discussion_create_failure));
					}
				}

			if (this.conversation.getConversationType() == RongIMClient.ConversationType.CHATROOM) {
				if (this.getActivity() != null) {
					ToastUtil.show(this
							.getActivity()
							.getString(
									R.string.rc_create_chatroom_fail));
				}

			}
				break;

			// 1105 and 1101 both end a pending creation and build the message list, which
			// onViewCreated skipped while the target id was missing.
			case 1105:
				if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
					this.loadingDialog.dismiss();
				}
				this.setupMessageList();
				break;

			// Applies a loaded user's name as the title only when it is non-empty.
			case 1104: {
				UIUserInfo userInfo = (UIUserInfo) msg.obj;
				if (this.conversation != null && userInfo != null
						&& !TextUtils.isEmpty(userInfo.getName())) {
					this.conversation.setConversationTitle(userInfo.getName());
					this.conversation.setUserInfo(userInfo);
				}
				break;
			}

			case 1103: {
				UIDiscussion discussion = (UIDiscussion) msg.obj;
				if (discussion != null
						&& !TextUtils.isEmpty(discussion.getName())) {
					this.conversation.setConversationTitle(discussion
							.getName());
					this.conversation.setUiDiscussion(discussion);
					if (getCurrentUserInfo() != null) {
						getCurrentUserInfo().getUserId();
					}
				}
				break;
			}

			case 1101:
				this.setupMessageList();
				if (this.loadingDialog != null) {
					this.loadingDialog.dismiss();
				}
				break;

			case 10900: {
				// obj carries the send error code. A blacklist rejection inserts a local
				// information message into the PRIVATE conversation for this target.
				int code = (Integer) msg.obj;
				if (io.rong.imlib.RongIMClient.SendMessageCallback.ErrorCode.REJECTED_BY_BLACKLIST
						.getValue() == code) {
					if (this.getActivity() != null) {
						final InformationNotificationMessage information = InformationNotificationMessage
								.obtain(this
										.getActivity()
										.getResources()
										.getString(
												Res.getInstance(
														this.getActivity())
														.string("rc_rejected_by_blacklist_prompt")));

						RCloudContext.getInstance().getRongIMClient()
								.insertMessage(
										RongIMClient.ConversationType.PRIVATE,
										this.conversation.getTargetId(),
										this.conversation.getTargetId(),
										information);
					}
				} else {
					// Not being in the discussion hides the settings icon (with its word: its parent
					// holds both).
					if (io.rong.imlib.RongIMClient.SendMessageCallback.ErrorCode.NOT_IN_DISCUSSION
							.getValue() == code) {
						if (this.conversationSettingsImage != null
								&& ((View) this.conversationSettingsImage.getParent())
										.getVisibility() == View.VISIBLE) {
							((View) this.conversationSettingsImage.getParent())
									.setVisibility(View.GONE);
						}
					}
				}
				break;
			}

			// Pushes updated user info into every message sent by that user. For discussion
			// notifications it sets the operator, or the target user when the extension is a
			// single id. For example, "u1" matches but "u1,u2" is skipped.
			case 990001: {
				if(msg.obj instanceof UIUserInfo) {
					UIUserInfo tempUserInfo = (UIUserInfo) msg.obj;
					int count = this.messageAdapter.getCount();

					for(int i = 0; i < count; i++) {

						UIMessage message = this.messageAdapter.getItem(i);
						if(message != null) {
							if(!TextUtils.isEmpty(message.getSenderUserId())) {
								if (tempUserInfo.getUserId().equals(message.getSenderUserId())) {
									message.setSenderInfo(tempUserInfo);
								}
							}
							if (message.getContent() instanceof  RongIMClient.DiscussionNotificationMessage) {
								RongIMClient.DiscussionNotificationMessage discussionMessage = (RongIMClient.DiscussionNotificationMessage)message.getContent();
								if (discussionMessage.getOperator().equals(tempUserInfo.getUserId())) {
										message.setOperatorUserInfo(tempUserInfo);
								}else {
									if (discussionMessage.getExtension().indexOf(",") == -1 && discussionMessage
											.getExtension().equals(tempUserInfo.getUserId())) {
										message.setTargetUserInfo(tempUserInfo);
									}
								}
							}
						}
					}

				}
				this.messageAdapter.notifyDataSetChanged();
				break;
			}
			case 1108: {
				io.rong.imkit.model.UIMessage uiMessage = (io.rong.imkit.model.UIMessage)  msg.obj;
				if(uiMessage != null) {
					UIMessage uiMessageReal = new UIMessage(uiMessage);
					// The cast holds because handleMessageBroadcast queues 1108 only for
					// discussion notification content.
					RongIMClient.DiscussionNotificationMessage discussionNotificationMessage = (RongIMClient.DiscussionNotificationMessage) uiMessageReal
							.getContent();

					// Type 3 for this conversation is ignored. Types 4 and 1 whose extension
					// equals the current user id hide or show the settings icon (with its word), respectively.
					if (discussionNotificationMessage.getType() == 3 && this.conversation != null &&
							!TextUtils.isEmpty(conversation.getTargetId()) &&
							uiMessageReal.getTargetId().equals(conversation.getTargetId())) {
						// 不做处理
					} else if (discussionNotificationMessage.getType() == 4 &&
							discussionNotificationMessage.getExtension().equals(getCurrentUserInfo() != null ? getCurrentUserInfo().getUserId() : "")) {
						if (conversationSettingsImage != null) {
							((View) conversationSettingsImage.getParent()).setVisibility(View.GONE);
						}

					} else if (discussionNotificationMessage.getType() == 1 &&
							discussionNotificationMessage.getExtension().equals(getCurrentUserInfo() != null ? getCurrentUserInfo().getUserId() : "")) {
						if (conversationSettingsImage != null) {
							((View) conversationSettingsImage.getParent()).setVisibility(View.VISIBLE);
						}

					}
				}
				break;
			}
			case 1109: {
				int count = this.unreadCount;
				break;
			}
			}
	}

	/**
	 * Starts the kit's location provider only when the IM client exists; a located result is sent
	 * as a normal outgoing message.
	 */
	@Override
	public final void onLocationRequest() {
		if (RCloudContext.getInstance() != null && RCloudContext.getInstance().getRongIMClient() != null) {
			RCloudContext.getInstance().getLocationProvider()
					.onStartLocation(this.getActivity(), new ConversationLocationCallback());
		}
	}

	/**
	 * Recordings of 1000 ms or less are rejected with a toast, and an unreadable or empty file
	 * shows the unauthorized toast. Otherwise the duration is truncated to whole seconds, so 2900
	 * ms is sent as 2.
	 */
	public final void sendVoiceMessage(final Uri uri, final long duration) {
		if (duration <= 1000L) {
			ToastUtil.show(this.getActivity().getString(
					R.string.voice_dialog_time_short));
		} else {
			byte[] msgData = Util.getByteFromUri(this.getActivity(), uri);
			if (msgData == null || msgData.length == 0) {
				ToastUtil.show(this.getActivity().getString(
						R.string.rc_voice_unauthorized));
				Logger.d(TAG,
						"publishVoice-- voiceData is  null");
				return;
			}

			UIMessage outgoingMessage = this.createOutgoingMessage();
			outgoingMessage.setContent(VoiceMessage.obtain(Uri.parse(uri
					.getPath()), (int) (duration / 1000L)));
			this.sendMessage(outgoingMessage);
		}
	}

	/**
	 * EventBus calls this on the main thread for posted UserInfo objects, so the rows redraw with
	 * the new user data.
	 */
	public void onEventMainThread(RongIMClient.UserInfo user) {
		if (this.messageAdapter != null) {
			this.messageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stops recording and playback, removes the connection listener set in onViewCreated, then
	 * saves the draft before the base pause runs.
	 */
	@Override
	public void onPause() {
        this.voiceHandler.stopRec(false);
		this.voiceHandler.stop();

		if(RCloudContext.getInstance() != null) {
			RCloudContext.getInstance().setConnectionStatusListener(null);
		}
		this.saveDraftAndBroadcast();
		super.onPause();
	}

	/**
	 * Resends only when no send is being handed off, the connection-state view is hidden and the
	 * message is non-null. The old row is deleted from the database and the list, then the message
	 * goes through sendMessage again.
	 */
	@Override
	public final void resendMessage(final UIMessage message, final int position) {
		if(this.sendingInProgress == false) {
			if (connectStateView.getVisibility() != View.VISIBLE && message != null) {
				ArrayList<Integer> messageIds = new ArrayList<Integer>();
				messageIds.add(Integer.valueOf(message.getMessageId()));
				DBHelper.getInstance().deleteMessage(messageIds);

				if (position < this.messageAdapter.getCount()) {
					this.messageAdapter.remove(position);
				}

				message.setSentStatus(RongIMClient.SentStatus.SENDING);
				message.setSending(true);
				this.sendMessage(message);
			}
		}
	}

	@Override
	public final void onMessageClick(final UIMessage message,
			final View imageView) {

		if (null == message) {
			return;
		}

		// Images prefer the local Uri over the remote one. The viewer receives the view's screen
		// rectangle as [x, y, width, height]; getLocationOnScreen overwrites the window
		// coordinates written just before.
		if (message.getContent() instanceof ImageMessage) {
			ImageMessage imageMessage = (ImageMessage) message.getContent();
			if (null == imageMessage) {
				return;
			}

			Uri uri = imageMessage.getLocalUri();
			if (uri == null) {
				uri = imageMessage.getRemoteUri();
			}
            if(uri != null && !TextUtils.isEmpty(uri.toString()))
            {
                int[] imagePos = new int[2];
                //获取控件当前的布局位置
                imageView.getLocationInWindow(imagePos);
                //获取控件在屏幕中的位置，返回的是左上角的坐标
                imageView.getLocationOnScreen(imagePos);
                int[] imagePosInfo = new int[]{imagePos[0], imagePos[1],
                        imageView.getWidth(), imageView.getHeight()};

                ArrayList<String> images_url = new ArrayList<String>();
                images_url.add(uri.toString());
                Intent intent = new Intent(this.getActivity(),
                        ShowPictureActivity.class);
                intent.putExtra("imagePos", imagePosInfo);
                intent.putStringArrayListExtra("picUrls", images_url);
                intent.putExtra("message_image_save_use_watermark", false);
                intent.putExtra("message_image_save_use_water_nick", "");
                this.startActivity(intent);
            }
        } else if (message.getContent() instanceof VoiceMessage) {
            ImageView imageView2;
            VoiceMessage content = (VoiceMessage) message.getContent();
            if(imageView == null || !(imageView instanceof ImageView)) {
                imageView2 = null;
            }else {
                imageView2 = (ImageView) imageView;
            }
            if (null == content) {
                return;
            }

            // The animation drawable depends on message direction.
            if (RongIMClient.MessageDirection.SEND == message.getMessageDirection()) {
                imageView2
                        .setImageDrawable((AnimationDrawable) getResources()
                                .getDrawable(
                                        Res.getInstance(
                                                getActivity()).drawable("rc_send_voice_anim")));
            } else {
                imageView2
                        .setImageDrawable((AnimationDrawable) getResources()
                                .getDrawable(
                                        Res.getInstance(
                                                getActivity()).drawable("rc_receive_voice_anim")));
            }

            if (null != message.getReceivedStatus() &&
                    !message.getReceivedStatus()
                            .isListened()) {
                message.getReceivedStatus().setListened();
            }

            imageView2.post(new StartAnimationTask(this, imageView2));
            try {
                // Clicking the voice message that is already playing stops it; any other voice
                // message stops the current playback and starts the new one.
                if (content.getUri() != null) {
                    if (content.getUri().equals(
                            this.voiceHandler
                                    .getCurrentPlayUri())) {
                        this.voiceHandler.stop();
                    } else {
                        this.voiceHandler.stop();
                        this.voiceHandler.play(content
                                .getUri());
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else if (RongIMClient.ConversationType.SYSTEM == conversation.getConversationType() &&
                (message.getContent() instanceof TextMessage)) {
            TextMessage txtMsg = (TextMessage) message.getContent();
            if (txtMsg != null) {
                String extraMsg = txtMsg.getExtra();
                if (!TextUtils.isEmpty(extraMsg)) {
                    // For SYSTEM text messages the extra holds three pipe-separated fields. For
                    // example, "2|123|abc" gives type 2, posts id 123 and user "abc"; non-numeric
                    // fields become -1, and fewer than three fields do nothing.
                    String extrasArray[] = TextUtils.split(extraMsg, "\\|");//类型|postsid|uid
                    if (extrasArray != null && extrasArray.length >= 3) {
                        PopupInfo adPostsMessage = new PopupInfo();
                        adPostsMessage.setType(StringUtils2.parseInt(extrasArray[0], -1));
                        adPostsMessage.setPostsId(StringUtils2.parseInt(extrasArray[1], -1));
                        adPostsMessage.setUserId(extrasArray[2]);
                        Logger.d(TAG, "click start: adPosts = " + adPostsMessage);

                        if (this.getActivity() != null) {
							LinkRouter2.openPushMessage(this.getActivity(),
									adPostsMessage,
									"20031",
									GetPostSource.GPS_CHAT.getValue());
                        }
                    }
                }
            }
        }
    }

	/**
	 * The title comes from the sender info, or failing that from the adapter's user lookup. Text
	 * messages offer copy and delete, other messages delete only. MessageActionListener acts on
	 * the choice.
	 */
	@Override
	public final void showMessageMenu(UIMessage message) {
		SelectDialog sd = new SelectDialog(
				this.getActivity());

		String title = null;
		if (message.getSenderInfo() != null) {
			title = message.getSenderInfo().getName();
		}
		if (TextUtils.isEmpty(title)) {
			RongIMClient.UserInfo userInfo = this.messageAdapter.getUserInfo(message
					.getSenderUserId());
			if (userInfo != null) {
				title = userInfo.getName();
			}
		}

		sd.setTitle(title);
		
		if ((message.getContent() instanceof TextMessage)) {
			sd.setFristLineContent("dialog_converastion_cope_message");
			sd.setSecondLineContent("dialog_converastion_delete_message");
		} else {
			sd.setDiaogLayoutFirstGone();
			sd.setSecondLineContent("dialog_converastion_delete_message");
		}

		sd.setOnDialogItemViewListener(new MessageActionListener(this, message, sd));
		sd.show();
	
	}

	@Override
	public final void onVoipRequest() {
	}

	/**
	 * Skipped when there is no target id. Otherwise it clears unread counts in the DB, saves the
	 * trimmed draft when the IM client exists, and broadcasts the conversation.
	 */
	private final void saveDraftAndBroadcast() {
		if(conversation.getTargetId() != null) {
			Intent intent = new Intent(
					RongConst.BROADCAST.ACTION_BUNDLE_IO_RONG_IMKIT_CONVERSATION);
			DBHelper.getInstance().clearUnReadMessage(this.conversation.getConversationType(), this.conversation.getTargetId());
			intent.putExtra("extra_conversation", this.conversation);
			String oldString = messageBar.getMessageEditString();
			if (oldString != null) {
				if (RCloudContext.getInstance() != null) {
					if (RCloudContext.getInstance().getRongIMClient() != null) {
						RCloudContext.getInstance().getRongIMClient().saveTextMessageDraft(this.conversation.getConversationType(),
								this.conversation.getTargetId(), oldString.trim());
					}
				}

			}
			this.getActivity().sendBroadcast(intent);
		}
	}

	/**
	 * Returns true only when an open panel was collapsed. Otherwise the activity finishes, after
	 * saving the draft if the kit is ready or after a restart toast if it is not.
	 */
	private boolean handleBackPressed() {
		boolean hasConsumed = false;
		Logger.d(TAG, "----------onBackPressed----------");
		// 如果表情和多媒体面板打开，则收起
		if (this.messageBar.isPanelExpanded()) {			
			this.messageBar.collapsePanel();
			hasConsumed = true;
		} else if (RCloudContext.getInstance() != null && DBHelper.getInstance() != null && RCloudContext.getInstance().getRongIMClient() != null) {				
			this.saveDraftAndBroadcast();
			this.getActivity().finish();
		} else {
			ToastUtil.show(this.getActivity().getString(
					R.string.re_start_app));
			this.getActivity().finish();
		}
		return hasConsumed;
	}

	@Override
	public final void loadDiscussionInfo(String discussionId) {
		this.workHandler.post(new GetDiscussionInfoTask(this, discussionId));
	}

	/**
	 * Handles the back key for the root, the edit text, the expression icon and, through
	 * onCreateView, the rest; onDestroy sets it to null.
	 */
	private View.OnKeyListener keyListener = new ConversationBackKeyListener(this);

	/**
	 * Converts the input bar top and the voice cover bottom into coverLayout coordinates by
	 * summing the tops of their ancestors below coverLayout. It then compares the touch Y with the
	 * midpoint between them.
	 */
	@Override
	public void OnTriggeredTouchEvent(final MotionEvent event, CoverFrameLayout parent) {
        int parentTop = 0;
            View child = this.messageBar;

        while (child.getParent() != coverLayout
                && (child.getParent() instanceof View)) {
            child = (View) child.getParent();
            parentTop += child.getTop();
        }

        int inputBarTop = parentTop + this.messageBar.getTop();

        parentTop = 0;
        child = this.voiceCoverView;
        while (child.getParent() != coverLayout && (child.getParent() instanceof View)) {
            child = (View) child.getParent();
            parentTop += child.getTop();
        }

        int cancelTop = parentTop + this.voiceCoverView.getBottom();

        // For example, with inputBarTop 1000 and cancelTop 600 the threshold is -200. A touch at
        // 900 gives -100 and selects 131072, while a touch at 700 gives -300 and selects 131073.
        int diff = Math.round(event.getY());

        // 手指移到输入栏与录音浮层中线以上时提示取消
        if (diff - inputBarTop > (cancelTop - inputBarTop) / 2)
            this.voiceCoverView.setStatus(131072);
        else
            this.voiceCoverView.setStatus(131073);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Teardown order: clear the current target, quit a chatroom, unregister both event sources,
	 * then drop queued handler work before releasing the adapter and nulling the fields that later
	 * callbacks would use.
	 */
	@Override
	public void onDestroy() {		
		Logger.d(TAG, "----------onDestroy----------");

		this.setCurrentTargetId(null);
		if (conversation != null) {
			if (conversation.getConversationType() == RongIMClient.ConversationType.CHATROOM) {
				String targetId = conversation.getTargetId();
				quitChatroom(targetId);
			}
		}

		// 反注册订阅者
		EventBus.getDefault().unregister(this);

        PaoMoApplication.getInstance().getUIEventDispatcher().removeListener(1086, this);
        PaoMoApplication.getInstance().getUIEventDispatcher().removeListener(1087, this);
        PaoMoApplication.getInstance().getUIEventDispatcher().removeListener(1077, this);
        PaoMoApplication.getInstance().getUIEventDispatcher().removeListener(1072, this);
        PaoMoApplication.getInstance().getUIEventDispatcher().removeListener(1073, this);
		PaoMoApplication.getInstance().getUIEventDispatcher().removeListener(1014, this);


        if(this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

		if (messageAdapter != null) {
			messageAdapter.release();
			messageAdapter.removeAll();
			messageAdapter.notifyDataSetChanged();
		}

		if (workHandler != null) {
			workHandler.removeCallbacksAndMessages(null);
		}

		coverLayout = null;
		voiceCoverView = null;
		messageAdapter = null;
		keyListener = null;
		conversation = null;
		messageListView = null;
		conversationSettingsImage = null;

		try {
			if (windowManager != null && floatingView != null) {
				windowManager.removeView(floatingView);
				floatingView = null;
			}
		} catch (Exception e) {

		}

		super.onDestroy();
	}

	/**
	 * Handles the codes registered in onCreate. For 1072 and 1073, obj is "opcode|uid" and arg1 1
	 * means success. For example, "1|12345" with arg1 1 for friend 12345 sets blackStatus 2, and
	 * 1073 also needs arg2 == 1.
	 */
	@Override
	public void handleUIEvent(Message msg) {
		Logger.d(TAG, "handleUIEvent:" + msg.obj);
		switch (msg.what) {
            case 1014://举报
                if (msg.arg2 != 0) {
                    ToastUtil.show(R.string.posts_report_success_info);
                }
                break;
			case 1072:
                if (msg.obj != null && msg.obj instanceof String) {
                    boolean isOk = false;
                    if (msg.arg1 == 1) {
                        isOk = true;
                    }
                    String tempValues = (String) msg.obj;
                    String[] tempArray = tempValues.split("\\|");
                    if (tempArray != null && tempArray.length == 2) {
                        int opcode = StringUtils2.parseInt(tempArray[0], -1);
                        int toUserId = StringUtils2.parseInt(tempArray[1], -1);
                        if ((toUserId == getCurrentFriendUin2())
                                && opcode == 1 && isOk == true) {
                            blackStatus = 2;
                        }
                    }
                }
				break;
			case 1073:
				if (msg.obj != null && msg.obj instanceof String) {
					boolean isOk = false;
					if (msg.arg1 == 1) {
						isOk = true;
					}
					String tempValues = (String) msg.obj;
					String[] tempArray = tempValues.split("\\|");
					int toUserId = -1;
					if (tempArray != null && tempArray.length == 2) {
						int opcode = StringUtils2.parseInt(tempArray[0],
								-1);
						toUserId = StringUtils2.parseInt(tempArray[1],
								-1);
						if ((isOk == true)
								&& opcode == 1
								&& (toUserId == getCurrentFriendUin2())
								&& msg.arg2 == 1) {
							blackStatus = 2;
						}

						// After a 1073 result with two fields, a non-system conversation asks
						// RongIM for the blacklist status; BlacklistStatusCallback receives it.
						if(!isSystemConversation) {
							if (RongIM
									.getInstance() != null) {
								try {
									RongIM.getInstance()
											.getBlacklistStatus(
													conversation.getTargetId(),
													new BlacklistStatusCallback(this));
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}
					}
				}
				break;
			case 1077:
				// arg1 must be 1 and arg2 must equal a non-zero friend number. blockState is then
				// taken from an Integer obj, and the banner is recomputed with the same rules as
				// onCreateView.
				if (msg.arg1 == 1) {
					int tempUin = getCurrentFriendUin2();
					if (tempUin != 0 && tempUin == msg.arg2) {
						if (msg.obj instanceof Integer) {
							blockState = (Integer) msg.obj;
							if(blackStatus == 0 && isUnrestricted() && blockState != 2) {
								blackStatusView.setVisibility(View.GONE);
							} else {
								if(!isSystemConversation) {
									blackStatusView.setVisibility(View.VISIBLE);
									if (blackStatus == 1) {
										blackStatusView
												.setText(context.getString(R.string.im_has_black_status));
									} else if (blackStatus == 2) {
										blackStatusView
												.setText(context.getString(R.string.im_has_black_all_status));
									} else if (blockState == 2) {
										blackStatusView.
												setText(context.getString(R.string.im_send_black_status_avoid_disturb));
									} else {
										blackStatusView.
												setText(context.getString(R.string.im_send_black_status));
									}
								}
							}
						}

					}
				}
				break;
			case 1086:
				// Raises blackStatus to at least 1, keeping an existing 2. It then empties and
				// disables the edit text, and shows a report dialog when arg1 is 1.
				if (blackStatus <= 0) {
					blackStatus = 1;
				}
				messageBar.getMessageBar().getMessageEditText().setText("");
				messageBar.getMessageBar().getMessageEditText().setClickable(false);
				messageBar.getMessageBar().getMessageEditText().clearFocus();
				messageBar.resetInputBar();
				blackStatusView.setVisibility(View.VISIBLE);
				if (blackStatus == 2) {
					blackStatusView.setText(context.getString(R.string.im_has_black_all_status));
				} else {
					blackStatusView.setText(context.getString(R.string.im_has_black_status));
				}
				if (msg.arg1 == 1) {
					FragmentActivity activity = getActivity();
					DialogUtils.showListDialogInActivity(activity, getReportListDialogInfo());
				}
				break;
			case 1087:
				// Resets blackStatus and recomputes the banner, which stays visible if the chat
				// limit or blockState 2 still applies. It then makes the input usable again.
				blackStatus = 0;
				if (blackStatus == 0 && isUnrestricted() && blockState != 2) {
					blackStatusView.setVisibility(View.GONE);
				} else {
					blackStatusView.setVisibility(View.VISIBLE);
					if (blackStatus == 1) {
						blackStatusView.setText(context.getString(R.string.im_has_black_status));
					} else if (blackStatus == 2) {
						blackStatusView.setText(context.getString(R.string.im_has_black_all_status));
					} else if (blockState == 2) {
						blackStatusView.setText(context.getString(R.string.im_send_black_status_avoid_disturb));
					} else {
						blackStatusView.setText(context.getString(R.string.im_send_black_status));
					}
				}
				messageBar.getMessageBar().getMessageEditText().setClickable(true);
				messageBar.getMessageBar().getMessageEditText().clearFocus();
				messageBar.setEnabled(true);
				break;
			default:
				break;
		}
	}

	/**
	 * The list comes from arr_menu_report with no title or footer; ReportDialogListener handles
	 * the chosen item.
	 */
	private DialogUtils.ListDialogParams getReportListDialogInfo() {
		Logger.d(TAG, "getReportListDialogInfo --- report user=" + getCurrentFriendUin2());
		DialogUtils.ListDialogParams dialogInfo = new ReportDialogListener(this);
		dialogInfo.hasTitle = false;
		dialogInfo.footerText = null;
		dialogInfo.items = getResources().getStringArray(R.array.arr_menu_report);
		return dialogInfo;
	}

	/**
	 * Reads the app-wide chat limit; any nonzero value blocks sending and shows the banner for
	 * every conversation.
	 */
	static boolean isUnrestricted() {
		return SettingsCache.getInstance().getChatLimitState() == 0;
	}

    /**
     * A failure toasts a non-empty message and closes the loading dialog; a success wraps the
     * location as an outgoing message and sends it.
     */
    final class ConversationLocationCallback implements
			RongIM.LocationProvider.LocationCallback {

		@Override
		public final void onFailure(String s) {
			if (TextUtils.isEmpty(s)) {
			} else {
				ToastUtil.show(s);
			}

			if (ConversationFragment.this.loadingDialog != null
					&& ConversationFragment.this.loadingDialog.isShowing()) {
				ConversationFragment.this.loadingDialog.dismiss();
			}
		}

		@Override
		public final void onSuccess(LocationMessage message) {
			UIMessage locationMessage = ConversationFragment.this.createOutgoingMessage();
			locationMessage.setContent(message);
			ConversationFragment.this.sendMessage(locationMessage);
		}
	}
}
