package novel.core.lib.module.events;

/** Posted when the reader comes back to the front. */
public class ReaderResumeEvent {
}
