// Stand-in for the Amazon IAP SDK's RequestId: a unique id per request.
package com.amazon.device.iap.model;

import java.util.UUID;

public final class RequestId {
    final String id = UUID.randomUUID().toString();

    @Override
    public String toString() {
        return id;
    }
}
