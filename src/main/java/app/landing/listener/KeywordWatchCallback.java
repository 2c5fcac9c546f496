/*
 * Watches every resource URL a page loads in the introduce activity and, the first time one
 * contains a keyword of the current interaction, reports the interaction as successful to the
 * server with the ad's logId and the current page URL. The keywordReported flag limits this to one
 * report per activity.
 */
package app.landing.listener;

import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import app.net.api.ApiClient;
import app.web.WebViewWrapper;

import java.util.HashMap;
import java.util.List;

public class KeywordWatchCallback extends WebViewWrapper.WebEventListener {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public KeywordWatchCallback(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    @Nullable
    public void onLoadResource(WebViewWrapper view, String url) {
        SpeechVoiceIntroduceWebViewActivity activity = this.activity;

        if (!activity.keywordReported) {
            // Keywords come from the interaction at interactIndex; the index must be in range and
            // the list non-null, or this throws.
            List<String> keywords = activity.advertInteract.getInteracts().get(activity.interactIndex).getKeywords();

            for (String keyword : keywords) {
                if (url.contains(keyword)) {
                    // The flag is set before the request is sent, and break stops at the first
                    // matching keyword, so one resource never sends two reports.
                    activity.keywordReported = true;
                    ApiClient api = ApiClient.SingletonHolder.INSTANCE;
                    SingleAdDetailResult adDetail1 = activity.adDetail;
                    // A missing adDetail sends an empty logId instead of failing.
                    String logId = adDetail1 != null ? adDetail1.logId : "";
                    String pageUrl = activity.getCurrentUrl();
                    HashMap hashMap = new HashMap();
                    hashMap.put("logId", logId);
                    hashMap.put("url", pageUrl);

                    api.service.checkInteractSuccess(api.buildBody(hashMap)).enqueue(new KeywordReportCallback(activity));
                    break;
                }
            }
        }
    }
}
