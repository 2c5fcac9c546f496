/*
 * Empty interface; it declares no methods or constants.
 */
package ad.novel.inner.player;

public interface AdOperationListener {
}
