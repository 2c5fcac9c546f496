// Stand-in for xUtils (renamed; no registry serves it): the image request callback under its renamed error and cancel names.
package image.loader.callback;

import sjm.xuitls.common.Callback;

public interface ImageLoadCallback extends Callback.CommonCallback<Object> {
    void onLoadError(Throwable ex, boolean isOnCallback);

    void onLoadCancelled(Callback.CancelledException cex);

    @Override
    default void onError(Throwable ex, boolean isOnCallback) {
        onLoadError(ex, isOnCallback);
    }

    @Override
    default void onCancelled(Callback.CancelledException cex) {
        onLoadCancelled(cex);
    }
}
