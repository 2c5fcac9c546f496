/*
 * Implements the AdViewFactory entry points. Each call constructs one new wrapper object and
 * returns it under the interface that method declares, with no state kept between calls. What each
 * method builds is fixed by the code rather than by its name. For example, createSplashAd builds a
 * DuoWanAdApi, createRewardVideoAd builds a ContentAdApi, and createVideoAd builds an
 * InterstitialAdManager.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import ads.core.AdInitializer;
import ads.core.ContentAdApi;
import ads.core.ContentAdLoader;
import ads.core.DuoWanAdApi;
import ads.core.H5AdLoader;
import ads.core.VoliceAdApi;
import sdk.ad.api.AdContainer;
import sdk.ad.api.AdPlaceholder;
import sdk.ad.api.AdViewFactory;
import sdk.ad.api.FeedListener;
import sdk.ad.api.FragmentAdListener;
import sdk.ad.api.NativeListener;
import sdk.ad.api.RewardListener;
import sdk.ad.api.VideoListener;
import ad.reward2.BannerAdManager;
import ad.reward2.FullScreenVideoAdManager;
import ad.reward2.InterstitialAdManager;
import ad.reward2.NativeExpressAdManager;
import ad.reward2.RewardVideoAd;
import ad.reward2.SplashAd2;
import app.sjm.ad.BannerListener;
import app.sjm.ad.ContentPageListener;
import app.sjm.ad.DrawListener;
import app.sjm.ad.ExpressListener;
import app.sjm.ad.FullScreenAdListener;
import app.sjm.ad.FullScreenVideoListener;
import app.sjm.ad.InterstitialListener;
import app.sjm.ad.RewardAdListener;
import app.sjm.ad.RewardVideoListener;
import app.sjm.ad.SplashListener;

/**
 广告单工厂
 */
public class AdFactory implements AdViewFactory {
    @Override
    public sdk.ad.api.InterstitialListener createSplashAd(Activity activity, BannerListener bannerListener, String posId) {
        // The DuoWanAdApi reads its "DuoWanAD" setting and picks its agent while being
        // constructed.
        return new DuoWanAdApi(activity,bannerListener,posId);
    }

    @Override
    public AdPlaceholder createInterstitialAd(Activity activity, UserInfo userInfo, AdCallback adCallback, String posId) {
        // Builds an H5AdLoader from the activity, user info, callback and position.
        return new H5AdLoader(activity,userInfo,adCallback,posId);
    }

    @Override
    public AdContainer createBannerAd(Activity s, String placementId, int i, FullScreenAdListener p3){

        // The int argument i is passed unchanged to SplashAd2 as its last constructor argument.
        return new SplashAd2(s,p3,placementId,i);
    }

    @Override
    public NativeListener createNativeAd(Activity activity, RewardAdListener rewardAdListener, String posId) {
        return new VoliceAdApi(activity,rewardAdListener,posId);
    }

    @Override
    public FragmentAdListener createRewardVideoAd(Activity activity, ContentPageListener contentPageListener, String posId) {
        // ContentAdApi chooses its platform adapter from the "ContentAD" setting during
        // construction.
        return new ContentAdApi(activity,contentPageListener,posId);
    }

    @Override
    public VideoListener createDrawAd(Activity activity, String posId, InterstitialListener interstitialListener){

        return new FullScreenVideoAdManager(activity, posId, interstitialListener);
    }

    @Override
    public sdk.ad.api.BannerListener createFeedAd(Activity activity, String posId, SplashListener splashListener, ViewGroup viewGroup) {
        // The viewGroup argument, which may be null, is passed through to BannerAdManager.
        return new BannerAdManager(activity,posId,splashListener,viewGroup);
    }

    @Override
    public sdk.ad.api.SplashListener createExpressFeedAd(Activity activity, String posId, ExpressListener expressListener, ViewGroup viewGroup){

        return new NativeExpressAdManager(activity, posId, expressListener, viewGroup);
    }

    @Override
    public void showDownloadPrompt(final Context context, final String promoId, final SdkInitializer.InitCallback callback) {
        // Runs AdInitializer.init with the context, promoId and callback; nothing is built or
        // shown here.
        AdInitializer.init(context, promoId,callback);
    }

    @Override
    public sdk.ad.api.DrawListener createFullScreenAd(Activity activity, String posId, FullScreenVideoListener fullScreenVideoListener,boolean p4){

        // The boolean p4 is handed unchanged to RewardVideoAd.
        return new RewardVideoAd(activity, posId, fullScreenVideoListener,p4);
    }

    @Override
    public RewardListener createVideoAd(Activity activity, String posId, RewardVideoListener rewardVideoListener){

        // createVideoAd hands out an InterstitialAdManager for the rewarded-video listener.
        return new InterstitialAdManager(activity, posId, rewardVideoListener);
    }

    @Override
    public FeedListener createExpressBannerAd(Activity activity, DrawListener drawListener, String posId){

        // createExpressBannerAd returns a ContentAdLoader built from the draw listener.
        return new ContentAdLoader(activity,drawListener,posId);
    }
}
