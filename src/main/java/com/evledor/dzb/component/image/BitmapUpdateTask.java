/*
 * A Runnable that delivers one loaded bitmap to the view held by its ImageLoadRunnable owner. The
 * bitmap is shown only if it is still wanted; otherwise the view falls back to its default
 * resource unless skipPlaceholder is set. In every case the task then clears the view's loading
 * flag and asks the view to size itself to the bitmap.
 */
package com.evledor.dzb.component.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evledor.dzb.posts.NetworkStateManager;
import com.evledor.dzb.util.Logger;

final class BitmapUpdateTask implements Runnable {
    final ImageLoadRunnable owner;
    private final Bitmap bitmap;
    private final boolean skipPlaceholder;
    private final String url;

    BitmapUpdateTask(ImageLoadRunnable owner_, String url_, Bitmap bitmap_, boolean skipPlaceholder_) {
        this.owner = owner_;
        this.url = url_;
        this.bitmap = bitmap_;
        this.skipPlaceholder = skipPlaceholder_;
    }

    @Override
    public final void run() {
        try {
            Logger.debug(CacheImageView.TAG, " sendImageRequestToInvalidater  getMainHandler --- tempUrl = " + this.url);
            Logger.debug(CacheImageView.TAG, " sendImageRequestToInvalidater  getMainHandler --- mImageUrlString = " + this.owner.view.imageUrl);
            // A result is treated as stale when the view's imageUrl changed while loading, so an
            // old image never replaces a newer request's; an empty URL, null bitmap or recycled
            // bitmap counts the same.
            if (TextUtils.isEmpty(this.url) || !this.url.equals(this.owner.view.imageUrl) || this.bitmap == null || this.bitmap.isRecycled()) {
                if (!this.skipPlaceholder) {
                    this.owner.view.setImageResource(this.owner.view.defaultResId);
                }
            } else {
                this.owner.view.setImageBitmapAnim(this.bitmap);
            }
        } catch (Throwable t) {
            // Any Throwable, such as running out of memory while decoding or drawing, asks
            // NetworkStateManager to release memory; it is not rethrown, so the lines below still
            // run.
            NetworkStateManager.getInstance().releaseMemory();
        }
        this.owner.view.loading = false;
        this.owner.view.adjustSizeToBitmap(this.bitmap);
    }
}
