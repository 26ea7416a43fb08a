/*
 * Shows an image fetched by URL or loader type, with a resource placeholder, and drops late
 * results for a URL or type the view no longer holds. updateImageView decides whether a fetch is
 * needed. requestImage either calls sendImageRequest at once or, when a MessageSink is attached,
 * enqueues a what=1 message that ImageRequestCallback turns into sendImageRequest if URL and type
 * still match. sendImageRequest posts an ImageLoadRunnable to one handler shared by all instances,
 * which reads imageUrl, imageType and invalidater off the UI thread. The RequestListener methods
 * forward each request to the per-view ImageHandler as message 0 for a usable bitmap and 1
 * otherwise.
 */
package com.evledor.dzb.component.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evledor.app.R;
import com.evledor.dzb.component.message.InvalidateMessage;
import com.evledor.dzb.component.message.MessageHandler;
import com.evledor.dzb.component.message.MessageSink;
import com.evledor.dzb.posts.NetworkStateManager;
import com.evledor.dzb.thumbnail.RequestListener;
import com.evledor.dzb.thumbnail.ThumbnailRequests;
import com.evledor.dzb.util.BitmapUtils2;
import com.evledor.dzb.util.HandlerUtils;
import com.evledor.dzb.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class CacheImageView extends AnimImageView
  implements RequestListener
{
  private static final String KEY_TYPE = "TYPE";
  private static final String KEY_URL = "URL";
  static final String TAG = CacheImageView.class.getSimpleName();
  /**
   * Bitmap fetched by ImageLoadRunnable for the current URL and shown by ImageRequestCallback; it
   * is reset to null whenever a new URL or type is requested, so an old bitmap never shows for a
   * new URL.
   */
  Bitmap cachedBitmap;
  /**
   * -1 means no placeholder, because setImageResource ignores negative ids.
   */
  protected int defaultResId = -1;
  /**
   * 1 forces ROUND_IMAGE in updateImageView and makes setImageResource decode the resource to a
   * bitmap.
   */
  protected int displayMode = 0;
  private Handler handler = null;
  protected ImageType imageType = ImageType.NETWORK_IMAGE_ICON;
  /**
   * Volatile because ImageLoadRunnable reads it on the shared handler thread; null means no image,
   * and clearing it makes any pending result for the old URL fail its match.
   */
  protected volatile String imageUrl = null;
  MessageSink invalidater;
  WeakReference<ImageLoadListener> listener = null;

  /**
   * Set true by ImageRequestCallback once a result or placeholder is shown; while true,
   * updateImageView skips a repeat call with the same URL and type. Cancel and failure reset it to
   * false.
   */
  boolean loading = false;
  MessageHandler requestCallback = new ImageRequestCallback(this);
  /**
   * Created lazily by getImageHandler and shared by every instance.
   */
  private static Handler sharedHandler = null;
  CacheImageView self;

  public CacheImageView(Context context)
  {
    super(context);
    initHandler();
    this.self = this;
  }

  public CacheImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initHandler();
    this.self = this;
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CacheImageView);
    if (typedArray != null)
    {
      // Attribute index 1 is a fromCode value whose default 6 gives NETWORK_IMAGE_ICON; a
      // displayMode of 1 read here does not force ROUND_IMAGE, since that override lives only in
      // updateImageView.
      this.imageType = ImageType.fromCode(typedArray.getInt(1, 6));
      this.imageUrl = typedArray.getString(0);
      this.displayMode = typedArray.getInt(2, 0);
      typedArray.recycle();
    }
    // A URL set in XML is requested straight away.
    if (this.imageUrl != null)
      requestImage();
  }

  public final void loadImage(String url, int defaultImageResId, ImageType type)
  {
    updateImageView(url, defaultImageResId, false, type, true);
  }

  public final void loadImageAnimated(String url, int defaultImageResId, ImageType type)
  {
    updateImageView(url, defaultImageResId, true, type, true);
  }

  public final void updateImageView(String url, int defaultImageResId, boolean animated, ImageType type, boolean clearIfNoPlaceholder)
  {
    Logger.d(TAG, "updateImageView --- imageUrl = " + url + " defaultImageResId = " + defaultImageResId);
    if (this.displayMode == 1)
      type = ImageType.ROUND_IMAGE;
    ImageType previousType = this.imageType;
    this.defaultResId = defaultImageResId;
    this.imageType = type;
    // Empty or null URL: nothing is fetched, and imageUrl becomes null so results still in flight
    // for the previous URL no longer match.
    if (TextUtils.isEmpty(url))
    {
      this.loading = false;
      this.imageUrl = null;
      if (defaultImageResId >= 0)
        setImageResource(defaultImageResId);
      else
        setImageBitmap(null);
    }
    else if ((this.imageUrl == null) || (!(url.equals(this.imageUrl))) || (previousType != type) || (!(this.loading)))
    {
      // Reached when the URL or type changed, or loading is still false because nothing has been
      // shown for it yet.
      this.loading = false;
      this.imageUrl = url;
      this.cachedBitmap = null;
      // UNKNOWN_IMAGE_TYPE is never fetched; only the placeholder or a blank view is shown.
      if (this.imageType == ImageType.UNKNOWN_IMAGE_TYPE)
      {
        if (defaultImageResId >= 0)
          setImageResource(defaultImageResId);
        else
          setImageBitmap(null);
      }
      else
      {
        if (defaultImageResId >= 0)
        {
          try
          {
            // With a placeholder, only the animated path shows it; the plain path leaves the view
            // blank until the result arrives.
            if (animated)
              setImageResource(defaultImageResId);
            else
              setImageBitmap(null);
          }
          catch (Throwable t)
          {
            // the placeholder is optional, the image is requested anyway
          }
        }
        else if (clearIfNoPlaceholder)
          setImageBitmap(null);
        requestImage();
      }
    }
  }

  public void setImageDrawableAndResetImageUrlString(Drawable drawable)
  {
    try
    {
      super.setImageDrawable(drawable);
    }
    catch (Throwable t)
    {
      // Any Throwable, an OutOfMemoryError included, is swallowed after NetworkStateManager is
      // asked to release memory.
      NetworkStateManager.getInstance().releaseMemory();
    }
    // Clearing imageUrl makes queued results for the previous URL fail their URL check and makes
    // the next updateImageView with that URL fetch again.
    this.imageUrl = null;
  }

  public void setImageUrlString(String url)
  {
    this.imageUrl = url;
  }

  private void requestImage()
  {
    if (this.invalidater != null)
    {
      InvalidateMessage message = new InvalidateMessage(1);
      HashMap params = new HashMap();
      // URL and loader type code are captured now; ImageRequestCallback compares them with the
      // view's current values before fetching, so a queued request for a replaced URL is dropped.
      params.put("URL", new String(this.imageUrl));
      params.put("TYPE", this.imageType.getCode());
      message.params = params;
      message.handler = this.requestCallback;
      this.invalidater.enqueue(message);
    }
    else
    {
      sendImageRequest();
    }
  }

  final void sendImageRequest()
  {
    Logger.d(TAG, "--- sendImageRequestToInvalidater --- ");
    Handler imageHandler = getImageHandler();
    // If no shared handler is available, the request is only logged and the view keeps its
    // placeholder.
    if (imageHandler == null)
      Logger.e(TAG, " sendImageRequestToInvalidater --- getImageHandler is null!");
    else
      imageHandler.post(new ImageLoadRunnable(this));
  }

  private void initHandler()
  {
    this.handler = new ImageHandler(this);
  }

  @Override
  public final void onRequestStarted(ThumbnailRequests.ThumbnailRequest request)
  {
  }

  @Override
  public final void onRequestCompleted(ThumbnailRequests.ThumbnailRequest request)
  {
    // A request without a live, unrecycled bitmap is reported as message 1, the same code used for
    // cancel and failure.
    if ((request != null) && (request.bitmap != null) && (!(request.bitmap.isRecycled())))
    {
      Logger.d(TAG, " thumbnailRequestCompleted --- request.getType = " + request.getType());
      this.handler.obtainMessage(0, request).sendToTarget();
    }
    else
    {
      this.handler.obtainMessage(1, request).sendToTarget();
    }
  }

  @Override
  public final void onRequestCancelled(ThumbnailRequests.ThumbnailRequest request)
  {
    this.handler.obtainMessage(1, request).sendToTarget();
    this.loading = false;
  }

  @Override
  public final void onRequestFailed(ThumbnailRequests.ThumbnailRequest request)
  {
    this.handler.obtainMessage(1, request).sendToTarget();
    this.loading = false;
  }

  public void setListener(ImageLoadListener loadListener)
  {
    // A null argument is ignored and keeps any earlier listener; only a weak reference is held, so
    // the view does not keep the listener reachable.
    if (loadListener != null)
      this.listener = new WeakReference(loadListener);
  }

  void adjustSizeToBitmap(Bitmap bitmap)
  {
    if ((bitmap != null) && (this.listener != null))
      this.listener.get();
  }

  public void setInvalidater(MessageSink sink)
  {
    this.invalidater = sink;
  }

  @Override
  public void setImageResource(int resId)
  {
    // Negative ids, such as the -1 default, are ignored.
    if (resId < 0)
      return;
    // Round mode or type decodes the resource to a bitmap and sets it through setImageBitmapAnim,
    // the blur type uses a blurred decode, and other types take the plain ImageView path; each
    // branch swallows a Throwable after requesting memory release.
    if ((this.displayMode != 1) && (this.imageType != ImageType.ROUND_IMAGE))
    {
      if (this.imageType == ImageType.NETWORK_IMAGE_BLUR)
      {
        try
        {
          setImageBitmapAnim(BitmapUtils2.getBlurredResource(resId));
        }
        catch (Throwable t)
        {
          NetworkStateManager.getInstance().releaseMemory();
        }
      }
      else
      {
        try
        {
          super.setImageResource(resId);
        }
        catch (Throwable t)
        {
          NetworkStateManager.getInstance().releaseMemory();
        }
      }
    }
    else
    {
      try
      {
        setImageBitmapAnim(BitmapUtils2.getResourceBitmap(resId));
      }
      catch (Throwable t)
      {
        NetworkStateManager.getInstance().releaseMemory();
      }
    }
  }

  public void setImageResourceWithDrawable(Drawable drawable)
  {
    try
    {
      setImageDrawable(drawable);
    }
    catch (Throwable t)
    {
      // On failure the view is cleared to null before memory is released.
      setImageDrawable(null);
      NetworkStateManager.getInstance().releaseMemory();
    }
  }

  public static synchronized Handler getImageHandler()
  {
    // Created once under the class lock; since a Handler runs its tasks on one Looper, loads from
    // all views are handled one after another.
    if (sharedHandler == null)
      sharedHandler = HandlerUtils.getHandler2("CacheImageViewHandler");
    return sharedHandler;
  }

  public static abstract interface ImageLoadListener
  {
    public abstract void onLoaded();
  }

  public static enum ImageType
  {
    INSTALL_APK_ICON,
    UNINSTALL_APK_ICON,
    LOCAL_IMAGE,
    LOCAL_LARGER_IMAGE_THUMBNAIL,
    LOCAL_AUDIO_COVER,
    LOCAL_VIDEO_THUMBNAIL,
    NETWORK_IMAGE_ICON,
    NETWORK_IMAGE_MIDDLE,
    UNKNOWN_IMAGE_TYPE,
    ROUND_IMAGE,
    NETWORK_IMAGE_BLUR;

    /**
     * Maps the XML attribute code to a type; 8 gives ROUND_IMAGE, 9 gives NETWORK_IMAGE_BLUR and
     * any other value outside 0 to 9 gives UNKNOWN_IMAGE_TYPE, so codes do not follow declaration
     * order.
     */
    static ImageType fromCode(int code)
    {
      switch (code)
      {
      case 0:
        return INSTALL_APK_ICON;
      case 1:
        return UNINSTALL_APK_ICON;
      case 2:
        return LOCAL_IMAGE;
      case 3:
        return LOCAL_LARGER_IMAGE_THUMBNAIL;
      case 4:
        return LOCAL_AUDIO_COVER;
      case 5:
        return LOCAL_VIDEO_THUMBNAIL;
      case 6:
        return NETWORK_IMAGE_ICON;
      case 7:
        return NETWORK_IMAGE_MIDDLE;
      case 8:
        return ROUND_IMAGE;
      case 9:
        return NETWORK_IMAGE_BLUR;
      default:
        return UNKNOWN_IMAGE_TYPE;
      }
    }

    // type code passed to the thumbnail loader
    public final int getCode()
    {
      // NETWORK_IMAGE_ICON and UNKNOWN_IMAGE_TYPE keep the default 1; this numbering differs from
      // fromCode, e.g. attribute 7 gives NETWORK_IMAGE_MIDDLE, whose loader code is 2.
      int code = 1;
      switch (this)
      {
      case INSTALL_APK_ICON:
        code = 3;
        break;
      case UNINSTALL_APK_ICON:
        code = 5;
        break;
      case LOCAL_IMAGE:
        code = 4;
        break;
      case LOCAL_LARGER_IMAGE_THUMBNAIL:
        code = 6;
        break;
      case LOCAL_AUDIO_COVER:
        code = 8;
        break;
      case LOCAL_VIDEO_THUMBNAIL:
        code = 7;
        break;
      case NETWORK_IMAGE_MIDDLE:
        code = 2;
        break;
      case ROUND_IMAGE:
        code = 10;
        break;
      case NETWORK_IMAGE_BLUR:
        code = 11;
        break;
      default:
        break;
      }
      return code;
    }
  }
}
