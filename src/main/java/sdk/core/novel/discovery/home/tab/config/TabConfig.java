/*
 * Plain holder: the three public fields start null and are filled and read by callers.
 */
package sdk.core.novel.discovery.home.tab.config;

/**
 * A configured web tab: its settings key, its page URL and its type ("2": a union page with pull to refresh).
 */
public class TabConfig {
    public String key;
    public String url;
    public String type;
}
