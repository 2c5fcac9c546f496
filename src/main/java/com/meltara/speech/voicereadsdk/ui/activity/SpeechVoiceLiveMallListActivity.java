/*
 * Lists the accessories of a live room, with each accessory's name as one text line. onCreate asks
 * the API for the accessories of the ad's logId, and LiveMallCallback receives the reply.
 * bindAccessory rebuilds the list from a response.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltara.speech.common.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.Collections;

import app.landing.listener.LiveMallCallback;
import app.net.api.ApiClient;

/**
 * The live room's mall: lists the room's accessories, one line each.
 */
public class SpeechVoiceLiveMallListActivity extends BaseVoiceActivity {

    public SingleAdDetailResult adDetail;
    public LinearLayout mallList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_live_mall_list);
        // A missing "data" extra makes adDetail.logId below throw a NullPointerException.
        adDetail = getIntent().getParcelableExtra("data");
        mallList = findViewById(R.id.xlx_voice_layout_mall);
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        client.service.getLiveAccessories(client.buildBody(Collections.singletonMap("logId", adDetail.logId)))
                .enqueue(new LiveMallCallback(this));
    }

    public void bindAccessory(LiveVideoAccessory accessory) {
        // Clearing first means a second response replaces the lines instead of adding to them.
        mallList.removeAllViews();
        // An empty accessory list leaves the layout with no lines.
        for (LiveVideoAccessory.Accessory item : accessory.getAccessoryList()) {
            TextView line = new TextView(this);
            line.setText(item.name);
            // View.setPadding takes pixels, so the 16 is raw pixels, not density-independent
            // units.
            line.setPadding(0, 16, 0, 16);
            mallList.addView(line);
        }
    }
}
