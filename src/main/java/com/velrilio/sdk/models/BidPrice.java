/*
 * Names the currency codes that bid prices use.
 */
package com.velrilio.sdk.models;

/**
 * The currencies a network's bid is given in.
 */
public class BidPrice {
    public static final String USD = "USD";
    public static final String CNY = "CNY";
}
