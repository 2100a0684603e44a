/*
 * Receives a payment's outcome as a PayResult, through onSuccess or onFailed.
 */
package com.orange.player.callback;

public interface LoadCallback {
    void onSuccess(PayResult result);

    void onFailed(PayResult result);
}
