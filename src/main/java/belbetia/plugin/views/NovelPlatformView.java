/*
 * Shows a draw-style ad from the ad library in a Flutter platform view and reports its show, click
 * and error callbacks to Dart. The constructor opens an event channel for the view id, inflates
 * the novel layout and starts the ad in its novel_content frame straight away. Events carry only
 * the event name, plus code and message on error.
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
import app.sjm.ad.DrawAd;
import app.sjm.ad.DrawListener;

import com.torrino.plugin.adsjmsdk.R;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

public class NovelPlatformView implements PlatformView {

    private Activity activity;
    private View view;
    /**
     * Filled in onListen. Until then the null checks drop every event.
     */
    private EventChannel.EventSink eventSink;
    private ViewGroup container;

    public NovelPlatformView(@NonNull Context context, Activity activity, @NonNull BinaryMessenger messenger, int id, String adId) {

        // The Dart listener must use content_novel_event_ followed by the same view id.
        EventChannel eventChannel = new EventChannel(messenger, "flutter_belbetia_plugin/content_novel_event_" + id);
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                eventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {

            }
        });


        View rootView = LayoutInflater.from(activity).inflate(R.layout.activity_novel, null, false);
        FrameLayout frameLayout = rootView.findViewById(R.id.novel_content);
        view = rootView;
        this.activity = activity;
        container = frameLayout;
        // Called after container is set, because show needs the frame to place the ad in.
        loadAd(adId);

    }

    private void loadAd(String adId) {

        DrawListener drawListener = new DrawListener() {
            @Override
            public void onSjmAdShow() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("event", "onSjmAdShow");
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onSjmAdClicked() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("event", "onSjmAdClicked");
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onSjmAdError(AdError2 adError) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("event", "onSjmAdError");
                map.put("code", adError.getCode());
                map.put("message", adError.getMessage());
                if (eventSink != null) {
                    eventSink.success(map);
                    // After an error the stream is closed, so no later show or click reaches Dart.
                    eventSink.endOfStream();
                }
            }

            @Override
            public void onSjmAdTick(long l) {
            }

        };
        // DrawAd takes activity, listener and then id, an order different from SplashAd2 and
        // ExpressAd.
        new DrawAd(activity, drawListener, adId).show(container);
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
