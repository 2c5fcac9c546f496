package ixvetro.core.novel.service.api;

/** The novel data service's cache store. */
public interface CacheStore {
}
