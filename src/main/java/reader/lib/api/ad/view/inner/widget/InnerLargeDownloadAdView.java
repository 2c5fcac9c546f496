/*
 * Follows the same pattern over InnerThreeDownloadAdView. It uses a large download-ad layout and
 * covariant returns on each setter, so chains stay typed. setImageUrl maps to the parent's first
 * image.
 */
package reader.lib.api.ad.view.inner.widget;

import android.annotation.SuppressLint;

import com.example.novelaarmerge.R;

import ad.inner.view.InnerThreeDownloadAdView;
import app.novel.core.module.ad.inner.listener.AdActionListener;
import app.novel.detail.DownloadController;

/** One-large-image inner ad with a download button: the three-image download ad with a single image. */
@SuppressLint("ViewConstructor")
public class InnerLargeDownloadAdView extends InnerThreeDownloadAdView {
    public InnerLargeDownloadAdView(boolean showPlaceholder) {
        super(showPlaceholder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_large_download;
    }

    /**
     * Passes the controller to the parent and returns this, so download mode can be set inside a
     * chain such as withDownloadMode(c).setTitle(t).
     */
    @Override
    public InnerLargeDownloadAdView withDownloadMode(DownloadController downloadController) {
        super.withDownloadMode(downloadController);
        return this;
    }

    @Override
    public InnerLargeDownloadAdView setTitle(String text) {
        super.setTitle(text);
        return this;
    }

    @Override
    public InnerLargeDownloadAdView setSubtitle(String text) {
        super.setSubtitle(text);
        return this;
    }

    /**
     * Fills only image slot 1 of the parent.
     */
    public InnerLargeDownloadAdView setImageUrl(String url) {
        setImageUrl1(url);
        return this;
    }

    @Override
    public InnerLargeDownloadAdView setListener(AdActionListener listener) {
        super.setListener(listener);
        return this;
    }
}
