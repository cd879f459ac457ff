/*
 * Click listener that passes the click on to ZonesChoosingListActivity.access$000 with its host
 * activity, holding no state itself.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class ReloadZonesClickListener implements View.OnClickListener {

    final ZonesChoosingListActivity host;

    ReloadZonesClickListener(ZonesChoosingListActivity zonesChoosingListActivity) {
        this.host = zonesChoosingListActivity;
    }

    @Override
    public final void onClick(View v) {
        ZonesChoosingListActivity.access$000(host);
    }

}
