/*
 * Shows a panel listing new-user activity rewards parsed from a JSON string, and finishes the host
 * activity when either button is pressed. The constructor inflates the layout, finds every child,
 * registers this view as click handler and a scroll listener, and only then stores the context and
 * JSON and calls bindData, which needs all of those. bindData fills the texts and reward list,
 * keeps moreUrl for onClick, and applies fixed colors through applyTheme. Static getters expose
 * the gradients, adapter and list to code holding this view, such as the scroll listener and
 * adapter built with it.
 */
package novel.reader.ui.bonus.newuser.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.novel.base.feature.bonus.dialog.RewardListScrollListener;
import sdk.novel.base.feature.bonus.dialog.RewardListAdapter;
import sdk.novel.base.feature.bonus.dialog.RewardItem;
import ixvetro.core.novel.util.NovelUtils;
import app.novel.ui.color.ColorUtil;
import sdk.core.novel.browser.theme.ThemeInflater;
import app.story.loader.AppSettings;

@SuppressLint("ViewConstructor")
public class NewActRewardDialog extends FrameLayout implements View.OnClickListener {

    public TextView titleView;
    public TextView totalRewardsView;
    public ListView rewardList;
    public TextView knownButton;
    public TextView moreButton;
    public String dataJson;
    public Context context;
    public RewardListAdapter adapter;
    public View topDivider;
    public View verticalDivider;
    public View rootView;

    public void bindData() {
        // No data means nothing to show: the host is finished and no adapter is created. The cast
        // assumes the context is an Activity.
        if (TextUtils.isEmpty(dataJson)) {
            ((Activity) context).finish();
            return;
        }

        List<RewardItem> rewards = new ArrayList<>();
        try {
            // optString returns an empty string for absent keys, so a missing title or button text
            // leaves that view blank instead of throwing.
            JSONObject json = new JSONObject(dataJson);
            titleView.setText(json.optString("title"));
            totalRewardsView.setText(json.optString("totalRewardsText"));
            moreButton.setText(json.optString("leftBtnText"));
            knownButton.setText(json.optString("rightBtnText"));

            moreUrl = json.optString("moreUrl");
            // A missing rewards array leaves the list empty but still shown.
            JSONArray rewardJson = json.optJSONArray("rewards");
            if (rewardJson != null) {
                for (int i = 0; i < rewardJson.length(); i++) {
                    // getJSONObject throws if an element is not an object; that is caught below.
                    JSONObject rewardObj = rewardJson.getJSONObject(i);
                    RewardItem reward = new RewardItem(this, null);
                    reward.text = rewardObj.optString("text");
                    reward.subText = rewardObj.optString("subtext");
                    rewards.add(reward);
                }
            }
        } catch (Exception e) {
            ((Activity) context).finish();
            e.printStackTrace();
        }

        adapter = new RewardListAdapter(NewActRewardDialog.this);
        // 奖励超过 3 条时限制列表高度
        if (rewards.size() > 3) {
            // With more than 3 rewards the list is capped at 175dp and scrolls; e.g. 5 rewards
            // give a fixed-height list, while 3 or fewer keep the layout's own height. The cast
            // requires the list's parent to be a RelativeLayout.
            int heightPx = (int) getResources().getDimension(R.dimen.novel_dimens_175dp);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rewardList.getLayoutParams();
            params.height = heightPx;
            rewardList.setLayoutParams(params);
        }
        // The reward list is placed on the adapter before it is attached, so the first layout pass
        // already sees every item.
        adapter.rewards = rewards;
        rewardList.setAdapter(adapter);
        // Colors are applied after all views are bound; each target is null-checked in applyTheme.
        applyTheme();

        // The show event is reported once per bindData call, including after a parse failure.
        NovelUtils.reportNovelStat("835", "show", "view_rewards", "");
    }

    public NewActRewardDialog(Activity activity, String data) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.novel_new_act_adopt_dlg_layout, this, true);
        rootView = view.findViewById(R.id.new_act_dlg_root);
        titleView = (TextView) view.findViewById(R.id.new_act_title);
        totalRewardsView = (TextView) view.findViewById(R.id.new_act_subtitle);
        rewardList = (ListView) view.findViewById(R.id.new_act_reward_list);
        gradientTop = view.findViewById(R.id.new_act_list_gradient_top);
        gradientBottom = view.findViewById(R.id.new_act_list_gradient_bottom);
        // Disables the overscroll glow at the list edges.
        rewardList.setOverScrollMode(OVER_SCROLL_NEVER);

        moreButton = (TextView) view.findViewById(R.id.new_act_reward_more);
        moreButton.setOnClickListener(this);
        knownButton = (TextView) view.findViewById(R.id.new_act_reward_known);
        knownButton.setOnClickListener(this);

        topDivider = view.findViewById(R.id.new_act_div_line);
        verticalDivider = view.findViewById(R.id.new_act_div_line_ver);

        rewardList.setOnScrollListener(new RewardListScrollListener(this));

        // Set after the listeners but before bindData, which reads both the context and the JSON.
        context = activity;
        dataJson = data;
        bindData();

    }

    public static View getGradientTop(NewActRewardDialog dialog) {
        return dialog.gradientTop;
    }

    public static View getGradientBottom(NewActRewardDialog dialog) {
        return dialog.gradientBottom;
    }

    public static RewardListAdapter getAdapter(NewActRewardDialog dialog) {
        return dialog.adapter;
    }

    public static ListView getRewardList(NewActRewardDialog dialog) {
        return dialog.rewardList;
    }

    public void applyTheme() {
        // Each view is null-checked, so a layout lacking one of these ids just skips that step.
        if (rootView != null) {
            rootView.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.novel_private_reward_dlg_bg));
        }

        if (titleView != null) {
            titleView.setTextColor(ColorUtil.getColor(R.color.novel_color_000000));
        }

        if (moreButton != null) {
            moreButton.setTextColor(ColorUtil.getColor(R.color.novel_color_000000));
        }

        if (knownButton != null) {
            knownButton.setTextColor(ColorUtil.getColor(R.color.novel_color_000000));
        }

        if (totalRewardsView != null) {
            totalRewardsView.setTextColor(ColorUtil.getColor(R.color.novel_color_ee6420_day));
        }

        if (gradientBottom != null) {
            gradientBottom.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.novel_private_reward_list_gradient_bottom));
        }

        if (gradientTop != null) {
            gradientTop.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.novel_private_reward_list_gradient_top));
        }

        if (topDivider != null) {
            topDivider.setBackgroundColor(ColorUtil.getColor(R.color.novel_color_e6e6e6));
        }

        if (verticalDivider != null) {
            verticalDivider.setBackgroundColor(ColorUtil.getColor(R.color.novel_color_e6e6e6));
        }
    }

    public String moreUrl;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.new_act_reward_more) {
            // The stored URL is replaced by its full form before it is opened.
            moreUrl = ThemeInflater.toFullUrl(moreUrl);
            AppSettings.openUrl(context, moreUrl);
            NovelUtils.reportNovelStat("835", "click", "view_rewards", "view_details");
        } else if (v.getId() == R.id.new_act_reward_known) {
            NovelUtils.reportNovelStat("835", "click", "view_rewards", "close");
        }

        // Both buttons end here, so either click closes the host activity after its stat is
        // reported.
        if (context != null && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Assigned in the constructor and read only through the static getters and applyTheme.
     */
    public View gradientTop;
    public View gradientBottom;

}
