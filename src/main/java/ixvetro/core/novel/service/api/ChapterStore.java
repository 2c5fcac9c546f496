package ixvetro.core.novel.service.api;

/** The novel data service's chapter store. */
public interface ChapterStore {
}
