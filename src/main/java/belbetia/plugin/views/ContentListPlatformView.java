/*
 * Hosts a content feed inside a Flutter platform view and passes the feed's page and video events
 * on to Dart. The constructor opens an event channel keyed by the view id and inflates the content
 * layout. It then finds a ContentFragment already placed in the activity and asks it to load the
 * feed for contentId with a listener. The listener turns each callback into a map with an event
 * name and the item's id, sent only while Dart is listening. An error ends the stream.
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
import androidx.fragment.app.FragmentActivity;

import app.sjm.ad.AdError2;
import app.sjm.ad.ContentPageListener;

import com.kwad.sdk.api.KsContentPage;
import com.torrino.plugin.adsjmsdk.ContentFragment;
import com.torrino.plugin.adsjmsdk.R;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

public class ContentListPlatformView implements PlatformView {

    private Activity activity;
    private View view;
    /**
     * Set in onListen. Events raised before Dart subscribes hit the null check and are lost.
     */
    private EventChannel.EventSink eventSink;
    private ViewGroup container;
    private String contentId;
    private boolean loaded = false;
    public ContentListPlatformView(@NonNull Context context, Activity activity, @NonNull BinaryMessenger messenger, int id, String contentId) {

        // This prefix spells "belbeTia" with a capital S, unlike the other views. The Dart listener
        // must use this exact name plus the view id.
        EventChannel eventChannel = new EventChannel(messenger, "flutter_belbeTia_plugin/contentlist_event_" + id);
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                eventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {

            }
        });
        // getView returns this inflated root. main_frame_layout is stored as container, but the
        // feed itself loads through the fragment found below.
        View rootView = LayoutInflater.from(activity).inflate(R.layout.activity_content, null, false);
        final FrameLayout frameLayout = rootView.findViewById(R.id.main_frame_layout);
        view = rootView;
        this.activity = activity;
        container = frameLayout;
        this.contentId = contentId;
        // The activity must be a FragmentActivity whose fragment with id main_frame is a
        // ContentFragment. Otherwise the cast throws. If no fragment is found, the loadContent
        // call throws a NullPointerException.
        ContentFragment contentFragment = (ContentFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // The content id passed here is the adId the factory read from the creation map.
        contentFragment.loadContent(contentId, new ContentPageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onPageEnter");
                // This id is the content item's own id, unlike the ad views, which send fixed
                // text.
                map.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                // Every page callback (enter, leave, pause, resume) sends the same shape of map:
                // the event name plus the item id.
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onPageLeave");
                map.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onPagePause");
                map.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onPageResume");
                map.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onSjmAdError(AdError2 adError) {
                String loadErrorStr = "onSjmAdError=" + adError.getCode();
                Map<String, Object> map = new HashMap<>();
                // The error map has code and message but no id. Once it is sent the stream is
                // ended, so later page or video events are not delivered.
                map.put("event", "onSjmAdError");
                map.put("code", adError.getCode());
                map.put("message", adError.getMessage());

                if (eventSink != null) {
                    eventSink.success(map);
                    eventSink.endOfStream();
                }
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onVideoPlayCompleted");
                map.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {
                // The two int arguments of the play error are not passed on. Dart gets only the
                // event name and item id.
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onVideoPlayError");
                map.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onVideoPlayPaused");
                map.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onVideoPlayResume");
                map.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onVideoPlayStart");
                map.put("id", contentItem.id);
                if (eventSink != null) {
                    eventSink.success(map);
                }
            }
        });
    }
    @Override
    public View getView() {
        if(view!= null){
            Log.e("AdSjmsdkPlugin",  "onMethodCall:call.method111=getView22");
        }
        Log.e("AdSjmsdkPlugin",  "onMethodCall:call.method111=getView");
        return view;
    }


    @Override
    public void dispose() {
        Log.e("AdSjmsdkPlugin", "onMethodCall.dispose");
    }

}
