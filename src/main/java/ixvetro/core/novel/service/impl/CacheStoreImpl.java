package ixvetro.core.novel.service.impl;

import ixvetro.core.novel.service.api.CacheStore;

/**
 * An empty CacheStore implementation; it adds no members of its own.
 */
public class CacheStoreImpl implements CacheStore {
}
