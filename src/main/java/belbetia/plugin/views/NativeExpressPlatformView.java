/*
 * Shows an express ad from the ad library inside a Flutter platform view and streams its callbacks
 * to Dart over an event channel for this view. The constructor inflates the banner layout, keeps
 * its FrameLayout as the ad container and starts loading at once. loadAd first makes the root
 * visible, then creates an ExpressAd bound to that container and shows it. When the ad reports it
 * has rendered, Dart is told onSjmAdClosed, the stream ends and the root is hidden.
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
import app.sjm.ad.AdSize2;
import app.sjm.ad.ExpressAd;
import app.sjm.ad.ExpressListener;

import com.torrino.plugin.adsjmsdk.R;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressPlatformView implements PlatformView {

    private Activity activity;
    private View view;
    /**
     * Set only in onListen, so the null checks skip any callback fired before Dart listens.
     */
    private EventChannel.EventSink eventSink;
    private ViewGroup container;

    public NativeExpressPlatformView(@NonNull Context context, Activity activity, @NonNull BinaryMessenger messenger, int id, String adId, int width, int height) {

        // The name is native_express_event_ plus the view id. For example, view 5 listens on
        // flutter_belbetia_plugin/native_express_event_5.
        EventChannel eventChannel = new EventChannel(messenger, "flutter_belbetia_plugin/native_express_event_" + id);
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                eventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {

            }
        });

        // Uses the banner layout, with its bannerContainer frame as the ad's parent.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.activity_banner, null, false);
        FrameLayout frameLayout = rootView.findViewById(R.id.bannerContainer);
        view = rootView;
        this.activity = activity;
        container = frameLayout;
        // Must come after view and container are assigned: loadAd touches view first and then
        // hands container to ExpressAd.
        loadAd(adId);
    }


    private void loadAd(String adId) {
        // Visibility is reset on each load because the rendered callback sets the root to GONE.
        view.setVisibility(View.VISIBLE);
        ExpressListener expressAdListener = new ExpressListener() {
            @Override
            public void onSjmAdLoaded() {
                Map<String, String> map = new HashMap<>();
                map.put("id", "id");
                map.put("event", "onSjmAdLoaded");
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onSjmAdShow() {
                Map<String, String> map = new HashMap<>();
                map.put("id", "id");
                map.put("event", "onSjmAdShow");
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onSjmAdRendered() {
                Map<String, String> map = new HashMap<>();
                map.put("id", "id");
                map.put("event", "onSjmAdClosed");
                if (eventSink != null) {
                    eventSink.success(map);
                    eventSink.endOfStream();
                }
                // Runs whether or not Dart is listening, so the view is hidden even with no sink.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onSjmAdError(AdError2 adError) {
                Map<String, Object> map = new HashMap<>();
                // Error events add code and message beside the fixed id text, then close the
                // stream.
                map.put("id", "id");
                map.put("event", "onSjmAdError");
                map.put("code", adError.getCode());
                map.put("message", adError.getMessage());
                if (eventSink != null) {
                    eventSink.success(map);
                    eventSink.endOfStream();
                }
            }

            @Override
            public void onSjmAdClicked() {
                Map<String, String> map = new HashMap<>();
                map.put("id", "id");
                map.put("event", "onSjmAdClicked");
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }
        };
        ExpressAd bannerAd = new ExpressAd(activity, adId, expressAdListener, container);
        bannerAd.setSize(new AdSize2(340, 0));
        bannerAd.show();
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
