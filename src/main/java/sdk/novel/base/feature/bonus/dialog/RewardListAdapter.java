/*
 * Feeds the reward popup's list view from a plain list of items, binding each row's two text views
 * and their fixed colours. Rows are recycled through convertView, so every bind must set every
 * field again.
 */
package sdk.novel.base.feature.bonus.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.novel.ui.color.ColorUtil;
import novel.reader.ui.bonus.newuser.dialog.NewActRewardDialog;

/** The reward popup's list: one row per reward, its text over its sub text. */
public class RewardListAdapter extends BaseAdapter {
    public final NewActRewardDialog dialog;
    /**
     * Public and mutable; getCount and getView read it live, so it must not be null, and changes
     * appear only after the list is told to refresh.
     */
    public List<RewardItem> rewards = new ArrayList<>();

    public RewardListAdapter(NewActRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return rewards.size();
    }

    @Override
    public RewardItem getItem(int position) {
        return rewards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a row that the list hands back and inflates a new one only when none is given;
        // attachToRoot false lets the list add the row itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.novel_new_act_reward_item, parent, false);
        RewardItem reward = getItem(position);
        TextView text = row.findViewById(R.id.new_act_reward_text);
        TextView subText = row.findViewById(R.id.new_act_reward_subtext);
        text.setText(reward.text);
        // Colours are set on every bind, so a recycled row always gets them again.
        text.setTextColor(ColorUtil.getColor(R.color.novel_color_000000));
        subText.setText(reward.subText);
        subText.setTextColor(ColorUtil.getColor(R.color.novel_color_ee6420_day));
        return row;
    }
}
