/*
 * Click handler that switches the introduce page to the next interact URL. It resets the page's
 * interacted flag and logs the required interaction count.
 */
package app.landing.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import app.net.api.Analytics;
import app.speech.ui.DebouncedClickListener;

import java.util.Collections;

public class IntroduceChangeUrlClickListener extends DebouncedClickListener {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public IntroduceChangeUrlClickListener(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        SpeechVoiceIntroduceWebViewActivity.setPageInteracted(activity, false);
        Analytics.trackWithParams("interact_change_url_click", Collections.singletonMap("needTimes", activity.interactConfig.getNeedTimes()));

        // Steps cyclically through the interacts list: with 3 entries, index 2 wraps to 0. The
        // list must be non-empty, because a size of 0 throws ArithmeticException here.
        activity.interactIndex = (activity.interactIndex + 1) % activity.interactConfig.getInteracts().size();
        activity.webViewHelper.loadUrl(activity.getInteractUrl());
    }
}
