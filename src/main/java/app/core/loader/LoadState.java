/*
 * Every method synchronizes on this object. The host's thread answering and the loader's thread
 * waiting therefore see one state, and notifyAll wakes the waiter.
 */
package app.core.loader;

import host.bridge.api.bus.event.CallbackDispatcher;
import reader.model.ReaderListener;

/**
 * One request at a time from a loader to the host: the loader takes a request id, asks the
 * listener and waits until the host answers that id through setResult, or the wait is cancelled.
 */
public class LoadState implements CallbackDispatcher {
    public ReaderListener listener;
    public int resultCode;
    public Object[] results;
    private long requestId;
    private boolean answered;
    private boolean cancelled;

    /**
     * Clears the last request's answer and flags, so a stale result or cancellation cannot end the
     * new wait; after request 3 the next id is 4.
     */
    public synchronized long nextRequestId() {
        answered = false;
        cancelled = false;
        resultCode = 0;
        results = null;
        return ++requestId;
    }

    public synchronized void waitForResult() {
        // The loop guards against spurious wakeups. An interrupt ends the wait early, sets the
        // interrupt flag again and leaves the answer unset.
        while (!answered && !cancelled) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The host's answer; an answer to an older request is dropped. */
    public synchronized void setResult(long id, int code, Object[] results) {
        // When request 4 is current, a late answer for 3 is ignored and the loader keeps waiting.
        if (id != requestId) {
            return;
        }
        this.resultCode = code;
        this.results = results;
        answered = true;
        notifyAll();
    }

    public synchronized void cancel() {
        if (!answered) {
            // A cancel after a real answer keeps that answer's code; otherwise the code becomes
            // -1.
            resultCode = -1;
        }
        cancelled = true;
        notifyAll();
    }

    /** The host's answer as its data service sends it. */
    @Override
    public void dispatch(long requestId, int code, Object[] results) {
        setResult(requestId, code, results);
    }
}
