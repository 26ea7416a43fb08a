/*
 * Robolectric tests that drive the app's screens end to end against the backend that AppHost
 * starts, with a fresh user created by logIn for each role. logIn registers through the app's API,
 * sets the user's nickname, hometown and the "Gate Factory" workplace, and then logs in through
 * PostersTest.logIn. Steps work by text: find locates a visible TextView, tap climbs from it to a
 * list row or a clickable view, and AppHost.next picks up the screen that was started. The static
 * nick holds the latest user, so tests copy it before a second logIn. Posts made by one user can
 * then be seen by the next, and closeScreens clears shared app state after every test.
 */
package com.evledor.dzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.backend.BackendServer;
import com.evledor.dzb.activity.ChannelListActivity;
import com.evledor.dzb.activity.ChannelDetailActivity;
import com.evledor.dzb.activity.FactoryUserListActivity;
import com.evledor.dzb.activity.HometownUserListActivity;
import com.evledor.dzb.activity.FavoriteListActivity;
import com.evledor.dzb.activity.MainActivity;
import com.evledor.dzb.activity.MyPostsListActivity;
import com.evledor.dzb.activity.PeepPostsListActivity;
import com.evledor.dzb.activity.PopularUsersListActivity;
import com.evledor.dzb.activity.PostsDetailActivity;
import com.evledor.dzb.activity.PraiseListActivity;
import com.evledor.dzb.activity.PublishPostsActivity;
import com.evledor.dzb.activity.TopicDetailActivity;
import com.evledor.dzb.activity.TopicListMoreActivity;
import com.evledor.dzb.activity.VoteTopicDetailActivity;
import com.evledor.dzb.activity.HotFactoryListActivity;
import com.evledor.dzb.activity.TopicAdventureMyPostsListActivity;
import com.evledor.dzb.activity.TopicAdventurePubPreviewActivity;
import com.evledor.dzb.activity.TopicTruthMyPostsListActivity;
import com.evledor.dzb.activity.TopicTruthPublishPostsActivity;
import com.evledor.dzb.adapter.TopicPostsAdapter2;
import com.evledor.dzb.image2.OssUploader;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.protobuf.Img;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.squareup.wire.Wire;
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
import com.evledor.dzb.view.XListView;

import java.util.ArrayList;
import java.util.List;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PostsTest {

	/**
	 * Nickname of the user most recently created by logIn; each logIn call overwrites it, so tests
	 * that need an earlier user's name copy it into a local first.
	 */
	private static String nick;

	/** The app's event dispatcher and post lists are static: a test's screens leave them, as their onDestroy does, before the next test. */
	@After
	public void closeScreens() {
		AppHost.closeScreens();
	}

	@Test
	public void publishedPostShowsInTheHomeListAndInMyPosts() throws Exception {
		// publish returns the home screen opened after posting, so the new post must already be in
		// that list without a manual refresh.
		Activity home = publish(logIn(), "hello from the factory floor");
		assertTrue(AppHost.visibleTexts(home).contains("hello from the factory floor"));
		// The "my posts" entry on the home screen starts MyPostsListActivity, which AppHost.next
		// retrieves.
		home.findViewById(R.id.private_data_my_posts_layout).performClick();
		Activity mine = AppHost.next(home);
		assertEquals(MyPostsListActivity.class, mine.getClass());
		// Passing the visible texts as the message prints everything the screen showed when the
		// check fails.
		assertTrue(AppHost.visibleTexts(mine).toString(), AppHost.visibleTexts(mine).contains("hello from the factory floor"));
	}

	@Test
	public void openedPostTakesAReply() throws Exception {
		Activity home = publish(logIn(), "who fixes the canteen");
		// tapText finds the post's row in the home list and fires the list's item click, which
		// opens the post's detail.
		Activity detail = tapText(home, "who fixes the canteen");
		assertEquals(PostsDetailActivity.class, detail.getClass());
		((EditText) detail.findViewById(R.id.et_reply_input)).setText("the night shift does");
		detail.findViewById(R.id.btn_send_reply).performClick();
		// The reply is checked only after the scheduler clock has moved forward, in two
		// half-second steps, rather than immediately after the send click.
		AppHost.advance(500);
		AppHost.advance(500);
		assertTrue(AppHost.visibleTexts(detail).toString(), AppHost.visibleTexts(detail).contains("the night shift does"));
	}

	@Test
	public void likedPostListsItsLiker() throws Exception {
		Activity detail = tapText(publish(logIn(), "free buses on friday"), "free buses on friday");
		detail.findViewById(R.id.tv_like).performClick();
		AppHost.settle();
		// The post is brand new and only this user has liked it, so the like counter must read
		// exactly one.
		assertEquals("1", ((TextView) detail.findViewById(R.id.tv_like)).getText().toString());
		detail.findViewById(R.id.ll_praise_layout).performClick();
		Activity likers = AppHost.next(detail);
		assertEquals(PraiseListActivity.class, likers.getClass());
		// The liker list must show the current user, whose name logIn stored in nick.
		assertTrue(AppHost.visibleTexts(likers).toString(), AppHost.visibleTexts(likers).contains(nick));
	}

	@Test
	public void favouritedPostShowsInFavourites() throws Exception {
		Activity detail = tapText(publish(logIn(), "best noodles near gate 3"), "best noodles near gate 3");
		detail.findViewById(R.id.btn_menu).performClick();
		AppHost.settle();
		// The detail menu is a dialog, so the search runs over the dialog's decor view rather than
		// the activity's; the favourite entry is tapped there.
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "收藏");
		// A fresh home screen is launched to navigate from, because the detail screen is still the
		// current one.
		Activity home = AppHost.launch(new Intent(detail, MainActivity.class));
		Activity favourites = tapText(home, home.getString(R.string.private_title_my_fav));
		assertEquals(FavoriteListActivity.class, favourites.getClass());
		assertTrue(AppHost.visibleTexts(favourites).toString(), AppHost.visibleTexts(favourites).contains("best noodles near gate 3"));
	}

	@Test
	public void deletedPostLeavesMyPosts() throws Exception {
		Activity detail = tapText(publish(logIn(), "selling my old bike"), "selling my old bike");
		detail.findViewById(R.id.btn_menu).performClick();
		AppHost.settle();
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
		// The delete asks for confirmation, and confirm presses the dialog button the app wires to
		// the confirm action.
		confirm();
		// Deleting the post itself closes its detail screen; compare deleting a reply below, which
		// keeps it open.
		assertTrue(detail.isFinishing());
		Activity home = AppHost.launch(new Intent(detail, MainActivity.class));
		home.findViewById(R.id.private_data_my_posts_layout).performClick();
		assertFalse(AppHost.visibleTexts(AppHost.next(home)).contains("selling my old bike"));
	}

	@Test
	public void deletingAReplyKeepsThePost() throws Exception {
		Activity detail = tapText(publish(logIn(), "lost a blue helmet"), "lost a blue helmet");
		((EditText) detail.findViewById(R.id.et_reply_input)).setText("found it at the gate");
		detail.findViewById(R.id.btn_send_reply).performClick();
		AppHost.advance(500);
		AppHost.advance(500);
		// The reply text sits deep inside its row, so the loop climbs until the view is a direct
		// child of the reply list, which getPositionForView needs.
		View row = find(detail.getWindow().getDecorView(), "found it at the gate");
		ListView list = detail.findViewById(R.id.lv_reply_list);
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		// The list's long-click listener is called directly with the row and its position; the id
		// argument is 0 because the listener is only fed the position.
		list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
		AppHost.settle();
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
		confirm();
		// Unlike deleting the post, removing a reply leaves the detail open and the post's own
		// text still shown.
		assertFalse(detail.isFinishing());
		assertFalse(AppHost.visibleTexts(detail).contains("found it at the gate"));
		assertTrue(AppHost.visibleTexts(detail).contains("lost a blue helmet"));
	}

	@Test
	public void reportedPostIsThanked() throws Exception {
		// A second user opens the post, so the menu offers reporting another person's post.
		Activity detail = openOthersPost("cheap phones, message me");
		detail.findViewById(R.id.btn_menu).performClick();
		AppHost.settle();
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
		// Choosing report replaces the menu with a second dialog listing reasons, and the latest
		// dialog is searched again for one of them.
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Advertising");
		assertEquals(detail.getString(R.string.posts_report_success_info), toastText());
	}

	@Test
	public void postToATopicFromTheTopicList() throws Exception {
		// "More" on the home screen opens the full topic list.
		Activity topics = tapText(logIn(), "More");
		assertEquals(TopicListMoreActivity.class, topics.getClass());
		Activity topic = tapText(topics, "我的工厂生活");
		assertEquals(TopicDetailActivity.class, topic.getClass());
		// The topic's join button opens the publish screen with the topic already chosen.
		topic.findViewById(R.id.btn_join).performClick();
		Activity publish = AppHost.next(topic);
		((EditText) publish.findViewById(R.id.posts_content)).setText("my first week on the line");
		publish.findViewById(R.id.btn_publish).performClick();
		AppHost.settle();
		// After a topic post the app returns to the topic's own page rather than home, and the new
		// post must be listed there.
		Activity after = AppHost.next(publish);
		assertEquals(TopicDetailActivity.class, after.getClass());
		assertTrue(AppHost.visibleTexts(after).toString(), AppHost.visibleTexts(after).contains("my first week on the line"));
	}

	@Test
	public void voteThenReplyToTheVote() throws Exception {
		Activity main = logIn();
		// the vote topic's picture, above its name, takes the tap
		((ViewGroup) find(main.getWindow().getDecorView(), "加班费该不该翻倍？").getParent()).getChildAt(0).performClick();
		Activity vote = AppHost.next(main);
		assertEquals(VoteTopicDetailActivity.class, vote.getClass());
		Button red = vote.findViewById(R.id.btn_vote_red);
		// The count is read before voting so the check holds whatever total earlier votes left on
		// the shared topic.
		int before = Integer.parseInt(red.getText().toString());
		red.performClick();
		AppHost.settle();
		assertEquals(String.valueOf(before + 1), red.getText().toString());
		((EditText) vote.findViewById(R.id.et_reply_input)).setText("double pay or no overtime");
		vote.findViewById(R.id.btn_send_reply).performClick();
		AppHost.advance(1000);
		// The first reply must appear after one second of scheduler time, with no reload of the
		// screen.
		assertTrue(AppHost.visibleTexts(vote).toString(), AppHost.visibleTexts(vote).contains("double pay or no overtime"));
		// a second reply comes as one newer than those the screen holds
		((EditText) vote.findViewById(R.id.et_reply_input)).setText("or a day off instead");
		vote.findViewById(R.id.btn_send_reply).performClick();
		AppHost.advance(1000);
		assertTrue(AppHost.visibleTexts(vote).toString(), AppHost.visibleTexts(vote).contains("or a day off instead"));
	}

	@Test
	public void postInAChannelShowsInThatChannel() throws Exception {
		Activity main = logIn();
		// publishInChannel returns the channel's page, which uses the topic detail screen.
		Activity channel = publishInChannel(main, "吐槽", "the canteen rice is cold again");
		assertTrue(AppHost.visibleTexts(channel).toString(), AppHost.visibleTexts(channel).contains("the canteen rice is cold again"));
		// the factory's row on Discover opens the factory's posts, which hold it too
		Activity home = AppHost.launch(new Intent(main, MainActivity.class));
		// discover narrows the search to the Discover part of home; "Gate Factory" is the
		// workplace logIn gives every user.
		Activity factory = tapText(discover(home), "Gate Factory");
		assertEquals(PeepPostsListActivity.class, factory.getClass());
		assertTrue(AppHost.visibleTexts(factory).toString(), AppHost.visibleTexts(factory).contains("the canteen rice is cold again"));
	}

	@Test
	public void secretPostHidesItsAuthorFromOthers() throws Exception {
		Activity main = logIn();
		// Captured before the second logIn replaces nick with the viewer's name.
		String author = nick;
		main.findViewById(R.id.btn_new_post).performClick();
		Activity publish = AppHost.next(main);
		((EditText) publish.findViewById(R.id.posts_content)).setText("the foreman sleeps at noon");
		((CheckBox) publish.findViewById(R.id.cb_secret_enable)).setChecked(true);
		publish.findViewById(R.id.btn_publish).performClick();
		AppHost.settle();
		// A second user opens the post from their own home list.
		Activity detail = tapText(logIn(), "the foreman sleeps at noon");
		assertFalse(AppHost.visibleTexts(detail).contains(author));
		detail.findViewById(R.id.btn_menu).performClick();
		AppHost.settle();
		List<String> menu = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// For a secret post the menu still lets the viewer report it but offers no chat entry,
		// since the author is hidden.
		assertTrue(menu.toString(), menu.contains("举报") && !menu.contains("聊天"));
	}

	@Test
	public void factoryUsersListShowsItsWorkers() throws Exception {
		// The first user only needs to exist: every logIn sets the same factory, so this user
		// counts as a colleague of the next.
		logIn();
		String colleague = nick;
		Activity home = logIn();
		Activity factory = tapText(discover(home), "Gate Factory");
		factory.findViewById(R.id.btn_view_factory_users).performClick();
		Activity users = AppHost.next(factory);
		assertEquals(FactoryUserListActivity.class, users.getClass());
		// the workers other tests signed up fill the screen: the list laid out at full length
		users.findViewById(R.id.content_list).layout(0, 0, 480, 20000);
		assertTrue(AppHost.visibleTexts(users).toString(), AppHost.visibleTexts(users).contains(colleague));
	}

	@Test
	public void followedAuthorsPostCanBeMuted() throws Exception {
		// The first user posts; the second user, created next, follows that author and then mutes
		// the post.
		publish(logIn(), "overtime list is up");
		Activity main = logIn();
		// follow the author from the head shown beside the post, on the author's page
		View row = find(main.getWindow().getDecorView(), "overtime list is up");
		// Climbs from the post text to the list row, whose head picture opens the author's page.
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.iv_head_view).performClick();
		// The follow button on the author's page, which AppHost.next returns.
		AppHost.next(main).findViewById(R.id.btn_focus).performClick();
		AppHost.settle();
		Activity detail = tapText(main, "overtime list is up");
		detail.findViewById(R.id.btn_menu).performClick();
		AppHost.settle();
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不再提醒");
		assertEquals(detail.getString(R.string.posts_block_success_info), toastText());
		// a second open detail of the post takes it back, and the first offers to mute again
		Activity again = tapText(main, "overtime list is up");
		again.findViewById(R.id.btn_menu).performClick();
		AppHost.settle();
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消屏蔽");
		detail.findViewById(R.id.btn_menu).performClick();
		AppHost.settle();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("不再提醒"));
	}

	@Test
	public void hometownChannelShowsNeighboursPostsAndUsers() throws Exception {
		// Every user from logIn shares the same hometown, so this first user is the second user's
		// neighbour.
		publish(logIn(), "anyone from liwan driving home?");
		String neighbour = nick;
		// The hometown city name on Discover opens the hometown channel, which must list the
		// neighbour's post.
		Activity hometown = tapText(discover(logIn()), "广州市");
		assertEquals(ChannelDetailActivity.class, hometown.getClass());
		assertTrue(AppHost.visibleTexts(hometown).toString(), AppHost.visibleTexts(hometown).contains("anyone from liwan driving home?"));
		hometown.findViewById(R.id.btn_view_hometown_users).performClick();
		Activity users = AppHost.next(hometown);
		assertEquals(HometownUserListActivity.class, users.getClass());
		assertTrue(AppHost.visibleTexts(users).toString(), AppHost.visibleTexts(users).contains(neighbour));
	}

	@Test
	public void sharedPostEarnsTheSharePoints() throws Exception {
		Activity detail = tapText(publish(logIn(), "night market on saturday"), "night market on saturday");
		detail.findViewById(R.id.btn_menu).performClick();
		AppHost.settle();
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享");
		// The share menu opens a second dialog of share targets; tapping one triggers the app's
		// share result toast.
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信分享");
		AppHost.settle();
		assertEquals(detail.getString(R.string.share_result_sucess), toastText());
		// the server counted the share: the coin list shows its award
		Activity home = AppHost.launch(new Intent(detail, MainActivity.class));
		home.findViewById(R.id.private_data_my_coin_layout).performClick();
		Activity coins = AppHost.next(home);
		// A share entry in the coin history shows the server awarded points for it.
		assertTrue(AppHost.visibleTexts(coins).toString(), AppHost.visibleTexts(coins).contains("分享"));
	}

	@Test
	public void tapBesideAPostInTheHomeListOpensThatPost() throws Exception {
		publish(logIn(), "the older of two posts");
		Activity home = publish(logIn(), "the newer of two posts");
		// the row's edge, outside its content, takes the list's own item click
		View row = find(home.getWindow().getDecorView(), "the older of two posts");
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		AppHost.settle();
		// The opened detail must be the older post even though the newer one sits above it.
		assertTrue(AppHost.visibleTexts(AppHost.next(home)).contains("the older of two posts"));
	}

	@Test
	public void homeListLoadsTheNextPageAndKeepsIt() throws Exception {
		logIn();
		// the server pages by 20 and takes one post per 3 s from a user
		for (int i = 0; i <= 20; i++) {
			// Posts go through PostsManager directly rather than through the UI, to make 21 of
			// them quickly.
			PostsManager.getInstance().publishPosts("page post " + i, false, 0, null, null, 0, 0);
			AppHost.settle();
			Thread.sleep(3000); // the server's own clock, in whole seconds
		}
		Activity home = logIn();
		ListView list = listOf(home, "page post 20");
		// posts reads adapter items, so this proves the first page does not include the oldest
		// post.
		assertFalse(posts(list).contains("page post 0"));
		// Selecting the last position lays out the end of the list, where the "Load more" footer
		// is created.
		list.setSelection(list.getCount() - 1);
		AppHost.settle();
		View footer = find(list, "Load more");
		// Climbs to the footer's direct child of the list, the view that carries the load-more
		// click.
		while (footer.getParent() != list) {
			footer = (View) footer.getParent();
		}
		footer.performClick();
		AppHost.settle();
		assertTrue(posts(list).toString(), posts(list).contains("page post 0"));
		// the app keeps the loaded pages: the home it opens after a post holds it on top of both
		List<String> kept = posts(listOf(publish(home, "posted after paging"), "page post 20"));
		assertEquals(kept.toString(), "posted after paging", kept.get(0));
		assertTrue(kept.toString(), kept.contains("page post 0"));
	}

	@Test
	public void discoversBannerOpensThePopularUsers() throws Exception {
		// the app loads its ads at most hourly, and anew after a logout
		logIn();
		// Logging out clears the app's ad timing, so the next login loads the ads again.
		SessionManager.getInstance().logout();
		Activity home = logIn();
		// the banner the server configures links to the popular users (jump type 10)
		ViewGroup slides = home.findViewById(R.id.ad_banner_top).findViewById(R.id.v_slide_view);
		assertTrue(slides.isShown());
		((ViewGroup) slides.getChildAt(0)).getChildAt(0).performClick();
		Activity users = AppHost.next(home);
		assertEquals(PopularUsersListActivity.class, users.getClass());
		// getCurrentAdapter is the list's own adapter, without the header and footer wrappers, so
		// a positive count means users actually loaded.
		assertTrue(((XListView) users.findViewById(R.id.content_list)).getCurrentAdapter().getCount() > 0);
	}

	@Test
	public void postWithAPictureShowsItInTheHomeList() throws Exception {
		// a photo on the device, in the media store the app's photo wall reads
		PostersTest.photosOnTheDevice("gate.jpg");
		Activity main = logIn();
		main.findViewById(R.id.btn_new_post).performClick();
		Activity publish = AppHost.next(main);
		// no loading veil over the editor before a picture is picked
		assertFalse(publish.findViewById(R.id.loading).isShown());
		GridView pictures = publish.findViewById(R.id.gv_added_picture);
		// The grid has no size until laid out; layout creates its child cells.
		pictures.layout(0, 0, 480, 800);
		// The first cell's background image is the add-picture control.
		pictures.getChildAt(0).findViewById(R.id.iv_posts_bg).performClick();
		AppHost.settle();
		// The request intent is read now because it must be passed back to receiveResult when the
		// wall finishes.
		Intent asked = Shadows.shadowOf(publish).peekNextStartedActivityForResult().intent;
		Activity wall = AppHost.next(publish);
		// the title opens the album list; the camera folder's album fills the grid
		TextView title = wall.findViewById(R.id.tv_title);
		title.performClick();
		ListView albums = wall.findViewById(R.id.lv_photo_album);
		assertTrue(albums.isShown());
		albums.layout(0, 0, 480, 800);
		// The second row of the album list is picked, and the next assertion expects the camera
		// folder's album.
		albums.performItemClick(albums.getChildAt(1), 1, 1);
		assertEquals("Camera", title.getText().toString());
		assertFalse(albums.isShown());
		GridView album = wall.findViewById(R.id.gv_photo_wall);
		album.layout(0, 0, 480, 800);
		// Cell 0 of the album grid is the take-a-photo entry, so the first photo is cell 1.
		assertEquals(wall.getString(R.string.select_camera), ((TextView) album.getChildAt(0)).getText().toString());
		album.getChildAt(1).performClick();
		AppHost.settle();
		ImageView tick = album.getChildAt(1).findViewById(R.id.iv_photo_selected_flag);
		// A picked photo shows its tick view with a drawable loaded.
		assertTrue(tick.isShown() && tick.getDrawable() != null);
		wall.findViewById(R.id.btn_next).performClick();
		// Robolectric does not route results between activities, so the wall's result code and
		// intent are handed to the publish screen by hand.
		Shadows.shadowOf(publish).receiveResult(asked, Shadows.shadowOf(wall).getResultCode(), Shadows.shadowOf(wall).getResultIntent());
		AppHost.settle();
		// the picked picture is in the grid and the loading view has gone
		assertEquals(2, pictures.getAdapter().getCount());
		assertFalse(publish.findViewById(R.id.loading).isShown());
		((EditText) publish.findViewById(R.id.posts_content)).setText("the new gate is open");
		publish.findViewById(R.id.btn_publish).performClick();
		AppHost.settle();
		assertTrue(publish.isFinishing());
		// another worker's home list shows the post with its picture
		View row = find(logIn().getWindow().getDecorView(), "the new gate is open");
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		assertTrue(row.findViewById(R.id.iv_bg_image).isShown());
	}

	@Test
	public void channelAdminPinsAPostToTheTop() throws Exception {
		Activity main = logIn();
		// the first poster in a channel becomes its admin
		Activity channel = publishInChannel(main, "工友圈", "shift swap board, pin me");
		// the home loads the user's channel rights two seconds after it starts
		AppHost.launch(new Intent(main, MainActivity.class));
		AppHost.settle();
		// channelRow is called anew after each change because the list rebuilds its rows.
		View row = channelRow(channel);
		// The pin flag is hidden before pinning, so the later check proves the pin took effect.
		assertFalse(row.findViewById(R.id.iv_post_flag).isShown());
		row.performLongClick();
		AppHost.settle();
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), channel.getString(R.string.channel_operation_top_menu));
		confirm();
		assertTrue(channelRow(channel).findViewById(R.id.iv_post_flag).isShown());
		// pinned above the list, it shows once; taken out of the channel, it goes
		assertEquals(1, java.util.Collections.frequency(AppHost.visibleTexts(channel), "shift swap board, pin me"));
		channelRow(channel).performLongClick();
		AppHost.settle();
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), channel.getString(R.string.channel_operation_remove_menu));
		confirm();
		// Removing the post from the channel takes it off the channel page entirely.
		assertFalse(AppHost.visibleTexts(channel).contains("shift swap board, pin me"));
	}

	@Test
	public void truthTopicTakesMyPostsAndListsThemInMyPosts() throws Exception {
		Activity main = logIn();
		// more posts of mine than the topic's page shows above its list
		int topicId = ((TopicInfo) topicCell(main, "真心话：你最想换的工种").getTag()).getTopicId();
		// Three posts through the API, enough to overflow what the topic page shows of my posts.
		for (int i = 1; i <= 3; i++) {
			publishByApi("truth " + i, topicId, "");
		}
		Activity topic = openFromDiscover(main, "真心话：你最想换的工种");
		topic.findViewById(R.id.btn_join).performClick();
		Activity publish = AppHost.next(topic);
		assertEquals(TopicTruthPublishPostsActivity.class, publish.getClass());
		((EditText) publish.findViewById(R.id.posts_content)).setText("I would drive the forklift");
		// the server takes one post per 3 s from a user: the publish button is tapped again while it turns it down
		until(() -> {
			publish.findViewById(R.id.btn_publish).performClick();
			AppHost.settle();
			return publish.isFinishing();
		});
		// I have posted here: the page drops its join footer
		assertEquals(View.GONE, joinFooter(topic).getVisibility());
		// The "load more" text under my posts opens the full list of this user's posts in the
		// topic.
		Activity mine = tapText(topic, topic.getString(R.string.topic_truth_my_posts_load_more));
		assertEquals(TopicTruthMyPostsListActivity.class, mine.getClass());
		List<String> shown = AppHost.visibleTexts(mine);
		// Both the post made through the UI and one made through the API must be in the list.
		assertTrue(shown.toString(), shown.contains("I would drive the forklift") && shown.contains("truth 1"));
	}

	/** Under the start's graphics (native), as a device decodes the picked file. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void dareTopicTakesMyPicturesAndListsThemInMyPosts() throws Exception {
		PostersTest.photosOnTheDevice("desk.jpg");
		Activity main = logIn();
		Activity topic = openFromDiscover(main, "大冒险：晒出你的工位");
		topic.findViewById(R.id.btn_join).performClick();
		AppHost.settle();
		// The join button asks for a picture, so forResult launches the photo wall the topic
		// screen requested.
		Activity wall = forResult(topic);
		GridView album = wall.findViewById(R.id.gv_photo_wall);
		album.layout(0, 0, 480, 800);
		album.getChildAt(1).performClick();
		// back consumes the wall's request and hands the picture back; the topic screen then
		// requests the preview screen.
		back(topic, wall);
		Activity preview = forResult(topic);
		assertEquals(TopicAdventurePubPreviewActivity.class, preview.getClass());
		// Under native graphics the picked file decodes into a real bitmap for the crop view.
		assertTrue(((ImageView) preview.findViewById(R.id.crop_image)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
		preview.findViewById(R.id.btn_select).performClick();
		back(topic, preview);
		int topicId = ((TopicInfo) topicCell(main, "大冒险：晒出你的工位").getTag()).getTopicId();
		// The picture is uploaded under "pic/desk2.jpg" first, so the three API posts can refer to
		// it by that key.
		OssUploader.getInstance().doUploadPicture(PostersTest.photosOnTheDevice("desk2.jpg").get(0), "pic/desk2.jpg", null);
		for (int i = 1; i <= 3; i++) {
			publishByApi("", topicId, "pic/desk2.jpg");
		}
		Activity again = openFromDiscover(main, "大冒险：晒出你的工位");
		// I have posted here: no join footer takes a post for its picture; my 3 newest above, all 4 below
		assertEquals(View.GONE, joinFooter(again).getVisibility());
		// The count is 3 + 4: the three newest of my posts shown above, and all four posts, the
		// preview one plus the three API ones, in the list.
		assertEquals(3 + 4, posts((ListView) again.findViewById(R.id.content_list)).size());
		Activity mine = tapText(again, again.getString(R.string.topic_adventure_my_posts_load_more));
		assertEquals(TopicAdventureMyPostsListActivity.class, mine.getClass());
		ListView list = mine.findViewById(R.id.content_list);
		// The my-posts adapter must hold all four of this user's posts in the topic.
		assertEquals(4, ((TopicPostsAdapter2) ((XListView) list).getCurrentAdapter()).getItems().size());
	}

	@Test
	public void discoversHotFactoriesOpenTheHotFactoryList() throws Exception {
		Activity home = publish(logIn(), "our line won the safety prize");
		View hot = find(home.getWindow().getDecorView(), home.getString(R.string.factory_hot));
		((View) hot.getParent()).findViewById(R.id.tv_more).performClick();
		Activity list = AppHost.next(home);
		assertEquals(HotFactoryListActivity.class, list.getClass());
		assertTrue(AppHost.visibleTexts(list).toString(), AppHost.visibleTexts(list).contains("Gate Factory"));
	}

	/** A topic list's first footer: the join footer, shown to one who has not posted in the topic. */
	private static View joinFooter(Activity topic) {
		ListView list = topic.findViewById(R.id.content_list);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		// HeaderViewListAdapter places footers after the items, so count minus footer count is the
		// first footer's position; getView builds it without a reused view.
		return rows.getView(rows.getCount() - rows.getFootersCount(), null, list);
	}

	/** Taps a topic's picture on Discover; returns the topic's screen. */
	private static Activity openFromDiscover(Activity main, String name) {
		topicCell(main, name).performClick();
		Activity topic = AppHost.next(main);
		assertEquals(TopicDetailActivity.class, topic.getClass());
		return topic;
	}

	/** A topic's picture on Discover, above its name. */
	private static View topicCell(Activity main, String name) {
		return ((ViewGroup) find(main.getWindow().getDecorView(), name).getParent()).getChildAt(0);
	}

	/** Publishes through the app's posts protocol, again while the server turns it down (one post per 3 s from a user). */
	private static void publishByApi(String text, int topicId, String picture) throws Exception {
		// A one-slot array lets the anonymous callback store the parsed reply for the enclosing
		// code to read.
		final Response[] answer = new Response[1];
		until(() -> {
			PostsProtocol.sendPost(RuntimeEnvironment.getApplication(), new DataCallback() {
				@Override
				public void onData(byte[] data) {
					try {
						// The reply body is decoded with Wire into the protobuf Response.
						answer[0] = new Wire().parseFrom(data, Response.class);
					} catch (java.io.IOException e) {
						// onData cannot throw a checked exception, so a parse failure is rethrown
						// unchecked.
						throw new IllegalStateException(e);
					}
				}
			}, text, 0, topicId, new Img.Builder().size(0).filename(picture).build(), "", 0, 0);
			AppHost.settle();
			// Still null means no reply came; a nonzero ret means the server refused, for example
			// when posts arrive within 3 s, and the post is sent again.
			return answer[0] != null && answer[0].head.ret == 0;
		});
		// Fails the test if 20 s passed without the server accepting the post.
		assertEquals(0, (int) answer[0].head.ret);
	}

	/** Settles until done holds, giving up after 20 s (the server takes one post per 3 s from a user). */
	private static void until(java.util.function.BooleanSupplier done) {
		// The deadline uses the real clock, because the server's limit runs on real time rather
		// than the scheduler.
		long end = System.currentTimeMillis() + 20000;
		// done is called first on every pass and can itself act, such as tapping publish; it runs
		// at least once, and settles happen only between failed attempts.
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			AppHost.settle();
		}
	}

	/** The screen the given one started for a result. */
	private static Activity forResult(Activity from) {
		AppHost.settle();
		// The request is only peeked, so back can later take the same entry off the activity's
		// queue.
		return AppHost.launch(Shadows.shadowOf(from).peekNextStartedActivityForResult().intent);
	}

	/** The child screen has finished: its result goes back to the screen that asked. */
	private static void back(Activity to, Activity child) {
		assertTrue(child.isFinishing());
		org.robolectric.shadows.ShadowActivity.IntentForResult asked = Shadows.shadowOf(to).getNextStartedActivityForResult();
		// The child's result code and intent are delivered to the asking screen, since Robolectric
		// does not route them itself.
		Shadows.shadowOf(to).receiveResult(asked.intent, Shadows.shadowOf(child).getResultCode(), Shadows.shadowOf(child).getResultIntent());
		AppHost.settle();
	}

	private static View channelRow(Activity channel) {
		View row = find(channel.getWindow().getDecorView(), "shift swap board, pin me");
		// Climbs from the text to the row layout, whose long click opens the channel admin menu
		// and which holds the pin flag.
		while (row.getId() != R.id.item_layout) {
			row = (View) row.getParent();
		}
		return row;
	}

	private static ListView listOf(Activity activity, String text) {
		View row = find(activity.getWindow().getDecorView(), text);
		// Climbs to the list row; its parent is the list holding the text.
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		return (ListView) row.getParent();
	}

	/** The texts of the posts a list holds, in its order. */
	private static List<String> posts(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Header and footer rows hold items that are not ForumPost and are skipped, so only
			// real posts are returned.
			if (list.getItemAtPosition(i) instanceof ForumPost) {
				out.add(((ForumPost) list.getItemAtPosition(i)).getMessage());
			}
		}
		return out;
	}

	/** The Discover page's part of the home screen (its hot topics and channels). */
	private static View discover(Activity home) {
		View found = find(home.getWindow().getDecorView(), "Hot topics");
		// Widens from the "Hot topics" heading until the ancestor also contains the factory row,
		// which marks the whole Discover part.
		while (find(found, "Gate Factory") == null) {
			found = (View) found.getParent();
		}
		return found;
	}

	/** One user posts the text; a second user logs in and opens that post from the home list. */
	private static Activity openOthersPost(String text) throws Exception {
		publish(logIn(), text);
		return tapText(logIn(), text);
	}

	private static String toastText() {
		// The app's toasts use their own view, with the message in tv_text_info.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_text_info)).getText().toString();
	}

	/** Confirms the shown two-button dialog (the app hands its confirm action to R.id.nagitive_btn). */
	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.nagitive_btn).performClick();
		// Half a second of scheduler time lets the confirmed action run before the caller checks.
		AppHost.advance(500);
	}

	/** Writes a post on the publish screen opened from home; returns the home screen the app opens after it. */
	static Activity publish(Activity main, String text) {
		main.findViewById(R.id.btn_new_post).performClick();
		Activity publish = AppHost.next(main);
		assertEquals(PublishPostsActivity.class, publish.getClass());
		((EditText) publish.findViewById(R.id.posts_content)).setText(text);
		publish.findViewById(R.id.btn_publish).performClick();
		AppHost.settle();
		assertTrue(publish.isFinishing());
		// The finishing publish screen starts a new home screen, which AppHost.next returns.
		return AppHost.next(publish);
	}

	/** Taps the shown text: the list row holding it, or the nearest clickable view; returns the screen it opens. */
	private static Activity tapText(Activity activity, String text) {
		tap(activity.getWindow().getDecorView(), text);
		return AppHost.next(activity);
	}

	private static Activity tapText(View root, String text) {
		tap(root, text);
		// The view's context is taken as the activity that started the next screen.
		return AppHost.next((Activity) root.getContext());
	}

	private static void tap(View root, String text) {
		View v = find(root, text);
		// On failure the message lists every text under root, with "(hidden)" marking those not
		// shown.
		assertNotNull(text + " not in " + texts(root), v);
		// Climbs until the view is a row of a list or has its own click listener, so a text inside
		// a row triggers the row.
		while (!(v.getParent() instanceof AdapterView) && !v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		if (v.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int pos = list.getPositionForView(v);
			// Rows are clicked through the list so its item-click listener gets the position and
			// adapter id, as a real tap would.
			list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
		} else {
			v.performClick();
		}
		AppHost.settle();
	}

	private static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v instanceof TextView) {
			// isShown also checks ancestors, so text inside a hidden container is marked.
			out.add(((TextView) v).getText() + (v.isShown() ? "" : "(hidden)"));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	private static View find(View v, String text) {
		// Invisible or gone subtrees are skipped, so hidden copies of a text never match.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The match is exact after trimming; the first match in depth-first child order wins.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Registers a new account through the app's API, completes it, then logs in on LoginActivity; returns the home screen. */
	static Activity logIn() throws Exception {
		AppHost.startBackend();
		AppHost.launchApp();
		// Three seconds of scheduler time after launch, before the account is created through the
		// API.
		AppHost.advance(3000);
		Context ctx = RuntimeEnvironment.getApplication();
		String mobile = AppHost.newMobile();
		DataCallback none = new DataCallback() { };
		// Asking for a registration code makes the backend issue one; the settle ensures it exists
		// before lastVerifyCode reads it.
		DistrictApi.applyVerifyCode(ctx, none, mobile, VerifyReason.VR_REG);
		AppHost.settle();
		// The mobile number is passed for both of the first two account fields, and the password
		// is "secret1", hashed as the app hashes it.
		UserManager.getInstance().registApply(AccountType.AT_MOBILE, mobile, mobile,
				BackendServer.lastVerifyCode(mobile), SessionManager.getInstance().shortHash("secret1"), "", "");
		AppHost.settle();
		// The nickname uses the mobile from index 7 on: for an 11-character number, the last four
		// characters, giving "worker" plus those four.
		nick = "worker" + mobile.substring(7);
		DistrictApi.updateUserInfo(ctx, none, GENDER.GND_MALE, nick, "",
				new HomeTown.Builder().province(44).city(4401).region(440103).provincename("广东省").cityname("广州市").regionname("荔湾区").build());
		// Every user gets the same "Gate Factory", which discover and the factory tests rely on.
		DistrictApi.setFactoryArea(ctx, none, 113.9, 22.5, "map-gate", "Gate Factory", "Road 1", "Guangdong", "Shenzhen", "Baoan");
		AppHost.settle();
		return PostersTest.logIn(mobile);
	}

	/** Publishes text in the channel picked from the new post's channel list; a post in a channel lands on the channel's page. */
	private Activity publishInChannel(Activity main, String name, String text) throws Exception {
		main.findViewById(R.id.btn_new_post).performClick();
		Activity publish = AppHost.next(main);
		// The channel label on the publish screen opens the channel list for picking a channel.
		publish.findViewById(R.id.tv_channel_name).performClick();
		Activity channels = AppHost.next(publish);
		assertEquals(ChannelListActivity.class, channels.getClass());
		tap(channels.getWindow().getDecorView(), name);
		// Picking a channel finishes the list with the choice as its result.
		assertTrue(channels.isFinishing());
		// The channel list's result is handed back to the publish screen by hand.
		Shadows.shadowOf(publish).receiveResult(Shadows.shadowOf(publish).getNextStartedActivityForResult().intent,
				Shadows.shadowOf(channels).getResultCode(), Shadows.shadowOf(channels).getResultIntent());
		// The label now shows the picked channel, proving the result was applied.
		assertEquals(name, ((TextView) publish.findViewById(R.id.tv_channel_name)).getText().toString());
		((EditText) publish.findViewById(R.id.posts_content)).setText(text);
		publish.findViewById(R.id.btn_publish).performClick();
		AppHost.settle();
		Activity channel = AppHost.next(publish);
		// A channel post returns to the channel's page, shown by the topic detail screen.
		assertEquals(TopicDetailActivity.class, channel.getClass());
		return channel;
	}
}
