package com.welneto.yaamp.service.binder;

import android.os.Binder;

/**
 * Local binder that hands the bound service to its client.
 */
public class PlayerBinder<T> extends Binder {

    private final T service;

    public PlayerBinder(T service) {
        this.service = service;
    }

    /**
     * This returns the instance given to the constructor. It is useful only to clients in the same
     * process.
     */
    public T getService() {
        return service;
    }
}
