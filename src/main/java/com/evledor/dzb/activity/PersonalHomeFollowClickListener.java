/*
 * Follow button on a profile page. The mode given at construction picks the action: modes 1 and 2
 * open the cancel-focus dialog for the viewed user, and any other mode shows loading and sends a
 * follow request directly.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.util.DialogUtils;

final class PersonalHomeFollowClickListener implements View.OnClickListener {
    private final int mode;
    final PersonalHomePageActivity outer;

    PersonalHomeFollowClickListener(PersonalHomePageActivity outer, int mode) {
        this.outer = outer;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // The ternary maps mode 1 or 2 to 2 and everything else to 1; mode 0, for example, gives 1
        // and takes the follow branch.
        if ((mode != 1 && mode != 2 ? 1 : 2) == 2) {
            DialogUtils.showCustomDialogInActivity(outer,
                    outer.createCancelFocusDialogInfo(outer.currentUserId));
        } else {
            // 请求设置用户关注数据
            outer.showLoadingView();
            // Focus op 1 is follow; loading is shown before the request.
            outer.userPostManager.setFocusState(1, outer.currentUserId);
        }
    }
}
