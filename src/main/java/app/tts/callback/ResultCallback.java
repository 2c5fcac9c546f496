package app.tts.callback;

/**
 * Outcome sink for asynchronous operations: exactly one of onError or onSuccess is expected per
 * request.
 */
public interface ResultCallback {

    /**
     * 操作失败时回调
     *
     * @param code 错误码
     */
    void onError(int code);

    /**
     * 操作成功时回调
     */
    void onSuccess();

}
