package ixvetro.core.novel.scheme;

/**
 * The page side that a dispatched scheme call answers to.
 */
public interface CallbackHandler {
}
