/*
 * Adapts a Baidu banner view to the shared banner adapter base. onResult may replace the default
 * width and height from the extras, and loadAd builds the view on the UI thread only when a
 * container was supplied. The stored sizes only set the banner's aspect ratio, because the
 * banner's width is always the screen's shorter side. SDK listener callbacks are forwarded to the
 * base's loaded, shown, clicked, dismissed and error notifications.
 */
package ads.baidu;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import ad.adapter.AdExtrasReceiver;
import app.sjm.ad.AdError2;
import app.sjm.ad.SplashListener;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;

import org.json.JSONObject;

public class BannerAd extends ad.adapter.BannerAd implements AdViewListener,AdExtrasReceiver {
    public static final String TAG = "a";
    /**
     * Together with adHeight this gives a default 20:3 ratio, which is used when the extras carry
     * no sizes.
     */
    public float adWidth = 20;// 广告容器宽
    public float adHeight = 3; // 广告容器高

    public BannerAd(Activity activity, String posId, SplashListener splashListener){
        this(activity,posId,splashListener,null);
    }

    public BannerAd(Activity activity, String posId, SplashListener splashListener, ViewGroup container){
        super(activity,posId,splashListener,container);
    }


    @Override
    public void onResult(JSONObject extras){
        this.extraData=extras;
        // getInt throws if a key is missing or not numeric, and the catch keeps the earlier
        // values. If size_w parses but size_h fails, only the width changes.
        try {
            adWidth = this.extraData.getInt("size_w");// 广告容器宽
            adHeight = this.extraData.getInt("size_h");  // 广告容器高
            Log.i(TAG,"setExtendParams");
        }catch (Exception E){

        }
    }
    @Override
    public void loadAd() {
        // With no container, loadAd creates nothing and fires no callback.
        if(container!=null){
            // showAdView adds a view to the layout, so it is posted to the UI thread.
            getActivity().runOnUiThread(this::showAdView);
        }
    }

    @Override
    public void onStatusChanged(int newStatus){
        super.onStatusChanged(newStatus);
    }

    public final void showAdView(){
        // 代码创建广告View，并加入到布局中
        AdView adView = new AdView(getActivity(),codeId);
        adView.setListener(this);

        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
        // Example: on a 1080x2340 screen minValue is 1080, and the default 3/20 ratio gives a
        // height of 162 pixels. The division is in float because adHeight is a float.
        int minValue =  Math.min(outMetrics.widthPixels, outMetrics.heightPixels);
        int adViewHeight = (int) (adHeight / adWidth * minValue); // 按广告容器大小比例计算
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(minValue, adViewHeight);
        // This rule only takes effect when the container is a RelativeLayout.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(adView, layoutParams);

    }


    @Override
    public void onAdClick(JSONObject arg0) {
        super.onSjmAdClicked();

    }

    @Override
    public void onAdClose(JSONObject arg0) {
        super.onSjmAdDismissed();
    }

    @Override
    public void onAdFailed(String arg0) {
        // Every SDK failure message is wrapped with the fixed code 10000.
        super.onSjmAdError(new AdError2(10000, arg0));
    }

    @Override
    public void onAdReady(AdView arg0) {
        super.onSjmAdLoaded();
    }

    @Override
    public void onAdShow(JSONObject arg0) {
        super.onSjmAdShow();
    }

    @Override
    public void onAdSwitch() {

    }


}
