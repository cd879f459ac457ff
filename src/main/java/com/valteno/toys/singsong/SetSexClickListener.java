/*
 * On click, for a logged-in user (userId above 0), shows a cancelable progress dialog and starts a
 * BackgroundQueryTask thread that reports to SetSexResultHandler. Without a user the click does
 * nothing.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

final class SetSexClickListener implements View.OnClickListener {
    SetSexClickListener(SetUserSexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.userId > 0) {
            final ProgressDialog dialog = new ProgressDialog(activity.activity, R.style.LodingDialog);
            dialog.setCancelable(true);
            dialog.show();
            dialog.setContentView(R.layout.nbb_progress_dialog);

            // The handler is built on the UI thread so its handleMessage can update the screen.
            final Handler handler = new SetSexResultHandler(SetSexClickListener.this, dialog);
            new Thread(new BackgroundQueryTask(SetSexClickListener.this, handler)).start();
        }
    }

    final SetUserSexActivity activity;
}
