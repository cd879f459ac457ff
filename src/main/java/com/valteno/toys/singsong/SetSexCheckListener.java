package com.valteno.toys.singsong;

import android.widget.RadioGroup;

/**
 * Stores 1 for male, 0 for female, and -1 when the selection is cleared.
 */
final class SetSexCheckListener implements RadioGroup.OnCheckedChangeListener {
    SetSexCheckListener(SetUserSexActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the checked radio button has changed. When the
     * selection is cleared, checkedId is -1.
     *
     * @param group The group in which the checked radio button has changed.
     * @param checkedId The unique identifier of the newly checked radio button.
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radioBtnMale) {
            activity.sex = 1;
        } else if (checkedId == R.id.radioBtnFemale) {
            activity.sex = 0;
        } else {
            activity.sex = -1;
        }
    }

    final SetUserSexActivity activity;
}
