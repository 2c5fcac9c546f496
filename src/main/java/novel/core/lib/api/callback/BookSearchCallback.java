package novel.core.lib.api.callback;

import novel.reader.core.model.callback.NovelIdCallback;

/** The reader's answer to a book search by name and author: the novel id found, or the failure. */
public interface BookSearchCallback extends NovelIdCallback {
}
