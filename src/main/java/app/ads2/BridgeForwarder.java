/*
 * Keeps one shared forwarder that registers itself with a message bridge for the current Context.
 * It relays each incoming bridge callback to the bound AdCallback, adding the stored UserInfo
 * where that callback takes one. bind stores the listener and attaches a bridge, detaching the old
 * one first when the Context changes. loadAd binds, remembers the user and launches the game
 * through BridgeUtil. release detaches the bridge and drops the listener.
 */
package app.ads2;

import android.content.Context;
import android.util.Log;

import com.torrino.sjmsdk.core.h5.SjmMessageBridge;

import sdk.bridge.BridgeUtil;

/**
 * 桥接转发器，负责分发广告SDK回调事件，初始化桥接
 */
public class BridgeForwarder  implements SjmMessageBridge.MessageListener {
    public static final String logTag = "c";
    public SjmMessageBridge bridge;
    public String appKey;
    public AdCallback listener;
    public static BridgeForwarder instance;
    public Context context;
    /**
     * Set by loadAd and passed to every callback that takes a UserInfo.
     */
    public UserInfo userInfo;
    /**
     * 获取单例实例
     */
    public static BridgeForwarder getInstance() {
        if (instance == null) {
            instance = new BridgeForwarder();
        }
        return instance;
    }
    /**
     * The context argument is not used. The bridge is detached from the Context stored by bind,
     * and that Context stays stored.
     */
    public void release(Context context) {
        detachBridge(this.context);
        listener = null;
    }
    public void bind(Context context, AdCallback listener) {
        this.listener = listener;
        // For the same Context, a bridge is attached only if none exists, so repeated binds do not
        // register twice.
        if (this.context==context) {
            if (this.bridge==null) {
                this.attachBridge(context);
            }
        } else {
            // For a different Context, the old bridge is unregistered from the old Context before
            // the new one is stored and a new bridge is registered.
            if (this.context!=null&&this.bridge!=null) {
                this.detachBridge(this.context);
            }
            this.context = context;
            this.attachBridge(context);
        }
    }
    public void loadAd(Context context, AdCallback listener, UserInfo userInfo,String posId, String extra) {
        this.bind(context, listener);
        this.userInfo = userInfo;
        // userInfo is stored before the launch, so callbacks arriving afterwards report this user.
        BridgeUtil.launchGame(context, userInfo, posId, extra,appKey);
    }
    /**
     * 创建并注册桥接处理器[当前类]
     */
    public final void attachBridge(Context context) {
        this.bridge = BridgeUtil.registerBridge(context, this);
    }

    /**
     * 注销并释放桥接处理器
     */
    public final void detachBridge(Context context) {
        BridgeUtil.unregisterBridge(context, this.bridge);
        // Clearing the field lets the next bind on the same Context register again.
        this.bridge = null;
    }
    @Override
    public void a(String s) {
        // Each relay method checks listener because release sets it to null. A message that
        // arrives after release is not delivered.
        if (this.listener!=null) {
            this.listener.onAdLoaded(s);
        }
        Log.i(logTag,"onSjmAdLoaded");
    }

    @Override
    public void b(String s, int i) {
        if (this.listener!=null) {
            this.listener.onFinishTasks(this.userInfo,i);
        }
        Log.i(logTag,"onFinishTasks");
    }

    @Override
    public void c() {
        if (this.listener!=null) {
            this.listener.onAdClick();
        }
        Log.i(logTag,"onSjmAdClick");
    }

    @Override
    public void d(String s) {
        if (this.listener!=null) {
            this.listener.onUserBehavior(s);
        }
        Log.i(logTag,"onSjmUserBehavior");
    }

    @Override
    public void e(String s) {
        if (this.listener!=null) {
            this.listener.onAdTradeId(s);
        }
        Log.i(logTag,"onSjmAdTradeId");
    }

    @Override
    public void f(String s, int i) {
        if (this.listener!=null) {
            this.listener.onAdReward(this.userInfo,i);
        }
        Log.i(logTag,"onSjmAdReward");
    }

    @Override
    public void g(String s, int i) {
        if (this.listener!=null) {
            this.listener.onIntegralNotEnough(this.userInfo,i);
        }
        Log.i(logTag,"onIntegralNotEnough");
    }

    @Override
    public void h(String s, int i) {
        if (this.listener!=null) {
            this.listener.onIntegralExpend(this.userInfo,i);
        }
        Log.i(logTag,"onIntegralExpend");
    }

    @Override
    public void i(String s) {
        if (this.listener!=null) {
            this.listener.onAdClosed(s);
        }
    }

    @Override
    public void j(String s) {
        if (this.listener!=null) {
            this.listener.onGameExit(this.userInfo);
        }
        Log.i(logTag,"onGameExit");
    }
}
