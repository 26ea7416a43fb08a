/*
 * Tracks the files in one directory as a count-limited least-recently-used set. It keeps a
 * synchronized map from path to last access time in milliseconds, plus a list of the same paths
 * ordered newest first. Construction empties memory, reads the binary .dirinfo record file, scans
 * the directory for files the record lacks, and re-sorts when any appear. Once the count reaches
 * the limit it deletes up to half of the entries from the old end. touch then moves a path to the
 * front with the current time, and lastUsageDataPersistance writes the list back to .dirinfo
 * through a temporary file. Changes to the map and list happen inside blocks synchronized on the
 * map object.
 */
package com.evledor.dzb.thumbnail;

import com.evledor.app.AppConfig;
import com.evledor.dzb.util.FileUtils;
import com.evledor.dzb.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class LruDiskCache
{
  public static final String TAG = "ThumbnailCountLimitedDiskCacheLRU";
  /**
   * Unit keys of the .dirinfo format. The reader and writer use the literals 0 and 1, which match
   * these values.
   */
  public static final int KEY_PATH = 0;
  public static final int KEY_TIMESTAMP = 1;
  /**
   * Trimming starts when the number of listed entries is at or above this value. It counts files,
   * not bytes.
   */
  private final int sizeLimit;
  /**
   * File count. The directory scan or a successful load sets it, and each deleted file lowers it
   * by one.
   */
  private final AtomicLong cacheSize;
  /**
   * Maps a path to its last access time in milliseconds. The map object is also the lock for every
   * synchronized block in this class.
   */
  private Map<String, Long> lastUsageDataMap;
  /**
   * Paths ordered newest first after a sort or a touch, so index 0 is the most recently used and
   * the tail is trimmed first.
   */
  private ArrayList<String> lastUsageDataArrayList = new ArrayList();
  /**
   * Stays false until a merge finishes. While it is false, touch ignores calls and persistence
   * writes nothing.
   */
  private boolean fileLURReady = false;
  protected File directory;

  /**
   * Does disk work at once: the scan, merge, trim and save below run here and may delete files.
   */
  public LruDiskCache(File directory, int trimSize) {
    this.lastUsageDataMap = Collections.synchronizedMap(new HashMap());
    this.directory = directory;
    this.sizeLimit = trimSize;
    this.cacheSize = new AtomicLong();
    scanDirAndMerge();
  }

  public final void scanDirAndMerge()
  {
    // Emptying first makes loadLastUsage start from an empty map and list. It also leaves the
    // ready flag false until this method ends.
    doClean();
    loadLastUsage();

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    synchronized (lastUsageDataMap) {
      // Loaded entries keep their stored access times, and only files the record lacked get their
      // modification time. The scan also resets cacheSize to the on-disk file count.
      boolean hasNewFileAdd = scanDirFill();
      // With no new file, the list keeps the order in which loadLastUsage appended records, and
      // the writer emits them newest first.
      if (hasNewFileAdd) {
        ArrayList fileInfoList = new ArrayList();

        // Iterating a synchronized map's key set must happen while holding the map's lock, which
        // the enclosing block provides.
        for (String key : lastUsageDataMap.keySet()) {
          Long lastModified = (Long)lastUsageDataMap.get(key);

          fileInfoList.add(new FileEntry(key, lastModified));

          if (AppConfig.debugBuild) {
            Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU doScanDirAndMergeLastUsageData for " + directory + " file is " + key + " lastModified is " + lastModified + 
              " date is " + dateFormat.format(lastModified));
          }
        }

        // The list is rebuilt from scratch so that each loaded or newly found path appears exactly
        // once.
        lastUsageDataArrayList.clear();

        // FileEntry orders by timestamp descending. For example, times 300, 100 and 200 come out
        // as 300, 200, 100.
        Collections.sort(fileInfoList);

        if (AppConfig.debugBuild) {
          Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU doScanDirAndMergeLastUsageData for " + directory + " do Collections.sort (fileInfoList) size is " + fileInfoList.size());
        }

        for (int i = 0; i < fileInfoList.size(); i++) {
          if (AppConfig.debugBuild) {
            Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU doScanDirAndMergeLastUsageData for " + directory + " after orded file is " + ((FileEntry)fileInfoList.get(i)).path + " lastModified is " + ((FileEntry)fileInfoList.get(i)).lastModified + 
              " date is " + dateFormat.format(((FileEntry)fileInfoList.get(i)).lastModified));
          }

          this.lastUsageDataArrayList.add(((FileEntry)fileInfoList.get(i)).path);
        }

        fileInfoList.clear();
      }

      if (AppConfig.debugBuild) {
        Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU doScanDirAndMergeLastUsageData for " + this.directory + " mLastUsageDataArrayList.size is " + this.lastUsageDataArrayList.size() + " mSizeLimit is " + this.sizeLimit);
      }
      // Over the limit: drop the least recently used half from the tail, never the first entry
      if (this.sizeLimit <= this.lastUsageDataArrayList.size())
      {
        // Example: limit 10 and 11 entries give deleteIndex 5 and j from 10. Indexes 10 down to 6
        // are removed, leaving 6 entries.
        int deleteIndex = this.lastUsageDataArrayList.size() / 2;
        int j = this.lastUsageDataArrayList.size() - 1;
        while ((j > 0) && (deleteIndex > 0)) {
          if (AppConfig.debugBuild) {
            Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU doScanDirAndMergeLastUsageData for " + this.directory + " delete file is " + (String)this.lastUsageDataArrayList.get(j) + " lastModified is " + 
              String.valueOf(this.lastUsageDataMap.get(this.lastUsageDataArrayList.get(j))) + " date is " + dateFormat.format((Long)this.lastUsageDataMap.get(this.lastUsageDataArrayList.get(j))));
          }

          // The path is read from the list before its removal at the end of the step. Walking from
          // the tail keeps the lower indexes from shifting.
          FileUtils.deleteFile((String)this.lastUsageDataArrayList.get(j));
          this.lastUsageDataMap.remove(this.lastUsageDataArrayList.get(j));

          this.cacheSize.set(this.cacheSize.get() - 1L);

          if (AppConfig.debugBuild) {
            Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU doScanDirAndMergeLastUsageData after remove file " + (String)this.lastUsageDataArrayList.get(j) + " mCacheSize is " + this.cacheSize.get());
          }

          this.lastUsageDataArrayList.remove(j);

          deleteIndex--;
          j--;
        }
      }

      // Set only after trimming, so touch calls made during the merge are ignored rather than
      // reordered.
      this.fileLURReady = true;
    }
    // Runs after the lock is released; persistence takes the same lock itself.
    lastUsageDataPersistance();
  }

  /**
   * Adds every file not yet in the map, using its modification time as the access time, and skips
   * names ending in .nomedia and the .dirinfo files. Entries already present keep their timestamp. cacheSize is reset to
   * the number of files counted. Returns true only if something was added. If listFiles returns
   * null, nothing changes and false is returned.
   */
  private boolean scanDirFill()
  {
    boolean hasNewFileAdd = false;
    long size = 0L;
    File[] files = this.directory.listFiles();
    if (files != null) {
      for (File file : files) {
        if (!file.getPath().endsWith(".nomedia") && !file.getName().startsWith(".dirinfo")) {
          file.getPath();
          size += 1L;

          if (this.lastUsageDataMap.get(file.getPath()) == null) {
            this.lastUsageDataMap.put(file.getPath(), Long.valueOf(file.lastModified()));
            hasNewFileAdd = true;

            if (AppConfig.debugBuild) {
              Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU do scanDirFillLastUsageData have new file add " + file.getPath() + " lastModified is " + file.lastModified() + 
                " to mLastUsageDataMap.size is " + this.lastUsageDataMap.size());
            }
          }
        }
      }
      this.cacheSize.set(size);
      if (AppConfig.debugBuild) {
        Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU do scanDirFillLastUsageData mCacheSize is " + this.cacheSize.get());
      }
    }
    return hasNewFileAdd;
  }

  // Each record holds two units (key, length, value): KEY_PATH with the path bytes, KEY_TIMESTAMP with the last access time
  private boolean loadLastUsage() {
    // Becomes false on a missing file, a bad unit or any read error. Records accepted before the
    // failure stay in the map and list.
    boolean success = true;
    DataInputStream dataInputStream = null;
    // Local count of kept records, which shadows the field. The field gets this value only if the
    // whole load succeeds.
    long cacheSize = 0L;

    synchronized (this.lastUsageDataMap) {
      try {
        long lastModified;
        File mPath;
        String uri = this.directory + "/" + ".dirinfo";

        dataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(uri)));

        // The header count is the number of records. The loop reads exactly that many, two units
        // each.
        int record_num = dataInputStream.readInt();
        int unitLen;
        if (AppConfig.debugBuild) {
          Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU do lastUsageLoad for " + this.directory + " recordNum is " + record_num);
        }

        // These values carry over between records, so each record needs one path unit and one
        // timestamp unit to be read correctly.
        String path = null;
        long timeStamp = 0L;
        while ((record_num != 0) && (success)) {
          for (int loop2 = 2; (loop2 != 0) && (success); loop2--) {
            int unitKey = dataInputStream.readInt();
            unitLen = dataInputStream.readInt();
            // A zero or negative length stops the load. For key 1, the length is only checked for
            // being positive: readLong always reads eight bytes, and the writer stores 64 there.
            if (unitLen > 0) {
              switch (unitKey) {
              case 0:
                byte[] bytes = new byte[unitLen];
                // A short read is treated as a broken file. The bytes are decoded with the
                // platform default charset, matching getBytes in the writer.
                int length = dataInputStream.read(bytes);
                if (unitLen == length) {
                  path = new String(bytes);
                }
                else {
                  if (AppConfig.debugBuild) {
                    Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU do lastUsageLoad for " + this.directory + " have problem when recordNum is " + record_num + 
                      " unitKey is " + unitKey + " unitLen is " + unitLen + " mismatch unitLenByRead" + length);
                  }

                  success = false;
                }

                break;
              case 1:
                timeStamp = dataInputStream.readLong();

                break;
              default:
                if (AppConfig.debugBuild) {
                  Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU do lastUsageLoad for " + this.directory + " have problem when recordNum is " + record_num + 
                    " invalid unitKey is " + unitKey);
                }

                success = false;
              }

            }
            else
            {
              if (AppConfig.debugBuild) {
                Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU do lastUsageLoad for " + this.directory + " have problem when recordNum is " + record_num + 
                  " unitKey is " + unitKey + " invalid unitLen is " + unitLen);
              }

              success = false;
            }
          }
          if (success) {
            lastModified = 0L;

            // Records whose file no longer exists, or reports a modification time of 0, are
            // dropped, and so are the .dirinfo files that older saves listed. For kept records,
            // the stored access time is used, not the file's time.
            if (path != null) {
              mPath = new File(path);

              if (mPath.exists() && !mPath.getName().startsWith(".dirinfo")) {
                lastModified = mPath.lastModified();
              }
            }
            if (0L != lastModified) {
              this.lastUsageDataMap.put(path, Long.valueOf(timeStamp));
              // Appended in file order, so the newest-first order of the written file carries into
              // the list.
              this.lastUsageDataArrayList.add(path);
              cacheSize += 1L;
              if (AppConfig.debugBuild) {
                Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU do lastUsageLoad add " + path + " last access timestamp is " + timeStamp + " to mLastUsageDataMap.size is " + this.lastUsageDataMap.size());
              }
            }
          }
          record_num--;
        }
      }
      catch (Exception e) {
        if (AppConfig.debugBuild) {
          e.printStackTrace();
        }

        success = false;
      }
      finally
      {
        if (dataInputStream != null) {
          try {
            dataInputStream.close();
          }
          catch (IOException e) {
            if (AppConfig.debugBuild) {
              e.printStackTrace();
            }
          }
        }
        // The field is updated only on full success. Otherwise the directory scan that follows
        // sets it.
        if (success) {
          this.cacheSize.set(cacheSize);
          if (AppConfig.debugBuild) {
            Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU do lastUsageLoad mCacheSize is " + this.cacheSize.get());
          }

        }
      }

    }

    return success;
  }

  /**
   * Any key is accepted: an unknown one is added as a new entry. Nothing is trimmed or saved here,
   * so the list can grow past sizeLimit until the next merge.
   */
  public final void touch(String key)
  {
    if (this.fileLURReady) {
      long date = System.currentTimeMillis();

      synchronized (this.lastUsageDataMap) {
        if (this.lastUsageDataMap.get(key) != null) {
          if (AppConfig.debugBuild) {
            Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU do get for " + this.directory + " remove uri " + key + " lastmodified is " + 
              String.valueOf(this.lastUsageDataMap.get(key)));
          }
          this.lastUsageDataMap.remove(key);
          // Removes the first matching path by a linear scan before the path is reinserted at the
          // front.
          this.lastUsageDataArrayList.remove(key);
        }
        this.lastUsageDataArrayList.add(0, key);
        // The map gets the current time, which later sorts put ahead of older entries.
        this.lastUsageDataMap.put(key, Long.valueOf(date));

        if (AppConfig.debugBuild)
          Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU do get for " + this.directory + " set uri " + key + " lastmodified to " + 
            date);
      }
    }
    else if (AppConfig.debugBuild) {
      Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU do get for " + this.directory + " uri " + key + " for " + this.directory + " LRU not ready");
    }
  }

  /**
   * Empties memory, then deletes every entry in the directory, including the .dirinfo files. The
   * ready flag stays false until the next merge.
   */
  private void doClear()
  {
    doClean();
    synchronized (this.lastUsageDataMap)
    {
      File[] files = this.directory.listFiles();
      if (files != null)
        for (File file : files)
          file.delete();
    }
  }

  /**
   * Resets count and ready flag along with both collections, so touch and persistence stay idle
   * afterwards.
   */
  private void doClean() {
    synchronized (this.lastUsageDataMap) {
      this.lastUsageDataMap.clear();
      this.lastUsageDataArrayList.clear();
      this.cacheSize.set(0L);

      this.fileLURReady = false;
    }
  }

  private static int getVersion() {
    return 1;
  }

  /**
   * Same scan, sort and trim as scanDirAndMerge, but without emptying or reloading. Timestamps
   * already in memory, including those set by touch, are kept.
   */
  private void mergeAndTrim()
  {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    synchronized (this.lastUsageDataMap) {
      boolean hasNewFileAdd = scanDirFill();
      // With no new file, the order built by touch and earlier sorts is kept unchanged.
      if (hasNewFileAdd) {
        ArrayList fileInfoList = new ArrayList();

        for (String key : this.lastUsageDataMap.keySet()) {
          Long lastModified = (Long)this.lastUsageDataMap.get(key);

          fileInfoList.add(new FileEntry(key, lastModified));

          if (AppConfig.debugBuild) {
            Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU doScanDirAndMergeLastUsageData for " + this.directory + " file is " + key + " lastModified is " + lastModified + 
              " date is " + dateFormat.format(lastModified));
          }
        }

        this.lastUsageDataArrayList.clear();

        Collections.sort(fileInfoList);

        if (AppConfig.debugBuild) {
          Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU doScanDirAndMergeLastUsageData for " + this.directory + " do Collections.sort (fileInfoList) size is " + fileInfoList.size());
        }

        for (int i = 0; i < fileInfoList.size(); i++) {
          if (AppConfig.debugBuild) {
            Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU doScanDirAndMergeLastUsageData for " + this.directory + " after orded file is " + ((FileEntry)fileInfoList.get(i)).path + " lastModified is " + ((FileEntry)fileInfoList.get(i)).lastModified + 
              " date is " + dateFormat.format(((FileEntry)fileInfoList.get(i)).lastModified));
          }

          this.lastUsageDataArrayList.add(((FileEntry)fileInfoList.get(i)).path);
        }

        fileInfoList.clear();
      }

      if (AppConfig.debugBuild) {
        Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU doScanDirAndMergeLastUsageData for " + this.directory + " mLastUsageDataArrayList.size is " + this.lastUsageDataArrayList.size() + " mSizeLimit is " + this.sizeLimit);
      }
      // Same threshold and tail trim as in scanDirAndMerge. Index 0 survives, and at most half the
      // entries go.
      if (this.sizeLimit <= this.lastUsageDataArrayList.size())
      {
        int deleteIndex = this.lastUsageDataArrayList.size() / 2;
        int j = this.lastUsageDataArrayList.size() - 1;
        while ((j > 0) && (deleteIndex > 0)) {
          if (AppConfig.debugBuild) {
            Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU doScanDirAndMergeLastUsageData for " + this.directory + " delete file is " + (String)this.lastUsageDataArrayList.get(j) + " lastModified is " + 
              String.valueOf(this.lastUsageDataMap.get(this.lastUsageDataArrayList.get(j))) + " date is " + dateFormat.format((Long)this.lastUsageDataMap.get(this.lastUsageDataArrayList.get(j))));
          }

          FileUtils.deleteFile((String)this.lastUsageDataArrayList.get(j));
          this.lastUsageDataMap.remove(this.lastUsageDataArrayList.get(j));

          this.cacheSize.set(this.cacheSize.get() - 1L);

          if (AppConfig.debugBuild) {
            Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU doScanDirAndMergeLastUsageData after remove file " + (String)this.lastUsageDataArrayList.get(j) + " mCacheSize is " + this.cacheSize.get());
          }

          this.lastUsageDataArrayList.remove(j);

          deleteIndex--;
          j--;
        }
      }

      this.fileLURReady = true;
    }

    lastUsageDataPersistance();
  }

  /**
   * Layout: an int count, then per path the int 0, the byte length and the path bytes, followed by
   * the int 1, the value 64 and the long timestamp. The old .dirinfo is replaced only after the
   * new data is fully written and closed.
   */
  public final void lastUsageDataPersistance()
  {
    String uri = this.directory + "/" + ".dirinfo";
    String tmpUri = this.directory + "/" + ".dirinfo_bak";

    if (!this.fileLURReady) {
      if (AppConfig.debugBuild)
        Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU lastUsageDataPersistance for " + this.directory + " LRU not ready");
    }
    else {
      synchronized (this.lastUsageDataMap) {
        // An empty map writes nothing, so any earlier .dirinfo stays as it was.
        if (this.lastUsageDataMap.size() == 0) {
          if (AppConfig.debugBuild)
            Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU lastUsageDataPersistance for " + this.directory + " have no file");
        }
        else {
          DataOutputStream dataOutputStream = null;
          try {
            dataOutputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmpUri)));

            // The count comes from the map, while the records follow list order. This keeps the
            // file newest first for the reader.
            dataOutputStream.writeInt(this.lastUsageDataMap.size());
            for (int i = 0; i < this.lastUsageDataArrayList.size(); i++) {
              if (this.lastUsageDataMap.get(this.lastUsageDataArrayList.get(i)) != null) {
                String path = (String)this.lastUsageDataArrayList.get(i);
                long timestamp = ((Long)this.lastUsageDataMap.get(path)).longValue();

                byte[] pathBytes = path.getBytes();
                dataOutputStream.writeInt(0);
                dataOutputStream.writeInt(pathBytes.length);
                dataOutputStream.write(pathBytes);

                dataOutputStream.writeInt(1);
                // Stored as the timestamp unit's length; the reader only checks that it is
                // positive.
                dataOutputStream.writeInt(64);
                dataOutputStream.writeLong(timestamp);
                if (AppConfig.debugBuild) {
                  Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU lastUsageDataPersistance for " + this.directory + " write to " + tmpUri + " uri is " + path + " timestamp is " + timestamp);
                }
              }
            }

            dataOutputStream.close();
            // Cleared so that the finally block does not close the stream a second time.
            dataOutputStream = null;
            FileUtils.deleteFile(uri);
            File orgin = new File(tmpUri);
            orgin.renameTo(new File(uri));
            if (AppConfig.debugBuild)
              Logger.debug("GodFather", "ThumbnailCountLimitedDiskCacheLRU lastUsageDataPersistance for " + this.directory + " rename " + tmpUri + " to " + uri);
          }
          catch (Exception e) {
            if (AppConfig.debugBuild) {
              e.printStackTrace();
            }
          } finally {
            if (dataOutputStream != null)
              try {
                dataOutputStream.close();
              } catch (IOException e) {
                if (AppConfig.debugBuild)
                  e.printStackTrace();
              }
          }
        }
      }
    }
  }

  /**
   * Pairs a path with its timestamp so the merge can sort entries. Negating Long's comparison puts
   * larger, newer times first; for example, 200 against 100 gives 1, and negated, -1.
   */
  private final class FileEntry implements Comparable
  {
    public String path;
    public Long lastModified;

    @Override
    public final int compareTo(Object other) {
      FileEntry that = (FileEntry)other;
      return reverseCompare(that);
    }

    public FileEntry(String path, Long lastModified)
    {
      this.path = path;
      this.lastModified = lastModified;
    }

    private int reverseCompare(FileEntry that) {
      return -this.lastModified.compareTo(that.lastModified);
    }
  }
}
