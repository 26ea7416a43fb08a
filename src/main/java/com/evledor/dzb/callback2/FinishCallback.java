/*
 * Single-method callback with no arguments, signalled through onFinish when work is done.
 */
package com.evledor.dzb.callback2;

public interface FinishCallback {
    void onFinish();
}
