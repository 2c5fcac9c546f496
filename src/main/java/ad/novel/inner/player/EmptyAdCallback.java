/*
 * Operation listener built from a manager; it adds no behaviour of its own.
 */
package ad.novel.inner.player;

public class EmptyAdCallback implements AdOperationListener {
    public EmptyAdCallback(AdPlayerManager manager) {}
}
