/*
 * Quit click on the browse page. Once the reward is settled or retaining is turned off, it simply
 * finishes through the router. Otherwise it shows a retain dialog with the whole seconds of
 * browsing still needed. It then pauses the countdown and progress and stores the pause results in
 * the two flags that BrowseDismissListener reads to resume them.
 */
package app.landing.listener;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.dialog.QuitRetainDialog;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

import app.net.api.Analytics;
import app.speech.ui.ActivityRouter;
import app.speech.ui.DebouncedClickListener;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BrowseQuitClickListener extends DebouncedClickListener {

    public final SpeechVoiceBrowseWebViewActivity activity;

    public BrowseQuitClickListener(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        Analytics.track("browse_quit_click");

        // Any non-zero rewardStatus, or canShowRetain set to false, skips the dialog entirely.
        if (activity.rewardStatus != 0 || !activity.canShowRetain) {
            ActivityRouter.SingletonHolder.INSTANCE.finish();
            return;
        }

        QuitRetainDialog dialog = new QuitRetainDialog(activity);
        dialog.type = 1;

        // Converts milliseconds to seconds, rounded up with no decimals, so a partial second
        // counts as a full one: 4200 ms gives 5, 1000 gives 1 and 0 gives 0.
        BigDecimal divide = BigDecimal.valueOf(activity.remainingMillis).divide(BigDecimal.valueOf(1000), 0, RoundingMode.CEILING);
        String text = String.valueOf(divide.intValue());
        TextView textView = dialog.continueButton;
        textView.setText(String.format("继续浏览%s秒", text));

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("只需再浏览 ");

        SpannableString spannableString = new SpannableString(text);
        // The colour and size spans cover only the number, so it stands out inside the sentence.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF295B")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_16)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.append(spannableString);
        ssb.append(" 秒，就可以获得奖励啦～");

        TextView unlockTips = dialog.tipsView;
        unlockTips.setText(ssb);

        dialog.setOnDismissListener(new BrowseDismissListener(activity));
        dialog.show();

        // The pause results are stored so the dismiss listener resumes only what was actually
        // paused; the pausing happens after the dialog is shown.
        activity.countdownPaused = activity.pauseCountdown();
        activity.progressPaused = activity.pauseProgress();
    }
}
