package com.evledor.dzb.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evledor.app.R;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.ToastUtil;

/**
 * 复制列表
 */
final class CopyDialogCallback extends DialogUtils.ListDialogParams {
    @Override
    public final void onItemClick(DialogInterface dialogInterface, int position, String itemString) {
        Logger.debug(PosterBoardDetailActivity.TAG, (new StringBuilder()).append("getCopyListDialogInfo --- onClick --- position = ").append(position).append(" --- itemString  = ").append(itemString).toString());
        if (itemString.equals("复制")) {
            String copyText = content;
            if (!TextUtils.isEmpty(copyText)) {
                copyText = copyText.replace("\u0002\u0003", " \n");
            }
            StringUtils2.copyToClipboard(copyText, activity.getBaseContext());
            ToastUtil.showResource(R.string.copy_info);
        }

        dialogInterface.dismiss();
    }

    @Override
    public final boolean configureWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth() - ScreenUtil.dipToPx(activity, 100.0F);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(android.R.style.Animation_Dialog);
        return true;
    }

    /**
     * 构造函数。
     *
     * @param activity 所属activity
     * @param content  复制内容
     */
    CopyDialogCallback(PosterBoardDetailActivity activity, String content) {
        super();
        this.activity = activity;
        this.content = content;
    }

    /**
     * 所属activity。
     */
    final PosterBoardDetailActivity activity;
    /**
     * 复制内容
     */
    private final String content;
}
