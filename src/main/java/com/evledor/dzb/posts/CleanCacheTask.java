/*
 * Deletes the files that a scan recorded in the owner's uselessFiles list, on a background thread,
 * and keeps owner.cleaning true while it works so getStatusText reports cleaning. Each existing
 * path is removed with FileUtils.deleteFile, and its length is added to a running total only when
 * that call reports success. When the loop ends it sets the owner's uselessSize to zero and posts
 * message 1096 to the application's message handler.
 */
package com.evledor.dzb.posts;

import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.FileSizeFormatter;
import com.evledor.dzb.util.FileUtils;
import com.evledor.dzb.util.Logger;

import java.io.File;
import java.util.Iterator;

final class CleanCacheTask implements Runnable {


    final UselessCacheCleaner owner;
    CleanCacheTask(UselessCacheCleaner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Set before the one-second pause so the status text switches to cleaning at once.
        owner.cleaning = true;

        SystemClock.sleep(1000);

        long tmpUselessCacheTotalSize = 0;
        String path;

        if (owner.uselessFiles != null && !owner.uselessFiles.isEmpty()) {
            tmpUselessCacheTotalSize = 0;
            for (Iterator<String> iterator = owner.uselessFiles.iterator(); iterator.hasNext();) {
                path = iterator.next();
                if (TextUtils.isEmpty(path)) {
                    continue;
                }

                Logger.debug(UselessCacheCleaner.TAG, "cleanRunnable delete file=" + path);
                try {
                    File file = new File(path);
                    if (file.exists()) {
                        // The length is read before deleting because a file that no longer exists
                        // reports a length of 0.
                        long fileSize = file.length();
                        if (FileUtils.deleteFile(path)) {
                            tmpUselessCacheTotalSize += fileSize;
                            Logger.debug(UselessCacheCleaner.TAG, "cleanRunnable delete file=" + path + ", size=" + fileSize);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reset only when the list had entries; with a null or empty list, uselessSize keeps
            // the value the scan gave it.
            owner.uselessSize = 0;
        }
        owner.cleaning = false;

        Logger.debug(UselessCacheCleaner.TAG, "cleanRunnable clean all size=" + tmpUselessCacheTotalSize + "["
                + FileSizeFormatter.format(tmpUselessCacheTotalSize) + "]");

        Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1096);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }
}
