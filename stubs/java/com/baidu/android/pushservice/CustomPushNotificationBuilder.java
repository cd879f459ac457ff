// Stand-in for the Baidu push SDK's CustomPushNotificationBuilder, written from this project's callers.
package com.baidu.android.pushservice;

import android.content.Context;

/** Holds how push notifications should look: layout, ids, icons, flags and defaults. */
public class CustomPushNotificationBuilder {
    final Context context;
    final int layoutId;
    final int layoutIconId;
    final int layoutTitleId;
    final int layoutTextId;
    int notificationFlags;
    int notificationDefaults;
    int statusbarIcon;
    int layoutDrawable;

    public CustomPushNotificationBuilder(Context context, int layoutId, int layoutIconId, int layoutTitleId,
            int layoutTextId) {
        this.context = context;
        this.layoutId = layoutId;
        this.layoutIconId = layoutIconId;
        this.layoutTitleId = layoutTitleId;
        this.layoutTextId = layoutTextId;
    }

    public void setNotificationFlags(int flags) {
        notificationFlags = flags;
    }

    public void setNotificationDefaults(int defaults) {
        notificationDefaults = defaults;
    }

    public void setStatusbarIcon(int icon) {
        statusbarIcon = icon;
    }

    public void setLayoutDrawable(int drawable) {
        layoutDrawable = drawable;
    }
}
