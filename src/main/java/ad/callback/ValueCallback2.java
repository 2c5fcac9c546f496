package ad.callback;

/**
 * 回调接口类
 * @param <T> 回调参数类型
 */
public interface ValueCallback2<T> {
    /**
     * Called once per delivered value; the value passed may be null.
     */
    void onValue(T value);
}
