/*
 * Application entry point that sets up the process it runs in. The main process gets the message
 * handler and dispatcher, the init task queue, a version check and the Baidu location client, and
 * both the main process and the io.rong.push process initialize RongIM. Every process then starts
 * Bugly, the crash handler and the Umeng push handler. Static fields hold the singleton, the top
 * activity, the init flag and the RongIM token with its request counter, which fetchRongToken,
 * RongTokenCallback and RongConnectRunnable use in turn to get a token and connect. Several
 * getters return the same handler or dispatcher under different names.
 */
package com.evledor.dzb.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Pair;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.evledor.app.AppConfig;
import com.evledor.app.SettingsCache;
import com.evledor.dzb.activity.BaseActivity;
import com.evledor.dzb.callback.MessageDispatcher;
import com.evledor.dzb.callback.MessageHandler;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.push.PushMessageHandler;
import com.evledor.dzb.task.TaskManager;
import com.evledor.dzb.task.init.InitTask;
import com.evledor.dzb.crash2.CrashHandler;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ProcessUtils;
import com.evledor.dzb.util.TaskExecutor;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import io.rong.imkit.RongIM;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PaoMoApplication extends Application {
    /**
     * This class only increments rongTokenRequestCount, so from here at most five token requests
     * go out.
     */
    private static final int MAX_TOKEN_RETRY = 5;
    /**
     * processType value that marks the main process; other processes keep -1.
     */
    static final int MAIN_PROCESS_FLAG = 0;
    static final String TAG = PaoMoApplication.class.getSimpleName();
    static PaoMoApplication instance = null;
    private static BaseActivity currentBaseActivity = null;
    private static Activity currentActivity = null;
    /**
     * volatile so that the double-checked write in InitFlagRunnable is visible to readers on other
     * threads.
     */
    static volatile boolean initialized = false;
    public static int rongTokenRequestCount = 0;
    /**
     * Holds the RongIM user id as first and the token as second, set by RongTokenCallback; it is
     * null until a token arrives.
     */
    public static Pair<String, String> rongUserToken = null;
    private static Runnable initRunnable = new InitFlagRunnable();

    private MessageHandler messageHandler;
    private MessageDispatcher appHelper;
    private LocationClient locationClient;
    /**
     * Weak references let registered listeners be collected; removeListener and onLowMemory prune
     * the cleared entries.
     */
    private ArrayList<WeakReference<AppStateListener>> listeners;
    private int processType = -1;
    private boolean inForeground = false;
    long lastActiveTime = 0;
    private boolean enabled = true;
    private boolean firstLaunch = false;
    private boolean versionChanged = false;
    /**
     * Both are attached to RongIM only after a successful connect, in RongConnectCallback.
     */
    final RongIM.OnReceiveMessageListener messageListener = new MessageReceiveListener(this);

    final RongIM.GetUserInfoProvider userInfoProvider = new UserInfoProvider(this);

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        listeners = new ArrayList<>();
        String packageName = getPackageName();
        String currentProcessName = null;
        // The process name is read from the pid's cmdline first, and it is looked up another way
        // only when that value is null or does not start with the package name.
        currentProcessName = ProcessUtils.getCmdline(android.os.Process.myPid());
        if (currentProcessName == null || !currentProcessName.startsWith(packageName)) {
            currentProcessName = ProcessUtils.getProcessName(this, android.os.Process.myPid());
        }
        Logger.info(TAG, "currentProcessName = " + currentProcessName);
        // The IM SDK is initialized in the main process and in the RongIM push process
        if (currentProcessName != null) {
            // && binds tighter than ||, so this reads as (package known and equal) or the push
            // process.
            if (packageName != null && currentProcessName.equals(packageName) || currentProcessName.equals("io.rong.push")) {
                if (packageName != null && currentProcessName.equals(packageName)) {
                    this.processType = PaoMoApplication.MAIN_PROCESS_FLAG;
                    this.messageHandler = MessageHandler.getInstance();
                    this.appHelper = MessageDispatcher.getInstance();
                    // The dispatcher becomes the handler's listener before the init task is queued
                    // and started.
                    this.messageHandler.setListener(appHelper);
                    InitTask initTask = new InitTask();
                    TaskManager.getInstance().addTask(initTask);
                    TaskManager.getInstance().start2();

                    try {
                        // Example: stored 0 and current 37 means first launch and a version
                        // change; stored 36 and current 37 means only a version change; equal
                        // codes mean neither.
                        int oldVersionCode = SettingsCache.getInstance().getInt("current_version_code", 0);
                        int newVersionCode = AppConfig.getVersionCode();
                        if (newVersionCode != oldVersionCode) {
                            if (oldVersionCode == 0) {
                                firstLaunch = true;
                            }
                            this.versionChanged = true;
                            // VersionUpdateRunnable writes the new code in the background, so
                            // these flags describe only this start.
                            TaskExecutor.getInstance().execute(new VersionUpdateRunnable(this, newVersionCode));
                        } else {
                            this.versionChanged = false;
                        }
                    }  catch (Throwable e) {
                        e.printStackTrace();
                    }
                    try {
                        Logger.info(TAG, "Init BaiDu Location Sdk ...");
                        // Baidu's SDK is initialized before the LocationClient is built; if it
                        // fails, locationClient stays null and getLocationClient returns null.
                        SDKInitializer.initialize(this);
                        locationClient = new LocationClient(getApplicationContext());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }


                Logger.info(TAG, "Init RongIm Sdk ...");
                try {
                    RongIM.init(this);
                } catch (Throwable e) {
                    e.printStackTrace();
                }


            }
        }
        // Umeng's own uncaught-exception capture is turned off; this step and the next three run
        // in every process, not only the main one.
        MobclickAgent.setCatchUncaughtExceptions(false);

        TaskExecutor.getInstance().execute(new BuglyInitRunnable(this));
        CrashHandler.getInstance().init(getApplicationContext());
        PushAgent mPushAgent = PushAgent.getInstance(PaoMoApplication.instance);
        mPushAgent.setMessageHandler(new PushMessageHandler());
    }

    private void checkVersion() {
        int oldVersionCode = SettingsCache.getInstance().getInt("current_version_code", 0);
        int newVersionCode = AppConfig.getVersionCode();
        if (newVersionCode != oldVersionCode) {
            if (oldVersionCode == 0) {
                firstLaunch = true;
            }
            this.versionChanged = true;
            TaskExecutor.getInstance().execute(new VersionUpdateRunnable(this, newVersionCode));
        } else {
            this.versionChanged = false;
        }
    }

    private boolean isFirstLaunch() {
        return firstLaunch;
    }

    private boolean isVersionChanged() {
        return versionChanged;
    }

    static void resetState() throws IOException {
    }




    @SuppressWarnings("unused")
	private void updateLastActiveTime() {
        this.lastActiveTime = System.currentTimeMillis();
    }


    /**
     * Broadcasts the exit action first so that its receivers get it, then kills the process 500 ms
     * later through a Handler on the calling thread's Looper.
     */
    public final void exitApp() {
        Intent intent = new Intent("com.evledor.dzb.action.exit.app");
        intent.addCategory("android.intent.category.DEFAULT");
        sendBroadcast(intent);
        new Handler().postDelayed(new ExitRunnable(this), 500);
    }


    private void killProcessDelayed() {
        new Handler().postDelayed(new ExitRunnable(this), 500);
    }


    @SuppressWarnings("unused")
	private void initAppComponents() {
        processType = MAIN_PROCESS_FLAG;
        messageHandler = MessageHandler.getInstance();
        appHelper = MessageDispatcher.getInstance();
        messageHandler.setListener(appHelper);
        InitTask initTask = new InitTask();
        TaskManager.getInstance().addTask(initTask);
        TaskManager.getInstance().start2();
    }

    public static PaoMoApplication getInstance() {
        return instance;
    }

    public final MessageHandler getMessageHandler() {
        return this.messageHandler;
    }

    public final MessageDispatcher getAppHelper() {
        return this.appHelper;
    }

    /** The main-thread handler of app messages (getMessageHandler), under the callers' names. */
    public final MessageHandler getHandler() {
        return this.messageHandler;
    }

    public final MessageHandler getUIHandler() {
        return this.messageHandler;
    }

    /** The UI event dispatcher (getAppHelper), under the callers' names. */
    public final MessageDispatcher getUIEventDispatcher() {
        return this.appHelper;
    }

    public final MessageDispatcher getEventController() {
        return this.appHelper;
    }

    public final MessageDispatcher getEventDispatcher() {
        return this.appHelper;
    }

    public final void exit() {
        exitApp();
    }

    public final boolean isInForeground() {
        return this.inForeground;
    }

    /**
     * Only a real change of state is acted on: foreground to background sends message 1002 and
     * background to foreground sends 1003, each after delayMillis. A call with the current state
     * sends nothing.
     */
    public final void setForegroundDelayed(boolean foreground, int delayMillis) {
        if (this.inForeground && !foreground) {
            this.inForeground = foreground;
            this.messageHandler.sendMessageDelayed(this.messageHandler.obtainMessage(1002), delayMillis);
        } else if (!this.inForeground && foreground) {
            this.inForeground = foreground;
            this.messageHandler.sendMessageDelayed(this.messageHandler.obtainMessage(1003), delayMillis);
        }
    }

    /**
     * Null until setTopActivity is called; ExitRunnable falls back to the application context in
     * that case.
     */
    public static BaseActivity getTopActivity() {
        return currentBaseActivity;
    }

    public static void setTopActivity(BaseActivity top) {
        currentBaseActivity = top;
    }

    private static Activity getCurrentActivity() {
        return currentActivity;
    }

    private static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    private static Runnable getInitRunnable() {
        return initRunnable;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Disables the named component of this package, since state 2 is
     * COMPONENT_ENABLED_STATE_DISABLED and flag 1 is DONT_KILL_APP; any exception is dropped.
     */
    private static void setComponentEnabled(PackageManager packageManager, String className) {
        try {
            ComponentName name = new ComponentName(PaoMoApplication.instance.getPackageName(), className);
            packageManager.setComponentEnabledSetting(name, 2, 1);
        } catch (Exception ex) {
        }
    }


    /**
     * True only after onCreate or initAppComponents set processType; other processes keep -1.
     */
    public final boolean isMainProcess() {
        return this.processType == PaoMoApplication.MAIN_PROCESS_FLAG;
    }


    public final LocationClient getLocationClient() {
        return this.locationClient;
    }

    @SuppressWarnings("rawtypes")
	private static Class<?> getDefaultClass() {
        return null;
    }

    private static Intent getDefaultIntent() {
        return null;
    }

    /**
     * Null listeners are ignored, and duplicates are not checked, so adding a listener twice keeps
     * two entries.
     */
    private void addListener(AppStateListener listener) {
        if (listener != null) {
            this.listeners.add(new WeakReference<>(listener));
        }
    }

    private void removeListener(AppStateListener listener) {
        if (listener != null) {
            int i = 0;
            // The index advances only when nothing is removed, because a removal shifts the next
            // entry into slot i. This drops every copy of the listener and every cleared
            // reference.
            while (i < this.listeners.size()) {
                AppStateListener obj = (AppStateListener) this.listeners.get(i).get();
                if (obj == null || obj == listener) {
                    this.listeners.remove(i);
                } else {
                    i++;
                }
            }
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        int i = 0;
        // Walks the list the same way as removeListener but drops only collected references; live
        // listeners are not notified.
        while (i < this.listeners.size()) {
            AppStateListener obj = (AppStateListener) this.listeners.get(i).get();
            if (obj == null) {
                this.listeners.remove(i);
            } else {
                i++;
            }
        }
    }

    private void initBugly() {
        TaskExecutor.getInstance().execute(new BuglyInitRunnable(this));
    }

    /**
     * Example: with the count at 4 a request is sent and the count becomes 5, and the next call
     * only logs a warning. The count rises when a request is issued, not when it succeeds.
     */
    public final void fetchRongToken() {
        if (rongTokenRequestCount >= MAX_TOKEN_RETRY) {
            Logger.warn(TAG, "get_rong_token_current_times=" + rongTokenRequestCount + ", exceed max time " + MAX_TOKEN_RETRY);
        } else {
            DistrictApi.requestImToken(this, new RongTokenCallback(this));
            rongTokenRequestCount++;
        }
    }

    private LoginStateChecker.DataCallback createTokenCallback() {
        return new RongTokenCallback(this);
    }

    /**
     * RongConnectRunnable reads rongUserToken, which RongTokenCallback sets before it calls this
     * method.
     */
    public void connectRongIm() {
        TaskExecutor.getInstance().execute(new RongConnectRunnable(this));
    }

    public interface AppStateListener {
        void onAppEvent();
    }
}
