/*
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient.api.BillingClient):
 * only what GooglePayActivity calls. A purchase flow answers unpaid (USER_CANCELED) on the main
 * looper; only a test's own call to setNextPurchase makes the next flow answer paid with that
 * purchase.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;

public class BillingClient {
    private static Purchase nextPurchase;
    private final PurchasesUpdatedListener listener;

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored in this stub, and no connection step is needed before a flow, unlike
     * Play Billing.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests: the next purchase flow answers paid with this purchase. */
    public static synchronized void setNextPurchase(Purchase purchase) {
        nextPurchase = purchase;
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase;
        synchronized (BillingClient.class) {
            purchase = nextPurchase;
            nextPurchase = null;
        }
        Log.i("BillingClient", "buy " + params.getSku() + " (" + params.getType() + ")");
        // Answers at once on the main looper with no purchase screen, unlike Play Billing, which
        // shows the Play purchase UI.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (purchase == null) {
                listener.onPurchasesUpdated(BillingResponseCode.USER_CANCELED, null);
            } else {
                listener.onPurchasesUpdated(BillingResponseCode.OK, Collections.singletonList(purchase));
            }
        });
        return BillingResponseCode.OK;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
