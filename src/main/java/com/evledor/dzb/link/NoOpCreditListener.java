/*
 * Implements CreditActivity's callback with empty methods, ignoring credit completion and
 * dismissal.
 */
package com.evledor.dzb.link;

import com.evledor.dzb.activity.duiba.CreditActivity;

final class NoOpCreditListener implements CreditActivity.CreditCallback {
	
    @Override
	public final void onCreditCompleted() {}

	@Override
	public final void onCreditDismissed() {}

}
