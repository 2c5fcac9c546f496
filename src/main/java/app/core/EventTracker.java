/*
 * Keeps the DataStore given at construction as a final field.
 */
package app.core;

import app.data.DataStore;

public class EventTracker {
    public final DataStore dataStore;

    public EventTracker(DataStore dataStore) {
        this.dataStore = dataStore;
    }
}
