/*
 * Calls evictOldest on the cache of each of the twelve type indexes whose preset disk count is
 * positive.
 */
package com.evledor.dzb.thumbnail;

final class TrimAllTask
  implements Runnable
{
  final ThumbnailDownloader owner;

  TrimAllTask(ThumbnailDownloader downloader)
  {
    this.owner = downloader;
  }

  @Override
  public final void run() {
    for (int type = 0; type < 12; type++)
      if (ThumbnailDownloader.PRESETS[type].diskCount > 0)
        this.owner.caches[type].evictOldest();
  }
}
