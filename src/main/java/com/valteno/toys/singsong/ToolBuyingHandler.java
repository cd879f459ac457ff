/*
 * Turns a purchase reply into an alert on the handler's thread. A "code" of "OK" shows a thank-you
 * alert, and anything else shows the reply's "msg" text. The progress dialog is cancelled
 * afterwards in both cases.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.valteno.toys.singsong.ui.AlertDialogBuilder;

final class ToolBuyingHandler extends Handler {
	final ToolBuyingView toolBuyingView;

	private final ProgressDialog progressDialog;

	ToolBuyingHandler(ToolBuyingView v, ProgressDialog d) {
		toolBuyingView = v;
		progressDialog = d;
	}

	public final void handleMessage(Message msg) {
		// process incoming messages here
		if(msg.getData().getString("code") != null && msg.getData().getString("code").equals("OK")) {
			// Only an exact "OK" code reaches here. A message without a code fails the null check
			// and takes the failure branch.
			new AlertDialogBuilder(toolBuyingView.activity).setTitle(toolBuyingView.getText(R.string.information))
			.setMessage(toolBuyingView.getText(R.string.buy_success_thank_you))
			.setPositiveButton(toolBuyingView.getText(R.string.dialog_i_know), new BuySuccessDialogListener(this)).show();
		} else {
			new AlertDialogBuilder(toolBuyingView.activity).setTitle(toolBuyingView.getText(R.string.information))
			.setMessage(msg.getData().getString("msg"))
			.setPositiveButton(toolBuyingView.getText(R.string.dialog_i_know), new BuyFailDialogListener(this)).show();
		}
		// Cancelling only after the alert is shown keeps the progress dialog up until a result
		// arrives.
		progressDialog.cancel();
	}
}
