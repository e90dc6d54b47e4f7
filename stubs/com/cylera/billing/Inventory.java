package com.cylera.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the in-app billing helper's inventory. A plain stand-in: product details and
 * purchases by product id.
 */
public class Inventory {

    final Map<String, SkuDetails> skuDetails = new HashMap<>();
    final Map<String, Purchase> purchases = new HashMap<>();

    Inventory() {
    }

    /** The product's details, null when unknown. */
    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    /** Whether the product is owned. */
    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }
}
