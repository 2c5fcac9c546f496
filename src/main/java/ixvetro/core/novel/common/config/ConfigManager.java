/*
 * Holds the book being read in one shared instance.
 */
package ixvetro.core.novel.common.config;

import reader.lib.api.state.BookInfo;

/** The reader's current settings: the book being read. */
public final class ConfigManager {
    public static final ConfigManager INSTANCE = new ConfigManager();

    /**
     * volatile, so a book set on one thread is seen by readers on others.
     */
    public volatile BookInfo bookInfo;

    private ConfigManager() {
    }
}
