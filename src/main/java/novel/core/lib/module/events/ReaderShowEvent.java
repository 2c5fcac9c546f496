package novel.core.lib.module.events;

/** Posted when the reader shows a book. */
public class ReaderShowEvent {
}
