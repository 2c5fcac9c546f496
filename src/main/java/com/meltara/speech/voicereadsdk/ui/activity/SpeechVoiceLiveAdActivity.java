/*
 * Sends the user from the live ad's page to the live room and checks the result when they come
 * back. onCreate shows the ad name and hands the go-live button to LiveAdClickListener.
 * liveJumpState and clickReported are public fields that the listener classes share. onResume
 * sends checkLiveSuccess for the ad's logId, with LiveCheckCallback handling the reply.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.common.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.Collections;

import app.landing.listener.LiveAdClickListener;
import app.landing.listener.LiveCheckCallback;
import app.net.api.ApiClient;

/**
 * The live ad page: the user opens the ad's live room in its app; back on this page, the API checks the
 * watching and grants the reward, or tells how many seconds are still needed.
 */
public class SpeechVoiceLiveAdActivity extends BaseVoiceActivity {

    public static int FLAG;

    public SingleAdDetailResult adDetail;
    public boolean clickReported;
    /** 1 once the live link was opened; the check runs when the user comes back. */
    public int liveJumpState;
    public View guideView;
    public TextView tipTextView;
    public String durationTipTemplate;

    public static void setClickReported(SpeechVoiceLiveAdActivity activity, boolean reported) {
        activity.clickReported = reported;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_live_ad);
        // A missing "data" extra makes the adName lookup below throw a NullPointerException.
        adDetail = getIntent().getParcelableExtra("data");
        guideView = findViewById(R.id.xlx_voice_iv_guide);
        tipTextView = findViewById(R.id.xlx_voice_tv_tip);
        // Read once and kept as a field so code outside onCreate can format the duration tip
        // without another resource lookup.
        durationTipTemplate = getString(R.string.xlx_voice_live_duration_tip);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        findViewById(R.id.xlx_voice_tv_go_live).setOnClickListener(new LiveAdClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume while the state is 1 sends a new check; this class never sets the state
        // back.
        if (liveJumpState == 1) {
            ApiClient client = ApiClient.SingletonHolder.INSTANCE;
            // The request body holds only the ad's logId, and enqueue returns before the check
            // completes.
            client.service.checkLiveSuccess(client.buildBody(Collections.singletonMap("logId", adDetail.logId)))
                    .enqueue(new LiveCheckCallback(this));
        }
    }
}
