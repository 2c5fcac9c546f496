/*
 * The flag fixed at construction picks the words: true gives dlpage_vip_renew, false
 * dlpage_vip_open, on whatever thread runs it.
 */
package sdk.core.novel.module.download.page;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

/** Words the VIP banner's button: renew for a member, else open. */
public class BannerButtonRunnable implements Runnable {
    public final NovelDownloadListActivity activity;
    public final boolean open;

    public BannerButtonRunnable(NovelDownloadListActivity activity, boolean open) {
        this.activity = activity;
        this.open = open;
    }

    @Override
    public void run() {
        activity.mVipBannerButton.setText(open ? R.string.dlpage_vip_renew : R.string.dlpage_vip_open);
    }
}
