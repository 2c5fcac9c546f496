/*
 * Thin static pass-throughs: events go straight to the shared bus, and ubc reports become a single
 * debug log line.
 */
package sdk.novel.core.module.service.event;

import sdk.client.base.bus.EventBus;
import sdk.novel.core.reader.business.NovelLogger;

/** The novel module's events: posting to the app's event bus, and the ubc statistics log. */
public final class AppUtils {
    private AppUtils() {
    }

    public static void postEvent(Object event) {
        EventBus.getInstance().post(event);
    }

    public static void reportUbcEvent(String source, String type, String from, String page, String value,
                                      String ext, String position) {
        // All seven arguments are logged in call order, separated by spaces, so a null argument
        // prints as "null".
        NovelLogger.log("ubc " + source + " " + type + " " + from + " " + page + " " + value + " " + ext + " " + position);
    }
}
