/*
 * One shared instance exposes the option, and the level itself lives only in ReaderSettings.
 */
package engine.novel.core.model.page.font;

import reader.model.settings.ReaderSettings;

/**
 * The reader's font size: a zero-based level kept in the reader's settings.
 */
public final class FontSizeManager {
    private static final FontSizeManager INSTANCE = new FontSizeManager();

    public final FontSizeOption fontSizeOption = new FontSizeOption();

    public static FontSizeManager getInstance() {
        return INSTANCE;
    }

    /** The saved level, 0 to 9; 3 until one is saved. */
    public static final class FontSizeOption {
        public int getValue() {
            return ReaderSettings.getInt("font_size", 3);
        }

        public void setValue(int value) {
            // The value is clamped before saving: 12 saves 9 and -1 saves 0. It is stored as text
            // but read back through getInt.
            ReaderSettings.putSetting("font_size", String.valueOf(Math.max(0, Math.min(9, value))));
        }
    }
}
