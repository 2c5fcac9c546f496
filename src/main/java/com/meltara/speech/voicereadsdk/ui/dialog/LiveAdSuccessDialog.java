/*
 * Shows a text saying a live ad's reward was granted, and closes on tap.
 */
package com.meltara.speech.voicereadsdk.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

/**
 * Shown as a dialog after a live ad's reward: says it was granted; a tap closes it.
 */
public class LiveAdSuccessDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.xlx_voice_live_reward_granted);
        // Padding is in pixels, so its size on screen changes with density.
        text.setPadding(48, 48, 48, 48);
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }
}
