package app.story.loader;

/**
 * The reader's theme changed.
 */
public class ThemeChangedEvent {
}
