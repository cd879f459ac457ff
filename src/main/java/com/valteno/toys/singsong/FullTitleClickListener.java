/*
 * Shows the song's full title in a dialog inflated from dialog_full_song_title. The dialog closes
 * when its content is tapped.
 */
package com.valteno.toys.singsong;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

final class FullTitleClickListener implements View.OnClickListener {

    final CommentReplyViewActivity activity;

    FullTitleClickListener(CommentReplyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        View view = LayoutInflater.from(activity.activityContext).inflate(
                R.layout.dialog_full_song_title, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity.activityContext)
                .create();
        TextView title = (TextView) view.findViewById(R.id.title_full);
        title.setText(activity.title);
        dialog.setView(view);
        dialog.show();
        // The dismiss listener goes on the inflated view, which is the whole dialog content, so a
        // tap anywhere on it closes the dialog.
        view.setOnClickListener(new DialogDismissListener(this,
                dialog));
    }

}
