/*
 * Null or empty content hides the banner with GONE, so it takes no space; other content makes it
 * visible without touching its text.
 */
package sdk.core.novel.module.download.page;

import android.text.TextUtils;
import android.view.View;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/** Shows the VIP banner when it has words, else hides it. */
public class BannerLayoutRunnable implements Runnable {
    public final NovelDownloadListActivity activity;
    public final String content;

    public BannerLayoutRunnable(NovelDownloadListActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        activity.mVipBannerLayout.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }
}
