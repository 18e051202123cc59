// Stand-in for the Amazon IAP SDK's PurchaseResponse (no receipt is ever made).
package com.amazon.device.iap.model;

public final class PurchaseResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_PURCHASED, NOT_SUPPORTED }

    final RequestStatus status;

    public PurchaseResponse(RequestStatus status) {
        this.status = status;
    }

    public RequestStatus getRequestStatus() {
        return status;
    }

    public Receipt getReceipt() {
        return null;
    }
}
