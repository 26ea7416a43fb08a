/*
 * Drives the chat and messages features end to end under Robolectric, against the loopback
 * backend. Each test registers users through the app's API and logs in through the login screen.
 * It then acts on views, dialogs and started intents, and settles the looper after each step. The
 * helpers share static state. bobsPage sets bobUid, annMobile, annMain and bobMobile, and openChat
 * keeps chatController. closeChat and tearDown release the chat and log out, because the JVM and
 * the app's singletons carry over to the next test. bobsPage or register must run before logIn.
 * The helpers pass the splash with advance(3000) after launchApp.
 */
package com.evledor.dzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.backend.BackendServer;
import com.evledor.dzb.activity.LoginActivity;
import com.evledor.dzb.activity.PersonalHomePageActivity;
import com.evledor.dzb.activity.PostsDetailActivity;
import com.evledor.dzb.activity.rongim.RongActivity;
import com.evledor.dzb.component.InputBox;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.net.request.DataCallback;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.AccountType;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.GENDER;
import com.evledor.dzb.protobuf.HomeTown;
import com.evledor.dzb.protobuf.VerifyReason;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConversationType;
import io.rong.imlib.RongCloud;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@Test
	public void textSentFromAPostReachesItsAuthorsMessagesTabWithTheUnreadCount() throws Exception {
		// chatFromBobsPost leaves Ann logged out and returns Bob's mobile, so this is Bob's home.
		String bob = chatFromBobsPost("hello bob[sunflower]");
		Activity main = logIn(bob);
		ListView chats = (ListView) main.findViewById(R.id.list_conversation);
		// The only conversation is the one Ann started.
		assertEquals(1, chats.getAdapter().getCount());
		// the post card the chat opened with and the text: two unread
		assertTrue(AppHost.visibleTexts(main).contains("hello bob[sunflower]"));
		assertEquals("2", ((android.widget.TextView) chats.getChildAt(0).findViewById(R.id.btn_msg_count)).getText().toString());
		// the preview draws the emoticon
		CharSequence preview = ((android.widget.TextView) chats.getChildAt(0).findViewById(R.id.txt_detail)).getText();
		// The sent text holds one bracketed emoticon code, so the preview carries exactly one
		// EmojiSpan.
		assertEquals(1, ((android.text.Spanned) preview).getSpans(0, preview.length(), com.evledor.dzb.view.face.EmojiSpan.class).length);
	}

	@Test
	public void chatOpenedFromAUsersPageReachesHimUnderTheWritersNick() throws Exception {
		Activity chat = chatFromBobsPage("hi from your page");
		java.util.List<String> texts = AppHost.visibleTexts(chat);
		// register makes each nick from the given name plus the mobile's last four digits, for
		// example 13700000002 gives bob0002, so the writer's line starts with "bob".
		assertTrue(texts.toString(), texts.contains("hi from your page") && texts.stream().anyMatch(t -> t.startsWith("bob")));
		// The chat is destroyed before the logout, so it no longer hears the app's IM events.
		closeChat();
		SessionManager.getInstance().logout();
		// The app is logged out and exited, then the clock moves one second so that its exit work
		// is done before Bob logs in.
		SessionManager.getInstance().exitApp();
		AppHost.advance(1000);
		texts = AppHost.visibleTexts(logIn(bobMobile));
		// On Bob's side the same text shows under Ann's nick.
		assertTrue(texts.toString(), texts.contains("hi from your page") && texts.stream().anyMatch(t -> t.startsWith("ann")));
	}

	@Test
	public void aConversationIsPinnedThenRemovedFromTheMessagesTab() throws Exception {
		chatFromBobsPage("pin me");
		closeChat();
		AppHost.settle();
		Activity main = annMain;
		ListView chats = (ListView) main.findViewById(R.id.list_conversation);
		assertEquals(1, chats.getAdapter().getCount());
		// The row's target is Bob's IM id, which is used below to ask the IM client for the
		// conversation.
		String bob = ((UIConversation) chats.getAdapter().getItem(0)).getTargetId();
		// The long click listener is called directly on row 0; the list dialog it opens is read by
		// tapInDialog.
		chats.getOnItemLongClickListener().onItemLongClick(chats, chats.getChildAt(0), 0, 0);
		AppHost.settle();
		tapInDialog(main.getString(R.string.dialog_converastion_istop));
		AppHost.settle();
		// Pinning is checked in the IM client's own state, not only in the list.
		assertTrue(RongIM.getInstance().getRongIMClient().getConversation(ConversationType.PRIVATE, bob).isTop());
		chats.getOnItemLongClickListener().onItemLongClick(chats, chats.getChildAt(0), 0, 0);
		AppHost.settle();
		tapInDialog(main.getString(R.string.dialog_converastion_remove));
		AppHost.settle();
		assertEquals(0, chats.getAdapter().getCount());
		// Removing empties both the adapter and the IM client's conversation list.
		assertTrue(RongIM.getInstance().getRongIMClient().getConversationList().isEmpty());
	}

	@Test
	public void theAuthorPutsTheWriterOnHisBlackListFromTheChat() throws Exception {
		// Bob opens Ann's chat from his messages tab and blocks her
		Activity main = logIn(chatFromBobsPost("buy my stuff"));
		ListView chats = (ListView) main.findViewById(R.id.list_conversation);
		String ann = ((UIConversation) chats.getAdapter().getItem(0)).getTargetId();
		// Intents queued earlier are dropped, so that openChat reads the one this row click
		// starts.
		drain(main);
		chats.performItemClick(chats.getChildAt(0), 0, 0);
		AppHost.settle();
		Activity chat = openChat(main);
		String block = chat.getString(R.string.im_set_user_to_blacklist);
		tapText(chat.getWindow().getDecorView(), block);
		AppHost.settle();
		// The same label appears again on the confirmation dialog, and the block takes effect only
		// after that second tap.
		tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), block);
		AppHost.settle();
		java.util.List<String> texts = AppHost.visibleTexts(chat);
		assertTrue(texts.toString(), texts.contains(chat.getString(R.string.im_cancel_user_from_blacklist))
				&& texts.contains(chat.getString(R.string.im_has_black_status)));
		assertEquals(RongIMClient.BlacklistStatus.EXIT_BLACK_LIST, RongIM.getInstance().getRongIMClient().getBlacklistStatus(ann));
	}

	@Test
	public void aUserOnTheAuthorsBlackListCannotWriteToHimFromHisPage() throws Exception {
		bobsPage(null);
		// After bobsPage the cached config holds the uin of the user who registered last, which is
		// Ann, so this intent opens her page.
		Intent annsPage = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class)
				.putExtra("intent_extra_user_id", String.valueOf(AppConfig.getCachedConfig().getUin()));
		SessionManager.getInstance().logout();
		SessionManager.getInstance().exitApp();
		AppHost.advance(1000);
		// Bob logs in and blocks Ann from her page, confirming with the dialog's ok.
		logIn(bobMobile);
		Activity page = AppHost.launch(annsPage);
		tapText(page.getWindow().getDecorView(), page.getString(R.string.system_set_user_to_blacklist));
		tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.ok));
		AppHost.settle();
		SessionManager.getInstance().logout();
		SessionManager.getInstance().exitApp();
		AppHost.advance(1000);
		// Ann logs back in and opens the chat from Bob's page.
		logIn(annMobile);
		page = AppHost.launch(bobsPageIntent());
		page.findViewById(R.id.btn_chat).performClick();
		AppHost.settle();
		Activity chat = openChat(page);
		send(chat, "hello");
		AppHost.advance(2000); // two seconds after a message the chat asks whether it may send more
		send(chat, "are you there?");
		java.util.List<String> texts = AppHost.visibleTexts(chat);
		// The second message is refused: the chat shows its black list notice, and the text does
		// not appear.
		assertTrue(texts.toString(), texts.contains(chat.getString(R.string.im_send_black_status_avoid_disturb))
				&& !texts.contains("are you there?"));
	}

	@Test
	public void aReplyToMyPostIsCountedAndListedInTheMessagesTabAndItsPostMuted() throws Exception {
		// Ann replies on Bob's post; the helper returns Bob's home after he logs in.
		Activity main = afterAnnOnBobsPost("bob asks about night shifts", post -> {
			((EditText) post.findViewById(R.id.et_reply_input)).setText("double pay, of course");
			post.findViewById(R.id.btn_send_reply).performClick();
		});
		// the count shows on the messages tab until Bob opens it
		View messageTab = ((ViewGroup) main.findViewById(R.id.mytabs)).getChildAt(com.evledor.dzb.adapter.MainTabAdapter.TabType.MESSAGE.ordinal());
		android.widget.TextView badge = (android.widget.TextView) messageTab.findViewById(R.id.btn_msg_count);
		// The badge counts the single reply.
		assertTrue(badge.isShown() && "1".equals(badge.getText().toString()));
		messageTab.performClick();
		AppHost.settle();
		// Opening the tab clears the badge.
		assertFalse(badge.isShown());
		java.util.List<String> texts = AppHost.visibleTexts(main);
		int row = texts.indexOf(main.getString(R.string.message_reply_posts));
		// visibleTexts walks the views depth first, so a notice row reads nick, label, text, for
		// example ann0004, then the reply label, then the reply.
		assertTrue(texts.toString(), row > 0 && texts.get(row - 1).startsWith("ann"));
		assertEquals("double pay, of course", texts.get(row + 1));
		// long press on the notice: no more notices about this post; the list, loaded again, says so
		com.evledor.dzb.view.XListView notices = null;
		java.util.List<AbsListView> lists = new java.util.ArrayList<AbsListView>();
		collectLists(main.getWindow().getDecorView(), lists);
		for (AbsListView l : lists) {
			// The notice list is taken as the last XListView holding more than one entry, headers
			// included.
			if (l instanceof com.evledor.dzb.view.XListView && l.getCount() > 1) {
				notices = (com.evledor.dzb.view.XListView) l;
			}
		}
		// The list is laid out at 480 by 800 here so that it creates its row views; settle only
		// draws the window.
		notices.layout(0, 0, 480, 800);
		// The first row after the headers is the reply notice.
		View item = notices.getChildAt(notices.getHeaderViewsCount());
		notices.getOnItemLongClickListener().onItemLongClick(notices, item, notices.getHeaderViewsCount(), 0);
		// The first entry of the long click menu mutes notices for this post.
		tapInDialog(main.getResources().getStringArray(R.array.arr_posts_message_long_click)[0]);
		AppHost.settle();
		// The list reloads from the backend, and the notice row is looked up again after a fresh
		// layout.
		notices.startRefresh();
		AppHost.settle();
		notices.layout(0, 0, 480, 800);
		item = notices.getChildAt(notices.getHeaderViewsCount());
		notices.getOnItemLongClickListener().onItemLongClick(notices, item, notices.getHeaderViewsCount(), 0);
		// After the reload the muted post's menu comes from the block array, and its first entry
		// is tapped.
		tapInDialog(main.getResources().getStringArray(R.array.arr_posts_message_long_click_block)[0]);
	}

	@Test
	public void aLikeOfMyPostIsListedInTheMessagesTab() throws Exception {
		// Ann likes the post instead of replying; the flow is otherwise the same as the reply
		// test.
		Activity main = afterAnnOnBobsPost("bob asks who works on sundays", post -> post.findViewById(R.id.tv_like).performClick());
		java.util.List<String> texts = AppHost.visibleTexts(main);
		int row = texts.indexOf(main.getString(R.string.message_praise_posts));
		assertTrue(texts.toString(), row > 0 && texts.get(row - 1).startsWith("ann"));
	}

	@Test
	public void anEmoticonAndPicturesAreSentInTheChatAndShownToTheOtherUser() throws Exception {
		Activity page = bobsPage(null);
		page.findViewById(R.id.btn_chat).performClick();
		AppHost.settle();
		Activity chat = openChat(page);
		chat.findViewById(R.id.conversation_message_expression).performClick();
		AppHost.settle();
		java.util.List<AbsListView> faces = new java.util.ArrayList<AbsListView>();
		collectLists(chat.findViewById(R.id.conversation_message_bar_emotion_view), faces);
		// The first cell of the first list in the emotion panel is clicked with no view.
		faces.get(0).performItemClick(null, 0, 0);
		// The face's code is now in the input box and is sent as text.
		String face = ((EditText) chat.findViewById(R.id.conversation_message_bar_edit)).getText().toString();
		chat.findViewById(R.id.conversation_message_bar_send_btn).performClick();
		AppHost.settle();
		ListView messages = (ListView) chat.findViewById(android.R.id.list);
		messages.layout(0, 0, 480, 800);
		// The last row shown is the newest message, on the sender's right side.
		CharSequence shown = ((android.widget.TextView) messages.getChildAt(messages.getChildCount() - 1)
				.findViewById(R.id.conversation_message_content_right_tv)).getText();
		// the code stays the text, drawn as the panel's picture
		assertTrue(face, face.startsWith("[") && face.equals(shown.toString())
				&& ((android.text.Spanned) shown).getSpans(0, shown.length(), com.evledor.dzb.view.face.EmojiSpan.class).length == 1);
		// a picture: the album (camera entry of the "add" panel), its preview, send
		java.util.List<String> photos = PostersTest.photosOnTheDevice("cat.jpg");
		chat.findViewById(R.id.conversation_message_bar_add_iv).performClick();
		assertTrue(AppHost.visibleTexts(chat).containsAll(java.util.Arrays.asList(
				chat.getString(R.string.rich_icon_image_txt), chat.getString(R.string.rich_icon_take_photo_txt))));
		chat.findViewById(R.id.camertRichIcon).performClick();
		// The camera entry starts the album for a result; answer launches it.
		Activity wall = answer(chat);
		GridView album = (GridView) wall.findViewById(R.id.gv_photo_wall);
		album.layout(0, 0, 480, 800);
		// The second cell of the album is tapped; the chat then asks for the preview, which answer
		// returns.
		album.getChildAt(1).performClick();
		Activity preview = answer(chat);
		tapText(preview.getWindow().getDecorView(), preview.getString(R.string.show_image_comfirm));
		AppHost.settle();
		// Confirming finishes the preview, and answer hands its result back to the chat.
		answer(chat);
		// another from the "pictures" cell: the system's picker
		chat.findViewById(R.id.imagetRichIcon).performClick();
		Intent pick = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The system picker is answered directly with a file Uri of one of the device photos.
		Shadows.shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new java.io.File(photos.get(0)))));
		AppHost.advance(100);
		int rows = messages.getAdapter().getCount();
		// Three messages follow the headers: the emoticon, the album picture and the picked
		// picture.
		assertEquals(3, rows - messages.getHeaderViewsCount());
		assertTrue(((io.rong.imkit.model.UIMessage) messages.getAdapter().getItem(rows - 1)).getContent() instanceof io.rong.message.ImageMessage);
		closeChat();
		AppHost.settle();
		// Ann's conversation list previews the last message as a picture.
		assertTrue(AppHost.visibleTexts(annMain).contains(annMain.getString(R.string.message_type_image_content)));
		// Bob opens the chat: the picture shows, and a tap shows it full size
		SessionManager.getInstance().logout();
		SessionManager.getInstance().exitApp();
		AppHost.advance(1000);
		Activity main = logIn(bobMobile);
		ListView chats = (ListView) main.findViewById(R.id.list_conversation);
		drain(main);
		chats.performItemClick(chats.getChildAt(0), 0, 0);
		AppHost.settle();
		chat = openChat(main);
		messages = (ListView) chat.findViewById(android.R.id.list);
		messages.layout(0, 0, 480, 800);
		View picture = messages.getChildAt(messages.getChildCount() - 1).findViewById(R.id.conversation_left_bubble);
		// Bob's copy shows the picture on the left bubble with a drawable set.
		assertTrue(picture.isShown() && ((android.widget.ImageView) picture).getDrawable() != null);
		picture.performClick();
		Intent opened = Shadows.shadowOf(chat).getNextStartedActivity();
		assertEquals(com.evledor.dzb.activity.imageV2.ShowPictureActivity.class.getName(), opened.getComponent().getClassName());
		// full size from the picture store the IM cloud put it in, and Save keeps it
		String url = opened.getStringArrayListExtra("picUrls").get(0);
		// The full size address lies under the backend's storage URL.
		assertTrue(url, url.startsWith(BackendServer.storageUrl("")));
		Activity full = AppHost.launch(opened);
		PicturesTest.fillsTheView(full, url);
		full.findViewById(R.id.btn_save).performClick();
		// Save reports success through a toast.
		assertEquals(full.getString(R.string.show_image_save_success), PicturesTest.toast());
	}

	@Test
	public void aMessagesMenuOffersCopyAndDeletesIt() throws Exception {
		Activity chat = chatFromBobsPage("oops, wrong chat");
		ListView messages = (ListView) chat.findViewById(android.R.id.list);
		messages.layout(0, 0, 480, 800);
		// A long press on the sent bubble opens the message menu dialog.
		messages.getChildAt(messages.getChildCount() - 1).findViewById(R.id.conversation_message_content_right_tv).performLongClick();
		View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		java.util.ArrayList<View> copy = new java.util.ArrayList<View>();
		menu.findViewsWithText(copy, chat.getString(R.string.dialog_converastion_cope_message), View.FIND_VIEWS_WITH_TEXT);
		// Copy is offered and shown, but only delete is tapped.
		assertTrue(copy.get(0).isShown());
		tapText(menu, chat.getString(R.string.dialog_converastion_delete_message));
		AppHost.settle();
		assertFalse(AppHost.visibleTexts(chat).contains("oops, wrong chat"));
	}

	/** Hands the result of the screen the chat opened last (once it has finished) back to the chat; returns the next screen it opens. */
	private static Activity pending;
	/**
	 * The intent the chat started for a result; the result is handed back under it.
	 */
	private static android.content.Intent pendingAsk;

	private static Activity answer(Activity chat) {
		// A result is handed back only once the open screen is finishing, with the code and data
		// it set.
		if (pending != null && pending.isFinishing()) {
			Shadows.shadowOf(chat).receiveResult(pendingAsk, Shadows.shadowOf(pending).getResultCode(),
					Shadows.shadowOf(pending).getResultIntent());
			// The clock moves a little so the chat handles the result and starts its next screen.
			AppHost.advance(100);
		}
		// The reset makes a call with no new request from the chat return null.
		pending = null;
		// Peeking leaves the intent in place for AppHost.next to take and launch.
		org.robolectric.shadows.ShadowActivity.IntentForResult asked = Shadows.shadowOf(chat).peekNextStartedActivityForResult();
		if (asked != null) {
			pendingAsk = asked.intent;
			pending = AppHost.next(chat);
		}
		return pending;
	}

	@Test
	public void theOfficialAccountsChatOffersContactUsAndCommonProblems() throws Exception {
		AppHost.startBackend();
		AppHost.launchApp();
		AppHost.advance(3000);
		annMain = logIn(register("ann"));
		// the service account writes to the new user, as the IM cloud's server does
		RongCloud.send("KEFU1429494545627", ConversationType.SYSTEM, RongIMClient.getInstance().getCurrentUserId(),
				new TextMessage("welcome to the factory"));
		AppHost.settle();
		ListView chats = (ListView) annMain.findViewById(R.id.list_conversation);
		drain(annMain);
		chats.performItemClick(chats.getChildAt(0), 0, 0);
		AppHost.settle();
		Activity chat = openChat(annMain);
		assertTrue(AppHost.visibleTexts(chat).contains("welcome to the factory"));
		// The service chat hides the normal message bar and shows its own menu buttons instead.
		assertEquals(View.GONE, chat.findViewById(R.id.conversation_message_bar).getVisibility());
		chat.findViewById(R.id.btn_customer_menu_contact_us).performClick();
		// Each menu button starts the browser screen, and browserUrl reads the page it was given.
		assertEquals("http://share.app.example/contact.html", browserUrl(chat));
		chat.findViewById(R.id.btn_customer_menu_customer_problem).performClick();
		assertEquals("http://share.app.example/help.html", browserUrl(chat));
	}

	private static String browserUrl(Activity from) {
		// The browser screen is not launched; only its intent is read.
		Intent web = Shadows.shadowOf(from).getNextStartedActivity();
		assertEquals(com.evledor.dzb.activity.BrowserActivity.class.getName(), web.getComponent().getClassName());
		return web.getStringExtra("com.evledor.dzb.BROWSER_URL");
	}

	@Test
	public void theChatsSettingsClearItsMessages() throws Exception {
		Activity chat = chatFromBobsPage("forget this");
		chat.findViewById(R.id.rc_conversation_settings_image).performClick();
		// the kit opens its settings screen by a rong:// link, which the system resolves
		Intent link = Shadows.shadowOf(chat).getNextStartedActivity();
		// The kit's link names no class, so the package manager resolves it and the intent is made
		// explicit before it is built.
		link.setClassName(chat, chat.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		// built here, not by AppHost.launch, so that it is left (and stops hearing the app's events)
		ActivityController<RongActivity> settings = Robolectric.buildActivity(RongActivity.class, link).setup();
		AppHost.settle();
		// The settings screen's clear history entry is tapped by its shown text.
		tapText(settings.get().getWindow().getDecorView(), "清空聊天记录");
		AppHost.settle();
		// The settings screen goes through its normal pause, stop and destroy.
		settings.pause().stop().destroy();
		assertFalse(AppHost.visibleTexts(chat).contains("forget this"));
		// Bob's IM id is read from the link's targetId parameter, then used to check that the IM
		// client keeps no messages.
		String bob = Uri.parse(link.getDataString()).getQueryParameter("targetId");
		assertTrue(RongIMClient.getInstance().getLatestMessages(ConversationType.PRIVATE, bob, 10).isEmpty());
	}

	@Test
	public void aPushAboutMyPostsMessagesOpensTheMessagesTab() throws Exception {
		AppHost.startBackend();
		AppHost.launchApp();
		AppHost.advance(3000);
		annMain = logIn(register("ann"));
		Context app = RuntimeEnvironment.getApplication();
		// The push library's handler receives a custom message whose after_open names the posts
		// message list; it posts a notification.
		com.umeng.message.PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, new com.umeng.message.entity.UMessage(
				new org.json.JSONObject("{\"msg_id\":\"m2\",\"body\":{\"title\":\"New replies\",\"text\":\"ann replied\","
						+ "\"ticker\":\"New replies\",\"after_open\":\"go_activity\","
						+ "\"activity\":\"com.evledor.dzb.activity.PostsMsgListActivity\"},\"extra\":{\"push_type\":\"100\"}}")));
		AppHost.settle();
		android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification's pending intent gives back the intent it wraps, which is handed to the
		// app's notification service.
		Intent open = Shadows.shadowOf(Shadows.shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		drain(annMain);
		Robolectric.buildService(com.evledor.dzb.push.NotificationService.class, open).create().startCommand(0, 1);
		AppHost.settle();
		Activity forward = AppHost.next(annMain);
		// The service starts the posts message list, and that screen forwards to the main screen
		// on the messages tab.
		assertEquals(com.evledor.dzb.activity.PostsMsgListActivity.class, forward.getClass());
		Activity main = AppHost.next(forward);
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.mytabs);
		assertTrue(tabs.getChildAt(com.evledor.dzb.adapter.MainTabAdapter.TabType.MESSAGE.ordinal()).isSelected());
	}

	/** Ann opens Bob's page, taps chat and sends the text; returns the chat screen. */
	private static Activity chatFromBobsPage(String text) throws Exception {
		Activity page = bobsPage(null);
		page.findViewById(R.id.btn_chat).performClick();
		AppHost.settle();
		// The chat screen is built by openChat, not by AppHost.launch, so that closeChat can
		// destroy it.
		Activity chat = openChat(page);
		send(chat, text);
		return chat;
	}

	/**
	 * Set by openChat and cleared by closeChat; null when no chat is open.
	 */
	private static ActivityController<RongActivity> chatController;
	private static Activity annMain;
	/**
	 * The mobile of the Bob registered last, used to log him in later.
	 */
	private static String bobMobile;

	/** Launches the chat screen the given one started, as AppHost.next does, keeping its controller. */
	private static Activity openChat(Activity from) {
		Intent started = Shadows.shadowOf(from).getNextStartedActivity();
		// The started screen must be the chat screen; openChat fails otherwise.
		assertEquals(RongActivity.class.getName(), started.getComponent().getClassName());
		chatController = Robolectric.buildActivity(RongActivity.class, started).setup();
		AppHost.settle();
		return chatController.get();
	}

	/** Leaves the chat screen (it stops hearing the app's IM events when destroyed). */
	/** Ann acts on Bob's new post (from his page, signed in as she is); then Bob signs in: his home. */
	private static Activity afterAnnOnBobsPost(String content, java.util.function.Consumer<Activity> act) throws Exception {
		// Bob's page with the new post is opened as Ann, and the post's intent is built from that
		// page's list.
		Activity post = AppHost.launch(postIntent(bobsPage(content), content));
		act.accept(post);
		AppHost.settle();
		SessionManager.getInstance().logout();
		SessionManager.getInstance().exitApp();
		AppHost.advance(1000);
		return logIn(bobMobile);
	}

	@After
	public void tearDown() {
		// The chat is destroyed before logout so it does not react to the app's logout events.
		closeChat();
		// the app's logout, so that the next test (same JVM, same singletons) starts as a guest
		SessionManager.getInstance().logout();
		AppHost.settle();
	}

	private static void closeChat() {
		if (chatController != null) {
			chatController.pause().stop().destroy();
			chatController = null;
		}
	}

	/** Bob writes a post; Ann opens it from his page, picks "chat" in its menu and sends the text; then she logs out. Returns Bob's mobile. */
	private static String chatFromBobsPost(String text) throws Exception {
		// The sent text is part of the post's content, so postIntent can find this post among
		// others.
		String content = "bob asks about overtime, " + text;
		Activity page = bobsPage(content);
		Activity post = AppHost.launch(postIntent(page, content));
		post.findViewById(R.id.btn_menu).performClick();
		AppHost.settle();
		// Earlier intents are cleared so that openChat gets the chat started from the menu.
		drain(post);
		tapInDialog("聊天");
		AppHost.settle();
		Activity chat = openChat(post);
		send(chat, text);
		assertTrue(AppHost.visibleTexts(chat).contains(text));
		closeChat();
		SessionManager.getInstance().logout();
		SessionManager.getInstance().exitApp();
		AppHost.advance(1000);
		return bobMobile;
	}

	/** Bob registers (and writes a post if given), Ann registers and logs in and opens Bob's page. */
	private static Activity bobsPage(String post) throws Exception {
		// The backend starts once per JVM, and the app's URL property is set again on every call.
		AppHost.startBackend();
		AppHost.launchApp();
		AppHost.advance(3000);
		String bob = register("bob");
		// Right after Bob registers, the cached config holds his uin.
		bobUid = (int) AppConfig.getCachedConfig().getUin();
		if (post != null) {
			// The post is published while Bob's session is current, so it is his.
			PostsManager.getInstance().publishPosts(post, false, 0, "", "", 0, 0);
			AppHost.settle();
		}
		// Ann registers after Bob, and logIn leaves her signed in.
		annMobile = register("ann");
		annMain = logIn(annMobile);
		bobMobile = bob;
		Activity page = AppHost.launch(bobsPageIntent());
		// The page's load may start screens; they are cleared so later reads see only new intents.
		drain(page);
		return page;
	}

	private static int bobUid;
	private static String annMobile;

	private static Intent bobsPageIntent() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class);
		return intent.putExtra("intent_extra_user_id", String.valueOf(bobUid));
	}

	/** The intent a post list (PostsListAdapter, here on Bob's page) starts for the post showing the given text. */
	private static Intent postIntent(Activity main, String content) {
		// Every list in the window is searched for a ForumPost with exactly this content; if none
		// matches, the test fails.
		java.util.List<AbsListView> lists = new java.util.ArrayList<AbsListView>();
		collectLists(main.getWindow().getDecorView(), lists);
		for (AbsListView list : lists) {
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				if (item instanceof ForumPost && content.equals(((ForumPost) item).getContent())) {
					Intent intent = new Intent(main, PostsDetailActivity.class);
					// The post itself goes in the extra that PostsDetailActivity reads.
					intent.putExtra("intent_extra_posts_data", (ForumPost) item);
					return intent;
				}
			}
		}
		throw new AssertionError("post not listed: " + content);
	}

	private static void send(Activity chat, String text) {
		((EditText) chat.findViewById(R.id.conversation_message_bar_edit)).setText(text);
		// settle after the send lets the message reach the backend stand in and show in the list.
		chat.findViewById(R.id.conversation_message_bar_send_btn).performClick();
		AppHost.settle();
	}

	private static void drain(Activity a) {
		// Each call removes one queued intent, so the loops stop when both the application's queue
		// and the screen's queue are empty.
		while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		while (Shadows.shadowOf(a).getNextStartedActivity() != null) {
		}
	}

	private static void tapInDialog(String label) {
		// Only the latest dialog is searched, and its first list is taken as the menu.
		Dialog dialog = ShadowDialog.getLatestDialog();
		java.util.List<AbsListView> lists = new java.util.ArrayList<AbsListView>();
		collectLists(dialog.getWindow().getDecorView(), lists);
		ListView list = (ListView) lists.get(0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items are compared by their string value, and the first exact match is clicked with
			// no view, its position used as its id.
			if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no dialog item " + label);
	}

	/** Taps the shown view with the given text. */
	private static void tapText(View root, String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		// Of the views whose text matches, the first one shown is clicked; if none is shown, the
		// test fails.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v.isShown()) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("no view shows " + text);
	}

	private static void collectLists(View v, java.util.List<AbsListView> out) {
		// The tree is walked depth first, so outer lists come before the lists inside them.
		if (v instanceof AbsListView) {
			out.add((AbsListView) v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectLists(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Registers through the app's API and completes the profile (face, hometown, factory) a chat needs. */
	private static String register(String nick) throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// A new 137 number, unique in this JVM, keeps the users apart from one test to the next.
		String mobile = AppHost.newMobile();
		DataCallback none = new DataCallback() { };
		// The code request is settled first, so that the backend has a code to hand back through
		// lastVerifyCode.
		DistrictApi.applyVerifyCode(ctx, none, mobile, VerifyReason.VR_REG);
		AppHost.settle();
		// The password hash is made from secret1, the same password that logIn types.
		UserManager.getInstance().registApply(AccountType.AT_MOBILE, mobile, mobile,
				BackendServer.lastVerifyCode(mobile), SessionManager.getInstance().shortHash("secret1"), "", "");
		AppHost.settle();
		HomeTown home = new HomeTown.Builder().province(19).city(1901).region(190101)
				.provincename("Hunan").cityname("Changsha").regionname("Furong").build();
		// The nick gets the mobile's last four digits, for example ann with 13700000003 gives
		// ann0003.
		DistrictApi.updateUserInfo(ctx, none, GENDER.GND_MALE, nick + mobile.substring(7), "http://img/" + nick + ".png", home);
		DistrictApi.setFactoryArea(ctx, none, 113.9, 22.5, "map-" + mobile, "Factory", "Road 1", "Guangdong", "Shenzhen", "Baoan");
		AppHost.settle();
		return mobile;
	}

	private static Activity logIn(String mobile) {
		// The login screen is launched directly, not reached from the splash.
		Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		((InputBox) login.findViewById(R.id.txt_mobile_no)).getInputBox().setText(mobile);
		((InputBox) login.findViewById(R.id.txt_psw)).getInputBox().setText("secret1");
		login.findViewById(R.id.btn_signin).performClick();
		// One second on the clock lets the sign in's request and screen change finish.
		AppHost.advance(1000);
		// The screen the login started is returned, as a rule the main screen.
		return AppHost.next(login);
	}
}
