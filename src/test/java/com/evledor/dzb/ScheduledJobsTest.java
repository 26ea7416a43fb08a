/*
 * Runs the app's scheduled jobs by sending the broadcast that the alarm would, then checks what
 * the user sees. New forbidden words make the post editor refuse a post, and the cache job shows a
 * drift bottle that opens its post. The backend's extra word comes from the dzb.sens.words
 * property, which a test sets and the @After method clears so it does not reach later tests.
 */
package com.evledor.dzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.account.db.DirtyWordTable;
import com.evledor.dzb.activity.PostsDetailActivity;
import com.evledor.dzb.timer.ScheduleJobReceiver;
import com.evledor.dzb.timer.tasks.CacheRefreshTask;
import com.evledor.dzb.timer.tasks.WordRefreshTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The scheduled jobs, run by the broadcast that the system's alarm sends to ScheduleJobReceiver. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScheduledJobsTest {

	@Test
	public void theWordJobBringsTheServersNewForbiddenWordAndTheEditorRefusesAPostWithIt() throws Exception {
		Activity main = PostsTest.logIn();
		// the app's start stores the server's two words; then the server gains a third
		waitForTheStartsWords();
		// The backend now also offers this phrase; running the word job fetches it.
		System.setProperty("dzb.sens.words", "cash in hand");
		runJob(WordRefreshTask.class);
		assertTheEditorRefusesAPostWithTheNewWord(main);
	}

	@Test
	public void theWordJobThatTheAlarmRunsRunsAgainTwoHoursLater() throws Exception {
		Activity main = PostsTest.logIn();
		waitForTheStartsWords();
		// the start's own run comes again at two hours; the alarm's run, an hour in, at three
		long hour = 60 * 60 * 1000L;
		AppHost.advance(hour);
		runJob(WordRefreshTask.class);
		AppHost.advance(hour + hour / 2);
		System.setProperty("dzb.sens.words", "cash in hand");
		AppHost.advance(hour);
		assertTheEditorRefusesAPostWithTheNewWord(main);
	}

	@Test
	public void theCacheJobBringsADriftBottleThatOpensItsPost() throws Exception {
		// A post published first, so the cache job has a post to bring as a bottle.
		PostsTest.publish(PostsTest.logIn(), "a bottle from the night shift");
		Activity main = PostsTest.logIn();
		runJob(CacheRefreshTask.class);
		View bottle = main.findViewById(R.id.rl_drift_bottle_layout);
		assertTrue(bottle.isShown());
		assertTrue(AppHost.visibleTexts(main).contains("a bottle from the night shift"));
		AppHost.screenshot(main, "drift_bottle");
		bottle.performClick();
		Activity detail = AppHost.next(main);
		assertEquals(PostsDetailActivity.class, detail.getClass());
		assertTrue(AppHost.visibleTexts(detail).contains("a bottle from the night shift"));
	}

	@After
	public void noNewWords() {
		System.setProperty("dzb.sens.words", "");
	}

	/** The app's start stores the server's two words. */
	private static void waitForTheStartsWords() {
		// Settles again until the table holds at least the two start words, giving up after 20 s
		// of wall time.
		for (long end = System.currentTimeMillis() + 20000; DirtyWordTable.getMaxRid() < 2 && System.currentTimeMillis() < end; ) {
			AppHost.settle();
		}
	}

	private static void assertTheEditorRefusesAPostWithTheNewWord(Activity main) {
		main.findViewById(R.id.btn_new_post).performClick();
		Activity publish = AppHost.next(main);
		((EditText) publish.findViewById(R.id.posts_content)).setText("paid cash in hand again");
		publish.findViewById(R.id.btn_publish).performClick();
		AppHost.settle();
		// Refused: the editor stays open and its toast shows the dirty-content message.
		assertFalse(publish.isFinishing());
		assertEquals(publish.getString(R.string.input_content_is_dirty),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_text_info)).getText().toString());
	}

	/** The broadcast that the system's alarm sends for a scheduled job. */
	private static void runJob(Class<?> job) {
		// setPackage limits the broadcast to the app; the extra names the job class the receiver
		// is to run.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ScheduleJobReceiver.ACTION_SCHEDULE_JOB)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName())
				.putExtra(ScheduleJobReceiver.EXTRA_SCHEDULE_JOB, job.getName()));
		// Lets the job's requests and any screen updates finish before the caller checks them.
		AppHost.settle();
	}
}
