/*
 * Backs the list dialog that offers copying a post's text. On the copy item it puts the stored
 * text on the clipboard and shows a toast, and every item click closes the dialog. configureWindow
 * sizes the dialog to the screen width less 100dp, centres it and applies the standard dialog
 * animation.
 */
package com.evledor.dzb.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.evledor.app.R;
import com.evledor.dzb.util.ClipboardUtils;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.ToastUtil;

final class CopyListDialogInfo extends DialogUtils.ListDialogParams {
    @Override
    public void onItemClick(DialogInterface dialog, int position, String itemString) {
        Logger.debug(PostsDetailActivity.TAG,
                "getCopyListDialogInfo --- onClick --- position = "+position+" --- itemString  = "+itemString);
        // Only the "复制" item does any work; any other label goes straight to dismiss.
        if (itemString.equals("复制")) {
            String copyString = copyText;
            // An empty or null text skips the replace, and that value is handed to the clipboard
            // unchanged.
            if (!TextUtils.isEmpty(copyString)) {
                // Each \002\003 pair becomes a space followed by a newline, so the copied text
                // breaks lines where those markers sat.
                copyString = copyString.replace("\002\003", " \n");
            }
            ClipboardUtils.copy(copyString, activity.getBaseContext());
            ToastUtil.show(R.string.copy_info);
        }
        dialog.dismiss();
    }

    @Override
    public boolean configureWindow(Window window) {
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        // Leaves 100dp of margin in total; for example, a 1080px-wide screen at density 3 gives
        // 1080 - 300 = 780px.
        layoutparams.width = ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(activity, 100F);
        window.setAttributes(layoutparams);
        // Gravity value 17 is Gravity.CENTER, so the dialog is centred both ways.
        window.setGravity(17);
        window.setWindowAnimations(android.R.style.Animation_Dialog);
        return true;
    }

    CopyListDialogInfo(PostsDetailActivity activity, String copyText) {
        this.activity = activity;
        this.copyText = copyText;
    }

    final PostsDetailActivity activity;
    private final String copyText;
}
