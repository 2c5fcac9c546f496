/*
 * Builds a dialog that asks a quitting user to stay for a reward. The keep button shows the
 * formatted reward count. Its two buttons dismiss the dialog and then run the cancel or confirm
 * listener that the caller assigned. Tips text goes in through the public tipsView.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardConfig;

import app.speech.ui.FormatUtils;

/**
 * Asks a user who quits a task to keep its reward: "keep going" runs the cancel listener, "leave" the confirm
 * listener; either closes the dialog first.
 */
public class RewardRetainDialog extends Dialog {

    public final TextView tipsView;
    /**
     * Both listeners may be set any time after construction; a null one is skipped, and the button
     * then only dismisses the dialog.
     */
    public View.OnClickListener confirmClickListener;
    public View.OnClickListener cancelClickListener;

    public RewardRetainDialog(Context context, MultipleRewardConfig.RewardInfo rewardInfo) {
        super(context);
        setContentView(R.layout.xlx_voice_dialog_quit_retain);
        tipsView = findViewById(R.id.xlx_voice_tv_tips);
        TextView keepButton = findViewById(R.id.xlx_voice_tv_continue);
        // The reward count is formatted by FormatUtils and put into the keep-button string
        // resource.
        keepButton.setText(context.getString(R.string.xlx_voice_keep_for_reward, FormatUtils.formatNumber(rewardInfo.getRewardCount())));
        keepButton.setOnClickListener(v -> {
            // The dialog closes before the listener runs, so a listener can start another screen
            // or dialog without this one still showing.
            dismiss();
            if (cancelClickListener != null) {
                cancelClickListener.onClick(v);
            }
        });
        findViewById(R.id.xlx_voice_tv_quit).setOnClickListener(v -> {
            dismiss();
            if (confirmClickListener != null) {
                confirmClickListener.onClick(v);
            }
        });
    }
}
