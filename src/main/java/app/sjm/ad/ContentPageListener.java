/*
 * Callbacks for the content page: a setup error, page enter, leave, pause and resume, and the
 * matching video playback stages, each with the content item involved.
 */
package app.sjm.ad;

import com.kwad.sdk.api.KsContentPage;

public interface ContentPageListener {
    void onSjmAdError(AdError2 error);

    void onPageEnter(KsContentPage.ContentItem contentItem);
    void onPageLeave(KsContentPage.ContentItem contentItem);
    void onPagePause(KsContentPage.ContentItem contentItem);
    void onPageResume(KsContentPage.ContentItem contentItem);

    void onVideoPlayStart(KsContentPage.ContentItem contentItem);
    void onVideoPlayResume(KsContentPage.ContentItem contentItem);
    void onVideoPlayPaused(KsContentPage.ContentItem contentItem);
    void onVideoPlayCompleted(KsContentPage.ContentItem contentItem);
    /**
     * Only the playback error adds two integer details beside the item.
     */
    void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra);
}
