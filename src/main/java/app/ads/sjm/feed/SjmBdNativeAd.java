/*
 * Adapts a loaded BannerAd into a popup dialog. The constructor builds an AdController with this
 * object as its listener and sends it the OAID, a debug flag and a 0.01 bid floor. When the
 * controller calls onAdLoaded, handleAdLoaded stores the ad in adSource and signals loaded. show
 * then inflates the layout, fills in the title and description, and loads the main image. Only
 * after the image loads is the dialog shown, the ad bound to the image view and shown reported.
 * Pricing uses the configured sharing ratio and price until an ad's eCPM replaces the price.
 */
package app.ads.sjm.feed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.shu.priory.config.AdError;
import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.view.ShowImageDialog;

import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;
import ad.adapter.InterstitialAdapter;
import app.sdk.config.device.DeviceIdGenerator;
import ads.sdk.AdController;
import app.xfly.ads.data.BannerAd;
import app.xfly.ads.listener.AdListener2;

import image.loader.callback.ImageLoadCallback;

import org.json.JSONObject;

import sjm.xuitls.common.Callback;
import sjm.xuitls.x;

public class SjmBdNativeAd extends InterstitialAdapter implements AdListener2 {

    /**
     * Inflated popup layout, set by renderNativeView and handed to the dialog once the image has
     * loaded.
     */
    public View adView;
    public boolean isHide;
    public ShowImageDialog dialog;
    /**
     * Created in the constructor with this object as listener, so its results come back through
     * onAdLoaded, onError and onAdFailed.
     */
    public AdController bannerAd;
    /**
     * Set by handleAdLoaded and null until then. Pricing and release check it for null;
     * renderNativeView and its listeners assume it is set.
     */
    public BannerAd adSource;

    public SjmBdNativeAd(Activity activity, String objAppId, RewardVideoListener adListener) {
        super(activity, objAppId, adListener);
        if (bannerAd == null) {
            bannerAd = new AdController(getActivity(), objAppId, this);
        }
        // 传入OAID
        bannerAd.sendEvent("oaid", DeviceIdGenerator.getOaId(getActivity()));
        // Configuration events reach the controller at construction, ahead of destroy, which is
        // the only method here that calls start.
        bannerAd.sendEvent("debug_mode", true);
        // 设置一个默认的 bidfloor 作为兜底
        bannerAd.sendEvent("bid_floor", 0.01D);
    }

    @Override
    public void show() {
        // adSource is set once the ad has loaded, so the fallback branch is reached until then.
        if (adSource!=null) {
            renderNativeView(getActivity());
        } else {
            notifyAdNotReady();
        }
    }

    @Override
    public void parseConfig(JSONObject adData) {
        super.parseConfig(adData);
        // A present but non-numeric sharing value makes parseFloat throw, which the empty catch
        // swallows, so displayRatio keeps its earlier value; the 0.8 default applies only when the
        // key is absent.
        try {
            //和后台配置的价格比率，默认0.8
            displayRatio = Float.parseFloat(adData.optString("sharing","0.8"));
        } catch (Throwable t){}
        try {
            // maxShowTime holds the configured price here, 400 when the key is absent; with the
            // default ratio, getPrice returns (int)(400 * 0.8) = 320 until an ad loads.
            maxShowTime = adData.optInt("price", 400);//后台设定的价格
        } catch (Throwable t){}
    }

    @Override
    public int getPrice() {
        // Once an ad has loaded, its eCPM times 100 overwrites maxShowTime, so the configured
        // price is lost. For example, eCPM 1.5 stores 150, and at ratio 0.8 the method returns
        // 120; both values are truncated to int.
        try {
            if (adSource != null) {
                String s = "adInfo.geteCPM()=" + adSource.getEcpm() * 100.0;
                maxShowTime = (int) (adSource.getEcpm() * 100.0);
            }
        } catch (Throwable t) {
        }
        return (int) (maxShowTime * displayRatio);
    }

    @Override
    public int getRealEcpm() {
        // Same conversion as getPrice but without the ratio, so eCPM 1.5 returns 150. With no ad
        // it returns the last stored value, whether configured or from an earlier call.
        try {
            if (adSource != null) {
                String s = "adInfo.getRealEcpm()=" + adSource.getEcpm() * 100.0;
                maxShowTime = (int) (adSource.getEcpm() * 100.0);
                return maxShowTime;
            }
        } catch (Throwable t) {
            String s = "adInfo.getRealEcpm().e=" + t.getMessage();
        }
        return maxShowTime;
    }

    @Override
    public void destroy() {
        // Resets isHide and calls start on the controller; freeing the loaded ad is left to
        // release.
        isHide = false;
        bannerAd.start();
    }
    
    /**
     * Builds the popup but does not display it: the dialog is only created in showImage, so a
     * failed image load leaves nothing on screen and reports error 10501 instead.
     */
    public void renderNativeView(final Activity activity) {
        adView = LayoutInflater.from(activity).inflate(R.layout.sjm_bd_feed_native_ad, null, false);
        TextView sjm_native_title = adView.findViewById(R.id.sjm_native_title);
        TextView sjm_native_text = adView.findViewById(R.id.sjm_native_text);
        ImageView sjm_native_baidulogo = adView.findViewById(R.id.sjm_native_baidulogo);
        ImageView sjm_native_main_image = adView.findViewById(R.id.sjm_native_main_image);
        ImageButton sjm_button_close = adView.findViewById(R.id.sjm_button_close);
        final FrameLayout fl_container = adView.findViewById(R.id.sjm_bd_fl);

        // Cancels the dialog and drops the reference, then reports the close to the listener.
        sjm_button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                dialog = null;
                notifyClosed();
            }
        });
        sjm_native_title.setText(adSource.getTitle());
        sjm_native_text.setText(adSource.getDescription());
        // An empty or null image URL ends rendering with error 10500 before the image request or
        // the click handler is set up.
        if (TextUtils.isEmpty(adSource.getImageUrl())) {
            onSjmAdError(new AdError2(10500,"广告素材为空"));
            return;
        }

        String s = "nativeExpressAD.getImageUrl()="+adSource.getImageUrl()+",,adInfo.getTitle()="+adSource.getTitle();
        // Success arrives through onSuccess, which is the only path that creates and shows the
        // dialog.
        x.image().bind(sjm_native_main_image, adSource.getImageUrl(), new ImageLoadCallback(){

            @Override
            public void onLoadError(Throwable ex, boolean isOnCallback) {
                notifyError(SjmBdNativeAd.this,new AdError2(10501,"素材加载失败"));
            }

            public void showImage(Drawable drawable) {
                // The dialog wraps adView; binding the ad to the image view and reporting shown
                // both come after dialog.show, so they follow actual display.
                dialog = new ShowImageDialog(getActivity(SjmBdNativeAd.this), adView);
                dialog.show();
                // 使广告数据与展示视图绑定
                adSource.bindView(sjm_native_main_image);
                notifyShown(SjmBdNativeAd.this);
            }

            @Override
            public void onSuccess(Object result) {
                showImage((Drawable) result);
            }
            @Override
            public void onLoadCancelled(Callback.CancelledException cex) {}
            @Override
            public void onFinished() {}
        });

        // A click is reported to the listener first, then handed to the ad, followed by the
        // exposure report.
        fl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SjmBdNativeAd.notifyClicked(SjmBdNativeAd.this);
                adSource.handleClick(view);
                adSource.reportExposure();//曝光上报
            }
        });
    }

    /**
     * Static forwarders that call the inherited callbacks on the given instance; the anonymous
     * listeners above use them.
     */
    public static void notifyError(SjmBdNativeAd ad, AdError2 error) {
        ad.onSjmAdError(error);
    }

    public static void notifyShown(SjmBdNativeAd ad) {
        ad.onSjmAdShow();
    }

    public static void notifyClicked(SjmBdNativeAd ad) {
        ad.onSjmAdClicked();
    }

    public static Activity getActivity(SjmBdNativeAd ad) {
        return ad.getActivity();
    }

    @Override
    public void onError(AdError error) {
        // Converts the error code and description into an AdError2 and passes it to the shared
        // error callback.
        onSjmAdError(new AdError2(error.getErrorCode(),error.getErrorDescription()));
    }

    @Override
    public void onAdLoaded(Object obj) {
        handleAdLoaded((BannerAd) obj);
    }

    @Override
    public void release() {
        // Does nothing before an ad has loaded.
        if (adSource!=null) {
            adSource.release();
        }
    }

    public void handleAdLoaded(BannerAd ad) {
        // Stores the ad before signalling loaded, so a show call made from the loaded callback
        // finds adSource set.
        adSource = ad;
        onSjmAdLoaded();
    }

    @Override
    public void onAdFailed(int failType, int errorCode, String error) {
        // Failures are recorded only on an ad that loaded earlier. failType 0 reports 105 "no
        // data"; any other type reports 101 with the code as text, so code 3 sends "3". The
        // listener receives nothing from this method.
        if (adSource != null) {
            //在adInfo关联的媒体系统上，记录错误
            if ( failType == 0 ) {
                adSource.reportError(105, "no data");
            } else {
                adSource.reportError(101, "" + errorCode);
            }
        }
    }

    @Override
    public void onAdExposure() {}

    @Override
    public void onCancel() {}

    @Override
    public void onConfirm() {}
}
