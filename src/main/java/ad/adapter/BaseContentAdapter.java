/*
 * Relays content-page and video-play events to a ContentPageListener, skipping each call when the
 * listener is null. It also keeps the activity, the ad id and a layout type, and both
 * setDisplayType and setLayoutType write that layout type.
 */
package ad.adapter;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.kwad.sdk.api.KsContentPage;

import app.sjm.ad.AdError2;
import app.sjm.ad.ContentPageListener;

public abstract class BaseContentAdapter {
    public Activity activity;
    public String adId;
    public ContentPageListener listener;

    public int layoutType;


    public BaseContentAdapter(Activity activity, ContentPageListener listener, String adId) {
        this.activity = activity;
        this.listener = listener;
        this.adId = adId;
    }

    /**
     * Only the layout type is kept; the fragment manager argument is not stored, so a subclass
     * that needs it must override this method.
     */
    public void setDisplayType(int layoutType, FragmentManager childFragmentManager) {
        this.layoutType = layoutType;
    }

    /**
     * Errors reach the listener's onSjmAdError directly; with no listener they are dropped without
     * any trace.
     */
    public void notifyError(AdError2 error) {
        if (listener != null) {
            listener.onSjmAdError(error);
        }
    }

    public void onPageEnter(KsContentPage.ContentItem item) {
        if (listener != null) {
            listener.onPageEnter(item);
        }
    }

    public void onPageLeave(KsContentPage.ContentItem item) {
        if (listener != null) {
            listener.onPageLeave(item);
        }
    }

    public void onPagePause(KsContentPage.ContentItem item) {
        if (listener != null) {
            listener.onPagePause(item);
        }
    }

    public void onPageResume(KsContentPage.ContentItem item) {
        if (listener != null) {
            listener.onPageResume(item);
        }
    }

    public void onVideoPlayCompleted(KsContentPage.ContentItem item) {
        if (listener != null) {
            listener.onVideoPlayCompleted(item);
        }
    }

    /**
     * The two extra ints are passed through unchanged from the caller to the listener.
     */
    public void onVideoPlayError(KsContentPage.ContentItem item, int extra, int extra2) {
        if (listener != null) {
            listener.onVideoPlayError(item, extra, extra2);
        }
    }

    public void onVideoPlayPaused(KsContentPage.ContentItem item) {
        if (listener != null) {
            listener.onVideoPlayPaused(item);
        }
    }

    public void onVideoPlayResume(KsContentPage.ContentItem item) {
        if (listener != null) {
            listener.onVideoPlayResume(item);
        }
    }

    public void onVideoPlayStart(KsContentPage.ContentItem item) {
        if (listener != null) {
            listener.onVideoPlayStart(item);
        }
    }


    public void setLayoutType(int type) {
        this.layoutType = type;
    }

}
