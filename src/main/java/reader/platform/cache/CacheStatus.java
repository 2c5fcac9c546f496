/*
 * Only ready exists; the reader view skips loading pages whose status is ready.
 */
package reader.platform.cache;

/** The state of a page's bitmap in the reader view's cache. */
public enum CacheStatus {
    ready
}
