/*
 * Click handler for the strategy entry on the introduce web page. It logs an analytics event
 * carrying the strategy's needTimes, then opens the interactive strategy video screen with the
 * video URL and the same count.
 */
package app.landing.listener;

import android.content.Intent;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.InteractiveStrategyVideoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import app.net.api.Analytics;

import app.speech.ui.DebouncedClickListener;

import java.util.Collections;

public class IntroduceStrategyClick extends DebouncedClickListener {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public IntroduceStrategyClick(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        Analytics.trackWithParams("interact_strategy_click", Collections.singletonMap("needTimes", activity.interactStrategy.getNeedTimes()));
        String videoUrl = activity.interactStrategy.getVideoUrl();
        int needTimes = activity.interactStrategy.getNeedTimes();
        // The target screen has to read the extras under the same keys, VIDEO_URL and
        // EXTRA_NEED_TIMES, that are set here.
        Intent intent = new Intent(activity, InteractiveStrategyVideoActivity.class);
        intent.putExtra("VIDEO_URL", videoUrl);
        intent.putExtra("EXTRA_NEED_TIMES", needTimes);
        activity.startActivity(intent);
    }

}
