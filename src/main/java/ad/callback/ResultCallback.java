package ad.callback;

/**
 * 回调接口类
 * @param <T> 回调参数类型
 */
public interface ResultCallback<T> {
    /**
     * Receives the outcome; the value passed may be null.
     */
    void onResult(T value);
}
