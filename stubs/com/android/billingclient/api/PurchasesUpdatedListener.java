/*
 * Stand-in for Google Play Billing's PurchasesUpdatedListener
 * (com.android.billingclient.api.PurchasesUpdatedListener): the answer of a purchase flow.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
