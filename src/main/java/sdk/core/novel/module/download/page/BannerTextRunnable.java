/*
 * Sets the text captured at construction and leaves the banner's visibility to
 * BannerLayoutRunnable.
 */
package sdk.core.novel.module.download.page;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** Puts the words into the VIP banner. */
public class BannerTextRunnable implements Runnable {
    public final NovelDownloadListActivity activity;
    public final String content;

    public BannerTextRunnable(NovelDownloadListActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        activity.mVipBannerText.setText(content);
    }
}
