package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.common.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * The app details page of a download ad (extra "data"), shown before the download.
 */
public class SpeechVoiceAppInfoStyle2Activity extends BaseActivity {

    public SingleAdDetailResult adDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adDetail = getIntent().getParcelableExtra("data");
        TextView name = new TextView(this);
        name.setText(adDetail == null ? "" : adDetail.adName);
        setContentView(name);
    }
}
