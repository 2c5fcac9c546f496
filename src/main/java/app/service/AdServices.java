/*
 * Builds one DataStore and hands that same instance to the event tracker and the ad dispatcher,
 * next to a clock helper.
 */
package app.service;

import androidx.annotation.NonNull;

import app.core.AdDispatcher;
import app.core.ClockHelper;
import app.core.EventTracker;
import app.data.DataStore;

public class AdServices {

    public DataStore   dataStore;
    public EventTracker          tracker;
    public ClockHelper           clock;
    public AdDispatcher adDispatcher;

    public AdServices() {
        this.dataStore    = new DataStore();
        this.tracker      = new EventTracker(dataStore);
        this.clock        = new ClockHelper();
        this.adDispatcher = new AdDispatcher(dataStore);
    }

    @NonNull
    public DataStore getDataStore() {
        // The fields are public, so dataStore can be nulled from outside; this recreates it, but
        // tracker and adDispatcher keep their earlier instance.
        if (this.dataStore == null) {
            this.dataStore = new DataStore();
        }
        return this.dataStore;
    }
}
