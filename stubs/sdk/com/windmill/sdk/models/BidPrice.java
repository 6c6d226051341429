// Stand-in for the WindMill ad SDK (com.windmill.sdk), which can't be had here: only the members this project calls.
package com.windmill.sdk.models;

/** A custom adapter's bid, as the price string its network gave. */
public class BidPrice {
    private final String price;

    public BidPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "BidPrice{" + price + "}";
    }
}
