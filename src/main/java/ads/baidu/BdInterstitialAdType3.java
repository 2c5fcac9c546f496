/*
 * Presents a feed ad as a dialog interstitial. destroy calls requestAd, which sizes the request
 * from the screen and loads with this class as listener. onNativeLoad keeps the first response and
 * signals loaded, and onPreload then calls renderAd. renderAd fills a custom layout, opens the
 * dialog from the main-image callback and registers interaction listeners. Those listeners reach
 * the base class's onSjm methods through the static forward helpers. Load failures, an empty list,
 * a missing image URL and image errors all end in onSjmAdError.
 */
package ads.baidu;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.view.ShowImageDialog;

import ad.adapter.InterstitialAdapter;
import net.http.callback.ImageLoadCallback;
import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;

import java.util.ArrayList;
import java.util.List;

import sjm.xuitls.common.Callback;
import sjm.xuitls.x;

/**
 * 插屏
 */
public class BdInterstitialAdType3 extends InterstitialAdapter implements BaiduNativeManager.FeedAdListener {
    /**
     * Interstitial built from a Baidu feed ad. The first response of a load is drawn into a custom
     * layout and shown in a ShowImageDialog, but only after its main image has loaded.
     */
    public static final String TAG = BdInterstitialAdType3.class.getSimpleName();


    /**
     * 信息流广告管理对象
     */
    public BaiduNativeManager nativeManager;
    /**
     * renderAd returns without doing anything while this is null.
     */
    public XAdNativeResponse nativeAd;
    public View adView;
    /**
     * Created only after the main image loads. The close button cancels it and sets it back to
     * null.
     */
    public ShowImageDialog dialog;
    public int adWidth = 300;//视图宽
    public int adHeight = 300;//视图高

    public BdInterstitialAdType3(Activity activity, String pid, RewardVideoListener rewardVideoListener) {
        super(activity, pid, rewardVideoListener);
    }


    @Override
    public void onPreload() {
        renderAd(getActivity());
    }

    public boolean isRequesting;

    /**
     * Calling destroy starts a new feed request through requestAd.
     */
    @Override
    public void destroy() {
        requestAd();
    }


    /**
     * Interaction and privacy listeners are registered only when an image URL exists; the early
     * return skips them.
     */
    public void renderAd(final Activity mActivity) {
        if (nativeAd == null) {
            return;
        }

        adView = LayoutInflater.from(mActivity).inflate(R.layout.sjm_bd_feed_native_verity_ad, null, false);
        final TextView title = (TextView) adView.findViewById(R.id.sjm_native_title);
        final TextView subTitle = (TextView) adView.findViewById(R.id.sjm_native_text);
        ImageView icon = (ImageView) adView.findViewById(R.id.sjm_native_icon_image);
        final ImageView image = (ImageView) adView.findViewById(R.id.sjm_native_main_image);

        ImageButton close = (ImageButton) adView.findViewById(R.id.sjm_button_close);
        Button btn = (Button) adView.findViewById(R.id.sjm_inter_btn);
        RelativeLayout bdRelativeLayout = (RelativeLayout) adView.findViewById(R.id.sjm_bd_fl);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reference is cleared before notifyClosed, so a later render creates a new
                // dialog.
                dialog.cancel();
                dialog = null;
                notifyClosed();
            }
        });

        title.setText(nativeAd.getTitle());
        subTitle.setText(nativeAd.getDesc());

        // With no main image URL, error 10500 is reported before any image binding or listener
        // registration.
        if (TextUtils.isEmpty(nativeAd.getImageUrl())) {
            onSjmAdError(new AdError2(10500, "广告素材为空"));
            return;
        }
        String msg = "nativeExpressAD.getImageUrl()=" + nativeAd.getImageUrl() + ", nativeExpressAD.getAdLogoUrl()=" + nativeAd.getIconUrl();
        x.image().bind(icon, nativeAd.getIconUrl());

        // The dialog appears only after the main image loads. A load failure reports 10501 and
        // shows nothing, and cancel or finish events are ignored.
        x.image().bind(image, nativeAd.getImageUrl(), new ImageLoadCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                dialog = new ShowImageDialog(activityOf(BdInterstitialAdType3.this), adView);
                dialog.show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                forwardError(BdInterstitialAdType3.this, new AdError2(10501, "素材加载失败"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
        // The button and the container are both click targets, and the container is also the view
        // tracked for exposure.
        List<View> view = new ArrayList<>();
        view.add(btn);
        view.add(bdRelativeLayout);
        // Exposure goes to onSjmAdShow, a click to onSjmAdClicked and an exposure failure to error
        // 10500. A union click is only logged.
        nativeAd.registerViewForInteraction(bdRelativeLayout, view, null, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                forwardShow(BdInterstitialAdType3.this);
            }

            @Override
            public void onAdClick() {
                forwardClick(BdInterstitialAdType3.this);
            }

            @Override
            public void onADExposureFailed(int i) {
                forwardErrorOnUi(BdInterstitialAdType3.this, new AdError2(10500, "渲染失败"));
            }

            @Override
            public void onADStatusChanged() {
            }

            @Override
            public void onAdUnionClick() {
                Log.i(getTag(), "onADUnionClick");
            }
        });
        nativeAd.setAdPrivacyListener(new NativeResponse.AdPrivacyListener() {
            @Override
            public void onADPermissionShow() {
                Log.i(getTag(), "onADPermissionShow");
            }

            @Override
            public void onADPermissionClose() {
                Log.i(getTag(), "onADPermissionClose");
            }

            @Override
            public void onADPrivacyClick() {
                Log.i(getTag(), "onADPrivacyClick");
            }

            @Override
            public void onADFunctionClick() {
            }
        });
    }

    public final void requestAd() {
        isRequesting = true;
        // Example: a 1080x1920 screen gives width 1080 - 160 = 920 and height 1920 * 3 / 5 = 1152.
        // Height multiplies before the integer division.
        int wmargin = 80 * 2;//左右margin合计160像素
        int dw = getActivity().getResources().getDisplayMetrics().widthPixels;
        int width = dw - wmargin;
        //高度取屏幕高度的3/5
        int height = getActivity().getResources().getDisplayMetrics().heightPixels * 3 / 5;
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(4)
                .setWidth(width)
                .setHeight(height)
                .build();
        // Each request creates a new manager.
        nativeManager = new BaiduNativeManager(getActivity(), adId);
        nativeManager.loadFeedAd(requestParameters, this);
    }

    @Override
    public void onNativeFail(int i, String s) {
        onSjmAdError(new AdError2(i, s));
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        String msg1 = "SjmBdNativeExpress.listSize=" + list.size();
        if (list.size() > 0) {
            // Only the first response is used. The cast throws ClassCastException if the response
            // is not an XAdNativeResponse.
            nativeAd = (XAdNativeResponse) list.get(0);
            onSjmAdLoaded();
        } else {
            onSjmAdError(new AdError2(10500, "广告数据为空"));
        }
    }


    @Override
    public void onNoAd(int i, String s) {
        onSjmAdError(new AdError2(i, s));
    }

    @Override
    public void onVideoDownloadFailed() {
        onSjmAdError(new AdError2(10000, "视频下载失败"));
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onLpClosed() {
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * These static helpers let the anonymous listeners call the adapter's methods.
     */
    public static Activity activityOf(BdInterstitialAdType3 ad) {
        return ad.getActivity();
    }

    public static void forwardShow(BdInterstitialAdType3 ad) {
        ad.onSjmAdShow();
    }

    public static void forwardClick(BdInterstitialAdType3 ad) {
        ad.onSjmAdClicked();
    }

    public static void forwardError(BdInterstitialAdType3 ad, AdError2 error) {
        ad.onSjmAdError(error);
    }

    /**
     * Behaves exactly like forwardError: onSjmAdError runs on the calling thread.
     */
    public static void forwardErrorOnUi(BdInterstitialAdType3 ad, AdError2 error) {
        ad.onSjmAdError(error);
    }

}
