/*
 * The base for waterfall start policies. Subclasses decide which items start first and which
 * backup follows a failure, while start, cancel, getAdItems and requestPrice only forward to those
 * hooks. The static checks all confirm that an item's adapter class can be loaded before the item
 * runs.
 */
package com.velrilio.sdk.config;

import android.text.TextUtils;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.CustomAdapter;

import java.util.List;

/**
 * How the network ads of a waterfall are started: initialize starts the first ones, loadBackup
 * brings in the next when one backs out, markAllLoaded stops further backups.
 */
public abstract class BaseStrategy {
    public abstract void initialize();

    public abstract void loadBackup(AdItem currentItem);

    public abstract List<AdItem> getCurrentItems();

    public abstract void markAllLoaded();

    public void start() {
        initialize();
    }

    public void cancel() {
        // Cancelling here only stops further backups; it does not stop ads that have already
        // started.
        markAllLoaded();
    }

    public List<AdItem> getAdItems() {
        return getCurrentItems();
    }

    /** The item backs out (its load or bid failed): the next one is brought in. */
    public void requestPrice(AdItem item) {
        loadBackup(item);
    }

    /** A network ad can load only through a custom adapter class the app holds. */
    public static WindMillError validateItem(AdItem item) {
        try {
            // Passes only when the adapter name is non-empty, Class.forName finds the class, and
            // the class is a CustomAdapter subtype. Class.forName also initializes the class it
            // finds.
            if (!TextUtils.isEmpty(item.getAdapter()) && CustomAdapter.class.isAssignableFrom(Class.forName(item.getAdapter()))) {
                return null;
            }
        } catch (ClassNotFoundException e) {
            // falls through to the error
        }
        // Any failure returns ERROR_NOT_FOUND_ADAPTER with its message naming the adapter.
        WindMillError error = WindMillError.ERROR_NOT_FOUND_ADAPTER;
        error.setMessage("adapter not found: " + item.getAdapter());
        return error;
    }

    /** An ad of the waterfall can be shown only through an adapter class the app holds. */
    public static WindMillError checkError(AdItem item) {
        return validateItem(item);
    }

    /** A header-bidding ad takes part in the bidding only when it could load afterwards. */
    public static WindMillError checkAdItem(AdItem item) {
        return validateItem(item);
    }
}
