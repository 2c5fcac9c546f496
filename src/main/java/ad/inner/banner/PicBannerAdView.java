/*
 * Picture banner variant of BannerAdView, built on the app context. It picks its layout by whether
 * the close button is enabled, and uses one day/night placeholder whatever the ratio. Every click
 * except the close icon is sent to the download button.
 */
package ad.inner.banner;

import android.annotation.SuppressLint;
import android.view.View;

import com.example.novelaarmerge.R;

import ixvetro.core.novel.util.NovelUtils;
import app.novel.core.module.ad.banner.listener.BannerCloseListener;
import app.novel.core.platform.context.AppContext;

@SuppressLint("ViewConstructor")
public class PicBannerAdView extends BannerAdView {

    public PicBannerAdView(boolean showPlaceholder) {
        super(AppContext.getContext(), null, showPlaceholder);
    }

    @Override
    public boolean isSupported() {
        // The base banner is unsupported by itself; this one has its layout.
        return true;
    }

    /**
     * showClose comes from the base view. When isAdBannerEnabled returns true for it, the layout
     * with the close icon is used.
     */
    @Override
    public int getLayoutId() {
        return NovelUtils.isAdBannerEnabled(this.showClose) ?
                R.layout.reader_bottom_banner_pic11_text_downloadbtn_with_close_layout : R.layout.reader_bottom_banner_pic11_text_downloadbtn_layout;
    }

    @Override
    public int getPlaceholderRes(boolean wideRatio) {
        boolean isNight = isNightMode();
        return isNight ? R.drawable.novel_ic_bottom_banner_pic_11_append_default_img_night : R.drawable.novel_ic_bottom_banner_pic_11_append_default_img_day;
    }

    /**
     * Any other registered view (layout, picture, name, description) calls
     * downloadBtn.performClick, so it follows whatever setDownloadMode attached. The close branch
     * needs a BannerCloseListener, as in the parent.
     */
    @Override
    public void onClick(View v) {
        if( v == closeIcon){
            if (listener != null) {
                BannerCloseListener bannerCloseListener = (BannerCloseListener) listener;
                bannerCloseListener.onClose();
            }
        } else{
            if (downloadBtn != null) {
                downloadBtn.performClick();
            }
        }
    }
}
