/*
 * Both methods only write a log line under the NovelBookDetail tag. The info argument is never
 * read, so a null info is accepted.
 */
package sdk.client.base.novel.bookdetail.listener;

import android.util.Log;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall;

import sdk.client.base.novel.data.detail.model.BottomButtonInfo;

/**
 * Reports the remove_ad button's first show and its presses.
 */
public class RemoveAdListener implements NovelBookDetailRemoveAdViewSmall.Listener {

    public void onFirstBind(BottomButtonInfo info) {
        Log.i("NovelBookDetail", "show remove_ad");
    }

    public void onClick(BottomButtonInfo info) {
        Log.i("NovelBookDetail", "click remove_ad");
    }
}
