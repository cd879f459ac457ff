/*
 * Runs on a worker thread to fetch a pay card URL through the view's photoCrop. It then posts the
 * result string to the handler under "ret", the key PayResultHandler reads.
 */
package com.valteno.toys.singsong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class PayRequestTask implements Runnable {
    PayRequestTask(RechargeableCardView view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public final void run() {
        String ret = view.photoCrop.getPaycardUrl();
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("ret", ret);
        msg.setData(data);
        handler.sendMessage(msg);
    }
    final RechargeableCardView view;
    private final Handler handler;
}
