/*
 * Starts the PayByAlipayView activity on each click, building the Intent from the bank view's
 * activityRef and launching it through bankView itself.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class BankAlipayClickListener implements OnClickListener {

	final BankView bankView;

	BankAlipayClickListener(BankView bankView) {
		this.bankView = bankView;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(bankView.activityRef, PayByAlipayView.class);
		bankView.startActivity(i);			
	}

}
