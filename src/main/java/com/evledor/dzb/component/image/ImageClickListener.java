/*
 * A click handler for one image in a MultiImageView that opens ShowPictureActivity as a gallery.
 * It passes the clicked view's on-screen bounds and the index to start from. It also passes the
 * full URL list, with one substring rewritten in each entry, and watermark settings for saving.
 * Nothing happens if this listener's own url is empty.
 */
package com.evledor.dzb.component.image;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.activity.imageV2.ShowPictureActivity;

import java.util.ArrayList;
import java.util.List;

final class ImageClickListener implements View.OnClickListener {
    final MultiImageView owner;
    private final String searchText;
    private final int startPosition;
    private final String replaceText;
    private final String url;
    /**
     * Raw list whose entries are read as Strings in onClick; a non-String entry would fail the
     * cast there.
     */
    private final List urls;
    private final String waterNick;

    /**
     * Argument order: clicked url, all urls, text to search for, its replacement, start index,
     * watermark nick.
     */
    ImageClickListener(MultiImageView multiImageView, String str, List list, String str2, String str3, int i, String str4) {
        this.owner = multiImageView;
        this.url = str;
        this.urls = list;
        this.searchText = str2;
        this.replaceText = str3;
        this.startPosition = i;
        this.waterNick = str4;
    }

    @Override
    public final void onClick(View view) {
        if (!TextUtils.isEmpty(this.url)) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int[] location2 = new int[2];
            view.getLocationOnScreen(location2);
            // Holds screen x, screen y, width and height of the clicked view, in that order, for
            // the picture screen.
            int[] iArr = new int[4];
            iArr[0] = location2[0];
            iArr[1] = location2[1];
            iArr[2] = view.getWidth();
            iArr[3] = view.getHeight();
            List<String> urls1 = new ArrayList();
            // Empty entries are dropped. In each kept URL, every literal occurrence of searchText
            // is replaced, so with "/s/" to "/l/", "a/s/b.jpg" becomes "a/l/b.jpg".
            for (String txt : (List<String>) this.urls) {
                if (!TextUtils.isEmpty(txt)) {
                    txt = txt.replace(this.searchText, this.replaceText);
                    urls1.add(txt);
                }
            }
            Intent intent = new Intent(this.owner.context, ShowPictureActivity.class);
            intent.putExtra("imagePos", iArr);
            intent.putExtra("startPos", this.startPosition);
            intent.putStringArrayListExtra("picUrls", (ArrayList) urls1);
            intent.putExtra("message_image_save_use_watermark", true);
            intent.putExtra("message_image_save_use_water_nick", this.waterNick);
            // FLAG_ACTIVITY_NEW_TASK is required when starting from a non-activity context
            if (!(this.owner.context instanceof Activity)) {
                intent.setFlags(268435456);
            }
            this.owner.context.startActivity(intent);
        }
    }
}
