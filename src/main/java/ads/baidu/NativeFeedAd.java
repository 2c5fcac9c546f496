/*
 * Loads Baidu feed native ads and shows the first one as a custom layout inside a dialog. loadAd
 * builds request parameters and a new native manager. onNativeLoad keeps the first response and
 * reports loaded. showAd then inflates the layout, fills in the text, and binds the logo and main
 * images. The dialog opens only after the main image loads, and the close button cancels it.
 * Click, exposure and render-failure events from the SDK reach the base through static helpers,
 * and privacy events are only logged. The dialog and adView fields are shared between
 * renderFeedAd's image callback and its close handler.
 */
package ads.baidu;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import ad.adapter.InterstitialAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.view.ShowImageDialog;

import image.loader.callback.ImageLoadCallback;

import java.util.ArrayList;
import java.util.List;

import sjm.xuitls.common.Callback;
import sjm.xuitls.x;

public class NativeFeedAd extends InterstitialAdapter implements BaiduNativeManager.FeedAdListener {

    public BaiduNativeManager nativeManager;

    public int imageWidth = 300;
    public int imageHeight = 300;

    public NativeFeedAd(Activity activity, String posId, RewardVideoListener rewardVideoListener) {
        super(activity, posId, rewardVideoListener);
    }

    @Override
    public void showAd() {
        renderFeedAd(getActivity());
    }

    @Override
    public void loadAd() {
        requestFeedAd();
    }

    public static final String TAG = "e";
    public boolean loading;
    public XAdNativeResponse nativeResponse;
    public ShowImageDialog dialog;
    public View adView;
    public void renderFeedAd(Activity activity){
        // showAd before a successful load, or after an empty result, returns without any
        // notification.
        if(nativeResponse==null)
            return;

        // A fresh view is inflated on each show, replacing adView.
        adView = LayoutInflater.from(activity).inflate(R.layout.sjm_bd_feed_native_ad, null, false);
        TextView titleTv  = (TextView) adView.findViewById(R.id.sjm_native_title);
        TextView descTv  = (TextView) adView.findViewById(R.id.sjm_native_text);
        ImageView logoImg = (ImageView) adView.findViewById(R.id.sjm_native_baidulogo);
        ImageView mainImg = (ImageView) adView.findViewById(R.id.sjm_native_main_image);
        ImageButton close = (ImageButton) adView.findViewById(R.id.sjm_button_close);
        FrameLayout flLayout = (FrameLayout) adView.findViewById(R.id.sjm_bd_fl);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button sits inside the view the dialog displays, so the dialog exists
                // when it is clicked. Clearing the field lets a later show create a new dialog.
                dialog.cancel();
                dialog=null;
                notifyClosed();
            }
        });

        titleTv.setText(nativeResponse.getTitle());
        descTv.setText(nativeResponse.getDesc());
        // A missing image URL reports error 10500 and stops before any image binding or click
        // registration.
        if(TextUtils.isEmpty(nativeResponse.getImageUrl())){
            onSjmAdError(new AdError2(10500,"广告素材为空"));
            return;
        }
        String imageUrlMessage = "nativeExpressAD.getImageUrl()="+nativeResponse.getImageUrl();


        // The logo is bound without a callback, so its success or failure does not affect the
        // flow.
        x.image().bind(logoImg,nativeResponse.getBaiduLogoUrl());
        x.image().bind(mainImg, nativeResponse.getImageUrl(), new ImageLoadCallback() {
            public void showDialog(Drawable drawable) {
                // The dialog wraps the whole inflated adView, not only the loaded drawable.
                dialog = new ShowImageDialog(activityOf(NativeFeedAd.this),adView);
                dialog.show();
            }
            @Override
            public void onLoadError(Throwable arg0, boolean arg1) {
                // If the main image fails, error 10501 is reported and no dialog appears.
                callBaseError(NativeFeedAd.this,new AdError2(10501,"素材加载失败"));
            }

            @Override
            public void onSuccess(Object result) {
                showDialog((Drawable)result);
            }

            @Override
            public void onLoadCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
        flLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // 注册可点击的视图
        List<View> clickViews = new ArrayList<>();
        clickViews.add(flLayout);
        // flLayout is both the ad container and its only clickable view. SDK clicks become clicked
        // events, exposure becomes shown, and exposure failure becomes error 10500.
        nativeResponse.registerViewForInteraction(flLayout, clickViews, null,
                new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        callBaseClicked(NativeFeedAd.this);
                    }

                    @Override
                    public void onAdUnionClick() {
                        Log.i(getTag(), "onADUnionClick");
                    }

                    @Override
                    public void onADExposed() {
                        callBaseShown(NativeFeedAd.this);
                    }

                    @Override
                    public void onADExposureFailed(int i) {
                        reportRenderError(NativeFeedAd.this,new AdError2(10500,"渲染失败"));
                    }

                    @Override
                    public void onADStatusChanged() {

                    }

                });

        // Privacy, permission and function events change no state. At most they log under the
        // class tag.
        nativeResponse.setAdPrivacyListener(
                new NativeResponse.AdPrivacyListener() {
                    @Override
                    public void onADPrivacyClick() {
                        Log.i(getTag(), "onADPrivacyClick");
                    }

                    @Override
                    public void onADFunctionClick() {
                    }

                    @Override
                    public void onADPermissionClose() {
                        Log.i(getTag(), "onADPermissionClose");
                    }

                    @Override
                    public void onADPermissionShow() {
                        Log.i(getTag(), "onADPermissionShow");
                    }
                });

    }

    /**
     * Static accessors such as this one let the anonymous callbacks reach the adapter's methods
     * through an explicit instance.
     */
    public static Activity activityOf(NativeFeedAd e) {
        return e.getActivity();
    }

    public final void requestFeedAd() {
        loading=true;
        // The same fixed extras are attached to every request, whatever content is on screen.
        RequestParameters parameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .addExtra("sex", "1") // 用户数据透传
                .addExtra("fav_book",
                        "这是小说的名称1/这是小说的名称2/这是小说的名称3") // 多标签以斜杠分割
                .addExtra("page_title", "测试书名")
                .addExtra("page_content_id", "10930484090")
                .addExtra("page_content_category", "一级分类/二级分类")
                .addExtra("page_content_label", "标签1/标签2/标签3")
                .build();


        // A new manager is created per load, with this object as the feed listener.
        nativeManager = new BaiduNativeManager(getActivity(), posId);
        nativeManager.loadFeedAd(parameters, this);
    }


    @Override
    public void onNativeFail(int error,String message) {
        onSjmAdError(new AdError2(error, message));
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        String sizeMessage = "SjmBdNativeExpress.listsize="+list.size();
        // Only the first response is kept. The cast throws ClassCastException if the SDK returns
        // another response type.
        if (list.size() > 0) {
            this.nativeResponse=(XAdNativeResponse)list.get(0);
            onSjmAdLoaded();
        } else {
            // An empty list is reported as error 10500.
            onSjmAdError(new AdError2(10500, "广告数据为空"));
        }
    }

    @Override
    public void onNoAd(int error,String message) {
        onSjmAdError(new AdError2(error, message));
    }

    @Override
    public void onLpClosed() {

    }

    public static String getTag() {
        return TAG;
    }

    public static void callBaseError(NativeFeedAd e,AdError2 error){
        e.onSjmAdError(error);
    }
    public static void callBaseClicked(NativeFeedAd e){
        e.onSjmAdClicked();
    }

    public static void callBaseShown(NativeFeedAd e) {
        e.onSjmAdShow();
    }

    public static void reportRenderError(NativeFeedAd e, AdError2 error) {
        e.onSjmAdError(error);
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {
        // A failed video download is reported as error 10000.
        onSjmAdError(new AdError2(10000,"视频下载失败"));
    }
}
