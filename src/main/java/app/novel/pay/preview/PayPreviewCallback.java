package app.novel.pay.preview;

/**
 * What the purchase popup reports back to: the panel controller that fills it.
 */
public interface PayPreviewCallback {
}
