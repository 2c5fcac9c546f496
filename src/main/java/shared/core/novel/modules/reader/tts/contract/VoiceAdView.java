/*
 * Receives the batch of ad books to display, and the call that makes the view visible.
 */
package shared.core.novel.modules.reader.tts.contract;

import java.util.List;

import adsdk.novel.feed.model.book.data.bean.AdBookInfo;

/** The voice player's ad view as its presenter drives it. */
public interface VoiceAdView {

    void setAdBooks(List<AdBookInfo> books);

    void show();
}
