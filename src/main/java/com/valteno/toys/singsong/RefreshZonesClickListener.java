/*
 * Click listener that forwards the click to ZonesChoosingListActivity.access$100 with its host
 * activity, keeping no state of its own.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class RefreshZonesClickListener implements View.OnClickListener {

    final ZonesChoosingListActivity host;

    RefreshZonesClickListener(ZonesChoosingListActivity zonesChoosingListActivity) {
        this.host = zonesChoosingListActivity;
    }

    @Override
    public final void onClick(View v) {
        ZonesChoosingListActivity.access$100(host);
    }

}
