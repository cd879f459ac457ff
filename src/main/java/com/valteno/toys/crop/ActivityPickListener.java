package com.valteno.toys.crop;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Starts the activity of the chosen dialog row, and the position n indexes items, which must hold
 * AppEntry objects in display order.
 */
final class ActivityPickListener implements DialogInterface.OnClickListener
{
    final AvatarHelper owner;
    private final int requestCode;
    private final ArrayList items;
    ActivityPickListener(final AvatarHelper owner, final ArrayList items, final int requestCode) {
        super();
        this.owner = owner;
        this.items = items;
        this.requestCode = requestCode;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        this.owner.activity.startActivityForResult(((AppEntry)this.items.get(n)).intent, this.requestCode);
    }
}
