/*
 * A Handler that applies thumbnail-request results to one CacheImageView. When msg.what is 0 and
 * the view has an invalidater, the handler caches the bitmap and queues an InvalidateMessage
 * carrying the URL and type for the view's requestCallback. Without an invalidater, it shows the
 * bitmap directly, clears loading and resizes the view. When msg.what is 1, it restores the
 * default resource. Any other what makes the view send a new image request.
 */
package com.evledor.dzb.component.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.evledor.dzb.component.message.InvalidateMessage;
import com.evledor.dzb.posts.NetworkStateManager;
import com.evledor.dzb.thumbnail.ThumbnailRequests;
import com.evledor.dzb.util.Logger;

import java.util.HashMap;

final class ImageHandler extends Handler {
    final CacheImageView view;

    ImageHandler(CacheImageView cacheImageView) {
        this.view = cacheImageView;
    }

    @Override
    public final void handleMessage(Message msg) {
        Logger.debug(CacheImageView.TAG, " handleMessage --- msg.what = " + msg.what);
        if (msg.what == 0) {
            ThumbnailRequests.ThumbnailRequest request = (ThumbnailRequests.ThumbnailRequest) msg.obj;
            if (request == null) {
                return;
            }
            if (((CacheImageView) this.view).invalidater != null) {
                // With an invalidater only the URL is matched, not the type; a request for another
                // URL is dropped.
                if (request.getUrl().equals(this.view.imageUrl)) {
                    ((CacheImageView) this.view).cachedBitmap = request.bitmap;
                    InvalidateMessage m = new InvalidateMessage(0);
                    HashMap<String, Object> params = new HashMap();
                    params.put("URL", request.getUrl());
                    params.put("TYPE", request.getType());
                    m.params = params;
                    m.handler = this.view.requestCallback;
                    ((CacheImageView) this.view).invalidater.enqueue(m);
                    return;
                }
                return;
            } else if (request.getType() == this.view.imageType.getCode() && request.getUrl().equals(this.view.imageUrl)) {
                Bitmap bitmap = request.bitmap;
                // A null or recycled bitmap leaves the view and its loading flag untouched.
                if (bitmap != null && !bitmap.isRecycled()) {
                    try {
                        this.view.setImageBitmapAnim(bitmap);
                    } catch (Throwable th) {
                        // A failure while setting the bitmap only triggers a memory release;
                        // loading is still cleared and sizing still runs.
                        NetworkStateManager.getInstance().releaseMemory();
                    }
                    this.view.loading = false;
                    this.view.adjustSizeToBitmap(bitmap);
                    return;
                }
                return;
            } else {
                return;
            }
        } else if (msg.what == 1) {
            ThumbnailRequests.ThumbnailRequest request = (ThumbnailRequests.ThumbnailRequest) msg.obj;
            // The default image is restored only if the request still matches the view's current
            // type and URL.
            if (request != null && request.getType() == this.view.imageType.getCode() && request.getUrl().equals(this.view.imageUrl)) {
                this.view.setImageResource(this.view.defaultResId);
                return;
            }
            return;
        } else {
            this.view.sendImageRequest();
            return;
        }
    }
}
