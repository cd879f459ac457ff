package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

/**
 * Fetches the zones in the background and sends the result to the handler
 */
final class LoadZonesTask implements Runnable {

    private final int position;
    private final boolean enabled;
    private final Handler handler;
    final ZonesChoosingListActivity host;

    LoadZonesTask(ZonesChoosingListActivity zonesChoosingListActivity, Handler handler, int position) {
        this.host = zonesChoosingListActivity;
        this.handler = handler;
        // enabled and position are kept but not read by run.
        this.enabled = true;
        this.position = position;
    }

    @Override
    public final void run() {
        Message msg = handler.obtainMessage();
        // access$200 fills in the message on this background thread; the handler then shows the
        // result on its own thread.
        ZonesChoosingListActivity.access$200(host, msg);
        handler.sendMessage(msg);
    }

}
