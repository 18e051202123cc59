// Stand-in for the Amazon IAP SDK's Receipt.
package com.amazon.device.iap.model;

import java.util.Date;

public final class Receipt {
    final String receiptId;
    final String sku;
    final ProductType productType;
    final Date purchaseDate;

    public Receipt(String receiptId, String sku, ProductType productType, Date purchaseDate) {
        this.receiptId = receiptId;
        this.sku = sku;
        this.productType = productType;
        this.purchaseDate = purchaseDate;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getSku() {
        return sku;
    }

    public ProductType getProductType() {
        return productType;
    }

    public Date getPurchaseDate() {
        return purchaseDate;
    }
}
