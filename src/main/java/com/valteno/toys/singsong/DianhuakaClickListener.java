/*
 * Opens the RechargeableCardView screen on click, using the bank view's activity reference as the
 * intent's context.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

final class DianhuakaClickListener implements View.OnClickListener {

	final BankView bankView;

	DianhuakaClickListener(BankView bankView) {
		this.bankView = bankView;
	}

	public final void onClick(View v) {
		// 跳转至“话费充值卡”
		final Intent intent = new Intent(bankView.activityRef, RechargeableCardView.class);
		bankView.startActivity(intent);
	}

}
