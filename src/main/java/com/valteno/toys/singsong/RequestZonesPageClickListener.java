/*
 * Click listener that asks the host activity to load zones, always passing the fixed argument 10
 * to loadZones.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class RequestZonesPageClickListener implements View.OnClickListener {

    final ZonesChoosingListActivity host;

    RequestZonesPageClickListener(ZonesChoosingListActivity zonesChoosingListActivity) {
        this.host = zonesChoosingListActivity;
    }

    @Override
    public final void onClick(View v) {
        host.loadZones(10);
    }

}
