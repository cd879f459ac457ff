/*
 * Handles the pay request result on the handler's thread: it cancels the progress dialog, then
 * shows one of two alerts. A result starting with "{" is parsed as JSON and its "msg" text is
 * shown. Null or any other string shows the fixed upload-failure text. Both alerts use the view's
 * activity as context and have a button that only dismisses them.
 */
package com.valteno.toys.singsong;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class PayResultHandler extends Handler {
    private final ProgressDialog dialog;
    PayResultHandler(RechargeableCardView view, ProgressDialog dialog) {
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        dialog.cancel();
        String ret = msg.getData().getString("ret");
        // Only the brace prefix is checked. For example, {"msg":"done"} shows "done", while
        // "error" or null takes the failure branch.
        if (ret != null && ret.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(ret);
                String text = json.getString("msg");
                AlertDialog.Builder builder = new AlertDialog.Builder(view.activity);
                builder.setTitle(view.getText(R.string.suggestion))
                   .setMessage(text)
                   .setPositiveButton(view.getText(R.string.dialog_i_know),
                            new UploadSuccessDismissListener(PayResultHandler.this))
                    .show();
            } catch (JSONException e) {
                // A string that starts with a brace but isn't valid JSON, or has no "msg", ends
                // here with no alert, and the progress dialog is already cancelled.
                e.printStackTrace();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.activity);
            builder.setTitle(view.getText(R.string.suggestion))
                .setMessage(view.getText(R.string.pay_photo_upload_failure))
                .setPositiveButton(view.getText(R.string.dialog_i_know),
                        new UploadFailDismissListener(PayResultHandler.this))
                 .show();
        }
    }
    final RechargeableCardView view;
}
