/*
 * Handler that applies a PicItemView's thumbnail result on the thread that created it. Every
 * message first hides the progress bar and text. Code 0 shows a loaded bitmap and code 1 shows the
 * failure image. Any other code, such as the progress code sent on cancellation, only hides the
 * progress views.
 */
package com.evledor.dzb.component;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evledor.dzb.thumbnail.ThumbnailRequests.ThumbnailRequest;

final class PicHandler extends Handler {
	
	final PicItemView view;
	
	PicHandler(final PicItemView view) {
		this.view = view;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		view.progressBar.setVisibility(View.GONE);
		view.progressText.setVisibility(View.GONE);
		
		switch (msg.what) {
			// 加载成功
			case 0: {
				final ThumbnailRequest request = (ThumbnailRequest)msg.obj;
				
				// The url check drops results for an image the view no longer shows, because the
				// view may be given a new url while earlier requests still report back.
				if (request != null && request.getUrl().equals(view.url)) {
					final Bitmap x = request.bitmap;
					view.bitmap = x;
					if (x != null && !x.isRecycled()) {
						view.loaded = true;
						view.imageView.setVisibility(View.VISIBLE);
						view.imageView.setImageBitmap(x);
						view.progressBar.setVisibility(View.GONE);
						view.progressText.setVisibility(View.GONE);
					}
				}
				
				break;
			}
			
			// 加载失败
			case 1:
				view.showFailedImage();
				break;
		}
	}
	
}
