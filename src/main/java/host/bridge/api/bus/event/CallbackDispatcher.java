/*
 * One method; requestId ties each answer to the request it belongs to.
 */
package host.bridge.api.bus.event;

/** Where the host answers one of the reader's requests: its id, a result code and the results. */
public interface CallbackDispatcher {
    void dispatch(long requestId, int code, Object[] results);
}
