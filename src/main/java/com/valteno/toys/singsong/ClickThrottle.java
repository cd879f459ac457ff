/*
 * A process-wide guard that rejects any call within 1000 ms of the last accepted one. Rejected
 * calls don't move the timer, so calls at 0, 900 and 1000 ms return false, true and false.
 */
package com.valteno.toys.singsong;

public final class ClickThrottle {
    public synchronized static boolean isTooFrequent() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
    private static long lastClickTime = 0;
}
