package com.evledor.dzb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evledor.backend.BackendServer;
import com.evledor.dzb.util.TaskExecutor;
import com.evledor.dzb.download.NetSender;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of running the app under Robolectric: the backend replacement on loopback,
 * launching activities as the system would, running the looper, reading what the screen shows.
 */
public final class AppHost {
	private static int port = -1;
	/** The activities launched here, the last on top. */
	private static final List<Activity> shown = new ArrayList<Activity>();

	private AppHost() {
	}

	/** Starts the backend replacement once per JVM on a free loopback port and points the app at it. */
	public static synchronized void startBackend() throws Exception {
		if (port < 0) {
			port = BackendServer.start(0);
		}
		System.setProperty("dzb.server.url", BackendServer.url());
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
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
			shown.add(c.get());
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
	 * result handed to its callback, the app's background loopers are idle and the main looper has
	 * nothing due. Gives up after SETTLE_LIMIT_MS.
	 */
	public static void settle() {
		long end = System.currentTimeMillis() + SETTLE_LIMIT_MS;
		while (true) {
			boolean quiet = busy() == null;
			ShadowLooper.idleMainLooper();
			if (quiet && busy() == null) {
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
	 * Draws the screen on top, as a device does before the user can tap it (Robolectric draws no
	 * window by itself, and some views lay out their content in onDraw).
	 */
	private static void drawTopScreen() {
		for (int i = shown.size() - 1; i >= 0; i--) {
			Activity a = shown.get(i);
			if (a.isFinishing() || a.getApplication() != RuntimeEnvironment.getApplication()) {
				shown.remove(i);
				continue;
			}
			View root = a.getWindow().getDecorView();
			if (root.getWidth() > 0 && root.getHeight() > 0) {
				root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
			}
			return;
		}
	}

	/** What the app is still doing in the background, or null when nothing. */
	private static String busy() {
		if (NetSender.inFlight() > 0) {
			return NetSender.inFlight() + " requests";
		}
		ThreadPoolExecutor tasks = tasks();
		if (tasks != null && tasks.getTaskCount() > tasks.getCompletedTaskCount()) {
			return "the app's background tasks";
		}
		// a thread of the app's own (the photo wall's scan) running the app's code
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			Thread.State state = t.getKey().getState();
			if (t.getKey() != Thread.currentThread() && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
				for (StackTraceElement frame : t.getValue()) {
					if (frame.getClassName().startsWith("com.evledor.dzb.")) {
						return t.getKey().getName();
					}
				}
			}
		}
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper != Looper.getMainLooper() && looper.getThread().isAlive() && !Shadows.shadowOf(looper).isIdle()) {
				return looper.getThread().getName();
			}
		}
		return null;
	}

	/** The pool of the app's TaskExecutor (picked pictures are decoded there), or null before its first use. */
	private static ThreadPoolExecutor tasks() {
		try {
			Field instance = TaskExecutor.class.getDeclaredField("instance");
			Field executor = TaskExecutor.class.getDeclaredField("executor");
			instance.setAccessible(true);
			executor.setAccessible(true);
			Object app = instance.get(null);
			return app == null ? null : (ThreadPoolExecutor) executor.get(app);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Moves the clock on by the given milliseconds (splash delays, timers) and settles. */
	public static void advance(long millis) {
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
