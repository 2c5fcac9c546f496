/*
 * Plain holder; value stays a string, so readers parse it by type.
 */
package novel.sdk.ad.reward.rule;

/** An ad-free trigger of a response group: its key, its type ("time" in seconds or "chapter" as a count) and value. */
public class AdTriggerRule {
    public String key;
    public String type;
    public String value;
}
