package app.tts.callback.impl;

import org.geometerplus.fbreader.fbreader.tts.repository.impl.VoiceBookRepositoryImpl;

import app.novel.base.event.callback.StatusListener;
import app.tts.callback.ResultCallback;

/**
 * 监听器适配器类
 * <p>
 * 适配 StatusListener 接口，处理状态回调
 * </p>
 * <p>
 * 根据不同的状态，调用相应的成功或失败回调方法
 * </p>
 */
public class ListenerAdapter implements StatusListener {

    // 保存回调对象
    public final ResultCallback callback;

    /**
     * 构造函数
     *
     * @param bridge    书籍仓库实现类
     * @param callback 回调对象
     */
    public ListenerAdapter(VoiceBookRepositoryImpl bridge, ResultCallback callback) {
        // The bridge argument is accepted but not stored; only the callback is kept, and it may be
        // null.
        this.callback = callback;
    }

    /**
     * 处理状态变化
     *
     * @param statusCode 状态代码
     * @param data       附加数据
     */
    @Override
    public void onStatus(int statusCode, Object... data) {
        // 根据状态代码调用相应的回调方法
        if (statusCode == 0) {
            // A null callback makes every status a no-op instead of throwing.
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                // Status 6 maps to error code 1, status 5 to error code 2, and any other non-zero
                // status to 0, so code 0 covers every unclassified failure.
                int code = 0;
                // 回调结果分类
                if (statusCode == 6) {
                    code = 1;
                } else if (statusCode == 5) {
                    code = 2;
                }
                callback.onError(code);
            }
        }
    }
}
