/* Stand-in for the Play billing library's purchase: the item bought and the payload it was bought with. */
package android.billing.util;

public class Purchase {
    private final String sku;
    private final String payload;

    public Purchase(String sku, String payload) {
        this.sku = sku;
        this.payload = payload;
    }

    public String getSku() {
        return sku;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "Purchase(" + sku + ", " + payload + ")";
    }
}
