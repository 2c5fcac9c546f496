package app.story.loader;

/** Posted under "EVENT_TAG_THEME_CHANGE" when the reader's day or night theme changes. */
public class ThemeChangeEvent {
}
