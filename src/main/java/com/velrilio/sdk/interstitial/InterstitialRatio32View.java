/*
 * Renders a native ad as a centered interstitial card. The card is 80% of the screen width and
 * half again as tall as it is wide. The constructor first sizes adContainer. bindData then fills
 * the text, icon and media from nativeAdData, registers the click and mistake-click views with the
 * ad object, and starts asynchronous image loads that paint a blurred background. initListeners
 * and finishSetup run only after binding. nativeAdData, adSetting, randomRate and the view fields
 * all come from InterstitialBaseView.
 */
package com.velrilio.sdk.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.czhj.sdk.common.utils.ImageManager;
import com.czhj.sdk.common.utils.ResourceUtil;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMViewBinder;
import com.velrilio.sdk.util.BitmapBlurUtil;
import com.velrilio.sdk.widget.InterstitialBaseView;
import com.velrilio.sdk.widget.InterstitialConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 3:2 尺寸
 */
public class InterstitialRatio32View extends InterstitialBaseView {


    /**
     * Pixel size applied to adContainer. It is set after super() returns because it is derived
     * from the base's screenWidth.
     */
    public int contentWidth;
    public int contentHeight;

    public InterstitialRatio32View(Context context, InterstitialConfig interstitialConfig) {
        super(context, interstitialConfig);
        // Integer division truncates before scaling. A 1080 px screen gives 1080/100 = 10, then
        // 10*80 = 800, and a 1085 px screen also gives 800.
        contentWidth = screenWidth / 100 * 80;//屏占比为80%
        // The height is one and a half times the width, truncated first. 800/2*3 = 1200, and an
        // odd width such as 801 also yields 1200.
        contentHeight = contentWidth / 2 * 3;
        initViews();
        // adContainer is read only after initViews. When it has no layout params, the size the
        // layout defines is kept.
        ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
        if(layoutParams != null) {
            layoutParams.width = contentWidth;
            layoutParams.height = contentHeight;
            adContainer.setLayoutParams(layoutParams);
        }
        // Binding runs after the container is resized and before initListeners and finishSetup.
        bindData();
        initListeners();
        finishSetup();
    }


    @Override
    public View createView(Context context) {
        // The layout is resolved by resource name at runtime, so renaming the resource means
        // changing this string too.
        return View.inflate(context, ResourceUtil.getLayoutId(context, "tobid_layout_interstitial_model_4012002"), null);
    }

    @Override
    public void bindData() {
        // Without ad data nothing is bound. The texts keep their layout defaults and no click
        // views are registered.
        if (null == nativeAdData) {
            return;
        }
        // Each text field falls back to a fixed placeholder when the ad supplies an empty or null
        // value.
        if (!TextUtils.isEmpty(nativeAdData.getTitle())) {
            titleView.setText(nativeAdData.getTitle());
        } else {
            titleView.setText("点开有惊喜");
        }
        if (!TextUtils.isEmpty(nativeAdData.getDesc())) {
            descView.setText(nativeAdData.getDesc());
        } else {
            descView.setText("听说点开它的人都交了好运!");
        }

        if (!TextUtils.isEmpty(nativeAdData.getCTAText())) {
            ctaView.setText(nativeAdData.getCTAText());
        } else {
            ctaView.setText("获取详情");
        }

        // For network id 16, the ad logo is given zero-size FrameLayout params before the views
        // are bound.
        if (nativeAdData.getNetworkId() == 16) {
            FrameLayout.LayoutParams adSourceLP = new FrameLayout.LayoutParams(0, 0);
            nativeAdData.setAdLogoParams(adSourceLP);
        }

        // The icon view is shown only when a URL exists. Its bitmap arrives later through the
        // callback.
        if (!TextUtils.isEmpty(nativeAdData.getIconUrl())) {
            iconImageView.setVisibility(View.VISIBLE);
            ImageManager.with(mContext).getBitmap(nativeAdData.getIconUrl(), new ImageManager.BitmapLoadedListener() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (null != bitmap) {
                        if (null != iconImageView) {
                            iconImageView.setImageBitmap(bitmap);
                        }
                        // nativeAdData is checked again because this callback runs after bindData
                        // has returned.
                        if (nativeAdData != null) {
                            //视频样式，icon高斯模糊后作为背景
                            if (nativeAdData.getAdPatternType() == 4) {
                                // Only pattern type 4 uses the blurred icon as background, with a
                                // blur radius of 25.
                                Bitmap blurBitmap = BitmapBlurUtil.blur(mContext, bitmap, 25f);
                                if (null != blurBackgroundView) {
                                    blurBackgroundView.setImageBitmap(blurBitmap);
                                }
                            }
                        }
                    }
                }

                // A failed icon load leaves the icon view visible but empty.
                @Override
                public void onBitmapLoadFailed() {
                }
            });
        }

        // These are the views whose taps count as ad clicks. ctaView is always included.
        List<View> invokeViewList = new ArrayList<>();
        invokeViewList.add(ctaView);
        ViewGroup viewGroup;
        // A setting of 1 makes the whole adContainer the clickable group handed to the ad object.
        // Any other value narrows clicks to contentLayout.
        if(adSetting.getNativeEnableFullScreenClick() == 1) {
            adBgShade.setVisibility(View.GONE);
            invokeViewList.add(adContainer);
            viewGroup = adContainer;
        } else {
            adBgShade.setVisibility(View.VISIBLE);
            invokeViewList.add(contentLayout);
            viewGroup = contentLayout;
            // Attaching a listener makes the shade clickable, so taps on it are consumed and only
            // logged.
            adBgShade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WMLogUtil.d("InterstitialBaseView","--------adBgShade------click is not pass------------");
                }
            });
        }

        //误点最后处理
        List<View> mistakeViewList = new ArrayList<>();
        mistakeViewList.add(ctaView);
        // The mistake-click view is shown and registered only when the configured rate is at least
        // randomRate. For example, 30 against 45 hides it, while 50 against 45 shows it.
        if (adSetting.getMistake_click_rate() >= randomRate) {
            mistakeClickView.setVisibility(View.VISIBLE);
            mistakeViewList.add(mistakeClickView);
        } else {
            mistakeClickView.setVisibility(View.GONE);
        }

        int patternType = nativeAdData.getAdPatternType();
        WMLogUtil.d(WMLogUtil.TAG, "-------------patternType:" + patternType);
        List<ImageView> imageListview = new ArrayList<>();
        // Types 1, 2 and 3 show the main image and add it to the click list. Every other type
        // hides it and shows mediaLayout.
        if (patternType == 1
                || patternType == 2
                || patternType == 3) {
            //展示图片
            mainImageView.setVisibility(View.VISIBLE);
            mediaLayout.setVisibility(View.GONE);
            //创建wmNativeAdContainer 需要验证的view列表
            invokeViewList.add(mainImageView);
            imageListview.add(mainImageView);
        } else {//展示视频
            mainImageView.setVisibility(View.GONE);
            mediaLayout.setVisibility(View.VISIBLE);
        }

        // Network id 22 also gets a view binder built from these view ids, registered before
        // bindViewForInteraction. All three group image ids point at mainImageView.
        if (nativeAdData.getNetworkId() == 22) {
            WMViewBinder viewBinder = new WMViewBinder.Builder(rootView.getId())
                    .titleId(titleView.getId())
                    .descriptionTextId(descView.getId())
                    .callToActionId(ctaView.getId())
                    .iconImageId(iconImageView.getId())
                    .mainImageId(mainImageView.getId())
                    .mediaViewIdId(mediaLayout.getId())
                    .groupImage1Id(mainImageView.getId())
                    .groupImage2Id(mainImageView.getId())
                    .groupImage3Id(mainImageView.getId())
                    .build();
            nativeAdData.registerViewBidder(viewBinder);
        }
        // The chosen group and both view lists are registered in one call, with null as the last
        // argument.
        nativeAdData.bindViewForInteraction(mContext, viewGroup, invokeViewList, mistakeViewList, null);

        // Images are bound only for types 1 to 3 and media only for type 4. Any other type leaves
        // mediaLayout visible with nothing bound here.
        if (!imageListview.isEmpty()) {
            nativeAdData.bindImageViews(mContext, imageListview, 0);
        } else if (patternType == 4) {
            mainImageView.setVisibility(View.GONE);
            mediaLayout.setVisibility(View.VISIBLE);
            nativeAdData.bindMediaView(mContext, mediaLayout);
        }

        // Independently of the pattern type, the first image in the list is blurred into the
        // background if it has a URL.
        if (null != nativeAdData.getImageList() && nativeAdData.getImageList().size() > 0) {
            WMImage wmImage = nativeAdData.getImageList().get(0);
            if (null != wmImage && !TextUtils.isEmpty(wmImage.getImageUrl())) {
                ImageManager.with(mContext).getBitmap(wmImage.getImageUrl(), new ImageManager.BitmapLoadedListener() {
                    @Override
                    public void onBitmapLoadFailed() {
                        WMLogUtil.d("InterstitialBaseView","--------blurImage------onBitmapLoadFailed------------");
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        WMLogUtil.d("InterstitialBaseView","--------blurImage------onBitmapLoaded------------: "+bitmap);
                        // For type 4 ads this callback and the icon callback both set
                        // blurBackgroundView, and whichever finishes last decides the background.
                        if (null != bitmap) {
                            //首图高斯模糊后作为背景
                            Bitmap blurBitmap = BitmapBlurUtil.blur(mContext, bitmap, 25f);

                            if (null != blurBackgroundView) {
                                blurBackgroundView.setImageBitmap(blurBitmap);
                            }
                        }
                    }
                });

            }

        }
    }

}
