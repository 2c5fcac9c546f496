/*
 * Each constant keeps its lowercase report string in value, e.g. FEEDPAGE_TAIL gives
 * "feedpage_tail".
 */
package reader.core.module.ad.constants.type;

/**
 * Where an ad's content shows, as its report value.
 */
public enum ContentType {
    NOVELDETAIL("noveldetail"),
    FEEDPAGE_TAIL("feedpage_tail"),
    NAVIDEO("navideo");

    public final String value;

    ContentType(String value) {
        this.value = value;
    }
}
