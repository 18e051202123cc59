// Stand-in for the Amazon IAP SDK's PurchaseUpdatesResponse (no receipts).
package com.amazon.device.iap.model;

import java.util.Collections;
import java.util.List;

public final class PurchaseUpdatesResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    final RequestStatus status;

    public PurchaseUpdatesResponse(RequestStatus status) {
        this.status = status;
    }

    public RequestStatus getRequestStatus() {
        return status;
    }

    public List<Receipt> getReceipts() {
        return Collections.emptyList();
    }

    /**
     * Fixed false; real responses report whether more receipts remain.
     */
    public boolean hasMore() {
        return false;
    }
}
