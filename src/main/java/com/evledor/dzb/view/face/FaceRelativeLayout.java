/*
 * A panel of faces that, once inflated, reads the face pages from FaceManager, builds one GridView
 * with a FaceAdapter per page, and shows the grids in a ViewPager bound to a circle page
 * indicator. A click on a cell edits the EditText set through setEditTextView: the delete cell
 * removes text before the cursor, and an entry with a code inserts a span built by FaceManager at
 * the cursor if the optional listener allows it. showFacePan and hideFacePan switch the panel's
 * visibility together with the soft keyboard and the window's soft input mode. The panel views are
 * looked up in onFinishInflate, so the show, hide and click paths rely on that having run.
 */
package com.evledor.dzb.view.face;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class FaceRelativeLayout extends RelativeLayout implements
        AdapterView.OnItemClickListener {

    private static final String TAG = FaceRelativeLayout.class.getSimpleName();

    private static int ROW_COUNT = 3;

    private static int COLUMN_COUNT = 7;

    /**
     * With 3 rows of 7 columns, this is 3 * 7 - 1 = 20.
     */
    private static int FACES_PER_PAGE = ROW_COUNT * COLUMN_COUNT - 1;

    private ViewPager facePager;

    private CirclePageIndicator pageIndicator;

    /**
     * Index-aligned with the pager pages and faceGroups, so the pager's current item picks the
     * adapter that a clicked entry is read from.
     */
    private List<FaceAdapter> faceAdapters;

    /**
     * One inner list per pager page, taken from FaceManager in onFinishInflate.
     */
    private List<List<FaceEntry>> faceGroups;

    private int currentPage = 0;

    private ArrayList<View> gridViews;

    private EditText editText;

    private Context context;

    private int faceSize = 0, gridHeight = 0, panelHeight = 0;

    /**
     * Optional; when null, every face with a code is inserted without asking.
     */
    private OnCorpusSelectedListener corpusSelectedListener;

    public interface OnCorpusSelectedListener {

        void onPanelDismiss();

        /**
         * Returning false keeps the face out of the edit text.
         */
        boolean onCorpusSelected(String code);
    }

    public void setOnCorpusSelectedListener(OnCorpusSelectedListener listener) {
        this.corpusSelectedListener = listener;
    }

    /**
     * Must be called before showFacePan or hideFacePan, which use the edit text without a null
     * check; onItemClick only logs and returns while it is null.
     */
    public void setEditTextView(EditText mEditText) {
        this.editText = mEditText;
    }

    public FaceRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    RelativeLayout facePanelLayout;//表情控件布局

    /**
     * Returns true only when it turns a panel that was not visible into a visible one; a missing
     * panel or one already shown gives false.
     */
    public final boolean showFacePan(Activity context) {
        Log.d(TAG, " --- showFacePan --- ");

        boolean flag = true;

        if (facePanelLayout != null && facePanelLayout.getVisibility() != View.VISIBLE) {
            facePanelLayout.setVisibility(View.VISIBLE); // 表情布局可见
            editText.requestFocus(); // 输入框聚焦
            // Adjust-nothing keeps the window from being resized as the keyboard is dismissed.
            context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            // 隐藏软键盘
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    editText.getWindowToken(), 0);
        } else {
            flag = false;
        }

        return flag;
    }

    /**
     * Returns false when there is no panel or it is already gone; an invisible panel still counts
     * as showing here.
     */
    public final boolean hideFacePan(Activity context, boolean isShowSoftInput, final Handler mHandler) {
        Log.d(TAG, "hideFacePan --- isShowSoftInput = " + isShowSoftInput);

        boolean flag = true;

        if (facePanelLayout != null && facePanelLayout.getVisibility() != View.GONE) {
            editText.requestFocus();
            // In this branch the panel itself stays visible: the keyboard is requested and, when a
            // handler is given, a HideInputTask is posted to run 200 ms later while the window is
            // kept from resizing.
            if (isShowSoftInput) {
                // 显示软键盘
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
                if (null != mHandler) {
                    context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    mHandler.postDelayed(new HideInputTask(this, context), 200L);// 延迟200毫秒执行
                }
            } else {
                // 隐藏 表情选择布局
                facePanelLayout.setVisibility(View.GONE);
                // Adjust-resize lets the window resize for the keyboard again once the panel is
                // gone.
                context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } else {
            flag = false;
        }

        return flag;
    }

    public final boolean isFacePanShow() {
        // Assumes onFinishInflate found the panel layout; a null panel throws here.
        boolean isShow = facePanelLayout.getVisibility() == View.VISIBLE;
        Log.d(TAG, "isFacePanShow --- isShow = " + isShow);
        return isShow;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The groups must be ready in FaceManager before inflation, because one page is built per
        // group and an empty list gives a pager with no pages.
        faceGroups = FaceManager.getInstance().pages;
        Log.d(TAG, "--- onCreate --- ");
        facePager = ((ViewPager) findViewById(R.id.vp_face_contains));
        pageIndicator = ((CirclePageIndicator) findViewById(R.id.indicator));
        facePanelLayout = (RelativeLayout) findViewById(R.id.ll_facechoose_layout);

        gridViews = new ArrayList<View>();

        // The face size is the screen width divided by 3 + 7 * 10 = 73 units; a 1080 px wide
        // screen gives 1080 / 73 = 14 px by integer division.
        faceSize = context.getResources().getDisplayMetrics().widthPixels
                / (3 + COLUMN_COUNT * 10);
        // With a 14 px unit, gridHeight is 126 and panelHeight is 3 * 126 + 14 * 6 = 462.
        gridHeight = faceSize * 9;
        panelHeight = ROW_COUNT * gridHeight + faceSize * 3 * 2;

        faceAdapters = new ArrayList();

        for (int i = 0; i < faceGroups.size(); i++) { // 为每组表情创建一个GridView
            GridView gridView = new GridView(context);
            FaceAdapter faceAdapter = new FaceAdapter(context, faceGroups.get(i));
            gridView.setAdapter(faceAdapter);
            faceAdapters.add(faceAdapter);
            // One listener serves every page; onItemClick finds the page through the pager, not
            // the clicked grid.
            gridView.setOnItemClickListener(this);
            gridView.setNumColumns(COLUMN_COUNT);
            // Colour 0 is fully transparent, for the background here and for the cache hint and
            // selector below, so cells show no pressed highlight.
            gridView.setBackgroundColor(0);
            gridView.setHorizontalSpacing(faceSize);
            // Mode 2 is GridView.STRETCH_COLUMN_WIDTH, so the 7 columns widen to fill the space
            // left after padding and spacing.
            gridView.setStretchMode(2);
            gridView.setCacheColorHint(0);
            gridView.setPadding(faceSize * 2, faceSize * 2,
                    faceSize * 2, faceSize * 2);
            gridView.setSelector(new ColorDrawable(0));
            gridView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            gridView.setScrollContainer(false);
            gridView.setVerticalSpacing(ScreenUtil.dip2px(context, 20.0f));
            gridView.setMinimumHeight(ScreenUtil.dip2px(context, 135.0f));
            gridViews.add(gridView);
        }
        facePager.setAdapter(new FacePagerAdapter(gridViews));
        facePager.setCurrentItem(0);
        currentPage = 0;
        pageIndicator.setViewPager(facePager);
    }

    /**
     * Repeats the view lookup, sizing and pager setup of onFinishInflate without reloading
     * faceGroups, so the groups must already be set.
     */
    private void initFacePanel() {
        Log.d(TAG, "--- onCreate --- ");
        facePager = ((ViewPager) findViewById(R.id.vp_face_contains));
        pageIndicator = ((CirclePageIndicator) findViewById(R.id.indicator));
        facePanelLayout = (RelativeLayout) findViewById(R.id.ll_facechoose_layout);

        gridViews = new ArrayList<View>();

        faceSize = context.getResources().getDisplayMetrics().widthPixels
                / (3 + COLUMN_COUNT * 10);
        gridHeight = faceSize * 9;
        panelHeight = ROW_COUNT * gridHeight + faceSize * 3 * 2;

        faceAdapters = new ArrayList();

        for (int i = 0; i < faceGroups.size(); i++) { // 为每组表情创建一个GridView
            GridView gridView = new GridView(context);
            FaceAdapter faceAdapter = new FaceAdapter(context, faceGroups.get(i));
            gridView.setAdapter(faceAdapter);
            faceAdapters.add(faceAdapter);
            gridView.setOnItemClickListener(this);
            gridView.setNumColumns(COLUMN_COUNT);
            gridView.setBackgroundColor(0);
            gridView.setHorizontalSpacing(faceSize);
            gridView.setStretchMode(2);
            gridView.setCacheColorHint(0);
            gridView.setPadding(faceSize * 2, faceSize * 2,
                    faceSize * 2, faceSize * 2);
            gridView.setSelector(new ColorDrawable(0));
            gridView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            gridView.setScrollContainer(false);
            gridView.setVerticalSpacing(ScreenUtil.dip2px(context, 20.0f));
            gridView.setMinimumHeight(ScreenUtil.dip2px(context, 135.0f));
            gridViews.add(gridView);
        }
        facePager.setAdapter(new FacePagerAdapter(gridViews));
        facePager.setCurrentItem(0);
        currentPage = 0;
        pageIndicator.setViewPager(facePager);
    }

    /**
     * Looks up the pager, indicator and panel layout; together with initGridViews and
     * setupViewPager it splits up the steps of initFacePanel.
     */
    private void initViews() {
        facePager = ((ViewPager) findViewById(R.id.vp_face_contains));
        pageIndicator = ((CirclePageIndicator) findViewById(R.id.indicator));
        facePanelLayout = (RelativeLayout) findViewById(R.id.ll_facechoose_layout);
    }

    private void initGridViews() {
        // Rebuilds the grids and adapters from the current faceGroups; the pager sees them only
        // after setupViewPager.
        gridViews = new ArrayList<>();
        faceSize = context.getResources().getDisplayMetrics().widthPixels
                / (3 + COLUMN_COUNT * 10);
        gridHeight = faceSize * 9;
        panelHeight = ROW_COUNT * gridHeight + faceSize * 3 * 2;
        faceAdapters = new ArrayList();
        for (int i = 0; i < faceGroups.size(); i++) { // 为每组表情创建一个GridView
            GridView gridView = new GridView(context);
            FaceAdapter faceAdapter = new FaceAdapter(context, faceGroups.get(i));
            gridView.setAdapter(faceAdapter);
            faceAdapters.add(faceAdapter);
            gridView.setOnItemClickListener(this);
            gridView.setNumColumns(COLUMN_COUNT);
            gridView.setBackgroundColor(0);
            gridView.setHorizontalSpacing(faceSize);
            gridView.setStretchMode(2);
            gridView.setCacheColorHint(0);
            gridView.setPadding(faceSize * 2, faceSize * 2,
                    faceSize * 2, faceSize * 2);
            gridView.setSelector(new ColorDrawable(0));
            gridView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            gridView.setScrollContainer(false);
            gridView.setVerticalSpacing(ScreenUtil.dip2px(context, 20.0f));
            gridView.setMinimumHeight(ScreenUtil.dip2px(context, 135.0f));
            gridViews.add(gridView);
        }
    }

    private void setupViewPager() {
        // Replaces the pager adapter with one over gridViews, so initGridViews must run first.
        facePager.setAdapter(new FacePagerAdapter(gridViews));
        facePager.setCurrentItem(0);
        currentPage = 0;
        pageIndicator.setViewPager(facePager);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The page comes from the pager rather than the clicked grid; a value outside the adapter
        // list is logged and ignored.
        currentPage = facePager.getCurrentItem();
        if (currentPage < 0 || currentPage >= faceAdapters.size()) {
            Logger.e(TAG, "onItemClick --- current is err! current = " + currentPage);
            return;
        }
        FaceEntry mEntry = (FaceEntry) faceAdapters.get(currentPage).getItem(position);

        if (editText == null) {
            Logger.e(TAG, "onItemClick --- mEtSendmessage is null!");
            return;
        }

        // getSelectionStart gives -1 when the text has no selection, and then no deletion is
        // attempted.
        int selection = editText.getSelectionStart();

        String text = editText.getText().toString();
        if (mEntry.getIconResId() == R.drawable.rc_ic_delete) {
            Logger.debug(TAG, "onItemClick --- selection = " + selection);
            Logger.debug(TAG, "onItemClick --- text = " + text);

            if (selection > 0) {
                // The substring starts one character before the cursor, so startsWith tests
                // exactly that character.
                String subText = text.substring(selection - 1);
                Logger.debug(TAG, "onItemClick --- subText = " + subText);
                if (subText.startsWith("]")) {
                    // a face code "[...]" ends before the cursor: delete it whole
                    int startIndex = text.substring(0, selection).lastIndexOf("[");
                    Logger.debug(TAG, "onItemClick --- start = " + startIndex + " end = " + selection);
                    if (startIndex >= 0) {
                        editText.getText().delete(startIndex, selection);
                        return;
                    }
                }
                // With no closing bracket, or no "[" before it, only the single character before
                // the cursor is removed.
                editText.getText().delete(selection - 1, selection);
            }
        }
        if (!TextUtils.isEmpty(mEntry.getCode())) {
            // The listener can veto the insertion; the span goes in at the cursor position read
            // before any deletion above.
            if (corpusSelectedListener == null || corpusSelectedListener.onCorpusSelected(mEntry.getCode())) {
                SpannableString spannableString = FaceManager.getInstance().makeResourceSpan(getContext(), mEntry.getIconResId(), mEntry.getCode());
                editText.getText().insert(selection, spannableString);
            }
        }
    }
}
