/*
 * Handles the result of an ad data request for the reader activity: a usable result reveals the ad
 * container, and a failure is only logged with its code and message.
 */
package app.reader.listener;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import reader.model.ShelfEntry;
import app.reader.callback.ResultCallback;
import app.reader.log.Logger;

public class AdLoadListener implements ResultCallback {

    public final LiteReaderActivity activity;

    public AdLoadListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast without a type check; the container becomes visible only when the
        // entry, the activity's ad container and the entry's page meta are all non-null, and
        // otherwise its visibility is left as it was.
        ShelfEntry adEntry = (ShelfEntry) response;
        if (adEntry != null && LiteReaderActivity.getAdContainer(activity) != null && adEntry.pageMeta != null) {
            LiteReaderActivity.getAdContainer(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(int i, String s) {
        Logger.debug("LiteReaderActivity", "loadAdData:" + i + "-" + s);
    }
}
