/*
 * Keeps the logged-in account's identity and profile in two stores, the AccountTable database and
 * the LoginAccount cached in AppConfig, and drives logout and app exit. Most profile updates write
 * a database column first, then patch the cached object and store it back so both agree. Logout
 * clears the cache, removes the push alias on TaskExecutor and sends message 1080 to the
 * application's message handler. exitApp posts an ExitAppRunnable to the main looper, which
 * broadcasts the exit action, cancels notifications and relaunches the app.
 */
package com.evledor.dzb.posts;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evledor.app.AppConfig;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.account.db.AccountTable;
import com.evledor.dzb.util.HashUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TaskExecutor;

public class SessionManager {
	
	static final String TAG = SessionManager.class.getSimpleName();
	
	private static final int MSG_LOGOUT_START = 1;
	
	private static final int MSG_LOGOUT_DONE = 2;
	
	private static final int MSG_LOGOUT_ERROR = 3;
	
	private static final int MSG_LOGOUT_RETRY = 4;
	
	public static int MODE_NORMAL = 1;
	
	public static int MODE_FORCE = 2;
	
	private static SessionManager instance = null;
	
	private Handler handler;
	
	/**
	 * Lazily creates the singleton; synchronized so concurrent first calls still build only one.
	 */
	public synchronized static SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}
	
	private SessionManager() {
		// Bound to the main looper, so exit runnables run on the UI thread whichever thread calls
		// exitApp.
		handler = new Handler(Looper.getMainLooper());
	}
	
	/**
	 * Cuts the input to its first 16 characters before hashing, e.g. abcdefghijklmnopq becomes
	 * abcdefghijklmnop, so strings sharing a 16-character prefix hash alike; empty or null input
	 * goes to HashUtils.hash unchanged.
	 */
	public static String shortHash(String s) {
		String t = s;
		if (!TextUtils.isEmpty(t) && t.length() > 16) {
			t = t.substring(0, 16);
		}
		return HashUtils.hash(t);
	}
	
	/**
	 * Returns at once; the broadcast, notification cancel and relaunch run later on the main
	 * thread.
	 */
	public final void exitApp() {
		ExitAppRunnable runnable = new ExitAppRunnable(this);
		handler.post(runnable);
	}
	
	private void scheduleExit() {
		ExitAppRunnable runnable = new ExitAppRunnable(this);
		handler.post(runnable);
	}
	
	static void cancelNotifications() {
		try {
			// Any exception here is swallowed, so the exit sequence still goes on to relaunch the
			// app.
			NotificationManager notificationManager = (NotificationManager) PaoMoApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Returns null for ids of 0 or below, or when the database lookup throws.
	 */
	public static LoginAccount loadUserInfo(long userId) {
		LoginAccount account = null;
		if (userId > 0) {
			try {
				AccountTable accountTable = new AccountTable();
				account = accountTable.getAccountByUin(userId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return account;
	}

	/**
	 * Returns 0 when there is no default account or the lookup throws; logout treats only positive
	 * values as a user.
	 */
	public static long getCurrentUserId() {
		long userId = 0;
		try {
			AccountTable accountTable = new AccountTable();
			LoginAccount account = accountTable.getDefaultAccount();
			if (account != null) {
				userId = account.uin;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userId;
	}
	
	/**
	 * Reuses the cached account only when it belongs to the same user, so another user's fields
	 * never carry into the new record; ids of 0 or below are ignored. The account is saved as
	 * default in the database, then cached, and -1 is returned in every case.
	 */
	public static int saveUserInfo(long userId, String sid, String mobileNo,
			String memo, int gender, String icon) {
		if (userId > 0) {
			LoginAccount account = AppConfig.getCachedConfig();
			if (account == null || account.getUin() != userId) {
				account = new LoginAccount();
			}
			account.setUin(userId);
			account.setMobileNo(mobileNo);
			account.setName(memo); 
			account.setSid(sid);
			account.makeDefaultAccount();
			account.setGender(gender); 
			account.setHeadImageUrl(icon);  
			AccountTable accountTable = new AccountTable();
			accountTable.saveAsDefaultAccount(account);
			AppConfig.setCachedConfig(account);
		}
		return -1;
	}
	
	/**
	 * Relies on a cached account being present; it replaces the mobile number and saves the whole
	 * account as default, not a single column.
	 */
	public static void updateUserText(int userId, String text) {
		if (userId > 0) {
			LoginAccount account = AppConfig.getCachedConfig();
			account.setMobileNo(text);
			AccountTable accountTable = new AccountTable();
			accountTable.saveAsDefaultAccount(account);
			AppConfig.setCachedConfig(account);
		}
	}

	/**
	 * Writes the factory id and name to the table, then mirrors them onto the cached account.
	 */
	public static void updateUserCodeAndText(int userId, int code, String text) {
		if (userId > 0) {
			AccountTable accountTable = new AccountTable();
			accountTable.setFactory(userId, code, text);
			LoginAccount account = AppConfig.getCachedConfig();
			account.setFactoryId(code);
			account.setFactoryName(text);
			AppConfig.setCachedConfig(account);
		}		
	}

	public static void updateUserLocation(int userId, double longitude, double latitude) {
		if (userId > 0) {
			AccountTable accountTable = new AccountTable();
			accountTable.setLocation(userId, longitude, latitude);
			LoginAccount account = AppConfig.getCachedConfig();
			account.setLongitude(longitude);
			account.setLatitude(latitude);
			AppConfig.setCachedConfig(account);
		}		
	}

	/**
	 * The status value is stored through the gender column and field.
	 */
	public static void updateUserStatus(int userId, int status) {
		if (userId > 0) {
			AccountTable accountTable = new AccountTable();
			accountTable.setGender(userId, status);
			LoginAccount account = AppConfig.getCachedConfig();
			account.setGender(status);
			AppConfig.setCachedConfig(account);
		}
	}

	/**
	 * The given name is stored as the head image URL, both in the table and in the cache.
	 */
	public static void updateUserNickname(int userId, String name) {
		if (userId > 0) {
			AccountTable accountTable = new AccountTable();
			accountTable.setHeadImageUrl(userId, name);
			LoginAccount account = AppConfig.getCachedConfig();
			account.setHeadImageUrl(name);
			AppConfig.setCachedConfig(account);
		}
	}

	public static void updateUserRegion(int userId, String region) {
		if (userId > 0) {
			AccountTable accountTable = new AccountTable();
			accountTable.setRemark(userId, region);
			LoginAccount account = AppConfig.getCachedConfig();
			account.setRemark(region);
			AppConfig.setCachedConfig(account);
		}
	}

	private static void updateUserCode(int userId, int code) {
		if (userId > 0) {
			AccountTable accountTable = new AccountTable();
			accountTable.setAge(userId, code);
			LoginAccount account = AppConfig.getCachedConfig();
			account.setAge(code);
			AppConfig.setCachedConfig(account);
		}
	}

	/**
	 * The date is joined as year-month-day without zero padding, e.g. 2001, 3, 7 gives 2001-3-7,
	 * and is left empty if any part is 0 or below. The three place strings are joined the same
	 * way, e.g. A, B, C gives A-B-C, but only when all are non-empty. The birthday string goes to
	 * the hometown code and the joined place to the hometown name.
	 */
	public static void updateUserBirthday(int userId,
		int year, int month, int day, String hometown, String admincode, String user) {
		if (userId > 0) {
			String birthday = "";
			if (year > 0 && month > 0 && day > 0) {
				birthday = new StringBuilder(String.valueOf(year)).append("-").
					append(month).append("-").append(day).toString();
			}
			String hometowncode = "";
			if (!TextUtils.isEmpty(hometown) && !TextUtils.isEmpty(admincode) && !TextUtils.isEmpty(user)) {
				hometowncode = new StringBuilder(String.valueOf(hometown)).append("-").append(admincode).append("-").append(user).toString();
			}
			AccountTable accountTable = new AccountTable();
			accountTable.setHometown(userId, birthday,hometowncode);
			LoginAccount account = AppConfig.getCachedConfig();
			account.setHometownCode(birthday);
			account.setHometownName(hometowncode);
			AppConfig.setCachedConfig(account);
		}
	}

	/**
	 * Only a positive current id triggers alias removal and cache clearing; message 1080 is sent
	 * in every case and -1 is always returned.
	 */
	public final int logout() {
		Logger.info(TAG, " --- logout --- ");
		long uin = getCurrentUserId();
		if (uin > 0) {
			// Alias removal runs on the executor, so it may finish after the cached account has
			// already been cleared.
			TaskExecutor.getInstance().execute(new RemoveAliasRunnable(this, uin));
			AccountTable accountTable = new AccountTable();
			accountTable.hasAccount(uin);
			AppConfig.setCachedConfig(null); 
		}
		Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1080);
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
		return -1;
	}
	
	private int logoutUser(long mUin) {
		long uin = mUin;
		if (uin > 0) {
			TaskExecutor.getInstance().execute(new RemoveAliasRunnable(this, uin));
			AccountTable accountTable = new AccountTable();
			accountTable.hasAccount(uin);
			AppConfig.setCachedConfig(null); 
		}
		return -1;
	}

}
