/*
 * Declares a single no-argument hook that implementers run on completion.
 */
package com.valteno.toys.callback;

/**
 * 回调类
 */
public interface Callback {
    public void onComplete();
}
