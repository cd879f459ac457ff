package com.valteno.toys.singsong;

import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Mirrors the chosen sex into the hidden txtSex field, which RegSubmitListener reads at submit
 * time.
 */
final class SexCheckListener implements RadioGroup.OnCheckedChangeListener {
    SexCheckListener(RegActivity activity) {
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
        TextView txtSex = (TextView) activity.activity.findViewById(R.id.txtSex);
        // Male is stored as "1" and female as "0"; any other id, including -1 on clear, stores ""
        // so the form reports sex as missing.
        if (checkedId == R.id.radioBtnMale) {
            txtSex.setText("1");
        } else if (checkedId == R.id.radioBtnFemale) {
            txtSex.setText("0");
        } else {
            txtSex.setText("");
        }
    }

    final RegActivity activity;
}
