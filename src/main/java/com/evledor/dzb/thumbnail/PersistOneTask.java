/*
 * Normalizes one type index, then calls clear on the owner's cache for that type, but only when
 * its preset disk count is positive.
 */
package com.evledor.dzb.thumbnail;

final class PersistOneTask
  implements Runnable
{
  final ThumbnailDownloader owner;
  private final int index;

  PersistOneTask(ThumbnailDownloader downloader, int idx)
  {
    this.owner = downloader;
    this.index = idx;
  }

  @Override
  public final void run() {
    if (ThumbnailDownloader.PRESETS[ThumbnailRequests.ThumbnailRequest.normalizeType(this.index)].diskCount > 0)
      this.owner.caches[ThumbnailRequests.ThumbnailRequest.normalizeType(this.index)].clear();
  }
}
