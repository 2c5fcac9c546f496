/*
 * setDisplayType does the work: it checks that the SDK's load manager exists, turns the id into a
 * scene, loads the page, listens to it and swaps its fragment into the container. setLayoutType
 * reaches the same path with the activity's own fragment manager. Each failure reports through
 * notifyError and returns.
 */
package ad.kuaishou.adapter;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;

import ad.adapter.BaseContentAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.ContentPageListener;

/**
 * Kuaishou content page ("ks"): its fragment goes into the host's container; the page callbacks
 * reach the listener through the base class.
 */
public class ContentPageAdapter extends BaseContentAdapter implements KsContentPage.PageListener {
    public KsContentPage contentPage;

    public ContentPageAdapter(Activity activity, ContentPageListener listener, String adId) {
        super(activity, listener, adId);
    }

    @Override
    public void setDisplayType(int containerId, FragmentManager fragmentManager) {
        super.setDisplayType(containerId, fragmentManager);
        if (KsAdSDK.getLoadManager() == null) {
            notifyError(new AdError2(999988, "SDK初始化尚未完成！"));
            return;
        }
        long id;
        try {
            // A null or non-numeric id, such as "abc", makes parseLong throw, and the scene id
            // becomes 0.
            id = Long.parseLong(adId);
        } catch (NumberFormatException e) {
            id = 0;
        }
        contentPage = KsAdSDK.getLoadManager().loadContentPage(new KsScene.Builder(id).build());
        if (contentPage == null) {
            notifyError(new AdError2(999987, "内容页加载失败"));
            return;
        }
        contentPage.setPageListener(this);
        // commitAllowingStateLoss does not throw once the activity has saved its state, where
        // commit would; the fragment state may then be lost.
        fragmentManager.beginTransaction().replace(containerId, contentPage.getFragment()).commitAllowingStateLoss();
    }

    /** A container of the host activity itself (ContentListActivity): the page goes in through its fragment manager. */
    @Override
    public void setLayoutType(int containerId) {
        super.setLayoutType(containerId);
        // Any other kind of activity gets no page and no error.
        if (activity instanceof FragmentActivity) {
            setDisplayType(containerId, ((FragmentActivity) activity).getSupportFragmentManager());
        }
    }
}
