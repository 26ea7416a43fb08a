package com.evledor.dzb.component.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evledor.dzb.component.message.InvalidateMessage;
import com.evledor.dzb.thumbnail.ThumbnailManager;
import com.evledor.dzb.util.HandlerUtils;
import com.evledor.dzb.util.Logger;

import java.util.HashMap;

/**
 * Runs on the shared image handler's thread and fetches the thumbnail for the view's current URL
 * and type.
 */
final class ImageLoadRunnable
  implements Runnable
{
  final CacheImageView view;

  ImageLoadRunnable(CacheImageView paramCacheImageView)
  {
    this.view = paramCacheImageView;
  }

  private static CacheImageView getView(ImageLoadRunnable paramImageLoadRunnable)
  {
    return paramImageLoadRunnable.view;
  }

  @Override
  public final void run()
  {
    String str;
    // An empty or null URL is passed on as "" rather than null.
    if (TextUtils.isEmpty(this.view.imageUrl))
      str = "";
    else
      str = this.view.imageUrl;
    // The view is registered for asynchronous completion. The returned bitmap may be null while
    // the fetch is still pending.
    Bitmap localBitmap = ThumbnailManager.getInstance().getThumbnail(str, this.view.imageType.getCode(), this.view.self);
    boolean bool = ThumbnailManager.getInstance().isLoading();
    Logger.d(CacheImageView.TAG, " sendImageRequestToInvalidater --- tempUrl = " + str);
    Logger.d(CacheImageView.TAG, " sendImageRequestToInvalidater --- isLoading = " + bool);
    if (this.view.invalidater != null)
    {
      Logger.d(CacheImageView.TAG, " sendImageRequestToInvalidater --- invalidater != null");
      // If the view's URL changed during the fetch, nothing is posted and the bitmap is dropped. A
      // null or recycled bitmap makes the callback show the default resource.
      if ((!TextUtils.isEmpty(str)) && (str.equals(this.view.imageUrl)))
      {
        if ((localBitmap != null) && (!(localBitmap.isRecycled())))
          this.view.cachedBitmap = localBitmap;
        InvalidateMessage localInvalidateMessage = new InvalidateMessage(0);
        HashMap localHashMap = new HashMap();
        localHashMap.put("URL", str);
        localHashMap.put("TYPE", this.view.imageType.getCode());
        localInvalidateMessage.params = localHashMap;
        localInvalidateMessage.handler = this.view.requestCallback;
        this.view.invalidater.postMessage(localInvalidateMessage);
      }
    }
    else
    {
      // Without an invalidater the result and the loading flag go to the main thread instead.
      HandlerUtils.getMainHandler().post(new BitmapUpdateTask(this, str, localBitmap, bool));
    }
  }
}
