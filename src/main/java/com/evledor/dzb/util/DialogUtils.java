/*
 * Builds and shows the app's styled dialogs: list dialogs, two- and three-button dialogs,
 * one-button message dialogs, loading dialogs, a dialog built on RedEnvelopeView and an action
 * dialog built on InviteFriendsDialogView. Each show method takes an activity, either the
 * application's top activity or one passed in, and returns early when it is null or finishing. It
 * then creates a Dialog with R.style.dialog, fills a custom view from a params object, attaches
 * listener classes that hold the params and the dialog, adjusts the window and shows the dialog. A
 * params subclass of BaseDialogParams carries both the content and the callbacks, so a caller
 * subclasses one, sets its fields and passes it in. The top-activity variants and the loading
 * variants also hand the shown dialog to BaseActivity.setDialog unless keepReference is set.
 */
package com.evledor.dzb.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.CompoundButton;

import com.evledor.app.R;
import com.evledor.dzb.activity.BaseActivity;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.InviteFriendsDialogView;
import com.evledor.dzb.component.ListDialogView;
import com.evledor.dzb.component.LoadingView2;
import com.evledor.dzb.component.OneButtonDialog;
import com.evledor.dzb.component.RedEnvelopeView;
import com.evledor.dzb.component.ThreeButtonDialog;
import com.evledor.dzb.component.TwoButtonDialog;

import java.util.ArrayList;

public final class DialogUtils {
    /**
     * Share of the display width given to the centered dialogs. On a 1080-pixel screen, 1080 ×
     * 0.767 = 828.36, which the int cast truncates to 828 pixels.
     */
    private static final float DIALOG_WIDTH_RATIO = 0.767f;

    /**
     * Shared DialogInterface click listener that dismisses whichever dialog calls it, whatever
     * button index it receives.
     */
    public static DialogInterface.OnClickListener DISMISS_LISTENER = new DismissClickListener();

    /**
     * Content and callbacks for the list dialogs. The content fields go unchanged to
     * ListDialogView.setData.
     */
    public static abstract class ListDialogParams extends BaseDialogParams {
        public CharSequence[] items;
        public int[] checkedItems;
        public ArrayList<String> itemLabels;
        public CharSequence footerText;
        public ArrayList<Integer> selectedIndexes;
        public boolean hasTitle = true;
        public boolean hasMessage = true;
        public int textGravity = 0;

        public abstract void onItemClick(DialogInterface dialog, int which, String item);

        /**
         * Receives the dialog's window after the content is set and before show, so window changes
         * made here are in place when the dialog appears.
         */
        public abstract boolean configureWindow(Window window);
    }

    /**
     * Read only by the two loading-dialog builders, which pass loadingText to LoadingView2.
     */
    public static final class LoadingDialogParams extends BaseDialogParams {
        public String loadingText;
    }

    /**
     * Content and callbacks for the two-button dialogs and the action dialog. The same params type
     * drives both TwoButtonDialog and InviteFriendsDialogView.
     */
    public static abstract class CustomDialogParams extends BaseDialogParams {
        public View customView = null;
        /**
         * Used together with widthOverride: both must be non-zero before setPositiveStyle runs.
         * With width 200 and height 0, the default button style stays.
         */
        public int heightOverride;
        public boolean hasMessage = true;
        public boolean hasTitle = true;
        public String negativeText = null;
        /**
         * Read only by showCustomDialogInActivity, which shows or hides the checkbox from it.
         * Checkbox changes reach onNotRemindChanged through CheckChangeListener.
         */
        public boolean notRemindEnabled = false;
        public String positiveText = null;
        public int widthOverride;

        /**
         * Empty by default, so only subclasses that use the not-remind checkbox need to override
         * it.
         */
        public void onNotRemindChanged(boolean isChecked) {
        }

        public abstract void onNeutral();

        public abstract void onPositive();

        public abstract void onNegative();

        /**
         * Returning true tells showActionDialog that the subclass has set up the window itself.
         * The default false makes it apply screen width minus 70 dp.
         */
        public boolean applyWindow(android.view.Window window) {
            return false;
        }
    }

    /**
     * Content, per-button text and style, and callbacks for ThreeButtonDialog. The three texts go
     * to setButtons in first, second, third order.
     */
    public static abstract class TripleButtonDialogParams extends BaseDialogParams {
        public View customView = null;
        public int firstBackground;
        public String firstText = null;
        public int firstTextColor;
        public boolean hasMessage = true;
        public boolean hasTitle = true;
        public String secondText = null;
        public int secondBackground;
        public int secondTextColor;
        public String thirdText = null;
        public int thirdBackground;
        public int thirdTextColor;

        /**
         * Zero means unset. A button's color and background are applied only when both are
         * non-zero, so by default all three buttons keep the view's own style.
         */
        public TripleButtonDialogParams() {
            firstTextColor = 0;
            secondTextColor = 0;
            thirdTextColor = 0;
            firstBackground = 0;
            secondBackground = 0;
            thirdBackground = 0;
        }

        public abstract void onFirstClick();

        public abstract void onSecondClick();

        public abstract void onThirdClick();

        public abstract void onFourthClick();
    }

    /**
     * Content and callbacks for the one-button message dialogs and the RedEnvelopeView dialog. By
     * default the constructor shows both title and message and centers the message text.
     */
    public static abstract class MessageDialogParams extends BaseDialogParams {
        public boolean hasMessage;
        public boolean hasTitle;
        /**
         * Applied only by showMessageDialog. showMessageDialogInActivity does not pass it to the
         * view.
         */
        public int messageGravity;
        public String positiveText;

        public abstract void onCancel();

        public abstract void onConfirm();

        public MessageDialogParams() {
            hasTitle = true;
            hasMessage = true;
            messageGravity = Gravity.CENTER;
        }
    }

    /**
     * Shows the dialog over PaoMoApplication's top activity. Does nothing when there is no top
     * activity or it is finishing. A cancelable dialog can be cancelled by back press or by a
     * touch outside it.
     */
    public static void showListDialog(ListDialogParams dialogParams) {
        PaoMoApplication.getInstance();
        // The top activity is read once and used both as the dialog's context and as its owner.
        BaseActivity activity = PaoMoApplication.getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            Dialog dialog = new Dialog(activity, R.style.dialog);
            dialog.setCancelable(dialogParams.cancelable);
            dialog.setCanceledOnTouchOutside(dialogParams.cancelable);
            ListDialogView dialogView = new ListDialogView(activity);
            dialogView.setData(dialogParams.hasTitle, dialogParams.title, dialogParams.items,
                    dialogParams.checkedItems, dialogParams.hasMessage,
                    dialogParams.textGravity, dialogParams.footerText,
                    dialogParams.itemLabels, dialogParams.selectedIndexes);
            // The listener receives both the params and the exact dialog it belongs to.
            dialogView.setOnClickListener(new ListItemClickListener(dialogParams, dialog));
            // setContentView sets the view as the whole content, filling the width and wrapping
            // the height. No sizing or gravity is set here, so anything beyond that is up to
            // configureWindow.
            dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOwnerActivity(activity);
            Window window = dialog.getWindow();
            dialogParams.configureWindow(window);
            // Checked again right before show, so nothing is shown for an activity that started
            // finishing while the dialog was being built.
            if (!activity.isFinishing()) {
                dialog.show();
                // When keepReference is false, the shown dialog is passed to the activity's
                // setDialog; when it is true, the activity is not given it.
                if (!dialogParams.keepReference) {
                    activity.setDialog(dialog);
                }
            }
        }
    }

    /**
     * Same steps as showListDialog, but for a given Activity. The shown dialog is never passed to
     * setDialog, so keepReference has no effect here.
     */
    public static void showListDialogInActivity(Activity activity, ListDialogParams dialogParams) {
        if (activity != null && !activity.isFinishing()) {
            Dialog dialog = new Dialog(activity, R.style.dialog);
            dialog.setCancelable(dialogParams.cancelable);
            dialog.setCanceledOnTouchOutside(dialogParams.cancelable);
            ListDialogView dialogView = new ListDialogView(activity);
            dialogView.setData(dialogParams.hasTitle, dialogParams.title, dialogParams.items,
                    dialogParams.checkedItems, dialogParams.hasMessage,
                    dialogParams.textGravity, dialogParams.footerText,
                    dialogParams.itemLabels, dialogParams.selectedIndexes);
            dialogView.setOnClickListener(new ListItemClickListener(dialogParams, dialog));
            dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOwnerActivity(activity);
            Window window = dialog.getWindow();
            dialogParams.configureWindow(window);
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Two-button dialog over the top activity. Cancelling it reaches the params through
     * CustomDialogCancelListener.
     */
    public static void showCustomDialog(CustomDialogParams dialogParams) {
        BaseActivity activity = PaoMoApplication.getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            Dialog dialog = new Dialog(activity, R.style.dialog);
            dialog.setCancelable(dialogParams.cancelable);
            // A back-press cancel goes to CustomDialogCancelListener with these params. Button
            // clicks go through the click listeners below instead.
            dialog.setOnCancelListener(new CustomDialogCancelListener(dialogParams));
            TwoButtonDialog dialogView = new TwoButtonDialog(activity);
            dialogView.setHasTitle(dialogParams.hasTitle);
            dialogView.setHasMsg(dialogParams.hasMessage);
            dialogView.setTitleAndMsg(dialogParams.title, dialogParams.message);
            // The extra view is added only when one is set; with null, the dialog has only title,
            // message and buttons.
            if (dialogParams.customView != null) {
                dialogView.setExtraView(dialogParams.customView);
            }
            // Each button listener holds the params and the dialog, so a click can reach the
            // matching callback and close this dialog.
            android.view.View.OnClickListener posListener = new CustomPositiveListener(dialogParams, dialog);
            android.view.View.OnClickListener negListener = new CustomNegativeListener(dialogParams, dialog);
            dialogView.setButtons(dialogParams.positiveText, dialogParams.negativeText, posListener, negListener);
            if (dialogParams.widthOverride != 0 && dialogParams.heightOverride != 0) {
                dialogView.setPositiveStyle(dialogParams.widthOverride, dialogParams.heightOverride);
            }
            // addContentView places the view in the dialog's content area, filling its width and
            // wrapping its height.
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOwnerActivity(activity);
            Window window = dialog.getWindow();
            // Match the parent width and wrap the height. The width is then replaced below by the
            // ratio-based value, while the wrapped height stays.
            window.setLayout(-1, -2);
            LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Here the width comes from ScreenUtil; the InActivity variants read it from the
            // window's default display. Both scale it by DIALOG_WIDTH_RATIO and truncate it with
            // the int cast.
            float screenWidth = (float) ScreenUtil.getScreenWidth();
            params.width = (int) (screenWidth * DIALOG_WIDTH_RATIO);
            // Writing the changed attributes back is what applies the new gravity and width.
            window.setAttributes(params);
            if (!activity.isFinishing()) {
                dialog.show();
                if (!dialogParams.keepReference) {
                    activity.setDialog(dialog);
                }
            }
        }
    }

    /**
     * Like showCustomDialog but for a given Activity, with the not-remind checkbox added. The
     * shown dialog is never passed to setDialog.
     */
    public static void showCustomDialogInActivity(Activity activity, CustomDialogParams dialogParams) {
        if (activity != null && !activity.isFinishing()) {
            Dialog dialog = new Dialog(activity, R.style.dialog);
            dialog.setCancelable(dialogParams.cancelable);
            dialog.setOnCancelListener(new CustomDialogCancelListener(dialogParams));
            TwoButtonDialog dialogView = new TwoButtonDialog(activity);
            dialogView.setHasTitle(dialogParams.hasTitle);
            dialogView.setHasMsg(dialogParams.hasMessage);
            dialogView.setTitleAndMsg(dialogParams.title, dialogParams.message);
            // Shows or hides the checkbox from notRemindEnabled. Its listener is attached below in
            // either case.
            dialogView.setNotRemindShow(dialogParams.notRemindEnabled);
            if (dialogParams.customView != null) {
                dialogView.setExtraView(dialogParams.customView);
            }
            android.view.View.OnClickListener posListener = new CustomPositiveListener(dialogParams, dialog);
            android.view.View.OnClickListener negListener = new CustomNegativeListener(dialogParams, dialog);
            CompoundButton.OnCheckedChangeListener checkListener = new CheckChangeListener(dialogParams);
            dialogView.setNotRemindLins(checkListener);
            dialogView.setButtons(dialogParams.positiveText, dialogParams.negativeText, posListener, negListener);
            if (dialogParams.widthOverride != 0 && dialogParams.heightOverride != 0) {
                // As in showCustomDialog, the positive button style changes only when both
                // overrides are non-zero.
                dialogView.setPositiveStyle(dialogParams.widthOverride, dialogParams.heightOverride);
            }
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOwnerActivity(activity);
            Window window = dialog.getWindow();
            window.setLayout(-1, -2);
            LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            Display display = window.getWindowManager().getDefaultDisplay();
            int displayWidth = display.getWidth();
            float widthScale = (float) displayWidth;
            // For example, a 720-pixel display gives 720 × 0.767 = 552.24, stored as 552.
            params.width = (int) (widthScale * DIALOG_WIDTH_RATIO);
            window.setAttributes(params);
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Three-button dialog for a given Activity. Like the other InActivity variants, it never
     * passes the dialog to setDialog.
     */
    public static void showTripleButtonDialog(Activity activity, TripleButtonDialogParams dialogParams) {
        if (activity != null && !activity.isFinishing()) {
            Dialog dialog = new Dialog(activity, R.style.dialog);
            dialog.setCancelable(dialogParams.cancelable);
            dialog.setOnCancelListener(new EntryCancelListener(dialogParams));
            ThreeButtonDialog dialogView = new ThreeButtonDialog(activity);
            dialogView.setHasTitle(dialogParams.hasTitle);
            dialogView.setHasMsg(dialogParams.hasMessage);
            dialogView.setTitleAndMessage(dialogParams.title, dialogParams.message);
            if (dialogParams.customView != null) {
                dialogView.setExtraView(dialogParams.customView);
            }
            // Each listener is bound to one button position, matching the order in which
            // setButtons receives the three texts.
            android.view.View.OnClickListener firstClick = new FirstButtonClickListener(dialogParams, dialog);
            android.view.View.OnClickListener secondClick = new SecondButtonClickListener(dialogParams, dialog);
            android.view.View.OnClickListener thirdClick = new ThirdButtonClickListener(dialogParams, dialog);
            dialogView.setButtons(dialogParams.firstText, dialogParams.secondText, dialogParams.thirdText,
                    firstClick, secondClick, thirdClick);
            // For example, a second button with a text color but a background still at 0 skips
            // setTwoButtonStyle and keeps the default look.
            if (dialogParams.firstTextColor != 0 && dialogParams.firstBackground != 0) {
                dialogView.setOneButtonStyle(dialogParams.firstTextColor, dialogParams.firstBackground);
            }
            if (dialogParams.secondTextColor != 0 && dialogParams.secondBackground != 0) {
                dialogView.setTwoButtonStyle(dialogParams.secondTextColor, dialogParams.secondBackground);
            }
            if (dialogParams.thirdTextColor != 0 && dialogParams.thirdBackground != 0) {
                dialogView.setThreeButtonStyle(dialogParams.thirdTextColor, dialogParams.thirdBackground);
            }
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOwnerActivity(activity);
            Window window = dialog.getWindow();
            window.setLayout(-1, -2);
            LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            Display display = window.getWindowManager().getDefaultDisplay();
            int displayWidth = display.getWidth();
            float widthScale = (float) displayWidth;
            params.width = (int) (widthScale * DIALOG_WIDTH_RATIO);
            window.setAttributes(params);
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Returns null when there is no top activity or it is finishing. Otherwise it returns the
     * dialog, which stays unshown if the activity started finishing during setup.
     */
    public static Dialog showMessageDialog(MessageDialogParams messageParams) {
        BaseActivity activity = PaoMoApplication.getTopActivity();
        Dialog resultDialog = null;
        if (activity == null || activity.isFinishing()) return resultDialog;
        Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setCancelable(messageParams.cancelable);
        // A back-press cancel calls the params' onCancel through MessageCancelListener. The button
        // goes through MessageConfirmClickListener instead.
        dialog.setOnCancelListener(new MessageCancelListener(messageParams));
        OneButtonDialog dialogView = new OneButtonDialog(activity);
        dialogView.setHasTitle(messageParams.hasTitle);
        dialogView.setHasMsg(messageParams.hasMessage);
        dialogView.setTitleAndMessage(messageParams.title, messageParams.message);
        // Applies the message gravity from the params, which is Gravity.CENTER unless the caller
        // changed it.
        dialogView.setMessageTextGravity(messageParams.messageGravity);
        android.view.View.OnClickListener positiveClick = new MessageConfirmClickListener(messageParams, dialog);
        dialogView.setPositiveButton(messageParams.positiveText, positiveClick);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setOwnerActivity(activity);
        Window window = dialog.getWindow();
        window.setLayout(-1, -2);
        LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        Display display = window.getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();
        float widthScale = (float) displayWidth;
        params.width = (int) (widthScale * DIALOG_WIDTH_RATIO);
        window.setAttributes(params);
        if (!activity.isFinishing()) {
            dialog.show();
            if (!messageParams.keepReference) {
                activity.setDialog(dialog);
            }
        }
        return dialog;
    }

    /**
     * Variant for a given Activity. It does not set the message gravity, and it never passes the
     * dialog to setDialog.
     */
    public static void showMessageDialogInActivity(Activity activity, MessageDialogParams messageParams) {
        if (activity != null && !activity.isFinishing()) {
            Dialog dialog = new Dialog(activity, R.style.dialog);
            dialog.setCancelable(messageParams.cancelable);
            dialog.setOnCancelListener(new MessageCancelListenerAlt(messageParams));
            OneButtonDialog dialogView = new OneButtonDialog(activity);
            dialogView.setHasTitle(messageParams.hasTitle);
            dialogView.setHasMsg(messageParams.hasMessage);
            dialogView.setTitleAndMessage(messageParams.title, messageParams.message);
            // The button runs onConfirm and then dismisses this dialog.
            android.view.View.OnClickListener positiveClick = new MessageDismissClickListener(messageParams, dialog);
            dialogView.setPositiveButton(messageParams.positiveText, positiveClick);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOwnerActivity(activity);
            Window window = dialog.getWindow();
            window.setLayout(-1, -2);
            LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            Display display = window.getWindowManager().getDefaultDisplay();
            int displayWidth = display.getWidth();
            float widthScale = (float) displayWidth;
            params.width = (int) (widthScale * DIALOG_WIDTH_RATIO);
            window.setAttributes(params);
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Full-screen loading dialog over the top activity. Returns null when there is no top activity
     * or it is finishing.
     */
    private static Dialog showLoadingDialog(LoadingDialogParams loadingParams) {
        Dialog resultDialog = null;
        Activity activity = PaoMoApplication.getTopActivity();
        if (activity == null || activity.isFinishing()) return resultDialog;
        Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setCancelable(loadingParams.cancelable);
        LoadingView2 loadingView = new LoadingView2(activity);
        // 0 is View.VISIBLE, so the loading view is made visible before the dialog is shown.
        loadingView.setVisibility(0);
        loadingView.setLoadingText(loadingParams.loadingText);
        // Unlike the other dialogs, the view fills both width and height, and the window
        // attributes are left as they are.
        dialog.addContentView(loadingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        dialog.setOwnerActivity(activity);
        if (!activity.isFinishing()) {
            dialog.show();
            // setDialog exists only on BaseActivity, so for a plain Activity the dialog is shown
            // but not handed over.
            if ((activity instanceof BaseActivity) && !loadingParams.keepReference) {
                ((BaseActivity) activity).setDialog(dialog);
            }
        }
        return dialog;
    }

    /**
     * Same as showLoadingDialog but for a given Activity. Unlike the other InActivity variants, it
     * still passes the dialog to setDialog when the activity is a BaseActivity and keepReference
     * is false.
     */
    private static Dialog showLoadingDialogInActivity(Activity activity, LoadingDialogParams loadingParams) {
        Dialog resultDialog = null;
        if (activity == null || activity.isFinishing()) return resultDialog;
        Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setCancelable(loadingParams.cancelable);
        LoadingView2 loadingView = new LoadingView2(activity);
        loadingView.setVisibility(0);
        loadingView.setLoadingText(loadingParams.loadingText);
        dialog.addContentView(loadingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        dialog.setOwnerActivity(activity);
        if (!activity.isFinishing()) {
            dialog.show();
            if ((activity instanceof BaseActivity) && !loadingParams.keepReference) {
                ((BaseActivity) activity).setDialog(dialog);
            }
        }
        return dialog;
    }

    /**
     * Builds a RedEnvelopeView dialog. Of the params' content, only positiveText is passed to the
     * view; title and message are not.
     */
    public static void showMessageWithCancelDialog(Activity activity, MessageDialogParams messageParams) {
        if (activity != null && !activity.isFinishing()) {
            Dialog dialog = new Dialog(activity, R.style.dialog);
            dialog.setCancelable(messageParams.cancelable);
            // A back-press cancel goes to MessageDialogCancelListener, which, unlike the other
            // cancel listeners here, also receives the dialog.
            dialog.setOnCancelListener(new MessageDialogCancelListener(messageParams, dialog));
            RedEnvelopeView dialogView = new RedEnvelopeView(activity);
            android.view.View.OnClickListener openClick = new MessageOkClickListener(messageParams, dialog);
            android.view.View.OnClickListener cancelClick = new MessageCancelButtonListener(messageParams, dialog);
            // The open button and the separate cancel button each get their own listener, and both
            // hold the params and the dialog.
            dialogView.setOpenButton(messageParams.positiveText, openClick);
            dialogView.setCancelButtonListener(cancelClick);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOwnerActivity(activity);
            Window window = dialog.getWindow();
            window.setLayout(-1, -2);
            LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            LayoutParams attrs = window.getAttributes();
            // Sets the dim behind the dialog to 0.8 on the window manager's 0-to-1 scale, where 1
            // is fully dark.
            attrs.dimAmount = 0.8f;
            window.setAttributes(attrs);
            Display display = window.getWindowManager().getDefaultDisplay();
            int displayWidth = display.getWidth();
            float widthScale = (float) displayWidth;
            params.width = (int) (widthScale * DIALOG_WIDTH_RATIO);
            // This second write applies the gravity and the ratio-based width, after the dim was
            // written above.
            window.setAttributes(params);
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Builds title-only message params: hasMessage is off and message stays null. The caller can
     * still set positiveText and the other fields before showing.
     */
    public static MessageDialogParams createMessageParams(String title) {
        MessageDialogParams params = new SimpleMessageParams();
        params.hasMessage = false;
        params.title = title;
        return params;
    }

    /**
     * When cancelable, can be cancelled by back press or by a touch outside. Gravity is not set
     * here, unlike in the other sized dialogs.
     */
    public static void showActionDialog(Activity activity, CustomDialogParams dialogParams) {
        if (activity != null && !activity.isFinishing()) {
            Dialog dialog = new Dialog(activity, R.style.dialog);
            dialog.setCancelable(dialogParams.cancelable);
            dialog.setCanceledOnTouchOutside(dialogParams.cancelable);
            InviteFriendsDialogView dialogView = new InviteFriendsDialogView(activity);
            // The action view's first slot uses the negative listener and its second slot the
            // positive one. The third slot has its own listener.
            android.view.View.OnClickListener firstClick = new CustomNegativeListener(dialogParams, dialog);
            android.view.View.OnClickListener secondClick = new CustomPositiveListener(dialogParams, dialog);
            android.view.View.OnClickListener thirdClick = new ActionThirdClickListener(dialogParams, dialog);
            dialogView.setButtonActions(dialogParams.title, firstClick, secondClick, thirdClick);
            dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOwnerActivity(activity);
            Window window = dialog.getWindow();
            // The subclass gets the window first; the default width below is applied only when it
            // returns false.
            boolean result = dialogParams.applyWindow(window);
            if (!result) {
                LayoutParams params = window.getAttributes();
                // Screen width minus 70 dp converted to pixels. If dpToPx gives 210 for 70 dp, a
                // 1080-pixel screen yields 870.
                params.width = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(activity, 70.0f);
                window.setAttributes(params);
            }
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Fields shared by every params type. Title and message supply the header and body text where
     * a dialog view takes them.
     */
    public static abstract class BaseDialogParams {
        public String title;
        public String message;
        /**
         * When false, the top-activity show methods and the loading methods pass the shown dialog
         * to BaseActivity.setDialog; when true, they skip that step.
         */
        public boolean keepReference;
        public int flags = 0;
        /** False keeps back press from closing the dialog; its buttons still close it. */
        public boolean cancelable = true;
    }

}
