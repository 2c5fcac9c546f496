/*
 * Resolves a "ContentAD" placement id to its configured platform. For the "bdnovel" platform only,
 * it builds a delegate, and the loader passes attach calls on to that delegate. Config is
 * prefetched and looked up in the constructor, and a missing or invalid setting reports error
 * 999999 and leaves no delegate.
 */
package ads.core;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import ad.adapter.NovelAdapter;
import sdk.ad.api.FeedListener;
import ad.sdk.core.config.ConfigCache;
import ad.config.AdManager;
import app.sjm.ad.AdError2;
import app.sjm.ad.DrawListener;
import ads.baidu.BaiduNovelAd;

public class ContentAdLoader extends NovelAdapter implements FeedListener {

    public static final String TAG = "h";
    public NovelAdapter contentAdDelegate;

    public ContentAdLoader(Activity activity, DrawListener drawListener, String adId) {
        super(activity, drawListener, adId);
        ConfigCache.getInstance().prefetch(adId);
        AdManager.AdSetting adSetting = AdManager.getInstance().getAdConfig(adId, "ContentAD");
        if (adSetting == null || !adSetting.isValid()) {
            onAdError(new AdError2(999999, "未找到广告位"));
            return;
        }

        Log.i(TAG, adSetting.platform);
        Log.i(TAG, adSetting.adId);
        if (adSetting.platform.equals("bdnovel")) {
            String str = "";
            try {
                // A missing subChannelId key makes getString throw, and the empty catch keeps the
                // empty string, which is then passed to the delegate.
                if (adSetting.params != null) {
                    str = adSetting.params.getString("subChannelId");
                }
            } catch (Throwable th) {
            }
            contentAdDelegate = new BaiduNovelAd(activity, drawListener, adSetting.adId, str);
        }
    }

    @Override
    public void onAttach(ViewGroup viewGroup) {
        // The delegate is null after an invalid config or a platform other than "bdnovel", so
        // attaching then does nothing.
        if (contentAdDelegate != null) {
            contentAdDelegate.onAttach(viewGroup);
        }
    }
}
