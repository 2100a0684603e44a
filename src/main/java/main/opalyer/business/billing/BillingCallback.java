/*
 * Single-method callback through which the billing classes report an integer result code.
 */
package main.opalyer.business.billing;

public interface BillingCallback {
    void onResult(int code);
}
