/*
 * Binds keyword strings into list rows, showing the text and giving the row at adapter position 0
 * a different background drawable from every later row.
 */
package com.meltara.speech.list;

import com.meltara.speech.common.BaseItemBinder;
import com.meltara.speech.voicereadsdk.R;

public class FirstKeywordItemBinder extends BaseItemBinder<String> {

    public FirstKeywordItemBinder() {
        super(R.layout.xlx_voice_item_read_first_keyword);
    }

    @Override
    public void convert(ItemHolder holder, String data) {
        // setText returns the holder, so the chain goes on to fetch the root layout and set its
        // background from the row's position.
        holder.setText(R.id.xlx_voice_tv_keyword, data)
                .getView(R.id.xlx_voice_root_layout).setBackgroundResource(
                holder.getAdapterPosition() == 0 ?
                        R.drawable.xlx_voice_landing_redpacket_keyword_normal
                        : R.drawable.xlx_voice_landing_redpacket_keyword_select);
    }
}
