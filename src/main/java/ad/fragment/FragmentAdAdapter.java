/*
 * Every display request runs the base class's setDisplayType and then reports a failure through
 * notifyError, so this class never places a fragment in the container.
 */
package ad.fragment;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import ad.adapter.BaseContentAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.ContentPageListener;

/**
 * Content page of the "BMH" platform. The program holds no SDK for it (its starter has nothing to
 * start), so showing the page reports the platform unsupported, as other unsupported platforms do.
 */
public class FragmentAdAdapter extends BaseContentAdapter {

    public FragmentAdAdapter(Activity activity, ContentPageListener listener, String adId) {
        super(activity, listener, adId);
    }

    @Override
    public void setDisplayType(int containerId, FragmentManager fragmentManager) {
        super.setDisplayType(containerId, fragmentManager);
        // The error follows the base call with no check in between, so it is reported on every
        // call.
        notifyError(new AdError2(999997, "Platform not support..."));
    }
}
