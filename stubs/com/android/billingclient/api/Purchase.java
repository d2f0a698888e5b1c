/*
 * Stand-in for Google Play Billing's Purchase (com.android.billingclient.api.Purchase): the order id
 * and the receipt (the purchase's original JSON).
 */
package com.android.billingclient.api;

public class Purchase {
    private final String orderId;
    private final String originalJson;

    /**
     * The order id is given separately here; Play Billing parses it from the JSON.
     */
    public Purchase(String orderId, String originalJson) {
        this.orderId = orderId;
        this.originalJson = originalJson;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
