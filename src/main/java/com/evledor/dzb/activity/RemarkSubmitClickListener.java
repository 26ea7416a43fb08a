/*
 * Checks the typed remark on a submit click and sends it to the server with the activity's
 * callback, which later hides the loading view. The checks run in order: empty after trim, any
 * inner whitespace, then the dirty-word test; the first one that fails shows its message and
 * returns.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.StringUtils2;

final class RemarkSubmitClickListener implements View.OnClickListener {
    final PrivateUpdateRemarkActivity activity;

    RemarkSubmitClickListener(PrivateUpdateRemarkActivity where) {
        activity = where;
    }

    @Override
    public final void onClick(View view) {
        String tempRemark = this.activity.remarkEdit.getText().toString().trim();
        if (TextUtils.isEmpty(tempRemark)) {
            this.activity.showMessage(this.activity.context.getString(R.string.update_remark_tip_cantnull));
            return;
        }
        // Trim removed outer whitespace, so a mismatch means a space inside the text, e.g. "a b".
        if (!tempRemark.equals(StringUtils2.removeWhitespace(tempRemark))) {
            this.activity.showMessage(this.activity.context.getString(R.string.update_remark_tip_cant_include_blank));
            return;
        }
        if (StringUtils2.isDirty(tempRemark)) {
            this.activity.showMessage(this.activity.context.getString(R.string.input_content_is_dirty));
            return;
        }
        CommonUtil.hideSoftInput(this.activity.context, this.activity.remarkEdit);
        this.activity.showMessage("");
        this.activity.remark = tempRemark;
        this.activity.loadingView.setVisibility(View.VISIBLE);
        try {
            DistrictApi.updateRemark(this.activity.context, this.activity.createRemarkUpdateCallback(),
                    this.activity.remark);
        } catch (Exception e) {
            e.printStackTrace();
            // A throw means the callback may not run, so the loading view is hidden here.
            this.activity.loadingView.setVisibility(View.GONE);
        }
    }
}
