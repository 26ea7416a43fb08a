/*
 * Installs a process-wide hook for uncaught exceptions. On a crash it captures the stack trace,
 * tags it with build, channel and top-activity details, and flags known harmless messages. In dev
 * builds it also writes a report file, then passes the crash on. A single CrashHandler owns one
 * ExceptionHandler, and init must run for the hook to take effect. The inner handler remembers
 * whichever default handler existed when it was built, so the crash still reaches that handler
 * afterwards.
 */
package com.evledor.dzb.crash2;

import android.content.Context;
import android.text.TextUtils;

import com.evledor.app.AppConfig;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.MessageRecord;
import com.evledor.dzb.util.DeviceInfo2;
import com.evledor.dzb.util.Logger;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CrashHandler {
    private static CrashHandler instance;

    /**
     * Created together with the singleton, so its defaultHandler field is read before install
     * replaces the default; this order is what lets it chain to the earlier handler rather than to
     * itself.
     */
    private ExceptionHandler exceptionHandler = new ExceptionHandler();

    /**
     * Lazily creates the one shared instance; synchronized so two threads cannot each build their
     * own handler.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /** Installs the handler; the context is not needed, PaoMoApplication gives it when asked. */
    public void init(Context context) {
        install();
    }

    private void install() {
        // Calling init again just sets the same handler object once more; its remembered previous
        // handler does not change.
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
    }

    /**
     * 捕获异常
     */
    public final class ExceptionHandler implements Thread.UncaughtExceptionHandler {
        /**
         * Read once when this object is constructed, which happens before install, so it holds the
         * handler that was in place before this one.
         */
        private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        @Override
        public final void uncaughtException(Thread t, Throwable e) {
            e.printStackTrace();

            String stack = null;
            // Only the localized message is tested, not the trace; a null message counts as not
            // ignorable.
            boolean isDumbError = isIgnorable(e.getLocalizedMessage());

            Writer writer = null;
            PrintWriter printWriter = null;
            try {
                writer = new StringWriter();
                printWriter = new PrintWriter(writer);
                // Renders the full trace into memory so it can be stored as bytes and reused for
                // the dev report below.
                e.printStackTrace(printWriter);
                stack = writer.toString();

                MessageRecord msg = new MessageRecord();
                msg.url = DeviceInfo2.getDeviceInfo();
                msg.data = stack.getBytes();
                // The record id is the crash time in milliseconds.
                msg.id = System.currentTimeMillis();
                msg.time = 0;
                msg.tag = AppConfig.getAppId();
                String className = "";
                if (PaoMoApplication.getTopActivity() != null) {
                    className = PaoMoApplication.getTopActivity().getClass().getSimpleName();
                }
                // Dev builds split into numbered daily builds and local builds, whose build number
                // is "0000"; for example a local crash in MainActivity gets title dev and summary
                // DE,MainActivity.
                if (AppConfig.isDevBuild()) {
                    String buildNo = AppConfig.getBuildNo();
                    if (!buildNo.equals("0000")) {
                        msg.title = "dailybuild";
                        msg.summary = buildNo + "," + className;
                        msg.author = AppConfig.getRdmUuid();
                    } else {
                        msg.title = "dev";
                        msg.summary = "DE" + "," + className;
                    }
                } else {
                    msg.title = AppConfig.getFullVersion();
                    // Release summary joins channel, top activity and context class loader text
                    // with double dashes, e.g. channel C and MainActivity give C--MainActivity--
                    // followed by the loader's toString; the loader part is left out when it is
                    // null or reading it throws.
                    StringBuffer buf = new StringBuffer();
                    buf.append(AppConfig.getChannelId()).append("--");
                    buf.append(className == null ? "" : className);
                    try {
                        ClassLoader cl = Thread.currentThread().getContextClassLoader();
                        if (cl != null) {
                            buf.append("--").append(cl.toString());
                        }
                    } catch (SecurityException e1) {
                    } catch (Exception e1) {
                    }
                    msg.summary = buf.toString();
                    msg.author = AppConfig.getDexCrc();
                }
                // 1 marks a crash whose message matched isIgnorable, 0 any other.
                msg.type = isDumbError ? (byte) 1 : 0;

            } catch (Exception ex) {
                // Failures while building the record are printed and swallowed so the crash still
                // reaches the dev file and the previous handler.
                ex.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                if (printWriter != null) {
                    printWriter.close();
                }
            }

            // Dev builds also write a local report of model, product, device, display and app
            // version lines, each ended by CRLF, then the trace, in a file named Exception- plus
            // the yyyyMMddHHmmss crash time and .txt.
            if (AppConfig.isDevBuild()) {
                Date now = new Date();
                String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(now);

                StringBuffer sb = new StringBuffer();
                sb.append("MODEL:" + android.os.Build.MODEL + "\r\n");
                sb.append("PRODUCT:" + android.os.Build.PRODUCT + "\r\n");
                sb.append("DEVICE:" + android.os.Build.DEVICE + "\r\n");
                sb.append("DISPLAY:" + android.os.Build.DISPLAY + "\r\n");
                sb.append("CURRENT_VERSION:" + AppConfig.getVersionName() + "\r\n");
                sb.append(stack);

                String filename = "Exception-" + timestamp + ".txt";
                Logger.writeToFile(sb.toString(), filename);
            }

            // Passing the crash on last lets the earlier handler run its usual crash behaviour
            // after all local work is done.
            defaultHandler.uncaughtException(t, e);
        }

        /**
         * Returns true when the message contains any one of thirteen fixed substrings, tested in
         * order until the first hit; null or empty input returns false.
         */
        private boolean isIgnorable(String s) {
            boolean result = false;
            if (!TextUtils.isEmpty(s)) {
                if (s.contains("Could not get input device information")) {
                    result = true;
                } else if (s.contains("android.app.ANRAppManager.dumpMessageHistory")) {
                    result = true;
                } else if (s.contains("Method name may not be null")) {
                    result = true;
                } else if (s.contains("memory exhausted")) {
                    result = true;
                } else if (s.contains("Bad notification posted from package com.evledor.dzb: Coulding create icon")) {
                    result = true;
                } else if (s.contains("AssetManager.finalize")) {
                    result = true;
                } else if (s.contains("com.android.internal.os.BinderInternal$GcWatcher")) {
                    result = true;
                } else if (s.contains("android.content.res.Resources$NotFoundException")) {
                    result = true;
                } else if (s.contains("android.os.BinderProxy.finalize()")) {
                    result = true;
                } else if (s.contains("eglConfig not initialized")) {
                    result = true;
                } else if (s.contains("com.tencent.android.receive.NotificationReceiver")) {
                    result = true;
                } else if (s.contains("Binary XML file line")) {
                    result = true;
                } else if (s.contains("[generic")) {
                    result = true;
                }
            }
            return result;
        }
    }

    private static void doNothing(){
    }
}
