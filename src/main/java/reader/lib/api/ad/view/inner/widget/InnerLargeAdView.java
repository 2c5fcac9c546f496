/*
 * Subclass of InnerThreeAdView that swaps in a large-ad layout. It narrows the return type of the
 * builder methods so chained calls keep this class.
 */
package reader.lib.api.ad.view.inner.widget;

import android.annotation.SuppressLint;

import com.example.novelaarmerge.R;

import ad.inner.view.InnerThreeAdView;
import app.novel.core.module.ad.inner.listener.AdActionListener;

/** One-large-image inner ad: the three-image ad with a single image. */
@SuppressLint("ViewConstructor")
public class InnerLargeAdView extends InnerThreeAdView {
    public InnerLargeAdView(boolean showPlaceholder) {
        super(showPlaceholder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_large;
    }

    @Override
    public InnerLargeAdView setTitle(String text) {
        super.setTitle(text);
        return this;
    }

    @Override
    public InnerLargeAdView setSubtitle(String text) {
        super.setSubtitle(text);
        return this;
    }

    /**
     * Sets the parent's first image; this class offers no setter for the other two.
     */
    public InnerLargeAdView setImageUrl(String url) {
        setImageUrl1(url);
        return this;
    }

    @Override
    public InnerLargeAdView setListener(AdActionListener listener) {
        super.setListener(listener);
        return this;
    }
}
