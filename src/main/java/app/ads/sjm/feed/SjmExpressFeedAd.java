/*
 * Shows a loaded BannerAd as a poster view inside a container, for a banner base class whose two
 * constructors differ only in whether a container is passed. loadAd clears the container and calls
 * start on the controller. onAdLoaded stores the ad through handleAdLoaded and, when isVisible is
 * false, shows it at once. show renders the poster, binds the image and the ad to it and signals
 * shown, and the close button hides it and reports closed. Pricing scales a configured or
 * eCPM-derived price by the sharing rate.
 */
package app.ads.sjm.feed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.shu.priory.config.AdError;
import com.torrino.sjmdaly.R;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdContainer;

import app.sjm.ad.AdError2;
import app.sjm.ad.SplashListener;
import app.sdk.config.device.DeviceIdGenerator;
import ads.sdk.AdController;
import app.xfly.ads.data.BannerAd;
import app.xfly.ads.listener.AdListener2;

import org.json.JSONObject;

import sjm.xuitls.x;

public class SjmExpressFeedAd extends ad.adapter.BannerAd implements AdListener2 {

    public ImageView img_poster;
    public ImageView close_iv;

    public AdController bannerAd;
    public BannerAd adSource;

    public SjmNativeAdContainer nativeAdContainer;

    public SjmExpressFeedAd(Activity activity, String objAppId, SplashListener callback) {
        super(activity, objAppId, callback);
        // Both constructors configure the controller the same way: OAID, debug flag and a 0.01 bid
        // floor.
        if (bannerAd == null) {
            bannerAd = new AdController(getActivity(), objAppId, this);
        }
        // 传入OAID
        bannerAd.sendEvent("oaid", DeviceIdGenerator.getOaId(getActivity()));
        bannerAd.sendEvent("debug_mode", true);
        // 设置一个默认的 bidfloor 作为兜底
        bannerAd.sendEvent("bid_floor", 0.01D);
    }

    public SjmExpressFeedAd(Activity activity, String objAppId, SplashListener callback, ViewGroup viewGroup) {
        super(activity, objAppId, callback, viewGroup);
        if (bannerAd == null) {
            bannerAd = new AdController(getActivity(), objAppId, this);
        }
        // 传入OAID
        bannerAd.sendEvent("oaid", DeviceIdGenerator.getOaId(getActivity()));
        bannerAd.sendEvent("debug_mode", true);
        // 设置一个默认的 bidfloor 作为兜底
        bannerAd.sendEvent("bid_floor", 0.01D);
    }

    @Override
    public void release() {
        if (adSource!=null) {
            adSource.release();
        }
    }

    @Override
    public void setContainer(ViewGroup viewGroup) {
        super.setContainer(viewGroup);
    }

    @Override
    public void loadAd() {
        // Old views are removed before start, so a previous poster is gone by the time a new ad
        // arrives.
        super.loadAd();
        removeAdViews();
        bannerAd.start();
    }

    public final void removeAdViews() {
        // Empties container only when both container and the controller exist; with no container
        // it does nothing.
        if (container != null) {
            if (bannerAd != null) {
                container.removeAllViews();
            }
        }
    }

    @Override
    public void onError(AdError error) {
        onSjmAdError(new AdError2(error.getErrorCode(),error.getErrorDescription()));
    }

    @Override
    public void onAdLoaded(Object obj) {
        handleAdLoaded((BannerAd) obj);
    }

    public void handleAdLoaded(BannerAd ad) {
        // The ad is shown immediately only when isVisible is false; when it is true, the ad is
        // only stored and show has to be called later.
        adSource = ad;
        onSjmAdLoaded();
        if (!isVisible) {
            show();
        }
    }

    @Override
    public void setShowState(int state) {
        super.setShowState(state);
    }

    @Override
    public void show() {
        // Renders into container, which has to be non-null; adSource is read without a check, so
        // this must follow a load.
        renderExpressView(container);
    }

    @Override
    public void onAdFailed(int failType, int errorCode, String error) {
        if (adSource != null) {
            //在adInfo关联的媒体系统上，记录错误
            if ( failType == 0 ) {
                adSource.reportError(105, "no data");
            } else {
                adSource.reportError(101, "" + errorCode);
            }
        }
    }

    /**
     * Each call inflates a new layout and replaces all children of viewGroup; the ad is bound to
     * the poster after attachment, and shown is signalled last.
     */
    public final void renderExpressView(ViewGroup viewGroup) {
        View express_ad_layout = LayoutInflater.from(getActivity()).inflate(R.layout.sjm_express_view, null);
        nativeAdContainer = express_ad_layout.findViewById(R.id.sjm_nativeAdContainer);
        img_poster = express_ad_layout.findViewById(R.id.sjm_img_poster);
        close_iv = express_ad_layout.findViewById(R.id.sjm_close_iv);

        nativeAdContainer.setVisibility(View.VISIBLE);
        img_poster.setVisibility(View.VISIBLE);
        close_iv.setVisibility(View.VISIBLE);

        img_poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A poster click goes to the ad, followed by the exposure report.
                adSource.handleClick(v);
                adSource.reportExposure();//曝光上报
            }
        });

        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd(SjmExpressFeedAd.this);
            }
        });

        x.image().bind(img_poster, adSource.getImageUrl());
        viewGroup.removeAllViews();
        viewGroup.addView(express_ad_layout);

        adSource.bindView(img_poster);

        onSjmAdShow();
    }

    public static void closeAd(SjmExpressFeedAd sjmExpressFeedAd) {
        sjmExpressFeedAd.hideAd();

    }

    public final void hideAd() {
        // Hides the poster views and empties container when it has children, then reports closed
        // each time it runs.
        nativeAdContainer.setVisibility(View.GONE);
        img_poster.setVisibility(View.GONE);
        close_iv.setVisibility(View.GONE);

        if (container.getChildCount()>0){
            container.removeAllViews();
        }
        notifyClosed();
    }

    @Override
    public void parseConfig(JSONObject adData) {
        super.parseConfig(adData);
        // A non-numeric sharing value leaves sharingRate unchanged; price defaults to 400 only
        // when its key is absent.
        try {
            //和后台配置的价格比率，默认0.8
            sharingRate = Float.parseFloat(adData.optString("sharing","0.8"));
        } catch (Throwable t){}
        try {
            price = adData.optInt("price", 400);//后台设定的价格
        } catch (Throwable t){}
    }

    @Override
    public int getPrice() {
        // With an ad, eCPM 0.5 stores 50 as price, and at sharingRate 0.8 this returns 40.
        try {
            if (adSource != null) {
                String s = "adInfo.geteCPM()=" + adSource.getEcpm() * 100.0;
                price = (int) (adSource.getEcpm() * 100.0);
            }
        } catch (Throwable t) {
        }
        return (int) (price * sharingRate);
    }

    @Override
    public int getRealEcpm() {
        // Returns eCPM × 100 without scaling once an ad exists; otherwise it returns whatever
        // price last held.
        try {
            if (adSource != null) {
                String s = "adInfo.getRealEcpm()=" + adSource.getEcpm() * 100.0;
                price = (int) (adSource.getEcpm() * 100.0);
                return price;
            }
        } catch (Throwable t) {
            String s = "adInfo.getRealEcpm().e=" + t.getMessage();
        }
        return price;
    }

    @Override
    public void onAdExposure() {}

    @Override
    public void onCancel() {}

    @Override
    public void onConfirm() {}

}
