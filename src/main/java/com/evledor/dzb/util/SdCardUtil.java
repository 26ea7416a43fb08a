/*
 * Lists mounted removable volumes through the app's StorageManager and sums StatFs byte counts
 * over those paths. Each size call lists the volumes afresh, and failures shrink a result rather
 * than throw.
 */
package com.evledor.dzb.util;

import android.content.Context;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.evledor.dzb.app.PaoMoApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Removable SD cards: their mounted folders and their sizes in bytes, summed over all cards.
 */
public final class SdCardUtil {

    private SdCardUtil() {
    }

    public static List<String> getSdCardList() {
        List<String> result = new ArrayList<String>();
        try {
            StorageManager sm = (StorageManager) PaoMoApplication.getInstance()
                    .getSystemService(Context.STORAGE_SERVICE);
            // Without the storage service the list is empty, so both sums come out 0.
            if (sm == null) {
                return result;
            }
            for (StorageVolume volume : sm.getStorageVolumes()) {
                File dir = volume.getDirectory();
                // Only removable volumes that have a folder and are in the "mounted" state count.
                if (volume.isRemovable() && dir != null && "mounted".equals(volume.getState())) {
                    result.add(dir.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            // A failure partway returns the paths gathered before it.
            Logger.warn("SdCardUtil", "getSdCardList: " + e.getMessage());
        }
        return result;
    }

    public static long getAvailableSize() {
        long sum = 0;
        for (String path : getSdCardList()) {
            try {
                // A card whose StatFs call fails adds nothing, and the other cards still count.
                sum += new StatFs(path).getAvailableBytes();
            } catch (Exception e) {
            }
        }
        return sum;
    }

    public static long getTotalSize() {
        long sum = 0;
        for (String path : getSdCardList()) {
            try {
                sum += new StatFs(path).getTotalBytes();
            } catch (Exception e) {
            }
        }
        return sum;
    }
}
