/*
 * Keeps the web pages' receivers in registration order in one shared instance, guarding the list
 * with the instance's lock.
 */
package ixvetro.core.novel.broadcast;

import java.util.ArrayList;
import java.util.List;

import reader.lib.api.web.ReceiverInfo;

/** The receivers the web pages have registered. */
public final class WebReceiverRegistry {
    public static final WebReceiverRegistry INSTANCE = new WebReceiverRegistry();

    private final List<ReceiverInfo> receivers = new ArrayList<>();

    private WebReceiverRegistry() {
    }

    public synchronized List<ReceiverInfo> getReceivers() {
        // Returns a copy, so callers can walk it while others register; duplicates are kept as
        // registered.
        return new ArrayList<>(receivers);
    }

    public synchronized void register(ReceiverInfo receiverInfo) {
        receivers.add(receiverInfo);
    }
}
