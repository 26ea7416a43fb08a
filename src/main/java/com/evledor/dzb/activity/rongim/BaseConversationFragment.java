/*
 * Base fragment for conversation screens that takes an image from the camera, the system gallery
 * or the in-app photo wall and hands it to subclasses through onImageSelected. Each source is
 * started with startActivityForResult, and onActivityResult routes the result back by request
 * code. Camera, gallery and photo-wall results go through runnables posted 10 ms later on a new
 * Handler. A result from PublishShowImageActivity under REQUEST_CODE_CROP_IMAGE calls
 * onImageSelected directly.
 */
package com.evledor.dzb.activity.rongim;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.evledor.dzb.imagepicker.PhotoWallActivity;
import com.evledor.dzb.util.FileUtils;

import java.io.File;

public abstract class BaseConversationFragment
  extends BaseRongImFragment
{
    public static final int REQUEST_CODE_CAMERA_RESULT = 0;
    public static final int REQUEST_CODE_PICK_IMAGE = 1;
    protected static final int REQUEST_CODE_PICK_RESULT = 101;
    
    public static final int REQUEST_CODE_CROP_IMAGE = 200;
  
    protected static final int REQUEST_CODE_PHOTO_WALL = 102;
    protected static final int REQUEST_CODE_PUBLISH = 10900;
  
    /**
     * startCamera sets this file and the camera result reads it, so the same fragment instance
     * must live between the two calls.
     */
    File cameraFile;
    
  @SuppressLint({"WorldWriteableFiles"})
  private void startCamera()
  {
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    

    // The file name is fixed, so each capture overwrites the previous one.
    String path = FileUtils.getStorageDir() + "/camera.jpg";  
      cameraFile = new File(path);
      File parentDir = new File(path).getParentFile();
      
      if ((parentDir != null) && (!parentDir.exists())) {
          parentDir.mkdirs();
      }
      
      Uri uri = Uri.fromFile(cameraFile);

      Log.d("publishBitmap:", uri.toString());

      // "output" is the MediaStore.EXTRA_OUTPUT key, which tells the camera app to write the photo
      // to cameraFile.
      intent.putExtra("output", uri);

      intent.setFlags(262144);

      // Request code 0 is REQUEST_CODE_CAMERA_RESULT.
      startActivityForResult(intent, 0);
  }
  
  private void pickImage() {
    Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
   
    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
  }
  
  protected final void openPhotoWall() {
      Intent photoPickerIntent = new Intent(context,
              PhotoWallActivity.class);
      // Request code 14 has no named constant; onActivityResult matches it literally.
      startActivityForResult(photoPickerIntent, 14);
  }
  
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      switch (requestCode) {

          case REQUEST_CODE_CAMERA_RESULT:
              // -1 is Activity.RESULT_OK; an empty file means the camera wrote nothing, so no task
              // is posted.
              if (cameraFile != null && cameraFile.length() > 0
                      && resultCode == -1) {
                  new Handler().postDelayed(new CaptureImageTask(this), 10L);
              }
              break;
          case REQUEST_CODE_CROP_IMAGE:
              if (resultCode != 0 && resultCode == -1
                      && data.getData() != null) {
                  Uri uri = data.getData();
                  if (uri != null) {
                      onImageSelected(uri);
                  }
              }
              break;
          case 14:
              if (data != null && data.getExtras() != null) {
                  // The photo wall can ask for the camera instead of returning a file, which
                  // starts a new capture and skips the rest.
                  if (data.getExtras().getBoolean("isOpenCamera")) {
                      startCamera();
                      return;
                  }
                  String filePath = data.getExtras().getString("filePath");
                  if (!TextUtils.isEmpty(filePath)) {
                      final File file = new File(filePath);
                      // Only paths of files that exist are passed on.
                      if (file.exists()) {
                          new Handler().postDelayed(new FileUriRunner(this, filePath), 10L);
                      }
                  }
              }
              break;
          case REQUEST_CODE_PICK_IMAGE:
              if (data != null && resultCode == -1) {
                  new Handler().postDelayed(new IntentDataRunnable(this, data), 10L);
              }
              break;
      }
  }
   
    private void handlePickResult(int resultCode, Intent data)
    {
      if ((resultCode != 0) && (resultCode == -1) && (data.getData() != null))
      {
        Uri uri = data.getData();
        if (uri != null) {
          onImageSelected(uri);
        }
      }
    }

    // Opens the image preview screen for the given uri.
    static void openImagePreview(BaseConversationFragment fragment, Uri uri)
    {
      // Returns without starting anything when the uri is null or the fragment has no activity;
      // the result comes back under REQUEST_CODE_CROP_IMAGE.
      if ((uri == null) || (fragment.getActivity() == null)) {
        return;
      }
      Intent intent = new Intent(fragment.getActivity(), PublishShowImageActivity.class);
      intent.setData(uri);
      fragment.startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }
 
    final void openPublishActivity(Uri uri)
    {
      if ((uri == null) || (getActivity() == null)) {
        return;
      }
      Intent intent = new Intent(getActivity(), PublishShowImageActivity.class);
      intent.setData(uri);
      startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }
    
    void handleUri(Uri imageSelected) {
        if (imageSelected != null) {
            onImageSelected(imageSelected);
        }
    }
    
    /**
     * Does nothing by default; subclasses override it to receive the chosen image uri.
     */
    public void onImageSelected(Uri uri) {
  }
}
