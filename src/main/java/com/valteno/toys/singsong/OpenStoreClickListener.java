/*
 * A click on the VIP screen opens StoreView, with the intent built on the activity's activityRef
 * context.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

final class OpenStoreClickListener implements View.OnClickListener {

    final AboutVipActivity activity;

    OpenStoreClickListener(AboutVipActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(activity.activityRef, StoreView.class);
        activity.startActivity(intent);
    }

}
