// Stand-in for the Amazon Appstore IAP SDK's PurchasingService, as on a device without the Appstore:
// every request answers NOT_SUPPORTED on the main looper.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.RequestId;

import java.util.Set;
import java.util.function.Consumer;

public final class PurchasingService {
    /**
     * Fixed false in this stub; the Amazon SDK sets this flag when the app runs in its sandbox.
     */
    public static final boolean IS_SANDBOX_MODE = false;
    static PurchasingListener listener;

    /**
     * The context is ignored here, and only the listener is kept.
     */
    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static RequestId getProductData(Set<String> skus) {
        return answer(l -> l.onProductDataResponse(new ProductDataResponse(ProductDataResponse.RequestStatus.NOT_SUPPORTED)));
    }

    public static RequestId getPurchaseUpdates(boolean reset) {
        return answer(l -> l.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(PurchaseUpdatesResponse.RequestStatus.NOT_SUPPORTED)));
    }

    public static RequestId purchase(String sku) {
        return answer(l -> l.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.NOT_SUPPORTED)));
    }

    static RequestId answer(Consumer<PurchasingListener> response) {
        PurchasingListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> response.accept(l));
        return new RequestId();
    }
}
