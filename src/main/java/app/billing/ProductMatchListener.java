package app.billing;

import android.app.Activity;

import com.android.billingclient.api.SkuDetails;
import com.dorvobex.dns.safe.activity.MainActivity;

import java.util.ArrayList;

public final class ProductMatchListener implements q1.n_2 {
    public final MainActivity mainActivity;
    public final String sku;
    public final Activity activity;

    public ProductMatchListener(MainActivity mainActivity, String sku, MainActivity activity) {
        this.mainActivity = mainActivity;
        this.sku = sku;
        this.activity = activity;
    }

    public void a(com.android.billingclient.api.a_2 billingResult, ArrayList list) {

        if (billingResult.a == 0 && list != null && !list.isEmpty()) {
            for (SkuDetails skuDetails : (ArrayList<SkuDetails>) list) {
                if (skuDetails.b.optString("productId").equals(sku)) {
                    q1.e_2.a_2 paramsBuilder = new q1.e_2.a_2();
                    ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                    skuDetailsList.add(skuDetails);
                    paramsBuilder.a = skuDetailsList;
                    q1.e_2 flowParams = paramsBuilder.a();
                    mainActivity.billingClient.B(activity, flowParams);
                }
            }

        }

    }

}
