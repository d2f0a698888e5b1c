/*
 * Runs one in-app purchase: onCreate reads the extras and launches the Play billing flow with this
 * activity as listener, and onPurchasesUpdated stores each returned purchase and closes the
 * screen. The extras give the product, whether it is a subscription, and a pay id kept with each
 * stored order. Success and any other result both end with a toast and finish.
 */
package cn.fenlanix.hw05.pay.googlepay;

import android.app.Activity;
import android.os.Bundle;

import cn.fenlanix.hw05.db.DbSeeionHelper;
import cn.fenlanix.hw05.entity.db.GoogleOrderEntity;
import cn.fenlanix.hw05.tools.Tools;
import cn.fenlanix.hw05.utils.MyToast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Buys the "productid" extra through Google Play (a subscription when "dingyue"); a paid order is
 * stored with the page's "payid" and its receipt.
 */
public class GooglePayActivity extends Activity implements PurchasesUpdatedListener {
    /**
     * Read in onCreate and used again in onPurchasesUpdated, tying the result to the product asked
     * for.
     */
    private String mPayId;
    private String mProductId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPayId = getIntent().getStringExtra("payid");
        mProductId = getIntent().getStringExtra("productid");
        // A missing extra means a one-time product.
        boolean subscription = getIntent().getBooleanExtra("dingyue", false);
        BillingClient billingClient = BillingClient.newBuilder(this).setListener(this).build();
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder()
                .setSku(mProductId)
                .setType(subscription ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP)
                .build());
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Only an OK code with a non-empty list counts as paid; a cancel, an error or an empty
        // list takes the else branch.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
            for (Purchase purchase : purchases) {
                // Each purchase is recorded with this screen's pay id and product id, its raw
                // receipt JSON and its order id.
                GoogleOrderEntity order = new GoogleOrderEntity(null, mPayId, getPackageName(), mProductId,
                        purchase.getOriginalJson(), purchase.getOrderId());
                DbSeeionHelper.getInstance().getDaoSession().getGoogleOrderEntityDao().insertOrReplace(order);
            }
            MyToast.showShortToast(this, Tools.convertToCurrentLanguage("支付成功"));
        } else {
            MyToast.showShortToast(this, Tools.convertToCurrentLanguage("支付未完成"));
        }
        // Ends the screen after either outcome, returning to the caller.
        finish();
    }
}
