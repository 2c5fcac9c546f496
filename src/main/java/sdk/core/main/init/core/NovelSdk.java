/*
 * Records the start parameters, decides readiness, installs the reader host once and reports the
 * result. init must run before the reader needs its host. The host is set only when none exists,
 * so a second init keeps the first host.
 */
package sdk.core.main.init.core;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import host.novel.reader.book.DeviceState;
import sdk.core.shared.config.app.meta.GlobalConfig;

/**
 * The novel SDK core: keeps the ids the host started it with, installs the reader's host callback
 * and tells GlobalConfig's init callback how the start ended (an empty app id fails it).
 */
public class NovelSdk {
    public static final String tag = "NovelSdk";

    public final Context context;
    public String appId;
    public String channelId;
    public String secretKey;
    public String deviceId;
    public String externalAppId;
    public boolean ready;

    public NovelSdk(Context context) {
        this.context = context;
    }

    public void init(String appId, String channelId, String secretKey, String deviceId, String externalAppId) {
        this.appId = appId;
        this.channelId = channelId;
        this.secretKey = secretKey;
        this.deviceId = deviceId;
        this.externalAppId = externalAppId;
        // Readiness needs both values. A null context, or an app id that is null or empty, leaves
        // ready false, skips the host and reports failure.
        ready = context != null && !TextUtils.isEmpty(appId);
        if (ready && DeviceState.getInstance(context).host == null) {
            // the reader engine's host: the reader reaches the app through it
            DeviceState.getInstance(context).host = new NovelCoreReaderManagerCallbackImpl(context);
        }
        // The callback is read at call time, so it must be set on GlobalConfig before init to hear
        // the result. It is told on failure too.
        InitCallback callback = GlobalConfig.instance.initCallback;
        if (callback != null) {
            callback.onResult(ready, ready ? "" : "no context or app id");
        }
    }
}
