/*
 * Robolectric tests of the app helpers that signed-in accounts, settings, post times and number
 * parsing depend on. Each test drives the app through AppHost (backend, launch, settle) and then
 * reads the helpers back. signIn logs in through UserManager and requires a positive current user
 * id. restart clears the settings singleton and the framework's shared-preferences cache by
 * reflection, so the next reads must come from storage and not from memory.
 */
package com.evledor.dzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evledor.app.AppConfig;
import com.evledor.app.SettingsCache;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.AccountType;
import com.evledor.dzb.util.AppPreferences;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Calendar;

/** The app's own helpers that the jobs rest on: the account table, the settings, time and number text. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void accountTableKeepsTheSignedInAccountUntilLogout() throws Exception {
		// The backend must be up before signIn, because login is answered by it.
		AppHost.startBackend();
		AppHost.launchApp();
		long first = signIn("t5-first-" + System.nanoTime());
		String sid = AppConfig.getCachedConfig().getSid();
		// read back from the table (sid deciphered), as after a restart
		AppConfig.setCachedConfig(null);
		LoginAccount stored = AppConfig.getCachedConfig();
		assertEquals(first, stored.getUin());
		assertTrue(sid.length() > 0);
		assertEquals(sid, stored.getSid());
		assertTrue(stored.isDefaultAccount);

		// A fresh open id makes the backend create a second account; the first account's row must
		// stay, but it is no longer the default.
		long second = signIn("t5-second-" + System.nanoTime());
		assertNotEquals(first, second);
		assertEquals(second, SessionManager.getCurrentUserId());
		assertFalse(SessionManager.loadUserInfo(first).isDefaultAccount);

		SessionManager.getInstance().logout();
		// Settling lets the logout's queued work finish before the table is checked.
		AppHost.settle();
		assertEquals(0, SessionManager.getCurrentUserId());
		assertNull(SessionManager.loadUserInfo(second));
		assertNull(AppConfig.getCachedConfig());
	}

	@Test
	public void settingsSurviveARestart() throws Exception {
		AppHost.launchApp();
		SettingsCache.getInstance().setServerTimeOffset(30);
		// The second offset overwrites the first; only -7 is expected after the restart.
		SettingsCache.getInstance().setServerTimeOffset(-7);
		SettingsCache.getInstance().addLoginSuccessUser(12);
		SettingsCache.getInstance().addLoginSuccessUser(34);
		// Adding 12 again must not append it a second time; endsWith allows for users stored
		// before this test, so the tail must be exactly "12;34;".
		SettingsCache.getInstance().addLoginSuccessUser(12);
		AppPreferences.setLocalPageTitle(12, "Town");
		AppPreferences.setDefaultTab(12, 2);

		restart();
		assertEquals(-7, SettingsCache.getInstance().getServerTimeOffset());
		assertTrue(SettingsCache.getInstance().getLoginSuccessUserList().endsWith("12;34;"));
		assertEquals("Town", AppPreferences.getLocalPageTitle(12));
		// Titles are kept per user id, so user 34 has none.
		assertNull(AppPreferences.getLocalPageTitle(34));
		assertEquals(2, AppPreferences.getDefaultTab(12));
	}

	@Test
	public void postTimesShowTheTimeTheDateOrTheYear() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Setting the hour and minute of today gives a time that is shown as the clock time only.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 5);
		assertEquals("00:05", TimeUtil.formatTime(c.getTimeInMillis()));
		// Jan 1 or Jan 2 of this year, whichever is not today, so the post falls in this year but
		// not today and shows month-day and time.
		int day = c.get(Calendar.DAY_OF_YEAR) == 1 ? 2 : 1;
		c.set(year, Calendar.JANUARY, day, 9, 30);
		assertEquals("01-0" + day + " 09:30", TimeUtil.formatTime(c.getTimeInMillis()));
		// A post from last year carries the year, for example 2023-12-31 23:59 when the current
		// year is 2024.
		c.set(year - 1, Calendar.DECEMBER, 31, 23, 59);
		assertEquals((year - 1) + "-12-31 23:59", TimeUtil.formatTime(c.getTimeInMillis()));
		assertEquals("", TimeUtil.formatRefreshTime(0));

		long now = System.currentTimeMillis();
		// 2 days, 3 hours and 10 minutes ahead shows days and hours only, so the 10 minutes are
		// dropped.
		assertEquals("2天3小时", TimeUtil.getLeftTime(now + ((2 * 24 + 3) * 60 + 10) * 60000L));
		// 5 h 30 min 30 s ahead shows hours and minutes; the extra 30 seconds do not round up to
		// 31 minutes.
		assertEquals("5小时30分钟", TimeUtil.getLeftTime(now + (5 * 60 + 30) * 60000L + 30000L));
		// A time already past shows zero minutes rather than a negative value.
		assertEquals("0分钟", TimeUtil.getLeftTime(now - 60000L));
	}

	@Test
	public void numbersFromTextFallBackToTheDefault() {
		// Spaces around the digits are trimmed before parsing.
		assertEquals(42, StringUtils2.parseInt(" 42 ", -1));
		assertEquals(-1, StringUtils2.parseInt("4x", -1));
		assertEquals(-1, StringUtils2.parseInt("", -1));
		assertEquals(-1, StringUtils2.parseInt(null, -1));
		// 99999999999 is larger than Integer.MAX_VALUE (2147483647), so parseInt returns the
		// default, while parseLong on the next line accepts it.
		assertEquals(-1, StringUtils2.parseInt("99999999999", -1));
		assertEquals(99999999999L, StringUtils2.parseLong("99999999999"));
		// parseLong has no default argument; bad or null text gives 0.
		assertEquals(0, StringUtils2.parseLong("abc"));
		assertEquals(0, StringUtils2.parseLong(null));
	}

	/** Signs in through the app's login API with an open id (the backend makes the account). */
	private static long signIn(String openId) {
		UserManager.getInstance().login(AccountType.AT_WEIXIN, openId, "", null, null);
		// Login answers asynchronously, so the app is settled before the current user id is read.
		AppHost.settle();
		long uin = SessionManager.getCurrentUserId();
		assertTrue(uin > 0);
		return uin;
	}

	/** A new process: the settings cache is built again from its table, the preferences read again from their file. */
	private static void restart() throws Exception {
		Field instance = SettingsCache.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// With the static instance null, the next getInstance builds a new cache from its stored
		// table.
		instance.set(null, null);
		Field prefs = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache");
		prefs.setAccessible(true);
		// Clearing the framework's static SharedPreferences cache makes AppPreferences read its
		// file again, as a new process would.
		prefs.set(null, null);
	}
}
