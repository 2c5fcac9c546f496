/*
 * Quit click on the introduce page, logged together with the required count. If the task is
 * already complete, it finishes through the router. Otherwise it shows a retain dialog saying how
 * many more draws earn the reward, with that number emphasised by colour and size spans.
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
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import app.net.api.Analytics;
import app.speech.ui.ActivityRouter;
import app.speech.ui.DebouncedClickListener;

import java.util.Collections;

public class IntroduceQuitClickListener extends DebouncedClickListener {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public IntroduceQuitClickListener(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        Analytics.trackWithParams("interact_quit_click", Collections.singletonMap("needTimes", activity.interactConfig.getNeedTimes()));

        // With the task complete, no dialog is shown.
        if (activity.taskCompleted) {
            ActivityRouter.SingletonHolder.INSTANCE.finish();
            return;
        }

        QuitRetainDialog dialog = new QuitRetainDialog(activity);
        // Type 2 is used here, while the browse quit click uses 1.
        dialog.type = 2;
        dialog.continueButton.setText("继续去抽奖");

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("只需再抽奖 ");

        // Remaining draws: with needTimes 5 and interactCount 2, the dialog shows 3. The
        // difference is shown as computed, so it becomes zero or negative once the count reaches
        // or passes the target.
        int needTimes = activity.interactConfig.getNeedTimes() - activity.interactCount;
        SpannableString spannableString = new SpannableString(String.valueOf(needTimes));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF295B")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_16)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.append(spannableString);
        ssb.append(" 次，就可获得奖励哦～");

        TextView unlockTips = dialog.tipsView;
        // Only the highlighted count changes between clicks; the surrounding sentence is fixed
        // text.
        unlockTips.setText(ssb);
        dialog.show();
    }
}
