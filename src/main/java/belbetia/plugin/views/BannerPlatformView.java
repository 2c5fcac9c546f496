/*
 * Embeds an ad from the SplashAd2 API inside a Flutter platform view and passes the ad's lifecycle
 * callbacks on to Dart. The constructor opens an event channel for this view, inflates the banner
 * layout and loads the ad into its FrameLayout straight away, so the ad request starts before
 * Flutter asks for the view. Each callback puts an event name into a map and sends it through the
 * event sink, but only after Dart has started listening.
 */
package belbetia.plugin.views;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.sjm.ad.AdError2;
import app.sjm.ad.SplashAd2;
import app.sjm.ad.SplashListener;

import com.torrino.plugin.adsjmsdk.R;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

public class BannerPlatformView implements PlatformView {

    private Activity activity;
    private View view;
    /**
     * Null until Dart subscribes to the channel. Every callback checks it, so events fired before
     * subscription are dropped, not queued.
     */
    private EventChannel.EventSink eventSink;
    private ViewGroup container;
    private SplashAd2 bannerAd;

    public BannerPlatformView(@NonNull Context context, Activity activity, @NonNull BinaryMessenger messenger, int id, String adId, int width, int height) {

        // The channel name includes the view id, so several banners each get their own stream. For
        // example, id 3 gives flutter_belbetia_plugin/banner_event_3, and the Dart side must build
        // the same name.
        EventChannel eventChannel = new EventChannel(messenger, "flutter_belbetia_plugin/banner_event_" + id);
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                // Replaced on each new subscription. onCancel does not clear it.
                eventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {

            }
        });

        // Inflated from the activity, not the given context, and with no parent. getView hands
        // this root to Flutter.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.activity_banner, null, false);
        FrameLayout frameLayout = rootView.findViewById(R.id.bannerContainer);
        view = rootView;
        this.activity = activity;
        container = frameLayout;
        // Runs last so that container is already set when loadAd passes it to show.
        loadAd(adId);
    }


    private void loadAd(String adId) {
        SplashListener bannerAdListener = new SplashListener() {
            @Override
            public void onSjmAdLoaded() {
                Map<String, String> map = new HashMap<>();
                map.put("event", "onSjmAdLoaded");
                // The id entry holds the fixed text "id" in every event, not the platform view id.
                map.put("id", "id");
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onSjmAdShow() {
                Map<String, String> map = new HashMap<>();
                map.put("event", "onSjmAdShow");
                map.put("id", "id");
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onSjmAdDismissed() {
                Map<String, String> map = new HashMap<>();
                map.put("event", "onSjmAdClosed");
                map.put("id", "id");
                // Dart receives the dismissal as onSjmAdClosed. After that the stream is ended, so
                // no later event reaches Dart.
                if (eventSink != null) {
                    eventSink.success(map);
                    eventSink.endOfStream();
                }
            }

            @Override
            public void onSjmAdError(AdError2 adError) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onSjmAdError");
                // Error maps mix value types, the code from getCode beside the message text, hence
                // Map<String, Object>.
                map.put("code", adError.getCode());
                map.put("message", adError.getMessage());
                map.put("id", "id");
                if (eventSink != null) {
                    eventSink.success(map);
                    eventSink.endOfStream();
                }
            }

            @Override
            public void onSjmAdClicked() {
                Map<String, String> map = new HashMap<>();
                map.put("event", "onSjmAdClicked");
                map.put("id", "id");
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }
        };
        bannerAd = new SplashAd2(activity, adId, bannerAdListener);
        // show fills container, which is the FrameLayout inside the inflated root.
        bannerAd.show(container);
        bannerAd.setOrientation(0);
        bannerAd.destroy();
    }

    @Override
    public View getView() {
        Log.e("adsjmsdkPlugin", "onMethodCall:call.method111=getView");
        return view;
    }


    @Override
    public void dispose() {
        Log.e("adsjmsdkPlugin", "onMethodCall.dispose");
    }
}
