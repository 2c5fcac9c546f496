package novel.core.lib.reader;

/** Posted when the reader's keep-screen-on setting changed. */
public class KeepScreenEvent {
}
