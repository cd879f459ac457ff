/*
 * Click listener on a user's profile that opens SetNicknameActivity with fromWhere 5, passing the
 * current remark name and the profile user's id as extras.
 */
package com.valteno.toys.singsong;

import android.content.Intent;
import android.view.View;

final class OpenRemarkNameEditorClickListener implements View.OnClickListener {

    final UserProfileActivity host;

    OpenRemarkNameEditorClickListener(UserProfileActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(host.activity, SetNicknameActivity.class);
        intent.putExtra("fromWhere", 5);
        intent.putExtra("remarkName", host.remarkName);
        intent.putExtra("targetUserId", host.userId);
        // Request codes are scoped to the calling activity, so this 10 belongs to the profile page
        // and does not clash with the settings page's 10.
        host.startActivityForResult(intent, 10);
    }

}
