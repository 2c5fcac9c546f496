/*
 * Shows an H5 live room in a WebView together with its accessories. onCreate loads
 * adDetail.liveH5Url and requests the accessories right away through AccessoryListCallback. Each
 * click on the count button sends the same request again through LiveVideoSuccessCallback. Replies
 * reach bindAccessory or updateAccessory, which fill the accessory layout, and tapping that layout
 * opens the mall list with the same ad. The close button goes through ActivityRouter's shared
 * click listener.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltara.speech.common.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.landing.listener.AccessoryListCallback;
import app.landing.listener.LiveVideoSuccessCallback;
import app.net.api.ApiClient;
import app.net.callback.HttpResponseCallback;
import app.speech.ui.ActivityRouter;

/**
 * The live room of an H5 live ad (its liveH5Url in a web view) with the room's accessories: the button shows how
 * many there are; a click claims them (the button flies them to their layout) and the layout opens the mall list.
 */
public class SpeechVoiceLiveVideoH5Activity extends BaseVoiceActivity {

    public static int FLAG;

    public SingleAdDetailResult adDetail;
    public LiveVideoAccessory currentAccessory;
    /**
     * Holds only the latest response's accessories; bindAccessory clears the list before refilling
     * it.
     */
    public final List<LiveVideoAccessory.Accessory> shownAccessories = new ArrayList<>();
    public WebView webView;
    public TextView accessoryCountText;
    public View accessoryButton;
    public View accessoryAnimView;
    public View flyingView;
    public TextView accessoryLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_live_video_h5);
        adDetail = getIntent().getParcelableExtra("data");
        webView = findViewById(R.id.xlx_voice_web_live);
        accessoryCountText = findViewById(R.id.xlx_voice_tv_accessory_count);
        // The button and the count text are the same view, so the claim click lands on the count
        // itself.
        accessoryButton = accessoryCountText;
        accessoryAnimView = findViewById(R.id.xlx_voice_iv_accessory_anim);
        flyingView = findViewById(R.id.xlx_voice_iv_accessory_flying);
        accessoryLayout = findViewById(R.id.xlx_voice_tv_accessory_layout);
        webView.loadUrl(adDetail.liveH5Url);
        accessoryButton.setOnClickListener(v -> requestAccessories(new LiveVideoSuccessCallback(this)));
        // The mall list gets the same ad under the "data" key it reads in its own onCreate.
        accessoryLayout.setOnClickListener(v -> startActivity(new Intent(this, SpeechVoiceLiveMallListActivity.class).putExtra("data", adDetail)));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> ActivityRouter.ClickAction.listener.onClose());
        // Started at creation, before any click, so the count can show before the user acts.
        requestAccessories(new AccessoryListCallback(this));
    }

    /**
     * Both the first load and a claim use this one endpoint and body; only the callback that
     * handles the reply differs.
     */
    public void requestAccessories(HttpResponseCallback<LiveVideoAccessory> callback) {
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        client.service.getLiveAccessories(client.buildBody(Collections.singletonMap("logId", adDetail.logId))).enqueue(callback);
    }

    /** Shows the claimed accessories in their layout. */
    public void bindAccessory(LiveVideoAccessory accessory) {
        shownAccessories.clear();
        shownAccessories.addAll(accessory.getAccessoryList());
        StringBuilder names = new StringBuilder();
        for (LiveVideoAccessory.Accessory item : shownAccessories) {
            // The separator goes only before names after the first: names A and B give "A\nB", and
            // an empty list gives empty text.
            names.append(names.length() == 0 ? "" : "\n").append(item.name);
        }
        accessoryLayout.setText(names);
    }

    /** Refreshes the shown accessories in place. */
    public void updateAccessory(LiveVideoAccessory accessory) {
        // Keeps the response for later use before redrawing from it.
        currentAccessory = accessory;
        bindAccessory(accessory);
    }
}
