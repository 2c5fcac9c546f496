/*
 * Fills the given container with a feed ad drawn by FeedNativeView. destroy calls requestAd, which
 * sends fixed request extras and loads with this class as listener. onNativeLoad shows and clears
 * the container, keeps the first response and signals loaded. It then adds the rendered view and
 * registers the container for clicks and exposure. Exposure and clicks reach onSjmAdShow and
 * onSjmAdClicked through static helpers. Failures go to onSjmAdError, and a landing-page close
 * goes to notifyClosed.
 */
package ads.baidu;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;

import ad.adapter.NativeExpressAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.AdSize2;
import app.sjm.ad.ExpressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Native
 */
public class BdNativeExpressAd extends NativeExpressAdapter implements BaiduNativeManager.FeedAdListener {
    public static final String TAG = BdNativeExpressAd.class.getSimpleName();

    /**
     * 信息流广告管理对象
     */
    public BaiduNativeManager nativeManager;
    public NativeResponse nativeResponse;
    public int adWidth = 300;//视图宽
    public int adHeight = 300;//视图高

    public BdNativeExpressAd(Activity activity, String pid, ExpressListener expressListener, ViewGroup adContainer) {
        super(activity, pid, expressListener, adContainer);
    }

    @Override
    public void setAdView(AdSize2 as) {
        super.setAdView(as);
    }

    @Override
    public void destroy() {
        // Calling destroy starts a new feed request through requestAd.
        requestAd();
    }


    public boolean isRequesting;

    public final void requestAd() {
        isRequesting = true;
        // Each request carries the same literal extras, plus download confirm policy 1.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .addExtra("sex", "1")
                .addExtra("fav_book", "这是小说的名称1/这是小说的名称2/这是小说的名称3")
                .addExtra("page_title", "测试书名")
                .addExtra("page_content_id", "10930484090")
                .addExtra("page_content_category", "一级分类/二级分类")
                .addExtra("page_content_label", "标签1/标签2/标签3")
                .build();
        // Each request creates a new manager.
        nativeManager = new BaiduNativeManager(getActivity(), adId);
        nativeManager.loadFeedAd(requestParameters, this);
    }


    @Override
    public void onLpClosed() {
        super.notifyClosed();
    }

    @Override
    public void onNativeFail(int i, String s) {
        // The message is the SDK text repeated around a colon, so "no fill" becomes "no fill:no
        // fill".
        onSjmAdError(new AdError2(i, s + ":" + s));
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        String msg1 = "SjmBdNativeExpress.listsize=" + list.size();
        // Showing and clearing the container first means each load replaces any earlier ad in it.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // Only the first response is used. An empty list throws IndexOutOfBoundsException here.
        nativeResponse = list.get(0);
        // Loaded is signalled before the view is built and its listeners registered.
        onSjmAdLoaded();
        FeedNativeView feedNativeView = new FeedNativeView(getActivity());
        if (feedNativeView.getParent() != null) {
            ((ViewGroup) feedNativeView.getParent()).removeView(feedNativeView);
        }
        // The cast throws ClassCastException if the response is not an XAdNativeResponse.
        feedNativeView.setAdData((XAdNativeResponse) nativeResponse);
        container.addView(feedNativeView);
        List<View> clickViews = new ArrayList<>();
        // The whole container is the only click view, and it is also the view tracked for
        // exposure.
        clickViews.add(container);
        nativeResponse.registerViewForInteraction(container, clickViews, null, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                forwardShow(BdNativeExpressAd.this);
            }

            // An exposure failure produces no error callback in this adapter.
            @Override
            public void onADExposureFailed(int i) {

            }

            @Override
            public void onADStatusChanged() {
            }

            @Override
            public void onAdClick() {
                forwardClick(BdNativeExpressAd.this);
            }

            @Override
            public void onAdUnionClick() {
                Log.i(getTag(), "onADUnionClick");
            }
        });
        nativeResponse.setAdPrivacyListener(new NativeResponse.AdPrivacyListener() {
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

    @Override
    public void onNoAd(int i, String s) {
        // Same doubled message format as onNativeFail.
        onSjmAdError(new AdError2(i, s + ":" + s));
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
        onSjmAdError(new AdError2(10000, "视频下载失败"));
    }

    public static String getTag() {
        return TAG;
    }

    public static void forwardClick(BdNativeExpressAd ad) {
        ad.onSjmAdClicked();
    }

    public static void forwardShow(BdNativeExpressAd ad) {
        ad.onSjmAdShow();
    }
}
