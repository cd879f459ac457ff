/*
 * When a dialog opened with request code 2 is cancelled, deletes the content entry that
 * AvatarHelper.pendingImageUri points at and clears that shared static field. Any other request
 * code, or a null URI, leaves things untouched.
 */
package com.valteno.toys.crop;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnCancelListener
{
    final AvatarHelper owner;
    private final int requestCode;
    CancelDeleteListener(final AvatarHelper owner, final int requestCode) {
        super();
        this.owner = owner;
        this.requestCode = requestCode;
    }
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        if (AvatarHelper.pendingImageUri != null && 2 == this.requestCode) {
            this.owner.activity.getContentResolver().delete(AvatarHelper.pendingImageUri, null, null);
            AvatarHelper.pendingImageUri = null;
        }
    }
}
