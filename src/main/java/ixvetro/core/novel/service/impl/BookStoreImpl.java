package ixvetro.core.novel.service.impl;

import ixvetro.core.novel.service.api.BookStore;

/**
 * An empty BookStore implementation; it adds no members of its own.
 */
public class BookStoreImpl implements BookStore {
}
