package ixvetro.core.novel.service.api;

/** The novel data service's book store. */
public interface BookStore {
}
