/*
 * Handles the view's queued messages: what=1 starts a fetch and any other what applies a finished
 * result, and both act only while the message's URL and type code still equal the view's current
 * ones, so messages for a replaced image are dropped.
 */
package com.evledor.dzb.component.image;

import com.evledor.dzb.component.message.InvalidateMessage;
import com.evledor.dzb.component.message.MessageHandler;
import com.evledor.dzb.posts.NetworkStateManager;

import java.util.HashMap;

final class ImageRequestCallback extends MessageHandler
{
  final CacheImageView view;

  ImageRequestCallback(CacheImageView imageView)
  {
    this.view = imageView;
  }

  @Override
  public final void handle(InvalidateMessage message)
  {
    if (message == null)
      return;
    HashMap params;
    if (message.params != null)
      params = (HashMap)message.params;
    else
      params = null;
    if (params == null)
      return;
    String url = (String)params.get("URL");
    int typeCode = ((Integer)params.get("TYPE")).intValue();
    // what=1 comes from requestImage and what=0 from ImageLoadRunnable.
    if (message.what == 1)
    {
      if ((typeCode == this.view.imageType.getCode()) && (url.equals(this.view.imageUrl)))
        this.view.sendImageRequest();
    }
    else if ((typeCode == this.view.imageType.getCode()) && (url.equals(this.view.imageUrl)))
    {
      // Shows cachedBitmap if it is live, else the placeholder; loading becomes true in both
      // cases, so a repeat updateImageView with the same URL and type does nothing.
      if ((this.view.cachedBitmap != null) && (!(this.view.cachedBitmap.isRecycled())))
      {
        try
        {
          this.view.setImageBitmapAnim(this.view.cachedBitmap);
        }
        catch (Throwable t)
        {
          NetworkStateManager.getInstance().releaseMemory();
        }
        this.view.loading = true;
        this.view.adjustSizeToBitmap(this.view.cachedBitmap);
      }
      else
      {
        try
        {
          // A negative defaultResId makes this a no-op inside setImageResource.
          this.view.setImageResource(this.view.defaultResId);
        }
        catch (Throwable t)
        {
          NetworkStateManager.getInstance().releaseMemory();
        }
        this.view.loading = true;
        this.view.adjustSizeToBitmap(this.view.cachedBitmap);
      }
    }
  }
}
