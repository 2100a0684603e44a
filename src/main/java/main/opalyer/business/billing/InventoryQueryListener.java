/*
 * Handles the inventory query that follows setup. It reports -2 on failure. Otherwise it sets the
 * premium and infiniteGas flags, then consumes at most one owned consumable, or reports 1 when
 * none is found.
 */
package main.opalyer.business.billing;

import android.billing.util.BillingResult;
import android.billing.util.Inventory;
import android.billing.util.InventoryListener;
import android.billing.util.Purchase;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

class InventoryQueryListener implements InventoryListener {
    final BillingManager owner;

    InventoryQueryListener(BillingManager outer) {
        owner = outer;
    }

    @Override
    public void onQueryFinished(BillingResult result, Inventory inventory) {
        Log.d(owner.logTag, "Query inventory finished.");
        // Have we been disposed of in the meantime? If so, quit.
        if (owner.helper == null) return;

        // Is it a failure?
        if (result.isFailure()) {
            if (owner.listener != null) owner.listener.onResult(-2);
            return;
        }

        Log.d(owner.logTag, "Query inventory was successful.");

        // Logging only; any exception while listing skus or purchases is ignored, and the method
        // goes on.
        try{
            List keys = inventory.getSkus();
            List values = inventory.getPurchases();
            if (keys != null) {
                Log.d("DSDS", "keys:" + Arrays.toString(keys.toArray()));
            }
            if (values != null) {
                Log.d("DSDS", "values::" + Arrays.toString(values.toArray()));
            }
        }catch (Exception e){

        }

        Purchase checkItem = inventory.getPurchase("premium");
        owner.premium = checkItem != null && owner.verifyPurchase(checkItem);
        Log.d(owner.logTag, "User is " + (owner.premium ? "PREMIUM" : "NOT PREMIUM"));

         checkItem = inventory.getPurchase("infinite_gas");
        owner.infiniteGas = checkItem != null && owner.verifyPurchase(checkItem);
        Log.d(owner.logTag, "User " + (owner.infiniteGas ? "HAS" : "DOES NOT HAVE")
                + " infinite gas subscription.");
        // retries is set only here, and only when the subscription is present.
        if (owner.infiniteGas) owner.retries = 4;
        // Items are checked in a fixed order: "gas", then the 1, 10 and 30 products. Only the
        // first one found is consumed per query. For example, owning both the 1 and 30 items
        // consumes only the 1.
        checkItem = inventory.getPurchase("gas");

        // consume the first owned item that is found
        if (checkItem != null && owner.verifyPurchase(checkItem)) {
            Log.d(owner.logTag, "We have gas. Consuming it.");
            // A consume finishes in ConsumeFinishedListener, which reports 2 or -3. In that case
            // this method sends no 1.
            owner.helper.consume(inventory.getPurchase("gas"), owner.consumeListener);
        }else{
            checkItem = inventory.getPurchase("google_hougong_1");
        if (checkItem != null && owner.verifyPurchase(checkItem)) {
            Log.d(owner.logTag, "We have gas. Consuming it.");
            owner.helper.consume(checkItem, owner.consumeListener);
        }else{
            checkItem = inventory.getPurchase("google_hougong_10");
            if (checkItem != null && owner.verifyPurchase(checkItem)) {
                Log.d(owner.logTag, "We have gas. Consuming it.");
                owner.helper.consume(checkItem, owner.consumeListener);
            }else{
                checkItem = inventory.getPurchase("google_hougong_30");
                if (checkItem != null && owner.verifyPurchase(checkItem)) {
                    Log.d(owner.logTag, "We have gas. Consuming it.");
                    owner.helper.consume(checkItem, owner.consumeListener);
                }else{
                // Reached only when none of the four items is owned.
                owner.setBusy(false);
                Log.d(owner.logTag, "Initial inventory query finished; enabling main UI.");
    if (owner.listener != null) owner.listener.onResult(1);
            }
            }
            }
        }
    }

}
