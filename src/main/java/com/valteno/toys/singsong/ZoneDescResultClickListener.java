/*
 * On click, returns RESULT_OK (-1) with the zone description screen's intent to the caller and
 * finishes that screen's activity, setting the result before finish.
 */
package com.valteno.toys.singsong;

import android.view.View;

final class ZoneDescResultClickListener
  implements android.view.View.OnClickListener
{

    ZoneDescResultClickListener(MyZoneDescActivity myzonedescactivity)
    {
        zoneDescActivity = myzonedescactivity;
    }

    public final void onClick(View view)
    {
        zoneDescActivity.activity.setResult(-1, zoneDescActivity.intent);
        zoneDescActivity.activity.finish();
    }

    final MyZoneDescActivity zoneDescActivity;
}
