/*
 * Lists the ad's app permissions from the "data" detail, joined with newlines. The back click is
 * handed to PermissionBackClickListener.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.meltara.speech.common.BaseActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.landing.listener.PermissionBackClickListener;

/**
 * The permissions the ad's app asks for (extra "data"), one a line, from its app details page.
 */
public class SpeechVoiceAppPermissionActivity extends BaseActivity {

    public SingleAdDetailResult adDetail;
    public TextView permissionsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_app_permission);
        // The opener must pass the detail as "data", because its permission list is read right
        // away.
        adDetail = getIntent().getParcelableExtra("data");
        permissionsText = findViewById(R.id.xlx_voice_tv_permissions);
        if (adDetail.appPermissions != null) {
            // For example, ["Camera", "Storage"] becomes two lines. A null list leaves the text
            // view as the layout set it.
            permissionsText.setText(TextUtils.join("\n", adDetail.appPermissions));
        }
        findViewById(R.id.xlx_voice_iv_back).setOnClickListener(new PermissionBackClickListener(this));
    }
}
