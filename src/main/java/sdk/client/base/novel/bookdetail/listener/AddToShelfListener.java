/*
 * Logs each show and each press. On a press it also passes the button info to the callback given
 * at construction; the other bottom-button listeners only log.
 */
package sdk.client.base.novel.bookdetail.listener;

import android.util.Log;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;

import sdk.client.base.novel.data.detail.model.BottomButtonInfo;

/**
 * Reports the add_to_shelf button's first show and its presses.
 */
public class AddToShelfListener implements NovelBookDetailAddToShelfViewLarge.Listener {
    public final BottomButtonCallback callback;

    public AddToShelfListener(BottomButtonCallback callback) {
        this.callback = callback;
    }

    public void onFirstBind(BottomButtonInfo info) {
        Log.i("NovelBookDetail", "show add_to_shelf");
    }

    public void onClick(BottomButtonInfo info) {
        Log.i("NovelBookDetail", "click add_to_shelf");
        // A null callback still logs the click but forwards nothing.
        if (callback != null) {
            callback.onAddToShelf(info);
        }
    }
}
