package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

/**
 * Opens the photos of the shown user
 */
final class OpenUserPhotosClickListener implements View.OnClickListener {

    final UserProfileActivity host;

    OpenUserPhotosClickListener(UserProfileActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Started without a request code, so this page cannot deliver a result back to the
        // profile page.
        Intent intent = new Intent(host.activity, UserPhotosActivity.class);
        intent.putExtra("userId", host.userId);
        intent.putExtra("nickName", host.nickName);
        host.activity.startActivity(intent);
    }

}
