/*
 * Single-method callback that MainActivity hands to PaymentRouter.attach to receive a PayResult.
 */
package com.orange.player.callback;

public interface SuccessCallback {
    void onSuccess(PayResult payResult);
}
