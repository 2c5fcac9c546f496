package app.novel.pay.preview;

/**
 * A listener of the purchase panels (the panel controller itself).
 */
public interface PayPreviewListener {
}
