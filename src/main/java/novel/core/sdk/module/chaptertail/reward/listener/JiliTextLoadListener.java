/*
 * A click handler that starts NovelAdJiliVideoActivity with the scene code and the position id as
 * extras. legalContent and rewardData are kept on the listener, but a click reads only posId.
 */
package novel.core.sdk.module.chaptertail.reward.listener;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import ext.shared.feature.reward.data.JiliTextData;

/**
 * A tap on the chapter tail's reward text: opens the reward video page for the ad-free scene (2000),
 * whose finished video confirms the reward to the chapter tail.
 */
public class JiliTextLoadListener implements View.OnClickListener {
    public final boolean legalContent;
    public final JiliTextData rewardData;
    public final String posId;

    public JiliTextLoadListener(boolean legalContent, JiliTextData rewardData, String posId) {
        this.legalContent = legalContent;
        this.rewardData = rewardData;
        this.posId = posId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), NovelAdJiliVideoActivity.class);
        intent.putExtra("source_invoke_encourage_video", 2000);
        intent.putExtra("pos_id", posId);
        // The view's context may not be an activity, and starting an activity from a non-activity
        // context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }
}
