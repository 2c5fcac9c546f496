/*
 * The name comes straight from the item when BaseStrategy.validateItem finds no problem. Any
 * non-null validation result gives null, which the caller must check before loading a class.
 */
package com.velrilio.sdk.support;

import com.velrilio.sdk.config.AdItem;
import com.velrilio.sdk.config.BaseStrategy;

/**
 * The adapter class a waterfall ad loads through: the one the strategy server names, when the app
 * holds it (else null).
 */
public class AdapterNameResolver {
    public static String getAdapterClassName(AdItem item) {
        return BaseStrategy.validateItem(item) == null ? item.getAdapter() : null;
    }
}
