// Stand-in for the Amazon IAP SDK's ProductDataResponse (no product data is ever found).
package com.amazon.device.iap.model;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class ProductDataResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    final RequestStatus status;

    public ProductDataResponse(RequestStatus status) {
        this.status = status;
    }

    public RequestStatus getRequestStatus() {
        return status;
    }

    public Set<String> getUnavailableSkus() {
        return Collections.emptySet();
    }

    public Map<String, Product> getProductData() {
        return Collections.emptyMap();
    }
}
