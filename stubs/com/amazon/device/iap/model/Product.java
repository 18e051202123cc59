// Stand-in for the Amazon IAP SDK's Product (used only as a map value type).
package com.amazon.device.iap.model;

public final class Product {
}
