/* Stand-in for the Play billing library's inventory: the purchases a user owns, by item. */
package android.billing.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases;

    public Inventory(Map<String, Purchase> owned) {
        purchases = new LinkedHashMap<String, Purchase>(owned);
    }

    public List<String> getSkus() {
        return new ArrayList<String>(purchases.keySet());
    }

    public List<Purchase> getPurchases() {
        return new ArrayList<Purchase>(purchases.values());
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
