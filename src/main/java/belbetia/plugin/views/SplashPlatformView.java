/*
 * Puts a splash ad inside a Flutter platform view that Dart drives through a method channel rather
 * than an event stream. The constructor only registers itself as the handler on a channel named
 * for the view id. getView inflates the splash layout on its first call and caches it along with
 * its frame. A load call from Dart reads the ad id and shows the ad in that frame. Every listener
 * callback is empty, so Dart gets no ad events.
 */
package belbetia.plugin.views;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sjm.ad.AdError2;
import app.sjm.ad.SplashAd2;
import app.sjm.ad.SplashListener;

import com.torrino.plugin.adsjmsdk.R;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public class SplashPlatformView implements PlatformView, MethodChannel.MethodCallHandler {

    private Activity activity;
    private View view;
    private ViewGroup container;
    private SplashAd2 splashAd;
    /**
     * The name is ADView_ plus the view id. For example, view 2 uses
     * flutter_belbetia_plugin/ADView_2.
     */
    private final MethodChannel channel;

    public SplashPlatformView(@NonNull Context context, Activity activity, @NonNull BinaryMessenger messenger, int id, @Nullable Map<String, Object> creationParams) {
        channel = new MethodChannel(messenger, "flutter_belbetia_plugin/ADView_" + id);
        channel.setMethodCallHandler(this);

        this.activity = activity;
    }

    /**
     * Uses container, which only getView sets. A load that arrives before Flutter has called
     * getView would pass a null container to show.
     */
    private void loadAd(String id) {
        SplashListener splashAdListener = new SplashListener() {
            @Override
            public void onSjmAdError(AdError2 adError) {
            }

            @Override
            public void onSjmAdShow() {
            }

            @Override
            public void onSjmAdClicked() {
            }

            @Override
            public void onSjmAdDismissed() {
            }

            @Override
            public void onSjmAdLoaded() {
            }
        };
        splashAd = new SplashAd2(activity, id, splashAdListener);
        splashAd.show(container);
        splashAd.setOrientation(60);
        splashAd.destroy();
    }

    @Override
    public View getView() {
        // Inflates only once. Later calls return the cached root, so the ad's container stays the
        // same frame.
        if (view != null) {
            return view;
        }
        View rootView = LayoutInflater.from(activity).inflate(R.layout.activity_splash, null, false);
        FrameLayout frameLayout = rootView.findViewById(R.id.splash_container);
        view = rootView;
        container = frameLayout;
        Log.e("adsjmsdkPlugin",  "onMethodCall:call.method111=getView");
        return view;
    }


    @Override
    public void dispose() {
        Log.e("adsjmsdkPlugin", "onMethodCall.dispose");
    }


    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull @NotNull MethodChannel.Result result) {
        Log.e("adsjmsdkPlugin", "onMethodCall:call.method=" + methodCall.method);

        switch (methodCall.method) {
            case "getPlatformVersion":
                result.success("Android " + Build.VERSION.RELEASE);
                break;
            // show, play and pause each reply with a null success and change nothing.
            case "show":
                result.success(null);
                break;
            case "play":
                result.success(null);
                break;
            case "pause":
                result.success(null);
                break;
            case "load": {
                // 原生取参数
                String id =  (String) methodCall.argument("id");
                Log.e("adsjmsdkPlugin", "onMethodCall: 广告ID" + id);
                // A missing id argument leaves id null, and it is still passed to loadAd. Success
                // is sent only after loadAd returns without throwing.
                loadAd(id);
                result.success(null);
                break;
            }
            default:
                // Any other method name is answered with notImplemented on the Dart side.
                result.notImplemented();
        }
    }
}
