/*
 * Keeps one app-wide manager that decides whether a one-time feature guidance overlay may appear,
 * builds and places it inside a caller-supplied root view, and remembers which overlays were seen.
 * Callers ask getMaskState first; on STATE_SHOWABLE they call getMaskGuidanceView, which fills the
 * layout, fades the root in, records the current type and root, and schedules hideRunnable on the
 * application message handler. hideMaskViewWithAnimation (also run by that runnable) or
 * resetMaskState ends the overlay; both cancel the pending hide, and storing a type as seen
 * updates maskVersions and the preferences and sets lastHideTime, which holds back further
 * overlays briefly.
 */
package com.evledor.dzb.posts;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.AppPreferences;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

public class MaskGuidanceManager {

    static final String TAG = MaskGuidanceManager.class.getSimpleName();

    /**
     * Base id for the mask types; each MASK_TYPE_* is an offset from it and maskVersions is
     * indexed by maskType - MASK_TYPE_FIRST, so 1000 maps to slot 0 and MASK_TYPE_TOPIC_TAB (1011)
     * to slot 11.
     */
    private static final int MASK_TYPE_FIRST = 1000;

    /**
     * 引导页隐藏后再次显示的最小时间间隔
     */
    public static final int FIRST_SHOW_DELAY = 3 * 1000;
    /**
     * 引导页自动隐藏的时间间隔
     */
    public static final int AUTO_HIDE_DELAY = 6 * 1000;

    /**
     * STATE_DISABLED covers types in DISABLE_GUIDANCE_TYPES and types already stored as seen;
     * STATE_WAITING means the type is still pending but an overlay is visible or one was hidden
     * less than FIRST_SHOW_DELAY ago.
     */
    public static final int STATE_SHOWABLE = 100;
    public static final int STATE_DISABLED = 101;
    public static final int STATE_WAITING = 102;

    /**
     * Created eagerly when the class loads; the constructor reads PaoMoApplication's context and
     * the stored values, so the application instance must exist before this class is first used.
     */
    private static MaskGuidanceManager INSTANCE = new MaskGuidanceManager();
    public static final int MASK_TYPE_PUBLISH = MASK_TYPE_FIRST + 0;
    public static final int MASK_TYPE_PRAISE = MASK_TYPE_FIRST + 1;
    public static final int MASK_TYPE_REPLY = MASK_TYPE_FIRST + 2;
    public static final int MASK_TYPE_JOIN_TOPIC = MASK_TYPE_FIRST + 3;
    public static final int MASK_TYPE_NICK = MASK_TYPE_FIRST + 4;

    public static final int MASK_TYPE_LOCATION = MASK_TYPE_FIRST + 5;
    public static final int MASK_TYPE_CHAT = MASK_TYPE_FIRST + 6;
    public static final int MASK_TYPE_COMMENT = MASK_TYPE_FIRST + 7;
    public static final int MASK_TYPE_POSTS_MENU = MASK_TYPE_FIRST + 8;
    public static final int MASK_TYPE_POSTS_HEADER = MASK_TYPE_FIRST + 9;
    public static final int MASK_TYPE_POSTS_FACTORY = MASK_TYPE_FIRST + 10;
    public static final int MASK_TYPE_TOPIC_TAB = MASK_TYPE_FIRST + 11;

    static final int NO_ID = -1;
    /**
     * Must equal the number of MASK_TYPE_* constants (offsets 0 to 11); it sizes maskVersions and
     * bounds the loop in loadVersions.
     */
    private static final int MASK_TYPE_COUNT = 12;

    private static final String TYPE_PUBLISH = "publish";
    private static final String TYPE_PRAISE = "praise";
    private static final String TYPE_REPLY = "reply";
    private static final String TYPE_JOIN_TOPIC = "join_topic";
    private static final String TYPE_NICK = "nick";

    private static final String TYPE_LOCATION = "location";

    /**
     * getMaskState returns STATE_DISABLED for these six types before looking at the stored values,
     * so they never become showable through it, although getMaskGuidanceView still has text for
     * them.
     */
    public static final int[] DISABLE_GUIDANCE_TYPES = {
            MASK_TYPE_PUBLISH,
            MASK_TYPE_COMMENT,
            MASK_TYPE_NICK,
            MASK_TYPE_CHAT,
            MASK_TYPE_LOCATION,
            MASK_TYPE_POSTS_MENU};

    /**
     * Only TOP and BOTTOM have their own placement in getMaskGuidanceView; CENTER, LEFT and any
     * other value fall to the default branch, and every value except TOP uses the downward
     * indicator.
     */
    public static final int FOCUS_TYPE_CENTER = 1;
    public static final int FOCUS_TYPE_LEFT = 2;
    public static final int FOCUS_TYPE_TOP = 3;
    public static final int FOCUS_TYPE_BOTTOM = 4;

    /**
     * Posted by getMaskGuidanceView with AUTO_HIDE_DELAY, always after removing any earlier post,
     * and removed by resetMaskState and hideMaskViewWithAnimation, so at most one auto-hide is
     * pending.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideMaskViewWithAnimation();
        }
    };

    /**
     * Wall-clock milliseconds of the last stored hide; starting at 0 puts the first getMaskState
     * check far past FIRST_SHOW_DELAY.
     */
    long lastHideTime = 0;
    Context context;
    private LayoutInflater inflater;
    /**
     * In-memory copy of the stored run value for each type; saveMaskVersion sets a slot to 3,
     * which getMaskState treats as seen.
     */
    private int[] maskVersions = new int[MASK_TYPE_COUNT];
    ViewGroup rootView;
    boolean isShowing = false;
    /**
     * NO_ID when no overlay is tracked; hideMaskViewWithAnimation and resetMaskState persist
     * nothing while it holds NO_ID.
     */
    int currentMaskType = NO_ID;

    private MaskGuidanceManager() {
        context = PaoMoApplication.getInstance().getApplicationContext();
        inflater = LayoutInflater.from(context);
        loadVersions();
    }

    public static MaskGuidanceManager getInstance() {
        return INSTANCE;
    }

    private void loadVersions() {

        Logger.debug(TAG, "---initVersion ---");
        for (int i = 0; i < MASK_TYPE_COUNT; i++) {
            maskVersions[i] = AppPreferences.getMaskGuidanceRunVersion(MASK_TYPE_FIRST + i);
            Logger.debug(TAG, "--- mMaskGuidanceVersion[" + i + "] = " + maskVersions[i]);
        }
    }

    /**
     * maskType must lie between MASK_TYPE_FIRST and MASK_TYPE_FIRST + 11 or the maskVersions
     * lookup throws ArrayIndexOutOfBoundsException; types in the disabled list return before that
     * lookup.
     */
    public final int getMaskState(int maskType) {
        int maskState = STATE_DISABLED;
        Logger.debug(TAG, "getMaskState --- maskType = " + maskType);
        for (int i = 0; DISABLE_GUIDANCE_TYPES.length > 0 && i < DISABLE_GUIDANCE_TYPES.length; i++) {
            if (maskType == DISABLE_GUIDANCE_TYPES[i]) {
                Logger.debug(TAG, "getMaskState --- DISABLE_GUIDANCE_TYPE_LIST is contain.");
                return maskState;
            }
        }
        // A stored value of 3 or more leaves STATE_DISABLED; saveMaskVersion writes exactly 3.
        if (maskVersions[maskType - MASK_TYPE_FIRST] < 3) {
            // Example: slot value 0, nothing showing and lastHideTime 1000 ms ago gives 1000 <
            // 3000, so STATE_WAITING; from 3000 ms on it becomes STATE_SHOWABLE.
            if (isShowing || System.currentTimeMillis() - lastHideTime < FIRST_SHOW_DELAY) {
                maskState = STATE_WAITING;
            } else {
                maskState = STATE_SHOWABLE;
            }
        }
        Logger.debug(TAG, "getMaskState --- maskState = " + maskState);
        return maskState;
    }

    public final int getCurrentMaskType() {
        return currentMaskType;
    }

    /**
     * 重置当前引导页显示的状态值
     *
     * @param isStoreKey true:记住当前引导页已经被显示过;否则 , false.
     */
    public final void resetMaskState(boolean isStoreKey) {
        Logger.debug(TAG, "--- resetMaskState --- isSave = " + isStoreKey + " --- mCurrentMaskType = " + currentMaskType);
        // Cancels the pending auto-hide so hideRunnable cannot later fade out and persist a type
        // after this reset; the view itself is neither hidden nor animated here.
        PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(hideRunnable);
        isShowing = false;
        // With isStoreKey false nothing is persisted and lastHideTime is unchanged, so the same
        // type can be shown again with no FIRST_SHOW_DELAY pause from this reset.
        if (isStoreKey && currentMaskType != NO_ID) {
            saveMaskVersion(currentMaskType);
            lastHideTime = System.currentTimeMillis();
        }
        currentMaskType = NO_ID;
    }

    /**
     * 显示功能引导页.
     */
    public final View getMaskGuidanceView(ViewGroup rootView, int sourceCenterX, int sourceCenterY, int sourceRadius, int statusBarHeight, int maskType, int focusType, Bitmap maskBitmap) {
        Logger.debug(TAG, "getMaskGuidanceView --- circleX = " + sourceCenterX + " circleY = " + sourceCenterY +
                " radius = " + sourceRadius + " maskHeight = " + statusBarHeight + " maskType = " + maskType +
                " focusType = " + focusType + " maskBitmap is null = " + (maskBitmap == null));
        // With a non-null root, LayoutInflater attaches the layout to rootView and returns
        // rootView itself, so the lookups below search the whole root and the method returns the
        // root.
        View view = inflater.inflate(R.layout.mask_guidance, rootView);

        ImageView iv_indicator;
        if (focusType == FOCUS_TYPE_TOP) {
            iv_indicator = (ImageView) view.findViewById(R.id.iv_indicator_up);
        } else {
            iv_indicator = (ImageView) view.findViewById(R.id.iv_indicator_down);
        }
        iv_indicator.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams relativeParams3 = (RelativeLayout.LayoutParams) iv_indicator.getLayoutParams();

        // Indicator margins, e.g. center (200, 300), radius 40, status bar 60: TOP with a bitmap
        // gives left 240, top 360; BOTTOM with a bitmap gives left 240, top 300 minus 100dp; the
        // default gives left 200, top 340. Without a bitmap TOP and BOTTOM set only the left
        // margin.
        switch (focusType) {
            case FOCUS_TYPE_TOP:
                if (maskBitmap != null) {
                    relativeParams3.setMargins(sourceCenterX + sourceRadius, sourceCenterY + statusBarHeight, 0, 0);
                } else {
                    relativeParams3.setMargins(sourceCenterX + sourceRadius, 0, 0, 0);
                }
                break;
            case FOCUS_TYPE_BOTTOM:
                if (maskBitmap != null) {
                    relativeParams3.setMargins(sourceCenterX + sourceRadius, sourceCenterY - ScreenUtil.dpToPx(context, 100), 0, 0);
                } else {
                    relativeParams3.setMargins(sourceCenterX + sourceRadius, 0, 0, 0);
                }
                break;
            default:
                relativeParams3.setMargins(sourceCenterX, sourceCenterY + sourceRadius, 0, 0);
                break;
        }
        iv_indicator.setLayoutParams(relativeParams3);

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        int strId = 0;
        // A type not listed here leaves strId at 0, and the check below then sets empty text.
        switch (maskType) {
            case MASK_TYPE_POSTS_FACTORY:
                strId = R.string.mask_guidance_posts_factory;
                break;
            case MASK_TYPE_POSTS_HEADER:
                strId = R.string.mask_guidance_posts_header;
                break;
            case MASK_TYPE_TOPIC_TAB:
                strId = R.string.mask_guidance_topic_tab;
                break;
            case MASK_TYPE_POSTS_MENU:
                strId = R.string.mask_guidance_posts_menu;
                break;
            case MASK_TYPE_COMMENT:
                strId = R.string.mask_guidance_comment;
                break;
            case MASK_TYPE_CHAT:
                strId = R.string.mask_guidance_chat;
                break;
            case MASK_TYPE_LOCATION:
                strId = R.string.mask_guidance_location;
                break;
            case MASK_TYPE_NICK:
                strId = R.string.mask_guidance_nick;
                break;
            case MASK_TYPE_JOIN_TOPIC:
                strId = R.string.mask_guidance_join_topic;
                break;
            case MASK_TYPE_REPLY:
                strId = R.string.mask_guidance_reply;
                break;
            case MASK_TYPE_PRAISE:
                strId = R.string.mask_guidance_praise;
                break;
            case MASK_TYPE_PUBLISH:
                strId = R.string.mask_guidance_publish;
                break;
        }
        String maskInfoText = strId > 0 ? context.getResources().getString(strId) : "";

        Logger.debug(TAG, "getMaskInfoText --- infoText = " + maskInfoText);
        tv_content.setText(maskInfoText);

        View view_info_container = view.findViewById(R.id.ll_container);
        RelativeLayout.LayoutParams relativeParams4 = (RelativeLayout.LayoutParams) view_info_container.getLayoutParams();

        // The container is aligned by which third of the screen width holds sourceCenterX: with
        // width 1080, x below 360 aligns left, below 720 centers, otherwise aligns right. Integer
        // division applies, so width 1000 gives thresholds 333 and 666.
        switch (focusType) {
            case FOCUS_TYPE_TOP:
                if (maskBitmap != null) {
                    relativeParams4.setMargins(ScreenUtil.dpToPx(context, 10), sourceCenterY + ScreenUtil.dpToPx(context, 50), ScreenUtil.dpToPx(context, 10), 0);
                    relativeParams4.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_indicator_line);
                } else {
                    relativeParams4.setMargins(ScreenUtil.dpToPx(context, 10), 0, 0, 0);
                }
                if (sourceCenterX < ScreenUtil.getScreenWidth() / 3) {
                    relativeParams4.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                } else if (sourceCenterX < ScreenUtil.getScreenWidth() / 3 * 2) {
                    relativeParams4.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                } else {
                    relativeParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                }
                break;
            case FOCUS_TYPE_BOTTOM:
                if (maskBitmap != null) {
                    // With a bitmap, x is shifted by the radius before picking the third, matching
                    // the indicator's left margin for BOTTOM.
                    sourceCenterX += sourceRadius;
                }
                if (sourceCenterX < ScreenUtil.getScreenWidth() / 3) {
                    relativeParams4.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);//居左
                    relativeParams4.setMargins(ScreenUtil.dpToPx(context, 10), 0, 0, 0);
                } else if (sourceCenterX < ScreenUtil.getScreenWidth() / 3 * 2) {
                    relativeParams4.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);//居中
                } else {
                    relativeParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);//居右
                    relativeParams4.setMargins(0, 0, ScreenUtil.dpToPx(context, 10), 0);
                }
                break;
            default:
                // Places the text 50dp below the bottom of the focus circle, e.g. top = 300 + 40 +
                // 50dp, with 10dp side margins.
                relativeParams4.setMargins(ScreenUtil.dpToPx(context, 10), sourceCenterY + sourceRadius + ScreenUtil.dpToPx(context, 50), ScreenUtil.dpToPx(context, 10), 0);
                break;
        }
        view_info_container.setLayoutParams(relativeParams4);

        // isShowing, set after the fade-in starts, keeps getMaskState at STATE_WAITING for any
        // still-pending type until the overlay ends.
        rootView.setVisibility(View.VISIBLE);
        rootView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in));
        isShowing = true;
        // Each call replaces the root's click listener with a FadeOutClickListener given this
        // manager, the type and the root.
        rootView.setOnClickListener(new FadeOutClickListener(this, maskType, rootView));
        this.currentMaskType = maskType;
        this.rootView = rootView;
        // add auto hide;
        PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(hideRunnable);
        PaoMoApplication.getInstance().getMessageHandler().postDelayed(hideRunnable, AUTO_HIDE_DELAY);
        return view;
    }

    public final void hideMaskViewWithAnimation() {
        Logger.debug(TAG, "--- hideMaskViewWithAnimation --- ");
        PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(hideRunnable);
        // State is persisted and cleared before the fade-out starts, so getMaskState during the
        // animation sees isShowing false but a fresh lastHideTime and returns STATE_WAITING; a
        // second call finds NO_ID and only logs.
        if (rootView != null && currentMaskType != NO_ID) {
            saveMaskVersion(currentMaskType);
            isShowing = false;
            lastHideTime = System.currentTimeMillis();
            currentMaskType = NO_ID;
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_fade_out);
            anim.setAnimationListener(new MessageOkClickListener(this));
            rootView.startAnimation(anim);
        } else {
            Logger.e(TAG, "hideMaskViewWithAnimation --- rootView is null or maskType unknown!");
        }
    }

    /**
     * 保存功能引导页版本信息.
     */
    final void saveMaskVersion(int maskType) {
        Logger.debug(TAG, "---saveMaskVersion ---");
        maskVersions[maskType - MASK_TYPE_FIRST] = 3;
        AppPreferences.markMaskGuidanceRun(maskType);
    }

    /**
     * Same type-to-string mapping as the one written inline in getMaskGuidanceView, giving empty
     * text for an unlisted type.
     */
    private String getMaskInfoText(int maskType) {

        int strId = 0;
        switch (maskType) {
            case MASK_TYPE_POSTS_FACTORY:
                strId = R.string.mask_guidance_posts_factory;
                break;
            case MASK_TYPE_POSTS_HEADER:
                strId = R.string.mask_guidance_posts_header;
                break;
            case MASK_TYPE_TOPIC_TAB:
                strId = R.string.mask_guidance_topic_tab;
                break;
            case MASK_TYPE_POSTS_MENU:
                strId = R.string.mask_guidance_posts_menu;
                break;
            case MASK_TYPE_COMMENT:
                strId = R.string.mask_guidance_comment;
                break;
            case MASK_TYPE_CHAT:
                strId = R.string.mask_guidance_chat;
                break;
            case MASK_TYPE_LOCATION:
                strId = R.string.mask_guidance_location;
                break;
            case MASK_TYPE_NICK:
                strId = R.string.mask_guidance_nick;
                break;
            case MASK_TYPE_JOIN_TOPIC:
                strId = R.string.mask_guidance_join_topic;
                break;
            case MASK_TYPE_REPLY:
                strId = R.string.mask_guidance_reply;
                break;
            case MASK_TYPE_PRAISE:
                strId = R.string.mask_guidance_praise;
                break;
            case MASK_TYPE_PUBLISH:
                strId = R.string.mask_guidance_publish;
                break;
        }
        String infoText = strId > 0 ? context.getResources().getString(strId) : "";

        Logger.debug(TAG, "getMaskInfoText --- infoText = " + infoText);
        return infoText;
    }

}
