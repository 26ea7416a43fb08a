package com.evledor.dzb;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evledor.backend.BackendServer;
import com.cloud.storage.sdk.transfer.core.RequestBase;
import com.evledor.dzb.download.NetSender;
import com.evledor.dzb.thumbnail.ThumbnailManager;
import com.evledor.dzb.util.TaskExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's part of running the app under Robolectric: the backend replacement on loopback,
 * launching activities as the system would, running the looper, reading what the screen shows.
 */
public final class AppHost {
	private static int port = -1;
	private static int mobiles;
	/** The application whose screens are kept in screens, in the order they were created. */
	private static Application tracked;
	private static final List<Activity> screens = new ArrayList<Activity>();
	/** The app's AsyncTasks that have not yet ended (their executor is set in track). */
	private static final AtomicInteger asyncTasks = new AtomicInteger();

	private AppHost() {
	}

	/** Starts the backend replacement once per JVM on a free loopback port and points the app at it. */
	public static synchronized void startBackend() throws Exception {
		if (port < 0) {
			port = BackendServer.start(0);
		}
		System.setProperty("dzb.server.url", BackendServer.url());
	}

	/** A mobile number new in this JVM (the backend's run): 137 and a count; the tests' fixed ones are 138 and 139. */
	public static synchronized String newMobile() {
		return "137" + String.format("%08d", ++mobiles);
	}

	/** Launches the manifest's launcher activity. */
	public static Activity launchApp() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return launch(intent);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			track();
			for (Activity below : screens) {
				if (below.isResumed()) {
					reflector(ActivityReflector.class, below).performPause();
				}
			}
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
			settle();
			return (T) c.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The longest settle waits for the app's work before it gives up. */
	private static final long SETTLE_LIMIT_MS = 20000;

	/**
	 * Runs the main looper until the app is quiet: every request sent has been answered and its
	 * result handed to its callback, the app's worker threads and background loopers are idle, a
	 * finished top screen has given way to the one below and the main looper has nothing due.
	 * Gives up after SETTLE_LIMIT_MS.
	 */
	public static void settle() {
		long end = System.currentTimeMillis() + SETTLE_LIMIT_MS;
		while (true) {
			boolean quiet = busy() == null;
			ShadowLooper.idleMainLooper();
			if (quiet && busy() == null && !resumeBelowFinished()) {
				drawTopScreen();
				return;
			}
			if (System.currentTimeMillis() > end) {
				System.err.println("AppHost.settle: gave up waiting for " + busy());
				return;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/**
	 * Destroys the screens still open, as the system does when the app's process ends: the app's
	 * event dispatcher and lists are static, and a screen leaves them in its onDestroy.
	 */
	public static void closeScreens() {
		track();
		for (Activity a : new ArrayList<Activity>(screens)) {
			if (!a.isDestroyed()) {
				ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(a);
			}
		}
	}

	/** Keeps the screens of the current application from their creation to their destruction. */
	private static void track() {
		if (tracked == RuntimeEnvironment.getApplication()) {
			return;
		}
		tracked = RuntimeEnvironment.getApplication();
		screens.clear();
		readyFileDecoding();
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(final Runnable task) {
				asyncTasks.incrementAndGet();
				AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						try {
							task.run();
						} finally {
							asyncTasks.decrementAndGet();
						}
					}
				});
			}
		});
		tracked.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle saved) {
				screens.add(a);
			}

			public void onActivityDestroyed(Activity a) {
				screens.remove(a);
			}

			public void onActivityStarted(Activity a) {
			}

			public void onActivityResumed(Activity a) {
			}

			public void onActivityPaused(Activity a) {
			}

			public void onActivityStopped(Activity a) {
			}

			public void onActivitySaveInstanceState(Activity a, Bundle out) {
			}
		});
	}

	/**
	 * Decodes a small picture file on the main thread. Under native graphics, Robolectric's native
	 * runtime readies its file decoding on the first BitmapFactory.decodeFile of the JVM, and
	 * crashes or hangs when several threads make that first call at once (the photo wall decodes
	 * its cells on three threads).
	 */
	private static void readyFileDecoding() {
		try {
			File file = new File(tracked.getCacheDir(), "host-decode.png");
			FileOutputStream out = new FileOutputStream(file);
			try {
				Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			BitmapFactory.decodeFile(file.getPath());
			file.delete();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * When the top screen has finished, pauses it and resumes the screen below it, as the system
	 * does (launch paused it). Returns whether it resumed one.
	 */
	private static boolean resumeBelowFinished() {
		track();
		if (screens.isEmpty() || !screens.get(screens.size() - 1).isFinishing()) {
			return false;
		}
		for (int i = screens.size() - 1; i >= 0; i--) {
			Activity a = screens.get(i);
			if (a.isFinishing()) {
				if (a.isResumed()) {
					reflector(ActivityReflector.class, a).performPause();
				}
			} else if (a.isResumed()) {
				return false;
			} else {
				reflector(ActivityReflector.class, a).performResume(true, "resume()");
				return true;
			}
		}
		return false;
	}

	/**
	 * Draws the screen on top, as a device does before the user can tap it (Robolectric draws no
	 * window by itself, and some views lay out their content in onDraw).
	 */
	private static void drawTopScreen() {
		for (int i = screens.size() - 1; i >= 0; i--) {
			Activity a = screens.get(i);
			if (!a.isFinishing()) {
				View root = a.getWindow().getDecorView();
				if (root.getWidth() > 0 && root.getHeight() > 0) {
					root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
				}
				return;
			}
		}
	}

	/** What the app is still doing in the background, or null when nothing. */
	private static String busy() {
		if (NetSender.inFlight() + TaskExecutor.inFlight() + RequestBase.inFlight() + ThumbnailManager.pending() + asyncTasks.get() > 0) {
			return "requests, tasks, transfers, pictures";
		}
		java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		if (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) {
			return "AsyncTask";
		}
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper != Looper.getMainLooper() && looper.getThread().isAlive() && !idle(looper)) {
				return looper.getThread().getName();
			}
		}
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			if (t.getKey() != Thread.currentThread() && t.getKey().getState() != Thread.State.WAITING
					&& working(t.getKey(), t.getValue())) {
				return t.getKey().getName();
			}
		}
		return null;
	}

	/** Whether a background looper is idle; one that Robolectric is still making is not. */
	private static boolean idle(Looper looper) {
		try {
			return Shadows.shadowOf(looper).isIdle();
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * Whether the stack of a thread that is not waiting for another shows the app's background
	 * work: a pool worker running a task, or a thread in the app's code or its replacements (the
	 * backend's threads, which serve the app, excepted), or one of the app's just started.
	 */
	private static boolean working(Thread thread, StackTraceElement[] stack) {
		if (stack.length == 0) {
			return thread.getContextClassLoader() == Thread.currentThread().getContextClassLoader();
		}
		boolean pooled = false;
		for (StackTraceElement f : stack) {
			String c = f.getClassName();
			if (c.equals("java.util.concurrent.ThreadPoolExecutor")) {
				if (f.getMethodName().equals("getTask")) {
					return false;
				}
				pooled = true;
			}
		}
		if (pooled) {
			return true;
		}
		for (StackTraceElement f : stack) {
			String c = f.getClassName();
			if (c.startsWith("com.evledor.") && !c.startsWith("com.evledor.backend.") || c.startsWith("io.rong.")
					|| c.startsWith("com.cloud.storage.")) {
				return true;
			}
		}
		return false;
	}

	/** Settles, moves the clock on by the given milliseconds (splash delays, timers) and settles. */
	public static void advance(long millis) {
		settle();
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
		settle();
	}

	/** Follows the activity that the given one started last, launching it as the system would. */
	public static <T extends Activity> T next(Activity from) {
		Intent started = Shadows.shadowOf(from).getNextStartedActivity();
		if (started == null) {
			started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (started == null) {
			return null;
		}
		return launch(started);
	}

	public static List<String> visibleTexts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) {
				out.add(t.toString().trim());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** Draws the window into a PNG under target/screens. */
	public static File screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		return file;
	}
}
