/*
 * Walks each cache directory under the root path, collects files older than the retention period
 * into a new uselessFiles list on the owner, and sums their sizes into uselessSize. owner.scanning
 * stays true while it runs, so getStatusText shows scanning. Names in SKIP_NAMES are excluded with
 * a binary search, which is why the array is sorted first. When the walk ends, message 1095 is
 * posted to the application's message handler.
 */
package com.evledor.dzb.posts;

import android.os.Message;
import android.text.TextUtils;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.FileSizeFormatter;
import com.evledor.dzb.util.FileUtils;
import com.evledor.dzb.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class ScanCacheTask implements Runnable {


    final UselessCacheCleaner owner;
    ScanCacheTask(UselessCacheCleaner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.scanning = true;

        long tmpUselessCacheTotalSize = 0;

        List<String> files;
        // 忽略的文件名一定要排序
        Arrays.sort(UselessCacheCleaner.SKIP_NAMES);

        // Each scan starts a new list and drops the paths found by any earlier scan.
        owner.uselessFiles = new ArrayList<String>();

        for (String path : UselessCacheCleaner.CACHE_DIRS) {
            files = null;
            if (TextUtils.isEmpty(path)) {
                continue;
            }

            Logger.debug(UselessCacheCleaner.TAG, "=============scanFile path=" + path);

            // CACHE_DIRS entries begin with a slash, so "/pic" becomes the root path followed
            // directly by "/pic".
            path = FileUtils.getRootPath() + path;

            try {
                // 扫描目录下的所有文件
                files = FileUtils.listFiles(path, null);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A directory that cannot be listed, whether from an IOException or an
            // OutOfMemoryError, is skipped and the scan moves on.
            if (files == null || files.isEmpty()) {
                continue;
            }

            for (String subPath : files) {
                File file = new File(subPath);
                // binarySearch returns a negative value when the name is absent: "a.jpg" gives a
                // negative result and is checked, while ".nomedia" is found at index 0 and
                // skipped.
                if (Arrays.binarySearch(UselessCacheCleaner.SKIP_NAMES, file.getName()) < 0) {
                    if (UselessCacheCleaner.isOutdated(file)) {
                        owner.uselessFiles.add(subPath);
                        tmpUselessCacheTotalSize += file.length();

                        Logger.debug(UselessCacheCleaner.TAG, "file=" + subPath + ", siz=" + file.length());
                    }
                }
            }
        }

        // Assigned only once, at the end, so until the scan finishes readers see -1 or the
        // previous total.
        owner.uselessSize = tmpUselessCacheTotalSize;
        owner.scanning = false;

        Logger.debug(UselessCacheCleaner.TAG, "scanThread uselessCacheTotalSize=" + owner.uselessSize + "[" + FileSizeFormatter.format(owner.uselessSize) + "]");

        Message msg =PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1095);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }
}
