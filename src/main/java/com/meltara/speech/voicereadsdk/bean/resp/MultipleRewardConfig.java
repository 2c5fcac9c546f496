/*
 * Describes a multiple-reward task: its name, whether it is an experience task, which page such a
 * task shows, and its reward steps in order.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/** The multiple-reward task of an ad: the reward's name, whether it is an experience task, and its rewards step by step. */
public class MultipleRewardConfig {

    public String rewardName;
    public boolean experience;
    /** The page of an experience task other than the enter page: "landing" or "reserve". */
    public String pageStyle;
    public List<RewardInfo> rewardList;

    public String getRewardName() {
        return rewardName;
    }

    public boolean isExperience() {
        return experience;
    }

    /** The reward the task ends with: its last step's. */
    public RewardInfo getRewardInfo() {
        // Takes the last element, so rewardList must hold at least one step. An empty list throws
        // IndexOutOfBoundsException and a null one throws NullPointerException. For steps with
        // counts 1, 2 and 5, it returns the step with count 5.
        return rewardList.get(rewardList.size() - 1);
    }

    public static class RewardInfo {

        public float rewardCount;

        public float getRewardCount() {
            return rewardCount;
        }
    }
}
