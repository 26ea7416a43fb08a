/*
 * Collects a poster's cover picture, title, category, address, time range, contact and content,
 * uploads the local pictures, and submits the poster. Row clicks open child screens with request
 * codes; onActivityResult writes their results into mCurrentPosterInfo and the views, while the
 * text watchers copy the title and contact. checkPosterComplete is rerun after every change to
 * decide whether the submit button is enabled. On submit, each local picture path gets a generated
 * key in mKeyMap and startUploadPicture starts an upload. updateLoadView(true) then calls
 * submitWithUploadedKeys, which swaps the paths for keys and hands a PosterDetail to
 * PosterDataManager. The outcome arrives as UI event 1054, which is registered in onCreate and
 * removed in onDestroy.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.ImageTextView;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.image2.OssUploader;
import com.evledor.dzb.image2.PictureChooser;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.ActivityItem;
import com.evledor.dzb.posts.PosterDataManager;
import com.evledor.dzb.protobuf.PosterDetail;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.DialogUtils.CustomDialogParams;
import com.evledor.dzb.util.DialogUtils.MessageDialogParams;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.UriUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements UIEventHandler so the app helper can deliver event 1054 here, and
 * View.OnClickListener for the form rows wired in onCreate.
 */
public class SubmitPosterActivity extends BaseActivity implements View.OnClickListener, UIEventHandler {
    
    /**
     * What-codes for messages on mHandler; onDestroy removes all three from the queue before
     * dropping the handler.
     */
    private static final int MSG_UPLOAD_START = 1024;

    private static final int MSG_UPLOAD_DONE = 1025;

    private static final int MSG_PICTURE_SELECTED = 1026;

    /**
     * Request codes sent by onClick and matched in onActivityResult; any other code falls through
     * to the picture chooser, so these values must not collide with the chooser's own codes.
     */
    private static final int REQUEST_CATEGORY = 100;

    private static final int REQUEST_ADDRESS = 101;

    private static final int REQUEST_TIME = 102;

    private static final int REQUEST_CONTENT = 103;

    static final String TAG = SubmitPosterActivity.class.getSimpleName();

    /**
     * Character limits that EditLimitWatcher enforces on the title and contact edits;
     * MAX_LINE_COUNT caps both edits to one line.
     */
    private static final int TITLE_MAX_LENGTH = 20;

    private static final int CONTACT_MAX_LENGTH = 50;

    private static final int MAX_LINE_COUNT = 1;

    Button mSubmitButton;

    ImageView mCoverImage;

    TextView mCoverHint;

    ImageView mDeleteIcon;

    private EditText mTitleEdit;

    private TextView mCategoryText;

    private TextView mAddressText;

    private TextView mTimeText;

    private EditText mContactEdit;

    private ImageTextView mContentView;

    private LoadingView loadingView;

    private Context mContext;

    private PosterDataManager mPosterManager;

    private ActivityItem mCurrentPosterInfo;

    PictureChooser mPicturePicker;

    private int mPictureUploadCount = 0;

    /*
     * Key: picture path
     * Value: generated key
     */
    LinkedHashMap<String, String> mKeyMap = new LinkedHashMap<>();

    /**
     * Paths listed here are skipped by startUploadPicture and removed from the copy built in
     * clickOnButtonSubmit.
     */
    List<String> mDeleteList = new ArrayList<>();

    /**
     * Decoded cover preview shown by showBackgroundPreview; it is recycled and cleared when the
     * cover is deleted.
     */
    Bitmap mCoverImageBitmap = null;

    private int mRequestCode = 0;

    private int mResultCode = 0;
    
    OssUploader mPictureUploader;
    
    /**
     * Set to null in onDestroy; every sender checks for null before posting, so no messages are
     * queued after destruction.
     */
    Handler mHandler = new PosterHandler(this);
    
    /**
     * Installed as the shared uploader's progress callback in onCreate.
     */
    private com.cloud.storage.sdk.transfer.listener.SaveListener mSaveListener = new PosterUploadListener(this);

    /**
     * Does not call super, so nothing is written to outState, and onCreate always starts from an
     * empty ActivityItem whatever the bundle holds.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Logger.debug(TAG, "--- onCreate ---");
        setContentView(R.layout.activity_submit_poster);
        mContext = this;
        mPosterManager = PosterDataManager.getInstance();
        mCurrentPosterInfo = new ActivityItem();
        mPicturePicker = new PictureChooser(this, PictureChooser.PictureType.PostsPic);
        mPictureUploader = OssUploader.getInstance();
        // The uploader is a shared instance, so its progress callback is pointed at this
        // activity's listener each time the screen is created.
        mPictureUploader.setProgressCallback(mSaveListener);
        // Registration for event 1054, the submit result; onDestroy removes the same registration.
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1054, this);
        mSubmitButton = (Button) findViewById(R.id.btn_submit);
        mCoverImage = (ImageView) findViewById(R.id.iv_poster_cover);
        mCoverHint = (TextView) findViewById(R.id.tv_poster_cover_hint);
        mDeleteIcon = (ImageView) findViewById(R.id.iv_delete_icon);
        
        mTitleEdit = (EditText) findViewById(R.id.et_poster_title);
        mCategoryText = (TextView) findViewById(R.id.tv_poster_category);
        mAddressText = (TextView) findViewById(R.id.tv_poster_address);
        mTimeText = (TextView) findViewById(R.id.tv_poster_time);
        mContactEdit = (EditText) findViewById(R.id.et_poster_contact);
        mContentView = (ImageTextView) findViewById(R.id.itv_poster_content);
        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setLoadingBackgroundColorShow(true);
        // Each watcher is bound to its own edit and limit, but both write the title and the
        // contact back into the poster info.
        EditLimitWatcher titleEditWatcher = new EditLimitWatcher();
        titleEditWatcher.setLimit(mTitleEdit, TITLE_MAX_LENGTH);
        mTitleEdit.addTextChangedListener(titleEditWatcher);
        EditLimitWatcher contactEditWatcher = new EditLimitWatcher();
        contactEditWatcher.setLimit(mContactEdit, CONTACT_MAX_LENGTH);
        mContactEdit.addTextChangedListener(contactEditWatcher);
        // The cover row opens the crop picker, and the other rows open child screens whose results
        // come back to onActivityResult.
        findViewById(R.id.rl_cover_layout).setOnClickListener(this);
        findViewById(R.id.rl_category_layout).setOnClickListener(this);
        findViewById(R.id.rl_address_layout).setOnClickListener(this);
        findViewById(R.id.rl_time_layout).setOnClickListener(this);
        findViewById(R.id.itv_poster_content).setOnClickListener(this);
        findViewById(R.id.rl_content_layout).setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one; no form field is
        // re-read from it.
        setIntent(intent);
        Logger.debug(TAG, "--- onNewIntent --- ");
    }

    private void initData() {
        mPosterManager = PosterDataManager.getInstance();
        mCurrentPosterInfo = new ActivityItem();
        mPicturePicker = new PictureChooser(this, PictureChooser.PictureType.PostsPic);
        mPictureUploader = OssUploader.getInstance();
        mPictureUploader.setProgressCallback(mSaveListener);
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1054, this);
    }

    private void initViews() {
        mSubmitButton = (Button) findViewById(R.id.btn_submit);
        mCoverImage = (ImageView) findViewById(R.id.iv_poster_cover);
        mCoverHint = (TextView) findViewById(R.id.tv_poster_cover_hint);
        mDeleteIcon = (ImageView) findViewById(R.id.iv_delete_icon);
        mTitleEdit = (EditText) findViewById(R.id.et_poster_title);
        mCategoryText = (TextView) findViewById(R.id.tv_poster_category);
        mAddressText = (TextView) findViewById(R.id.tv_poster_address);
        mTimeText = (TextView) findViewById(R.id.tv_poster_time);
        mContactEdit = (EditText) findViewById(R.id.et_poster_contact);
        mContentView = (ImageTextView) findViewById(R.id.itv_poster_content);
        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setLoadingBackgroundColorShow(true);
        EditLimitWatcher titleEditWatcher = new EditLimitWatcher();
        titleEditWatcher.setLimit(mTitleEdit, TITLE_MAX_LENGTH);
        mTitleEdit.addTextChangedListener(titleEditWatcher);
        EditLimitWatcher contactEditWatcher = new EditLimitWatcher();
        contactEditWatcher.setLimit(mContactEdit, CONTACT_MAX_LENGTH);
        mContactEdit.addTextChangedListener(contactEditWatcher);
        findViewById(R.id.rl_cover_layout).setOnClickListener(this);
        findViewById(R.id.rl_category_layout).setOnClickListener(this);
        findViewById(R.id.rl_address_layout).setOnClickListener(this);
        findViewById(R.id.rl_time_layout).setOnClickListener(this);
        findViewById(R.id.itv_poster_content).setOnClickListener(this);
        findViewById(R.id.rl_content_layout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG, "--- onResume --- ");
    }

    @Override
    protected void onDestroy() {
        Logger.debug(TAG, "--- onDestroy --- ");
        // Unregisters the listener added in onCreate so the app helper no longer delivers events
        // to this destroyed activity.
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1054, this);
        if (mHandler != null) {
            mHandler.removeMessages(MSG_UPLOAD_START);
            mHandler.removeMessages(MSG_UPLOAD_DONE);
            mHandler.removeMessages(MSG_PICTURE_SELECTED);
            // Setting the handler to null makes the null checks in startUploadPicture and onActivityResult
            // skip posting.
            mHandler = null;
        }
        mKeyMap.clear();
        mDeleteList.clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Logger.debug(TAG, "--- onBackPressed ---");
        // Leaving needs confirmation when the form is complete (submit enabled) or when an upload
        // or submit is in progress; an incomplete, idle form closes straight away.
        if (mSubmitButton.isEnabled() || loadingView.getVisibility() == View.VISIBLE) {
            CustomDialogParams params = createCancelDialogParams();
            DialogUtils.showCustomDialog(params);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        Logger.debug(TAG, "handleUIEvent --- msg.what = " + msg.what);
        switch (msg.what) {
            case 1054: {
                MessageDialogParams params = null;
                // Any 1054 event ends the loading state and lets the user submit again; only a
                // nonzero arg2 counts as success and shows the dialog, while zero shows nothing
                // further.
                hideLoading();
                mSubmitButton.setEnabled(true);
                int posterId = msg.arg1;
                int submitResult = msg.arg2;
                if (submitResult != 0) {
                    params = createSubmitSucceedDialog();
                    DialogUtils.showMessageDialog(params);
                }
                break;
            }
            default:
                break;
        }
    }

    public void clickOnButtonBack(View v) {
        MobclickAgent.onEvent(mContext, "10002");
        MobclickAgent.onEvent(mContext, "20015003");
        Logger.info("pao_stat", TAG + " report " + "20015003");
        onBackPressed();
    }

    public void clickOnButtonInfo(View v) {
        Logger.debug(TAG, " --- clickOnButtonInfo --- ");
        // Fixed help page opened through LinkRouter2.
        String link = "http://share.example/notice.html";
        LinkRouter2.openLink(mContext, link);
    }

    public void clickOnButtonSubmit(View v) {
        // Gives the cover path a generated key if it has none yet. The map is in insertion order,
        // so content images from onActivityResult come first and the cover last: with images /b
        // and /c and cover /a, the order is /b, /c, /a.
        if (mKeyMap != null && (mKeyMap.isEmpty() || !mKeyMap.containsKey(mCurrentPosterInfo.getImgUrl()))) {
            String mCoverImageKey = mPictureUploader.generatePictureName();
            mKeyMap.put(mCurrentPosterInfo.getImgUrl(), mCoverImageKey);
        }
        if (mKeyMap != null && !mKeyMap.isEmpty()) {
            // Works on a copy so that removing deleted paths leaves mKeyMap intact for
            // submitWithUploadedKeys.
            HashMap<String, String> temp = new HashMap<String, String>();
            temp.putAll(mKeyMap);
            if (!mDeleteList.isEmpty()) {
                for (String deleteKey : mDeleteList) {
                    temp.remove(deleteKey);
                }
            }
            // If every path is in the delete list, no upload starts, yet the button is still
            // disabled and loading is shown.
            if (!temp.isEmpty()) {
                // False means the uploader refused or threw, so the button stays enabled and a
                // toast is shown. True means either the first upload started or, with nothing to
                // upload, MSG_UPLOAD_DONE was posted.
                if (startUploadPicture()) {
                    temp.clear();
                } else {
                    ToastUtil.show(R.string.upload_picture_fail);
                    return;
                }
            }
            // The button stays disabled and loading stays visible until handleUIEvent or
            // updateLoadView(false) restores them.
            mSubmitButton.setEnabled(false);
            showLoading();
        } else {
            // Runs only when there is no key to upload: the poster is submitted at once with
            // whatever mKeyMap maps.
            submitWithUploadedKeys();
            mSubmitButton.setEnabled(false);
            showLoading();
        }
    }

    final boolean startUploadPicture() {
        // Walks mKeyMap in insertion order, skips deleted paths, and starts an upload only for the
        // first remaining path, returning the uploader's result; an exception counts as false. If
        // every entry is deleted, the loop runs to the end, uploadIndex equals the size,
        // MSG_UPLOAD_DONE is posted and true is returned. Example: with map {/b:k1, /a:k2} and
        // delete list [/b], /a is uploaded under k2; with [/b, /a] only the done message is
        // posted. An empty map returns false.
        boolean succeed = false;
        if (mKeyMap != null && !mKeyMap.isEmpty()) {
            int uploadIndex = 0;
            for (Map.Entry<String, String> entry : mKeyMap.entrySet()) {
                uploadIndex++;
                String path = entry.getKey();
                String key = entry.getValue();
                Logger.debug(TAG, "startUploadPicture --- entry.getKey() = " + entry.getKey());
                if (mDeleteList.contains(entry.getKey())) {
                    continue;
                }
                // Only the first picture that is not deleted is uploaded here.
                try {
                    succeed = mPictureUploader.doUploadPicture(path, key, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return succeed;
            }
            if (uploadIndex >= mKeyMap.size()) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_UPLOAD_DONE);
                }
                succeed = true;
            }
        }
        return succeed;
    }

    final boolean submitWithUploadedKeys() {
        // Replaces the cover's local path with its generated key, then removes the cover entry so
        // that mKeyMap holds only content-image keys. After this, imgUrl holds a key rather than a
        // path.
        String key = mCurrentPosterInfo.getImgUrl();
        String code = mKeyMap.get(key);
        mCurrentPosterInfo.setImgUrl(code);
        mKeyMap.remove(key);

        List<String> list = mCurrentPosterInfo.getImgList();
        List<String> srcerList = null;
        // Maps each content path to its key, in list order. Example: list [/b] with /b→k2 gives
        // [k2]. A path missing from the map adds a null entry, and if no content keys remain the
        // image list is set to null. The method always returns true.
        if (list != null && mKeyMap!= null && !mKeyMap.isEmpty()) {
            srcerList = new ArrayList<>();
            for (int i = 0; i < list.size(); ++i) {
                srcerList.add(mKeyMap.get(list.get(i)));
            }
        }
        mCurrentPosterInfo.setImgList(srcerList);
        mPosterManager.submitPoster(toPosterDetail(mCurrentPosterInfo));
        return true;
    }

    /**
     * Same crop picker as the cover row; the chosen file comes back through the fallback branch of
     * onActivityResult.
     */
    public void clickOnAddPostsImage(View v) {
        Logger.debug(TAG, "--- clickOnAddPostsImage --- ");
        MobclickAgent.onEvent(mContext, "20015001");
        Logger.info("pao_stat", TAG + " report " + "20015001");
        mPicturePicker.openCropPicker();
    }

    public void clickOnImageDeleteIcon(View v) {
        Logger.debug(TAG, "--- clickOnImageDeleteIcon ---");
        // The tag is the cover path that showBackgroundPreview stored; a missing or non-String tag
        // aborts before any state changes.
        if (v == null || v.getTag() == null || !(v.getTag() instanceof String)) {
            return;
        }
        String value = (String) v.getTag();
        // Deletes the local file and drops its key and any delete-list entry, so the next submit
        // does not try to upload it.
        if (!TextUtils.isEmpty(value)) {
            OssUploader.deletePictureFileByPath(value);
            mDeleteList.remove(value);
            mKeyMap.remove(value);
        }
        mCurrentPosterInfo.setImgUrl(null);
        mCoverImage.setImageBitmap(null);
        mCoverHint.setVisibility(View.VISIBLE);
        // the delete icon hides with its word (its parent holds both)
        ((View) mDeleteIcon.getParent()).setVisibility(View.GONE);
        if (mCoverImageBitmap != null && !mCoverImageBitmap.isRecycled()) {
            mCoverImageBitmap.recycle();
            mCoverImageBitmap = null;
        }
        // The cover URL was just set to null, so checkPosterComplete is always false here and
        // submit is always disabled after a deletion.
        if (!checkPosterComplete()) {
            mSubmitButton.setEnabled(false);
        }
    }

    /**
     * Handles the upload outcome. On failure it shows msg, or the default text when msg is empty,
     * then re-enables submit and hides loading so the user can retry. On success it submits with
     * the keys while loading stays visible.
     */
    void updateLoadView(boolean succeed, String msg) {
        Logger.debug(TAG, "UpdateLoadView(" + succeed + ", " + msg + ")");
        if (!succeed) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showText(msg);
            } else {
                ToastUtil.show(R.string.upload_picture_fail);
            }
            mSubmitButton.setEnabled(true);
            hideLoading();
        } else {
            submitWithUploadedKeys();
        }
    }

    /**
     * Shows whatever mCoverImageBitmap currently holds, so that field must be set before the call.
     * The path placed in the tag is what clickOnImageDeleteIcon later deletes.
     */
    void showBackgroundPreview(String value) {
        Logger.debug(TAG, "--- showBackgroundPreview ---");
        if (!TextUtils.isEmpty(value)) {
            mCoverHint.setVisibility(View.GONE);
            mCoverImage.setImageBitmap(mCoverImageBitmap);
            mDeleteIcon.setTag(value);
            ((View) mDeleteIcon.getParent()).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(TAG, "requestCode = " + requestCode);
        Logger.debug(TAG, "resultCode = " + resultCode);
        Logger.debug(TAG, "data = " + data);
        // Each child branch acts only on non-null data with valid extras. A cancelled child leaves
        // the form unchanged, and the button state is still recomputed at the end.
        if (requestCode == REQUEST_CATEGORY) {
            if (data != null) {
                int cid = data.getIntExtra("category_id", -1);
                String cateName = data.getStringExtra("category_name");
                // -1 is the default for a missing id and means no category; id 0 is accepted.
                if (cid >= 0 && !TextUtils.isEmpty(cateName)) {
                    mCategoryText.setText(cateName);
                    mCurrentPosterInfo.setCatName(cateName);
                    mCurrentPosterInfo.setCid(cid);
                }
            }
        } else if (requestCode == REQUEST_ADDRESS) {
            if (data != null) {
                String area = data.getStringExtra("area_name");
                String address = data.getStringExtra("address_name");
                if (!TextUtils.isEmpty(area) && !TextUtils.isEmpty(address)) {
                    // Shows the address on the first line and the area on the second.
                    mAddressText.setText(address + "\n" + area);
                    mCurrentPosterInfo.setArea(area);
                    mCurrentPosterInfo.setAddress(address);
                }
            }
        } else if (requestCode == REQUEST_TIME) {
            if (data != null) {
                int start = data.getIntExtra("poster_time_start", 0);
                int end = data.getIntExtra("poster_time_end", 0);
                Logger.debug(TAG, "onActivityResult --- timeStart = " + start + " timeEnd = " + end);
                // 0 is the default for a missing extra, so if either time is absent the label
                // returns to the hint while the times already stored in the poster info stay
                // unchanged.
                if (start != 0 && end != 0) {
                    mCurrentPosterInfo.setStartTime(start);
                    mCurrentPosterInfo.setEndTime(end);
                    // Equal start and end display a single time instead of a range.
                    if (start == end) {
                        // Times are in seconds; the 1000L factor multiplies in long, so
                        // 1,700,000,000 s becomes 1,700,000,000,000 ms without int overflow.
                        long timeStart = start * 1000L;
                        mTimeText.setText(TimeUtil.formatTime(Long.valueOf(timeStart)));
                    } else {
                        long timeStart = start * 1000L;
                        long timeEnd = end * 1000L;
                        mTimeText.setText(TimeUtil.formatTime(Long.valueOf(timeStart)) + "\n"
                                + TimeUtil.formatTime(Long.valueOf(timeEnd)));
                    }
                } else {
                    mTimeText.setText(R.string.poster_submit_time_hint);
                }
            }
        } else if (requestCode == REQUEST_CONTENT) {
            if (data != null) {
                List<String> list = data.getStringArrayListExtra("poster_content_image");
                Logger.debug(TAG, "onActivityResult --- imageList = " + list);
                String content = data.getStringExtra("poster_content_text");
                // The content result replaces both the list and the message, even when either is
                // null.
                mCurrentPosterInfo.setImgList(list);
                mCurrentPosterInfo.setMessage(content);
                mContentView.setContentData(content, "", list);
                // Rebuilds the key map from scratch: every content image gets a fresh key,
                // duplicate paths share one key, and any earlier entries, including a cover key,
                // are dropped. The cover gets a new key at submit time.
                mKeyMap.clear();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (!mKeyMap.containsKey(list.get(i))) {
                            String mCoverImageKey = mPictureUploader.generatePictureName();
                            mKeyMap.put(list.get(i), mCoverImageKey);
                        }
                    }
                }
            }
        }  else {
            // Every other request code goes to the picture chooser; an empty path means a cancel
            // or a request that is not the chooser's.
            String mPicturePath = mPicturePicker.onActivityResult(requestCode, resultCode, data);
            if (TextUtils.isEmpty(mPicturePath)) {
                return;
            }
            Uri mCoverImageUri = Uri.parse("file://" + mPicturePath);
            if (mCoverImageUri != null) {
                String picturePath = UriUtils.getPath(this, mCoverImageUri);
                Logger.debug(TAG, "mPicturePath = " + picturePath);
                if (TextUtils.isEmpty(picturePath)) {
                    return;
                }
                // The cover is stored as a local path until submitWithUploadedKeys replaces it
                // with its key.
                mCurrentPosterInfo.setImgUrl(picturePath);
                if (mHandler != null) {
                    Message msg = new Message();
                    msg.what = MSG_PICTURE_SELECTED;
                    msg.obj = picturePath;
                    mHandler.sendMessage(msg);
                }
                // Decoding the cover runs on a separate thread.
                new BitmapDecodeThread(this, picturePath).start();
            }
        }

        // Runs after every branch except the early returns in the picker branch.
        if (!checkPosterComplete()) {
            mSubmitButton.setEnabled(false);
        } else {
            mSubmitButton.setEnabled(true);
        }
    }

    private CustomDialogParams createCancelDialogParams() {
        // The params object is also the listener for the dialog's buttons; the dialog shows only a
        // title.
        CustomDialogParams params = new PosterCancelDialogListener(this);
        params.hasMessage = false;
        params.title = getResources().getString(R.string.give_up_posts_edit_confirm);
        return params;
    }

    private MessageDialogParams createSubmitSucceedDialog() {
        // The success dialog's message is left-aligned, and its single button reads from
        // R.string.isee.
        MessageDialogParams params = new PosterFinishDialogListener(this);
        params.hasMessage = true;
        params.title = getResources().getString(R.string.poster_submit_succeed);
        params.message = getResources().getString(R.string.poster_submit_succeed_info);
        params.positiveText = getResources().getString(R.string.isee);
        params.messageGravity = Gravity.LEFT;
        return params;
    }

    private void showLoading() {
        // Checks the current visibility first so the view is changed only when needed.
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also called from handleUIEvent and updateLoadView(false) to end the loading state.
     */
    final void hideLoading() {
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * A null info gives null. Fields are passed by position in PosterDetail's constructor order;
     * the fav flag is sent as 1 or 0, and the slot after contact is always null.
     */
    private static PosterDetail toPosterDetail(ActivityItem info) {
        Logger.debug(TAG, "getPosterDetailFromPosterInfo --- posterInfo = " + info);
        return info == null ? null :
            new PosterDetail(info.getPid(), info.getCatName(), info.getCid(),
                    info.getTitle(), info.getImgUrl(), info.getMessage(),
                    info.getImgList(), info.getStartTime(), info.getEndTime(),
                    info.getArea(), info.getAddress(), info.getReplyNum(),
                    info.getFavNum(), info.getContact(), null,
                    info.isFav() ? 1 : 0, info.getJumpType(),
                    info.getJumpUrl(), info.isExpir(),
                    info.getJumpName());
    }

    /**
     * Checks the fields in a fixed order and logs only the first missing one. A cid below 0, or a
     * start or end time of 0, counts as missing. Title and contact come from the watchers, and the
     * other fields from onActivityResult.
     */
    private boolean checkPosterComplete() {
        boolean complete = false;
        if (mCurrentPosterInfo == null) {
            Logger.debug(TAG, "checkPosterComplete --- false, mCurrentPosterInfo is null.");
        } else if (TextUtils.isEmpty(mCurrentPosterInfo.getImgUrl())) {
            Logger.debug(TAG, "checkPosterComplete --- false, imgurl is null.");
        } else if (TextUtils.isEmpty(mCurrentPosterInfo.getTitle())) {
            Logger.debug(TAG, "checkPosterComplete --- false, title is null.");
        } else if (TextUtils.isEmpty(mCurrentPosterInfo.getCatName())
                || mCurrentPosterInfo.getCid() < 0) {
            Logger.debug(TAG, "checkPosterComplete --- false, catname is null.");
        } else if (TextUtils.isEmpty(mCurrentPosterInfo.getAddress())) {
            Logger.debug(TAG, "checkPosterComplete --- false, address is null.");
        } else if (mCurrentPosterInfo.getStartTime() == 0
                || mCurrentPosterInfo.getEndTime() == 0) {
            Logger.debug(TAG, "checkPosterComplete --- false, time is null.");
        } else if (TextUtils.isEmpty(mCurrentPosterInfo.getContact())) {
            Logger.debug(TAG, "checkPosterComplete --- false, contact is null.");
        } else if (TextUtils.isEmpty(mCurrentPosterInfo.getMessage())) {
            Logger.debug(TAG, "checkPosterComplete --- false, message is null.");
        } else {
            complete = true;
        }
        return complete;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        Logger.debug(TAG, "onClick ----- v.getId() = " + v.getId());
        switch (v.getId()) {
            case R.id.rl_cover_layout: {
                // The cover can only be re-picked after the current one is deleted, since the
                // delete icon (with its word, in their parent) is visible while a cover is set.
                if (((View) mDeleteIcon.getParent()).getVisibility() != View.VISIBLE) {
                    mPicturePicker.openCropPicker();
                }
                break;
            }
            case R.id.rl_category_layout: {
                intent = new Intent(mContext, PosterCategoryListActivity.class);
                startActivityForResult(intent, REQUEST_CATEGORY);
                break;
            }
            case R.id.rl_address_layout: {
                intent = new Intent(mContext, PosterAddressInputActivity.class);
                // Current values are passed so the child screen opens pre-filled; a null value is
                // sent as a null extra.
                intent.putExtra("area_name", mCurrentPosterInfo.getArea());
                intent.putExtra("address_name", mCurrentPosterInfo.getAddress());
                startActivityForResult(intent, REQUEST_ADDRESS);
                break;
            }
            case R.id.rl_time_layout: {
                intent = new Intent(mContext, PosterTimeInputActivity.class);
                intent.putExtra("poster_time_start", mCurrentPosterInfo.getStartTime());
                intent.putExtra("poster_time_end", mCurrentPosterInfo.getEndTime());
                startActivityForResult(intent, REQUEST_TIME);
                break;
            }
            case R.id.rl_content_layout:
            case R.id.itv_poster_content: {
                intent = new Intent(mContext, PosterContentEditActivity.class);
                intent.putExtra("poster_content_text", mCurrentPosterInfo.getMessage());
                // Copied into an ArrayList because putStringArrayListExtra needs that type; a null
                // list sends no extra.
                if (mCurrentPosterInfo.getImgList() != null) {
                    ArrayList<String> list = new ArrayList<>();
                    list.addAll(mCurrentPosterInfo.getImgList());
                    intent.putStringArrayListExtra("poster_content_image", list);
                }
                startActivityForResult(intent, REQUEST_CONTENT);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 输入框控制
     */
    final class EditLimitWatcher implements TextWatcher {

        private EditText mEdit;

        private int mLimit;

        /**
         * Text after the latest change, captured in onTextChanged, which runs before
         * afterTextChanged.
         */
        private CharSequence mTemp;

        private int mEditStart;

        private int mEditEnd;

        /**
         * Must be called before the watcher is added; while mEdit is null, afterTextChanged does
         * nothing.
         */
        public final void setLimit(EditText edit, int limit) {
            mEdit = edit;
            mLimit = limit;
        }

        @Override
        public final void afterTextChanged(Editable e) {
            if (mEdit != null) {
                mEditStart = mEdit.getSelectionStart();
                mEditEnd = mEdit.getSelectionEnd();
                Logger.debug(TAG, "afterTextChanged --- editStart = " + mEditStart + " editEnd = "
                        + mEditEnd);
                // Over the limit, the cut depends on the cursor. With a caret, or a selection
                // starting at 0, ending past the limit, the span from the limit to the caret goes:
                // limit 20, 22 chars, caret at 22 deletes 20..22. With the caret at or before the
                // limit, the tail after the limit goes. With a selection starting later, it goes
                // along with one character before it.
                if (mTemp.length() > mLimit) {
                    ToastUtil.show(R.string.input_text_over_limit);
                    if (mEditStart == 0 || mEditStart == mEditEnd) {
                        if (mEditEnd > mLimit) {
                            e.delete(mLimit, mEditEnd);
                        } else if (mEditEnd > 0) {
                            e.delete(mLimit, mTemp.length());
                        }
                    } else {
                        e.delete(mEditStart - 1, mEditEnd);
                    }
                    int edt_suceess_num = mEditStart;
                    // Writing the text back with setText runs the watchers again; the caret then
                    // returns to where the selection started.
                    mEdit.setText(e);
                    mEdit.setSelection(edt_suceess_num);
                } else {
                    // Inside the character limit, the line limit applies, using the line count
                    // from the edit's layout.
                    int lines = mEdit.getLineCount();
                    Logger.debug(TAG, "afterTextChanged --- lines = " + lines);
                    if (lines > MAX_LINE_COUNT) {
                        ToastUtil.show(R.string.input_line_over_limit);
                        String s = e.toString();
                        int start = mEdit.getSelectionStart();
                        int end = mEdit.getSelectionEnd();
                        String str = "";
                        // With more than three lines, a proportional prefix is kept: 40 chars on 4
                        // lines keeps 40 − 40·3/4 = 10 chars.
                        if (lines > MAX_LINE_COUNT + 2) {
                            int edt_suceess_num = e.length() - e.length() * (lines - MAX_LINE_COUNT)
                                    / lines;
                            str = s.substring(0, edt_suceess_num);
                            Logger.debug(TAG, "afterTextChanged --- endIndex = " + edt_suceess_num);
                        } else {
                            // With two or three lines, a caret strictly inside the text removes
                            // the character before it, so "ab\ncd" with the caret at 3 becomes
                            // "abcd"; otherwise the last character is dropped.
                            if (start == end && start < s.length() && start > 0) {
                                str = s.substring(0, start - 1) + s.substring(start);
                            } else {
                                str = s.substring(0, e.length() - 1);
                            }
                        }
                        Logger.debug(TAG, "afterTextChanged --- str = " + str);
                        mEdit.setText(str);
                        mEdit.setSelection(mEdit.getText().length());
                    }
                }
                // Both fields are copied from both edits, whichever one fired, so title and
                // contact stay current and the submit state is recomputed after every edit.
                mCurrentPosterInfo.setTitle(mTitleEdit.getText().toString());
                mCurrentPosterInfo.setContact(mContactEdit.getText().toString());
                if (!checkPosterComplete()) {
                    mSubmitButton.setEnabled(false);
                } else {
                    mSubmitButton.setEnabled(true);
                }
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // s is the full text after the change; afterTextChanged compares its length with the
            // limit.
            mTemp = s;
        }
    };

}
