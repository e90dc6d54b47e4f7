package com.cylera.billing;

/**
 * Stand-in for the in-app billing helper's purchase. A plain stand-in: only the product id.
 */
public class Purchase {

    final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
