/*
 * A response group: its blocks and an ad trigger rule.
 */
package app.novel.sdk.data.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseGroup {
    /**
     * Starts empty; trigger stays null unless set.
     */
    public List<ResponseBlock> blocks = new ArrayList<>();

    public novel.sdk.ad.reward.rule.AdTriggerRule trigger;
}
