/*
 * Callbacks for a message dialog in SubmitPosterActivity in which both confirm and cancel finish
 * the activity, so closing the dialog either way leaves the screen.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.util.DialogUtils;

final class PosterFinishDialogListener extends DialogUtils.MessageDialogParams {
   final SubmitPosterActivity activity;

   PosterFinishDialogListener(SubmitPosterActivity submitPosterActivity) {
       this.activity = submitPosterActivity;
   }

   @Override
   public final void onConfirm() {
       this.activity.finish();
   }

   @Override
   public final void onCancel() {
       this.activity.finish();
   }
}
