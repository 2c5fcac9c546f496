/*
 * Background runnable that dispatches one scheme through SchemeBridge, passing the handler's
 * statistics referrer as the source; the referrer is read when the task runs, not when it is
 * posted.
 */
package app.obnovik.jsbridge;

public class SchemeDispatchTask implements Runnable {
    public final SchemeBridge handler;
    public final String scheme;

    public SchemeDispatchTask(SchemeBridge nvBaseSchemeHandler, String str) {
        this.handler = nvBaseSchemeHandler;
        this.scheme = str;
    }

    @Override
    public void run() {
        SchemeBridge bridge = this.handler;
        SchemeBridge.dispatchScheme(bridge, bridge.statistics.getReferrer(), this.scheme);
    }
}
