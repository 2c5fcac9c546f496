// Stand-in for xUtils (renamed sjm.xuitls; no registry serves it): the request callbacks.
package sjm.xuitls.common;

public interface Callback {

    interface CommonCallback<T> extends Callback {
        void onSuccess(T result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
