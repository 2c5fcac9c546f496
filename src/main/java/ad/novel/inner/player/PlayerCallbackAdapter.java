/*
 * Operation listener handed to the player next to AdVideoListener in playAd; it adds no behaviour
 * of its own.
 */
package ad.novel.inner.player;

public class PlayerCallbackAdapter implements AdOperationListener {
    public PlayerCallbackAdapter(NovelAdVideoController controller) {}
}
