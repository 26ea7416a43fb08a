/*
 * Click handler for the cancel button of PostsImageSelectorActivity, reading and writing that
 * activity's fields directly. When the activity's cropMode flag is already true the click closes
 * the activity. Otherwise the click sets the flag, redraws the image in that mode, and restores
 * the bottom bar and plain button labels.
 */
package com.evledor.dzb.activity.imageV2;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;

final class CancelCropClickListener implements View.OnClickListener {

    final PostsImageSelectorActivity activity;

    CancelCropClickListener(PostsImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.cropMode) {
            activity.finish();
        } else { // cancel crop mode
            Logger.debug(PostsImageSelectorActivity.TAG, "取消裁剪图模式");
            // The flag is set before setImage so the crop view is redrawn in the restored mode.
            activity.cropMode = true;
            activity.cropImageView.setImage(activity.cropMode, activity.mBitmap, activity.cropShape, activity.cropRatio);
            activity.setBottomBarVisibility(true, true);
            activity.cancelButton.setText(activity.context.getString(R.string.cancel));
            activity.selectButton.setText(activity.context.getString(R.string.selected));
            // Clearing all four compound drawables removes any icons shown beside the two labels.
            activity.cancelButton.setCompoundDrawables(null, null, null, null);
            activity.selectButton.setCompoundDrawables(null, null, null, null);
        }
    }
}
