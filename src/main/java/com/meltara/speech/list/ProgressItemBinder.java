/*
 * Draws one step of a progress row per reward entry, showing the entry's message and marking where
 * the step sits in the list.
 */
package com.meltara.speech.list;

import com.meltara.speech.common.BaseItemBinder;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageRewardList;

public class ProgressItemBinder extends BaseItemBinder<OverPageRewardList> {

    public ProgressItemBinder() {
        super(R.layout.xlx_voice_redpacket_landing_progress_item);
    }

    @Override
    public void convert(ItemHolder holder, OverPageRewardList data) {
        final boolean isFirst = holder.getAdapterPosition() == 0;
        // items is the inherited item list; with 3 entries, row 0 shows the left line and the
        // index "1", rows 1 and 2 show the select icon, and only row 2 shows the right line.
        final boolean isLast = holder.getAdapterPosition() == items.size() - 1;
        holder.setVisible(R.id.xlx_voice_vv_left_line, isFirst)
                .setVisible(R.id.xlx_voice_tv_index, isFirst)
                .setVisible(R.id.xlx_voice_iv_select, !isFirst)
                .setVisible(R.id.xlx_voice_vv_right_line, isLast)
                .setText(R.id.xlx_voice_tv_index, String.valueOf(holder.getAdapterPosition() + 1))
                .setText(R.id.xlx_voice_tv_progress_title, data.getMessage());
    }
}
