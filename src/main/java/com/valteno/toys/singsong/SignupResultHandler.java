/*
 * Receives SignupTask's register code on the UI thread and cancels the progress dialog before
 * acting. Code 0 shows a success toast and swaps the form layout for the success step. Code -1
 * reports that the username already exists. Other codes end silently with the form still shown, so
 * the user can submit again.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.util.DesCipher2;

final class SignupResultHandler extends Handler {
    SignupResultHandler(RegSubmitListener parent,
            ProgressDialog dialog,
            String username,
            String password,
            View formView,
            View successView) {
        this.parent = parent;
        this.dialog = dialog;
        this.username = username;
        this.password = password;
        this.formView = formView;
        this.successView = successView;
    }

    @Override
    public final void handleMessage(Message msg) {
        dialog.cancel();
        // Code 0 means success: SignupTask has logged the user in with the DES-encrypted password
        // and the success step replaces the form.
        if (msg.what == 0) {
            Toast.makeText(parent.activity.activity,
                parent.activity.getResources().getText(R.string.signup_success),
                Toast.LENGTH_SHORT).show();

            formView.setVisibility(View.GONE);
            successView.setVisibility(View.VISIBLE);
        } else if (msg.what == -1) {
            Toast.makeText(parent.activity.activity,
                parent.activity.getResources().getText(R.string.user_name_already_exists),
                Toast.LENGTH_SHORT).show();
        }
    }

    final RegSubmitListener parent;
    private final ProgressDialog dialog;
    private final String username;
    private final String password;
    private final View formView;
    private final View successView;
}
