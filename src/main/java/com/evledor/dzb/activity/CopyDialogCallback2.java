/*
 * Configures the dialog that copies a reply's comment text. Choosing the item titled "复制" copies
 * tv_comment's text through StringUtils2.copyText and shows a confirmation toast. Every choice
 * dismisses the dialog.
 */
package com.evledor.dzb.activity;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.ToastUtil;

/**
 * 复制列表
 */
final class CopyDialogCallback2 extends
        DialogUtils.ListDialogParams {
    private final TextView tv_comment;

    final VoteTopicDetailActivity activity;
    
    CopyDialogCallback2(VoteTopicDetailActivity activity, TextView tv_comment) {
        this.activity=activity;
        this.tv_comment = tv_comment;
    }
    
   
    @Override
    public void onItemClick(DialogInterface dialog, int which, String title) {
        Logger.debug(VoteTopicDetailActivity.TAG, "getCopyListDialogInfo --- onClick --- position = "
                + which + " --- itemString  = " + title);
        // Items are matched by their title text, so any other title only closes the dialog.
        if (title.equals("复制")) {
            StringUtils2.copyText(tv_comment,activity.getBaseContext());
            ToastUtil.show(R.string.copy_info);
        }
        dialog.dismiss();
    }
    
   
    @Override
    public boolean configureWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is centred and 100 dp narrower than the screen; e.g. if dip2px gives 300 px
        // for 100 dp, a 1080 px wide screen gets a 780 px dialog.
        lp.width = ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(activity, 100.0F); 
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(android.R.style.Animation_Dialog);
        return true;
    }
    
}
