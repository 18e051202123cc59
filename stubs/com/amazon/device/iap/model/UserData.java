// Stand-in for the Amazon IAP SDK's UserData.
package com.amazon.device.iap.model;

public final class UserData {
    final String userId;
    final String marketplace;

    public UserData(String userId, String marketplace) {
        this.userId = userId;
        this.marketplace = marketplace;
    }

    public String getUserId() {
        return userId;
    }

    public String getMarketplace() {
        return marketplace;
    }
}
