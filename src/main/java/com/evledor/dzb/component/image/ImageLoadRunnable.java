/*
 * Runs on the shared image handler, asks ThumbnailManager for a bitmap for the view's current URL
 * and type, and routes the result back to the view, either through its MessageSink or via the main
 * thread.
 */
package com.evledor.dzb.component.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evledor.dzb.component.message.InvalidateMessage;
import com.evledor.dzb.thumbnail.ThumbnailManager;
import com.evledor.dzb.util.HandlerUtils;
import com.evledor.dzb.util.Logger;

import java.util.HashMap;

final class ImageLoadRunnable
  implements Runnable
{
  final CacheImageView view;

  ImageLoadRunnable(CacheImageView imageView)
  {
    this.view = imageView;
  }

  private static CacheImageView getView(ImageLoadRunnable runnable)
  {
    return runnable.view;
  }

  @Override
  public final void run()
  {
    String url;
    // imageUrl may have been cleared since the task was posted, so null becomes an empty string
    // for the lookup.
    if (TextUtils.isEmpty(this.view.imageUrl))
      url = "";
    else
      url = this.view.imageUrl;
    Bitmap bitmap = ThumbnailManager.getInstance().getThumbnail(url, this.view.imageType.getCode(), this.view.self);
    boolean isLoading = ThumbnailManager.getInstance().isLoading();
    Logger.d(CacheImageView.TAG, " sendImageRequestToInvalidater --- tempUrl = " + url);
    Logger.d(CacheImageView.TAG, " sendImageRequestToInvalidater --- isLoading = " + isLoading);
    if (this.view.invalidater != null)
    {
      Logger.d(CacheImageView.TAG, " sendImageRequestToInvalidater --- invalidater != null");
      // The result is stored and a what=0 message posted only when the URL is non-empty and still
      // the view's current one; otherwise it is dropped. An invalid bitmap still posts, so the
      // callback shows the placeholder.
      if ((!TextUtils.isEmpty(url)) && (url.equals(this.view.imageUrl)))
      {
        if ((bitmap != null) && (!(bitmap.isRecycled())))
          this.view.cachedBitmap = bitmap;
        InvalidateMessage message = new InvalidateMessage(0);
        HashMap params = new HashMap();
        params.put("URL", url);
        params.put("TYPE", this.view.imageType.getCode());
        message.params = params;
        message.handler = this.view.requestCallback;
        this.view.invalidater.postMessage(message);
      }
    }
    else
    {
      // Without a sink, the URL, bitmap and loading flag go to the main thread in a
      // BitmapUpdateTask.
      HandlerUtils.getMainHandler().post(new BitmapUpdateTask(this, url, bitmap, isLoading));
    }
  }
}
