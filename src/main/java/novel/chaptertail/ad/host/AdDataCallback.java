/*
 * Receives the ad-data result and posts the follow-up view work through AppUtils.registerRunnable.
 * A failure, or a null or invalid response, posts a runnable that hides the root view. A valid
 * response posts one that stores the data and shows the ad.
 */
package novel.chaptertail.ad.host;

import novel.core.base.feature.reader.NovelLogger;
import novel.core.sdk.module.runtime.util.AppUtils;
import novel.core.sdk.story.async.callback.ResultCallback;
import app.novel.reader.net.response.NovelResponse;

public class AdDataCallback implements ResultCallback {
    public final ChapterTailAdManager host;

    public AdDataCallback(ChapterTailAdManager host) {
        this.host = host;
    }

    @Override
    public void onFail() {
        NovelLogger.log("chapterTailAd", "！！obtain ad data fail， hide ad 1");
        AppUtils.registerRunnable(new HideAdNoDataRunnable(this));
    }

    @Override
    public void onSuccess(Object obj) {
        // makeAdView can pass a null popped response straight to onSuccess, so null reaches here
        // and takes the hide path.
        NovelResponse adData = (NovelResponse) obj;
        if (adData == null || !adData.isValid()) {
            NovelLogger.log("chapterTailAd", "！！obtain ad data fail， hide ad 2");
            AppUtils.registerRunnable(new HideAdInvalidRunnable(this));
            return;
        }
        AppUtils.registerRunnable(new ApplyAdDataRunnable(this, adData));
    }
}
