/*
 * Opens MyConsumeListActivity for the current song with fromWhere 1 and itemCode "0".
 * ConsumeHistoryClickListener opens the same screen with itemCode "1".
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

final class ConsumeListClickListener implements View.OnClickListener {

    final CommentViewActivity activity;

    ConsumeListClickListener(CommentViewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        String itemCode = "0";
        Intent intent = new Intent(activity.activityContext, MyConsumeListActivity.class);
        intent.putExtra("fromWhere", 1);
        // Appending "" makes jokeId a String extra, so the receiver has to read it as a string.
        intent.putExtra("jokeId", activity.jokeId + "");
        intent.putExtra("itemCode", itemCode);
        activity.startActivity(intent);
    }

}
