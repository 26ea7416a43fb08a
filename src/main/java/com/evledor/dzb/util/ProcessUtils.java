/*
 * Looks up facts about a process by pid, either from ActivityManager's list of running app
 * processes or from files under /proc for that pid. Each /proc reader opens the file, does a
 * single read into a fixed buffer, closes the file and then parses what it read. When nothing
 * could be read, each returns a fixed fallback (null or 100).
 */
package com.evledor.dzb.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 进程 工具类。
 */
public final class ProcessUtils {

    /**
     * 通过 {@code android.app.ActivityManager.getRunningAppProcesses()}
     * 获取指定PID的进程名。
     */
    public static String getProcessName(Context context, int pid) {
        Object obj = context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager am = null;
        if (obj != null) {
            try {
                // A failed cast is printed and leaves am null, which makes the method return null.
                am = (ActivityManager) obj;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            if ((infos != null) && (infos.size() > 0)) {
                // Scans the running processes in order and returns the name of the first entry
                // with a matching pid; a pid not in the list gives null.
                for (int i = 0, size = infos.size(); i < size; i++) {
                    ActivityManager.RunningAppProcessInfo info = infos.get(i);
                    if ((info != null) && (info.pid == pid)) {
                        return info.processName;
                    }
                }
            }
        }

        return null;
    }

    /**
     * 获取CMDLINE.
     * 
     * @param pid
     *            PID
     */
    public static String getCmdline(int pid) {
        String cmdline = "/proc/" + pid + "/cmdline";

        int len = 0;
        byte[] buff = new byte[512];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(cmdline);

            // A single read of up to 512 bytes, so a longer command line is cut off at that
            // length.
            len = fis.read(buff);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (len > 0) {
            // Arguments in cmdline are separated by NUL bytes, and trim strips those only at the
            // ends. A single name such as app followed by a NUL becomes app, while the separators
            // between arguments stay inside the string.
            return new String(buff, 0, len).trim();
        }

        return null;
    }

    /**
     * 获取OOM_ADJ.
     * 
     * @param pid
     *            PID
     */
    private static int getOomAdj(int pid) {
        String oom_adj = "/proc/" + pid + "/oom_adj";

        int len = 0;
        byte[] buff = new byte[128];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(oom_adj);

            len = fis.read(buff);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (len > 0) {

            String adjVal = new String(buff, 0, len).trim();
            // Text that is not a plain integer throws NumberFormatException to the caller; 100 is
            // returned only when the read produced no bytes.
            return Integer.parseInt(adjVal);
        }

        return 100;
    }

    /**
     * 罗列某个进程CPU调度器为这个进程分配的TID。
     * 
     * @param pid
     *            目标进程PID
     * @return 线程ID（LINUX TID）列表
     */
    private static int[] listThreadIds(int pid) {
        String taskFolder = "/proc/" + pid + "/task";

        // Each entry under task is named by a thread id; names that fail to parse are printed and
        // skipped, and the ids keep the order File.list returns.
        String[] files = (new File(taskFolder)).list();

        ArrayList<Integer> tmp = new ArrayList<Integer>();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null) {
                    try {
                        int t = Integer.parseInt(files[i]);
                        tmp.add(t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        int size = tmp.size();
        if (size > 0) {
            int[] tids = new int[size];

            for (int i = 0; i < size; i++) {
                tids[i] = tmp.get(i);
            }

            return tids;
        } else {
            // A missing folder, or one with no numeric entries, gives null rather than an empty
            // array.
            return null;
        }
    }

}
