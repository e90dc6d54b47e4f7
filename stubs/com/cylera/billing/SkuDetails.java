package com.cylera.billing;

/**
 * Stand-in for the in-app billing helper's product details. A plain stand-in: the price text.
 */
public class SkuDetails {

    final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
