/*
 * Holder pairing an order id with a billing client instance.
 */
package main.opalyer.business.billing;

public class PurchaseInfo {
    public String orderId;
    public android.a.a.d billingClient;
}
