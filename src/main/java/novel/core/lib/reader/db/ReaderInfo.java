package novel.core.lib.reader.db;

import novel.core.lib.common.host.BookInfo;

/** The reader's stored information on a book: its channel (the TTS configuration follows it). */
public class ReaderInfo extends BookInfo {
}
