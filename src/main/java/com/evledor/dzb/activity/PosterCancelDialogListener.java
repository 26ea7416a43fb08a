/*
 * Button callbacks for a dialog of SubmitPosterActivity: the positive button finishes the
 * activity, while negative and neutral do nothing and leave it open.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.util.DialogUtils;

final class PosterCancelDialogListener extends DialogUtils.CustomDialogParams {
   final SubmitPosterActivity activity;

   PosterCancelDialogListener(SubmitPosterActivity submitPosterActivity) {
       this.activity = submitPosterActivity;
   }

   @Override
   public final void onPositive() {
       this.activity.finish();
   }

   @Override
   public final void onNegative() {
   }

   @Override
   public final void onNeutral() {
   }
}
