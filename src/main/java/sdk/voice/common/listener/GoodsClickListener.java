/*
 * Callback told which LiveVideoGood was clicked.
 */
package sdk.voice.common.listener;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoGood;

public interface GoodsClickListener {

    void onGoodsClick(LiveVideoGood good);
}
