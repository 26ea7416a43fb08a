/*
 * Single-method callback with no arguments, invoked once some operation completes.
 */
package com.evledor.dzb.callback2;

public interface CompletionCallback {
    void onComplete();
}
