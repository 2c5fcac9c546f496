/*
 * Base bottom-banner ad view. It finds its child views by id and routes their clicks through
 * onClick into BannerAdListener calls. It also paints colors, placeholders and the image for day
 * or night. Content comes in through chainable setters, and setNovelAdDownloadViewManager switches
 * the text area between an app-detail mode and a plain sign line. Theme changes arrive through a
 * ThemeChangedEvent subscription that is made in onPrepare, renewed on each window attach and
 * dropped on detach. On its own the class reports unsupported and has layout id 0, so a subclass
 * must supply both.
 */
package ad.inner.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.novel.common.widget.NovelDownloadBtnDefaultView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import ad.inner.BaseAdView;
import sdk.novel.core.reader.business.NovelLogger;
import sdk.client.base.bus.EventBus;
import app.novel.core.module.ad.banner.event.BannerEventSubscriber;
import app.novel.core.module.ad.banner.listener.BannerCloseListener;
import app.novel.detail.DownloadController;
import app.novel.detail.NovelDetailInfoBinder;
import app.novel.ui.color.ColorUtil;
import app.novel.util.AppUtils;
import app.novel.core.platform.context.AppContext;
import app.story.loader.BookUtils;
import app.story.loader.ThemeChangedEvent;

/**
 * 底部横幅广告样式基类
 */
@SuppressLint("ViewConstructor")
public class BannerAdView extends BaseAdView {

    /**
     * findViews fills in the child views below. Any of them is null when a subclass layout lacks
     * that id, which is why most uses check for null first.
     */
    public View bannerLayout;
    public View maskBg;
    public View mask;
    public NovelContainerImageView bannerPic;
    /**
     * Last url given to setImage, kept so loadImage can bind it again together with wideRatio.
     */
    public String imageUrl;
    public NovelDownloadBtnDefaultView downloadBtn;
    public boolean wideRatio;  // 是否为宽图模式

    public TextView nameView;
    public TextView descView;
    public TextView signView;

    public ImageView closeIcon;


    /**
     * onClick maps a click on the banner layout to onDownloadClick and a click on the picture to
     * onBannerClick. onTitleClick, onDownloadStateChanged and onCloseClick are never called from
     * this class; closing goes through BannerCloseListener instead.
     */
    public interface BannerAdListener {
        void onTitleClick();

        void onNameClick();

        void onDescClick();

        void onBannerClick();

        void onDownloadClick();

        void onDownloadStateChanged();

        void onCloseClick();
    }

    /**
     * Read at click time, so it can be set after setDownloadMode and still reach the fallback
     * click handler installed there.
     */
    public BannerAdListener listener;
    public TextView downloadIcon;
    public NovelRatingStarView ratingStar;
    public TextView gradeInfo;
    public TextView versionView;
    public TextView privacyView;
    public TextView permissionView;
    public NovelDetailInfoBinder downloadViewManager;

    @Override
    public void onPrepare() {
        AppUtils.registerEvent(this, ThemeChangedEvent.class, new BannerEventSubscriber(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregisters before registering again, so an earlier registration from onPrepare or a
        // previous attach is dropped first. A failed unregister is only logged, and registration
        // still goes ahead.
        try {
            EventBus.getInstance().unregister(this);
        } catch (Exception e) {
            NovelLogger.error(e.toString());
        }
        AppUtils.registerEvent(this, ThemeChangedEvent.class, new BannerEventSubscriber(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(this);
    }

    /**
     * With a non-null binder that is ready, the download icon is shown, the sign is hidden, title,
     * rating, version, summary and both links are bound through the binder, and theme colors are
     * applied again. A null binder or one that is not ready takes the else branch: links and icon
     * hidden, sign shown. Both branches touch ratingStar, gradeInfo, privacyView or permissionView
     * without null checks, so findViews must have found them.
     */
    public void setNovelAdDownloadViewManager(NovelDetailInfoBinder downloadViewManager) {
        this.downloadViewManager = downloadViewManager;
        if (downloadViewManager != null && downloadViewManager.isReady()) {
            if (downloadIcon != null) {
                downloadIcon.setVisibility(View.VISIBLE);
            }
            if (signView != null) {
                signView.setVisibility(View.GONE);
            }
            this.downloadViewManager.bindTitle(nameView);
            this.downloadViewManager.bindRating(ratingStar, gradeInfo);
            this.downloadViewManager.bindVersion(versionView);
            this.downloadViewManager.bindSummary(descView);
            this.downloadViewManager.bindPrivacyLink(privacyView);
            this.downloadViewManager.bindPermissionLink(permissionView);
            // The rating star and grade text are bound above but hidden here, so the app-detail
            // mode shows no rating.
            ratingStar.setVisibility(View.GONE);
            gradeInfo.setVisibility(View.GONE);
            applyThemeColors();
        } else {
            privacyView.setVisibility(View.GONE);
            permissionView.setVisibility(View.GONE);
            if (downloadIcon != null) {
                downloadIcon.setVisibility(View.GONE);
            }
            if (signView != null) {
                signView.setVisibility(View.VISIBLE);
            }
        }
    }

    public BannerAdView(Context context, AttributeSet attrs, boolean showPlaceholder) {
        super(context, attrs, showPlaceholder);
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void bindClicks() {
        // Layout, picture, name, description and close icon all route to onClick. The download
        // button is not registered here; it gets its handler in setDownloadMode.
        if (bannerLayout != null) {
            bannerLayout.setOnClickListener(this);
        }
        if (bannerPic != null) {
            bannerPic.setOnClickListener(this);
        }
        if (nameView != null) {
            nameView.setOnClickListener(this);
        }
        if (descView != null) {
            descView.setOnClickListener(this);
        }
        if (closeIcon != null) {
            closeIcon.setOnClickListener(this);
        }
    }

    /**
     * A subclass that returns true skips both the placeholder background and the image load in
     * loadImage and setImage.
     */
    public boolean isPlaceholderDisabled() {
        return false;
    }

    @Override
    public void findViews() {
        bannerLayout = findViewById(R.id.ad_banner_view_layout);
        maskBg = findViewById(R.id.v_bg);
        mask = findViewById(R.id.v_mask);
        bannerPic = (NovelContainerImageView) findViewById(R.id.ad_banner_pic);
        nameView = (TextView) findViewById(R.id.ad_name);
        descView = (TextView) findViewById(R.id.ad_banner_desc);
        signView = (TextView) findViewById(R.id.ad_sign);
        downloadBtn = (NovelDownloadBtnDefaultView) findViewById(R.id.novel_btn);
        closeIcon = findViewById(R.id.iv_banner_close);
        downloadIcon = findViewById(R.id.novel_ad_banner_download_icon);

        ratingStar = (NovelRatingStarView) findViewById(R.id.ad_banner_nrs_grade_star);
        gradeInfo = (TextView) findViewById(R.id.ad_banner_tv_grade_info);
        versionView = (TextView) findViewById(R.id.ad_banner_tv_version);
        privacyView = (TextView) findViewById(R.id.ad_banner_tv_privacy);
        permissionView = (TextView) findViewById(R.id.ad_banner_tv_permission);

        applyThemeColors();

    }

    @Override
    public int getLayoutId() { return 0; }

    /**
     * applyThemeColors runs first. Fixed color ints picked by isNight then overwrite the text
     * colors of the download icon, name, description, version, privacy, permission and sign views,
     * so for those views the fixed values win. gradeInfo and the rating star keep the theme
     * colors.
     */
    @Override
    public void loadImage() {
        boolean isNight = isNightMode();
        applyThemeColors();
        int bgColor = BookUtils.getBackgroundColor(AppContext.getContext());


        if(downloadIcon != null){
            downloadIcon.setTextColor(isNight ? -10066330 : -620756993);
        }

        if (maskBg != null) {
            // maskBg is first shown with the page background color. When bannerLayout exists, the
            // layout takes that color and maskBg is hidden again, so maskBg stays visible only in
            // a layout without bannerLayout.
            maskBg.setVisibility(View.VISIBLE);
            maskBg.setBackgroundColor(bgColor);
        }
        if (mask != null) {
            mask.setBackgroundColor(isNight ? 234881023 : 218103808);
        }
        if (bannerLayout != null) {
            bannerLayout.setBackgroundColor(bgColor);
            if (maskBg != null) {
                maskBg.setVisibility(View.INVISIBLE);
            }
        }
        // Same steps as setImage, using the stored imageUrl and wideRatio. A zero placeholder id
        // leaves the background unchanged, and an empty or null url leaves the image unset.
        if (!isPlaceholderDisabled() && bannerPic != null) {
            int res = getPlaceholderRes(wideRatio);
            if (0 != res) {
                bannerPic.setBackgroundResource(res);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                bannerPic.setImageURI(imageUrl);
            }
        }

        if(nameView != null){
            nameView.setTextColor(isNight ? -10066330 : -16777216);
        }

        if(descView != null){
            descView.setTextColor(isNight ? -12303292 : 1711276032);
        }
        if(versionView != null){
            versionView.setTextColor(isNight ? -12303292 : 1711276032);
        }
        if(privacyView != null){
            privacyView.setTextColor(isNight ? -12303292 : 1711276032);
        }
        if(permissionView != null){
            permissionView.setTextColor(isNight ? -12303292 : 1711276032);
        }
        if(signView != null){
            signView.setTextColor(isNight ? -12303292 : 1711276032);
        }


        if(closeIcon != null){
            closeIcon.setImageResource(isNight? R.drawable.novel_ad_bottom_banner_close_night :  R.drawable.novel_ad_bottom_banner_close);
        }
    }

    /**
     * Chooses one of four drawables, first by wide or not, then by night or day. Example:
     * wideRatio true at night gives the night wide image, and false by day gives the day non-wide
     * one. Subclasses may ignore the argument.
     */
    public int getPlaceholderRes(boolean wideRatio) {
        boolean isNight = isNightMode();
        return wideRatio ?
                (isNight ? R.drawable.novel_ic_bottom_banner_pic_169_placeholder_img_night : R.drawable.novel_ic_bottom_banner_pic_169_placeholder_img_day)
                : (isNight ? R.drawable.novel_ic_bottom_banner_pic_32_placeholder_img_night : R.drawable.novel_ic_bottom_banner_pic_32_placeholder_img_day);
    }

    public BannerAdView setName(String name) {
        if (nameView != null) {
            nameView.setText(name);
        }
        return this;
    }

    /**
     * Stores url and ratio for later loadImage calls and applies them now. If bannerPic was not
     * found, only the stored values change.
     */
    public BannerAdView setImage(String imageUrl, boolean wideRatio) {
        this.imageUrl = imageUrl;
        this.wideRatio = wideRatio;
        if (!isPlaceholderDisabled() && bannerPic != null) {
            int res = getPlaceholderRes(wideRatio);
            if (0 != res) {
                bannerPic.setBackgroundResource(res);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                bannerPic.setImageURI(imageUrl);
            }
        }
        return this;
    }

    public BannerAdView setListener(BannerAdListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * With a controller, the button enters download mode, the controller is started and an empty
     * DownloadListener is set. With null, the button is put in plain mode and its clicks call
     * listener.onBannerClick. Nothing happens when downloadBtn is missing.
     */
    public BannerAdView setDownloadMode(DownloadController downloadController) {
        if(downloadBtn != null){
            if (downloadController != null) {
                downloadBtn.initDownloadMode(true, false, downloadController);
                downloadController.start();
                downloadBtn.setListener(new NovelDownloadBtnDefaultView.DownloadListener() {
                });
            } else {
                downloadBtn.initDownloadMode(false, false, null);
                downloadBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onBannerClick();
                        }
                    }
                });
            }
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == bannerLayout) {
            if (listener != null) {
                listener.onDownloadClick();
            }
        } else if (v == bannerPic) {
            if (listener != null) {
                listener.onBannerClick();
            }
        } else if (v == nameView) {
            if (listener != null) {
                listener.onNameClick();
            }
        } else if (v == descView) {
            if (listener != null) {
                listener.onDescClick();
            }
        } else if (v == closeIcon){
            // The listener must also implement BannerCloseListener, or this cast throws
            // ClassCastException.
            if (listener != null) {
                BannerCloseListener bannerCloseListener = (BannerCloseListener) listener;
                bannerCloseListener.onClose();
            }
        }
    }

    public BannerAdView setDesc(String desc) {
        if(descView != null){
            descView.setText(desc);
        }
        return this;
    }

    /**
     * Colors come from theme resource ids through ColorUtil: NC163 and an icon background for the
     * download icon, NC50 for the name, and NC51 for the other texts. The rating star also gets
     * its colored and gray drawables. This method is final and is called from findViews,
     * setNovelAdDownloadViewManager and loadImage.
     */
    public final void applyThemeColors() {
        if (downloadIcon != null) {
            downloadIcon.setTextColor(ColorUtil.getColor(R.color.NC163));
            Drawable icon = ColorUtil.getDrawable(R.drawable.novel_ad_banner_download_icon_bg);
            downloadIcon.setBackground(icon);
        }
        if (nameView != null) {
            nameView.setTextColor(ColorUtil.getColor(R.color.NC50));
        }
        if (ratingStar != null) {
            Drawable selectedDrawable = ColorUtil.getDrawable(R.drawable.novel_ic_ad_inner_download_star_color);
            Drawable unselectedDrawable = ColorUtil.getDrawable(R.drawable.novel_ic_ad_inner_download_star_gray);
            ratingStar.setStarColorDrawable(selectedDrawable);
            ratingStar.setStarGrayDrawable(unselectedDrawable);
        }
        if (gradeInfo != null) {
            gradeInfo.setTextColor(ColorUtil.getColor(R.color.NC51));
        }
        if (versionView != null) {
            versionView.setTextColor(ColorUtil.getColor(R.color.NC51));
        }
        if (descView != null) {
            descView.setTextColor(ColorUtil.getColor(R.color.NC51));
        }
        if (privacyView != null) {
            privacyView.setTextColor(ColorUtil.getColor(R.color.NC51));
        }
        if (permissionView != null) {
            permissionView.setTextColor(ColorUtil.getColor(R.color.NC51));
        }
    }
}
