/*
 * Loads the SDK's template interstitial and shows it through the InterstitialAdapter base. loadAd
 * checks that the SDK is ready, clears the shown and ready flags, and requests one ad sized by
 * width and height; onResult can change that size from a "scale" setting. onNativeExpressAdLoad
 * keeps the first ad, wires the listeners and renders it. Only onRenderSuccess marks the ad ready
 * and reports it loaded. showAd, or onPreload, then displays it at most once per load.
 */
package app.ads.tt;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;

import ad.adapter.AdExtrasReceiver;
import ad.adapter.InterstitialAdapter;

import java.util.List;

import org.json.JSONObject;

public class InterstitialAdAdapter extends InterstitialAdapter implements TTAdNative.NativeExpressAdListener,
        TTAppDownloadListener, TTNativeExpressAd.AdInteractionListener,AdExtrasReceiver {
    public static final String TAG = "e";
    public TTNativeExpressAd expressAd;
    /**
     * Expected template size in dp. It stays 300 × 300 unless onResult picks another ratio.
     */
    public float width=300, height=300;
   public boolean adShown=false, adReady = false;
   public long loadTimeMillis = 0;
    public AdNativeHolder adNative;

    public InterstitialAdAdapter(Activity context, String placementId, RewardVideoListener rewardVideoListener) {
        super(context, placementId, rewardVideoListener);
        adNative = AdNativeHolder.create(context);
    }

    public void showAd(Activity mainActivity) {
        // Ready means rendered. Before onRenderSuccess, or after loadAd clears the flag, the
        // caller is told the ad is not ready.
        if(expressAd == null  || !adReady){
            notifyAdNotReady();
        }else{
            // A repeated call, or one made after onAdShow has already set adShown, goes to
            // handleAdExpose instead of showing the ad again.
            if(!adShown){
                adShown = true;
                expressAd.showInteractionExpressAd(mainActivity);
            }else{
                handleAdExpose();
            }
        }
    }

    @Override
    public void destroy() {
        loadAd();
    }

    public final void loadAd() {
        // If the SDK is not initialized, 999985 is reported and nothing is requested.
        if(!adNative.ensureAdNative(getActivity())){
            onSjmAdError(new AdError2(999985, "SDK初始化尚未完成！"));
            return;
        }
        // Both flags are cleared before the request, so showAd cannot reuse the previous ad while
        // the new one loads.
        adReady = false;
        adShown = false;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(640, 320)
                .build();

        //step4:请求广告，调用插屏广告异步请求接口
        adNative.adNative.loadInteractionExpressAd(adSlot, this);
    }

    @Override
    public void onError(int code, String message) {
        onSjmAdError(new AdError2(code,message));
    }

    @Override
    public void onResult(JSONObject extra) {
        this.extra = extra;
        try {
            // "2:3" gives 300 × 450 dp, "3:2" gives 450 × 300, and any other value gives 300 ×
            // 300. A missing "scale" key throws, is swallowed, and keeps the previous size.
            String scale =extra.getString("scale");
            if(scale.equals("2:3")){
                width = 300;
                height = 450;
            }else if(scale.equals("3:2")){
                width = 450;
                height = 300;
            }else{
                width = 300;
                height = 300;
            }
            Log.i(TAG,"setExtendParams");
        }catch (Exception e){}
    }
    //    TTAdNative.NativeExpressAdListener
    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() == 0) {
            onSjmAdError(new AdError2(99879, "没有拉取到广告"));
            return;
        }
        expressAd = ads.get(0);
        expressAd.setExpressInteractionListener(this);
        loadTimeMillis = System.currentTimeMillis();
        // Only download-type ads get this object as their download listener.
        if(expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            expressAd.setDownloadListener(this);
        }
        expressAd.render();
    }

    //    TTNativeExpressAd.AdInteractionListener

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Load is reported only after rendering succeeds, unlike the banner adapter, which reports
        // before rendering.
        adReady = true;
        onSjmAdLoaded();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        onSjmAdError(new AdError2(code, msg));
    }

    @Override
    public void onAdDismiss() {
        notifyClosed();
    }

    @Override
    public void onAdClicked(View view, int type) {
        onSjmAdClicked();
    }

    @Override
    public void onAdShow(View view, int type) {
        // Keeps adShown true whichever path displayed the ad, so showAd will not call
        // showInteractionExpressAd a second time.
        adShown = true;
        onSjmAdShow();
    }

//TTAppDownloadListener
    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
    }

    @Override
    public void onPreload(){
        // Here onPreload displays the stored ad on the current activity rather than loading one.
        showAd(getActivity());
    }
}
