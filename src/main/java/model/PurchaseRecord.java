package model;

/**
 * A stored purchase (Play fields, or the Amazon receipt fields), kept as KEY_SUBSCRIBE_PURCHASE.
 */
public class PurchaseRecord {
    public String orderId;
    public String packageName;
    public String productId;
    public long purchaseTime;
    public int purchaseState;
    public String purchaseToken;
    public boolean autoRenewing;
    public boolean acknowledged;
    public String receiptId;
    public String sku;
    public String productType;
    public String purchaseDate;
}
