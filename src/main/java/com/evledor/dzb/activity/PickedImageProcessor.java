/*
 * Turns the picture picker's result into scaled bitmaps held in the publish screen's two
 * path-keyed maps. The picker returns paths joined by ';'. Each path is decoded and scaled so its
 * longer side equals the screen's shorter side. It is then appended, or swapped in at
 * imageAdapter.selectedIndex when that index is 0 or more. Apart from the nine-picture stop, each
 * way out posts a picture refresh to the main handler and sends message 1026 when the activity
 * handler exists.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Message;
import android.text.TextUtils;

import com.evledor.dzb.image2.PictureChooser;
import com.evledor.dzb.util.BitmapUtils2;
import com.evledor.dzb.util.HandlerUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class PickedImageProcessor implements Runnable {
    /**
     * The three onActivityResult arguments are kept and passed unchanged to imagePicker.
     */
    private final Intent data;
    final PublishPostsActivity activity;
    private final int requestCode;
    private final int resultCode;

    PickedImageProcessor(PublishPostsActivity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final void run() {
        // The result is read as a ';'-separated path list, as split below; a null or empty value
        // means there is nothing to add.
        String selectedPicturePathParams = activity.imagePicker.onActivityResult(requestCode, resultCode, data);
        Logger.debug(PublishPostsActivity.TAG, "onActivityResult: selectedPicturePathParams = " + selectedPicturePathParams);
        if (TextUtils.isEmpty(selectedPicturePathParams)) {
            HandlerUtils.getMainHandler().post(new PickerRefreshTask(this));
            Logger.error(PublishPostsActivity.TAG, "onActivityResult: selectedPicturePathParams is null!");
            if (activity.handler != null) {
                Message msg = new Message();
                msg.what = 1026;
                activity.handler.sendMessage(msg);
            }
        } else {
            Logger.debug(PublishPostsActivity.TAG, "onActivityResult: Thread start decode Bitmap");
            long threadStart = System.currentTimeMillis();
            String[] selectedPathArray = selectedPicturePathParams.split(";");
            // split never returns null, but a string made only of separators, such as ";;", gives
            // length 0 because trailing empty strings are dropped.
            if (selectedPathArray == null || selectedPathArray.length == 0) {
                HandlerUtils.getMainHandler().post(new PickerRefreshOnEmptyPathsTask(this));
                Logger.error(PublishPostsActivity.TAG, "onActivityResult: selectedPathArray is null!");
                if (activity.handler != null) {
                    Message msg = new Message();
                    msg.what = 1026;
                    activity.handler.sendMessage(msg);
                }
            } else {
                // A negative selectedIndex means add mode, which clears the existing pictures
                // first. For example, selectedIndex -1 with "a;b" replaces the old set with a and
                // b, while a single path that resolves to TEMP_PHOTO_PATH is appended to the old
                // set.
                boolean flagEmptyPickResult = activity.imageAdapter.selectedIndex < 0;
                if (flagEmptyPickResult && selectedPathArray.length == 1) {
                    String _path = BitmapUtils2.resolveOriginalPath(selectedPathArray[0]);
                    if (_path != null && !TextUtils.isEmpty(_path) && _path.equals(PictureChooser.TEMP_PHOTO_PATH)) {
                        flagEmptyPickResult = false;
                    }
                }
                int maxBitmapSize;
                if (flagEmptyPickResult) {
                    activity.clearPictures();
                }
                float radio;
                for (String path : selectedPathArray) {
                    // Checked before each decode, so add mode keeps at most nine entries. For
                    // example, with 8 stored and 3 new paths, the first is added and the second
                    // posts the limit notice and returns without sending 1026.
                    if (activity.imageAdapter.selectedIndex < 0 && activity.pictureDescriptions.size() >= 9) {
                        HandlerUtils.getMainHandler().post(new MaxPhotosReachedNotifier(this));
                        return;
                    }

                    Bitmap currentBitmap = PictureChooser.loadBitmapFromPath(path);
                    // A decode failure stops the remaining paths. Pictures already added stay, and
                    // 1026 is still sent and the replaceIndex reset still happens.
                    if (currentBitmap == null) {
                        HandlerUtils.getMainHandler().post(new PickerRefreshOnDecodeFailTask(this));
                        Logger.error(PublishPostsActivity.TAG, "onActivityResult: currentBitmap is null!");
                        if (activity.handler != null) {
                            Message msg = new Message();
                            msg.what = 1026;
                            activity.handler.sendMessage(msg);
                        }
                        activity.imageAdapter.selectedIndex = -1;
                        return;
                    } else {
                        Logger.debug(PublishPostsActivity.TAG, "onActivityResult: Thread time2 = " + (System.currentTimeMillis() - threadStart));
                        threadStart = System.currentTimeMillis();
                        // The scale is the screen's shorter side over the bitmap's longer side; a
                        // 1080x1920 screen and a 4000x3000 bitmap give 1080/4000 = 0.27, which
                        // yields about 1080x810, and smaller images are scaled up.
                        int bitmapSize = Math.min(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
                        maxBitmapSize = Math.max(currentBitmap.getWidth(), currentBitmap.getHeight());
                        radio = ((float) bitmapSize / (float) maxBitmapSize);
                        Matrix matrix = new Matrix();
                        matrix.postScale(radio, radio);
                        // If scaling throws, the unscaled decoded bitmap is kept, because
                        // currentBitmap is only reassigned on success.
                        try {
                            currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            Logger.error(PublishPostsActivity.TAG, "onActivityResult: createBitmap exception:" + e.getMessage());
                        }
                        // A null or recycled bitmap is skipped, and the loop goes on to the next
                        // path.
                        if (currentBitmap == null || currentBitmap.isRecycled()) {

                        } else {
                            // Replace mode copies both maps, clears them and rebuilds them in
                            // order with the entry at selectedIndex swapped for the new path. For
                            // example, [a,b,c] with index 1 and path d become [a,d,c], and d gets
                            // a new name. When several paths arrive, each one overwrites the same
                            // slot, so the last one stays.
                            if (activity.imageAdapter.selectedIndex >= 0) {
                                LinkedHashMap<String, String> _pp_temp_map = new LinkedHashMap<>();
                                LinkedHashMap<String, Bitmap> _bitmap_temp_map = new LinkedHashMap<>();
                                _pp_temp_map.putAll(activity.pictureDescriptions);
                                _bitmap_temp_map.putAll(activity.pictureBitmaps);
                                Iterator<Map.Entry<String, String>> _pp_iter = _pp_temp_map.entrySet().iterator();
                                Iterator<Map.Entry<String, Bitmap>> _bitmap_iter = _bitmap_temp_map.entrySet().iterator();
                                activity.pictureDescriptions.clear();
                                activity.pictureBitmaps.clear();
                                int _index = 0;
                                while (_pp_iter.hasNext()) {
                                    Map.Entry<String, String> _p = _pp_iter.next();
                                    if (activity.imageAdapter.selectedIndex == _index) {
                                       activity.pictureDescriptions.put(path, activity.imageUploader.generatePictureName());
                                    } else {
                                       activity.pictureDescriptions.put(_p.getKey(), _p.getValue());
                                    }

                                    _index++;
                                }

                                // The bitmap map is rebuilt by the same index walk, which needs
                                // both maps to hold their keys in the same order.
                                _index = 0;
                                while (_bitmap_iter.hasNext()) {
                                    Map.Entry<String, Bitmap> _b = _bitmap_iter.next();
                                    if (activity.imageAdapter.selectedIndex == _index) {
                                       activity.pictureBitmaps.put(path, currentBitmap);
                                    } else {
                                       activity.pictureBitmaps.put(_b.getKey(), _b.getValue());
                                    }

                                    _index++;
                                }
                            } else {
                                // Add mode generates a fresh upload name; re-adding a path already
                                // present overwrites its name and bitmap in place.
                                String selectedPictureEncodeName = activity.imageUploader.generatePictureName();
                               activity.pictureDescriptions.put(path, selectedPictureEncodeName);
                               activity.pictureBitmaps.put(path, currentBitmap);
                            }

                            Logger.debug(PublishPostsActivity.TAG, "onActivityResult: Thread time3 = " + (System.currentTimeMillis() - threadStart));
                            Logger.debug(PublishPostsActivity.TAG, "onActivityResult: maxBitmapSize = " + maxBitmapSize + " radio = " + radio);
                        }
                    }
                }

                // Normal completion refreshes the grid, signals 1026 and then resets selectedIndex
                // so that the next pick appends.
                HandlerUtils.getMainHandler().post(new PickerRefreshOnDoneTask(this));
                if (activity.handler != null) {
                    Message msg = new Message();
                    msg.what = 1026;
                    activity.handler.sendMessage(msg);
                }

               activity.imageAdapter.selectedIndex = -1;
            }
        }
    }
}
