/*
 * Adds nothing to AdLog beyond a public constructor taking the app id and position.
 */
package ad.event;

/** The log the adapters keep for one position of one app. */
public class SimpleAdLog extends AdLog {
    public SimpleAdLog(String appId, String posId) {
        super(appId, posId);
    }
}
