package com.cylera.billing;

/**
 * Stand-in for the in-app billing helper's product details. A plain stand-in: the product id
 * and its price text.
 */
public class SkuDetails {

    final String sku;
    final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
