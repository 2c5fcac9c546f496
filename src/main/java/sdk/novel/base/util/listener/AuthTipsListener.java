/*
 * Callback interface that the tips click listeners forward taps to.
 */
package sdk.novel.base.util.listener;

/**
 * Taps on the free-ad auth tips view: its image, or its close button.
 */
public interface AuthTipsListener {
    void onImageClick();

    void onCloseClick();
}
