package ixvetro.core.novel.service.impl;

import ixvetro.core.novel.service.api.ChapterStore;

/**
 * An empty ChapterStore implementation; it adds no members of its own.
 */
public class ChapterStoreImpl implements ChapterStore {
}
