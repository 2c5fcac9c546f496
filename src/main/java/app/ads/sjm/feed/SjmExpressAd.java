/*
 * Shows a loaded BannerAd as a poster view inside the host container. destroy calls prepareAd,
 * which resets isShowed, works out the width from adSize or the screen, and calls start on the
 * controller built in the constructor. The controller's onAdLoaded leads to handleAdLoaded, which
 * stores the ad, makes the container visible and empty, signals loaded and, unless isClosed is
 * set, renders through onPreload. Rendering inflates a poster with a close button, binds the image
 * and the ad to the poster and signals shown. getPrice scales a configured or eCPM-derived price
 * by sharingRate.
 */
package app.ads.sjm.feed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.shu.priory.config.AdError;
import com.torrino.sjmdaly.R;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdContainer;

import app.sjm.ad.AdError2;
import app.sjm.ad.AdSize2;
import app.sjm.ad.ExpressListener;
import ad.adapter.NativeExpressAdapter;
import app.sdk.config.device.DeviceIdGenerator;
import ads.sdk.AdController;
import app.xfly.ads.data.BannerAd;
import app.xfly.ads.listener.AdListener2;

import org.json.JSONObject;

import sjm.xuitls.x;

public class SjmExpressAd extends NativeExpressAdapter implements AdListener2 {

    /**
     * Sizes in dp, where 0 means unset; prepareAd falls back to the screen width when none is
     * given, but has no fallback for height.
     */
    public int widthDp = 0, heightDp = 0;

    public AdController bannerAd;
    public BannerAd adSource;
    public boolean isShowed;

    public SjmExpressAd(Activity activity, String objAppId, ExpressListener callback, ViewGroup viewGroup) {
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
        if (adSource != null) {
            adSource.release();
        }
    }

    public void handleAdLoaded(BannerAd ad) {
        this.adSource = ad;

        // The container is made visible and emptied before loaded is signalled, so a previous ad's
        // view, or the GONE state left by onCancel, does not carry over.
        if (container.getVisibility()!=View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        onSjmAdLoaded();
        // Rendering happens here only while isClosed is false; otherwise the ad is kept in
        // adSource and nothing is drawn.
        if (!isClosed) {
            onPreload();
        }
    }

    @Override
    public void setVisible(boolean isVisible1) {
        super.setVisible(isVisible1);
        // Keeps the flag in isVisible as well as passing it to the base class.
        this.isVisible = isVisible1;
    }

    @Override
    public void setAdView(AdSize2 adView1) {
        super.setAdView(adView1);
    }

    @Override
    public void onAdFailed(int failType, int errorCode, String error) {
        // Failures are recorded only on a loaded ad: failType 0 gives 105 "no data", and any other
        // type gives 101 with the code as text.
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
    public void parseConfig(JSONObject adData) {
        super.parseConfig(adData);
        // A non-numeric sharing value throws inside the try and leaves sharingRate unchanged;
        // price falls back to 400 only when its key is absent.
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
        // A loaded ad overwrites price with eCPM × 100, truncated, so 2.345 gives 234; at
        // sharingRate 0.8 this returns (int)187.2 = 187.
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
        // Returns the unscaled value; before any ad it is the configured price, 400 by default.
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
    public void destroy() {
        prepareAd();
    }

    public final void prepareAd() {
        // Sizes from adSize override the fields only when positive, so a zero width keeps the
        // previous widthDp, and if that is still 0 the screen width is used.
        isShowed = false;
        AdSize2 adSize = this.adSize;
        if (adSize != null) {
            if (adSize.getWidth() > 0) {
                widthDp = this.adSize.getWidth();
            }
            if (this.adSize.getHeight() > 0) {
                heightDp = this.adSize.getHeight();
            }
        }
        //默认大小，并且屏幕适配
        if (widthDp == 0) {
            widthDp = getScreenWidthDp(getActivity());
        }
        bannerAd.start();
    }

    /**
     * Converts pixels to dp, rounding to the nearest integer: 1080 px at density 2.75 gives 392.73
     * + 0.5 = 393.23, which is cast to 393.
     */
    public static int getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels; // 屏幕宽度（像素）
        float density = dm.density; // 屏幕密度
        return (int)(width / density  + 0.5f);
    }

    @Override
    public void onPreload() {
        super.onPreload();
        // Renders into container after the base class's preload step.
        renderExpressView(container);
    }

    @Override
    public void onError(AdError error) {
        onSjmAdError(new AdError2(error.getErrorCode(),"" + error.getErrorDescription()));
    }

    @Override
    public void onAdLoaded(Object obj) {
        handleAdLoaded((BannerAd) obj);
    }

    public ImageView img_poster;
    public ImageView close_iv;

    public SjmNativeAdContainer nativeAdContainer;

    /**
     * Needs adSource set, since the listeners and the image binding read it. The new layout
     * replaces everything in viewGroup, so repeated calls do not stack views.
     */
    public final void renderExpressView(ViewGroup viewGroup) {
        View express_ad_layout = LayoutInflater.from(getActivity()).inflate(R.layout.sjm_express_view, null);
        nativeAdContainer = express_ad_layout.findViewById(R.id.sjm_nativeAdContainer);
        img_poster = express_ad_layout.findViewById(R.id.sjm_img_poster);
        close_iv = express_ad_layout.findViewById(R.id.sjm_close_iv);

        nativeAdContainer.setVisibility(View.VISIBLE);
        img_poster.setVisibility(View.VISIBLE);
        close_iv.setVisibility(View.VISIBLE);

        // A poster click is passed to the ad, followed by the exposure report.
        img_poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adSource.handleClick(v);
                adSource.reportExposure();//曝光上报
            }
        });

        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd(SjmExpressAd.this);
            }
        });

        x.image().bind(img_poster, adSource.getImageUrl());
        viewGroup.removeAllViews();
        viewGroup.addView(express_ad_layout);

        // The ad is bound to the poster after the poster is attached to viewGroup, and shown is
        // signalled last.
        adSource.bindView(img_poster);

        onSjmAdShow();
    }

    public static void closeAd(SjmExpressAd sjmExpressAd) {
        sjmExpressAd.closeAd();

    }

    public final void closeAd() {
        // Hides the three views and empties container if it has children, then reports closed even
        // when container was already empty.
        nativeAdContainer.setVisibility(View.GONE);
        img_poster.setVisibility(View.GONE);
        close_iv.setVisibility(View.GONE);

        if (container.getChildCount()>0){
            container.removeAllViews();
        }
        notifyClosed();
    }

    @Override
    public void onCancel() {
        // Reports closed only when container still has children, so a cancel after closeAd or
        // before rendering stays silent; it also sets container to GONE.
        if (container != null) {
            if (container.getChildCount() > 0) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
                notifyClosed();
            }
        }
    }

    @Override
    public void onAdExposure() {}

    @Override
    public void onConfirm() {}

}
