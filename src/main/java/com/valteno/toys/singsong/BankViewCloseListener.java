/*
 * Click handler that closes the given BankView screen by calling its finish method when tapped.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class BankViewCloseListener implements View.OnClickListener {
	
	final BankView bankView;

	BankViewCloseListener(BankView bankView) {
		this.bankView = bankView;
	}

	@Override
	public final void onClick(View view) {

		bankView.finish();
	}

}
