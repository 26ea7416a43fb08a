/*
 * Click handler that saves the current pager page's picture to the download directory, stamping a
 * watermark first when useWatermark is set. It then asks the media scanner to index the file and
 * shows a toast.
 */
package com.evledor.dzb.activity.imageV2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.component.PicItemView;
import com.evledor.dzb.util.BitmapUtils2;
import com.evledor.dzb.util.ImageUtil;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;

final class SavePictureClickListener implements View.OnClickListener {
    final ShowPictureActivity activity;

    SavePictureClickListener(ShowPictureActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        try {
            PicItemView picItemView = this.activity.pagerAdapter.getItemView(this.activity.getCurrentPos());
            // Nothing happens, and no toast is shown, when the page has no view or its bitmap is
            // missing or already recycled.
            if (picItemView != null) {
                Bitmap curBitmap = picItemView.getBitmap();
                if (curBitmap != null && !curBitmap.isRecycled()) {
                    if (this.activity.useWatermark) {
                        // Watermark size scales with bitmap width against a reference of 46 px per
                        // 720 px, so a 1440 px wide bitmap gives 46 * 2 = 92.
                        this.activity.baseSize = 46.0f * (((float) curBitmap.getWidth()) / 720.0f);
                        Logger.log(ShowPictureActivity.TAG, "mWaterMarkRealSize=" + this.activity.baseSize);
                        this.activity.previewBitmap = ImageUtil.loadWatermark(this.activity.context, (int) this.activity.baseSize, (int) this.activity.baseSize);
                        curBitmap = this.activity.addWatermark(curBitmap, this.activity.previewBitmap);
                    }
                    String path = BitmapUtils2.saveToDownloadDir(curBitmap);
                    this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + path)));
                    ToastUtil.show(this.activity.context.getString(R.string.show_image_save_success));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ToastUtil.show(this.activity.context.getString(R.string.show_image_save_failure));
        }
    }
}
