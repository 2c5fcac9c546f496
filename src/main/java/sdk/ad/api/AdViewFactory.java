/*
 * Declares a factory that builds every ad format the SDK offers. Each create method takes the host
 * Activity, a placement id and a listener type from app.sjm.ad, and returns a handle typed by one
 * of the interfaces in this package. The feed and express feed methods also take the ViewGroup the
 * ad is placed in, and the banner method takes a gravity value. showDownloadPrompt is separate: it
 * takes a Context, a URL and an init callback, and returns nothing.
 */
package sdk.ad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.ads2.AdCallback;
import app.ads2.SdkInitializer;
import app.ads2.UserInfo;
import app.sjm.ad.ContentPageListener;
import app.sjm.ad.ExpressListener;
import app.sjm.ad.FullScreenAdListener;
import app.sjm.ad.FullScreenVideoListener;
import app.sjm.ad.RewardAdListener;
import app.sjm.ad.RewardVideoListener;

public interface AdViewFactory {

    AdPlaceholder createInterstitialAd(Activity activity, UserInfo userInfo, AdCallback adCallback, String placementId);

    FragmentAdListener createRewardVideoAd(Activity activity, ContentPageListener contentPageListener, String placementId);

    InterstitialListener createSplashAd(Activity activity, app.sjm.ad.BannerListener adCallback, String placementId);

    RewardListener createVideoAd(Activity activity, String placementId, RewardVideoListener interstitialListener);

    DrawListener createFullScreenAd(Activity activity, String placementId, FullScreenVideoListener fullScreenVideoListener, boolean init);

    FeedListener createExpressBannerAd(Activity activity, app.sjm.ad.DrawListener drawListener, String placementId);

    VideoListener createDrawAd(Activity activity, String placementId, app.sjm.ad.InterstitialListener interstitialListener);

    NativeListener createNativeAd(Activity activity, RewardAdListener rewardAdListener, String placementId);

    BannerListener createFeedAd(Activity activity, String placementId, app.sjm.ad.SplashListener splashListener, ViewGroup bannerContainer);

    SplashListener createExpressFeedAd(Activity activity, String placementId, ExpressListener expressListener, ViewGroup bannerContainer);

    AdContainer createBannerAd(Activity activity, String placementId, int gravity, FullScreenAdListener fullScreenAdListener);

    void showDownloadPrompt(Context context, String url, SdkInitializer.InitCallback initCallback);
}
