/*
 * Shows the select-picture-failure toast only when the picked uri is null or its string form is
 * empty. Any other uri leads to no action.
 */
package com.evledor.dzb.activity.rongim;

import android.net.Uri;
import android.text.TextUtils;

import com.evledor.app.R;
import com.evledor.dzb.util.ToastUtil;

final class SelectPicFailTask implements Runnable {
    final ConversationFragment fragment;
    private final Uri uri;

    SelectPicFailTask(ConversationFragment o, Uri uri1) {
        fragment = o;
        uri = uri1;
    }

    public final void run() {
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            ToastUtil.show(fragment.getActivity().getString(R.string.rong_conversation_select_pic_fail));
        }
    }
}
