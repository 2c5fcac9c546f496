/*
 * Holds the DataStore it was built with; it has no other behaviour.
 */
package app.core;

import app.data.DataStore;

public class AdDispatcher {
    public final DataStore dataStore;

    public AdDispatcher(DataStore dataStore) {
        this.dataStore = dataStore;
    }
}
