/*
 * Carries out the action picked in the more-actions list, by position. Position 0 shares the song,
 * 1 opens a message thread and 2 follows the author. Position 3 passes the song id to handleText,
 * 4 opens the report dialog, and 5 to 7 open the history list. Any other position does nothing.
 * The comment activity is reached through the owner listener, which holds it.
 */
package com.valteno.toys.singsong;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

final class MoreActionsItemListener implements DialogInterface.OnClickListener {

    final MoreActionsClickListener owner;

    MoreActionsItemListener(MoreActionsClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int item) {

        switch (item) {

        case 0:
            owner.activity.shareSong();
            break;

        case 1:
            // A userId of 0 or less shows a notice and returns before openMessageThread is called;
            // case 2 has the same guard with its own message.
            if (owner.activity.userId <= 0) {
                Toast.makeText(owner.activity.activityContext,
                        R.string.toast_for_target_not_reg_follow,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            owner.activity.openMessageThread();

            break;
        case 2:
            if (owner.activity.userId <= 0) {
                Toast.makeText(owner.activity.activityContext,
                        R.string.toast_for_target_not_reg, Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            owner.activity.followAuthor();

            break;

        case 3:
            owner.activity.handleText(owner.activity.jokeId);
            break;

        case 4:
            owner.activity.showJokeReportDialog();
            break;

        case 5:
            // Cases 5 to 7 build the same intent and differ only in story_kind (LIKE, FAV or
            // LISTEN). The name and id always come from the song shown.
            Intent intentLike = new Intent(owner.activity.activityContext,
                    SevralHistoryListActivity.class);
            intentLike.putExtra("story_name", owner.activity.jokeName);
            intentLike.putExtra("story_id", owner.activity.jokeId);
            intentLike.putExtra("story_kind", "LIKE");

            owner.activity.activityContext.startActivity(intentLike);
            break;

        case 6:
            Intent intentFav = new Intent(owner.activity.activityContext,
                    SevralHistoryListActivity.class);
            intentFav.putExtra("story_name", owner.activity.jokeName);
            intentFav.putExtra("story_id", owner.activity.jokeId);
            intentFav.putExtra("story_kind", "FAV");

            owner.activity.activityContext.startActivity(intentFav);
            break;

        case 7:
            Intent intentListen = new Intent(owner.activity.activityContext,
                    SevralHistoryListActivity.class);
            intentListen.putExtra("story_name", owner.activity.jokeName);
            intentListen.putExtra("story_id", owner.activity.jokeId);
            intentListen.putExtra("story_kind", "LISTEN");
            owner.activity.activityContext.startActivity(intentListen);
            break;

        default:
            break;
        }
    }

}
