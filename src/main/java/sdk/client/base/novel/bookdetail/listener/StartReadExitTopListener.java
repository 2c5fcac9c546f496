/*
 * Only logs under the NovelBookDetail tag and ignores info. Its messages are identical to
 * StartReadListener's, so the log alone cannot tell the two start_read views apart.
 */
package sdk.client.base.novel.bookdetail.listener;

import android.util.Log;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop;

import sdk.client.base.novel.data.detail.model.BottomButtonInfo;

/**
 * Reports the start_read button's first show and its presses.
 */
public class StartReadExitTopListener implements NovelBookDetailStartReadViewLargeExitTop.Listener {

    public void onFirstBind(BottomButtonInfo info) {
        Log.i("NovelBookDetail", "show start_read");
    }

    public void onClick(BottomButtonInfo info) {
        Log.i("NovelBookDetail", "click start_read");
    }
}
