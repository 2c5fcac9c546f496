/*
 * Forwards the sign view's ad and sign taps to the listener of the small ad view it was built
 * with.
 */
package ixvetro.core.novel.module.advert.inner.helper;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;

import ad.inner.view.InnerSmallAdView;

/** Hands the small ad's sign taps to the ad's listener, read at tap time. */
public class SmallAdSignListener implements NovelAdInnerSignView.SignListener {
    private final InnerSmallAdView adView;

    public SmallAdSignListener(InnerSmallAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdClick() {
        // The listener is read on each tap, so one set after construction is used, and a tap while
        // it is null is dropped.
        if (adView.listener != null) {
            adView.listener.onAdClick();
        }
    }

    @Override
    public void onSignClick() {
        if (adView.listener != null) {
            adView.listener.onSignClick();
        }
    }
}
