package app.novel.core.events;

/**
 * Posted on the event bus when the reader's state changes.
 */
public class ReaderEvent {
}
