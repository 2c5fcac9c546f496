/*
 * Turns the result of the ad request into view work. A valid response posts an UpdateAdRunnable
 * with the data, while a null or invalid response, or a failure, posts a HideAdRunnable. All view
 * changes go through AppUtils.registerRunnable instead of running inside the callback.
 */
package app.novel.ad.reader;

import app.novel.reader.net.response.NovelResponse;
import novel.core.base.feature.reader.NovelLogger;
import novel.core.sdk.module.runtime.util.AppUtils;
import novel.core.sdk.story.async.callback.ResultCallback;

/** The reader ad slot's response callback: the view work of each outcome runs on a posted runnable. */
public class ProcessorHolder implements ResultCallback<NovelResponse> {
    public final ReaderAdViewProcessor processor;

    public ProcessorHolder(ReaderAdViewProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onSuccess(NovelResponse adData) {
        // The null check comes first, so isValid is never called on null.
        if (adData == null || !adData.isValid()) {
            NovelLogger.debug("adinside", "obtain ad data fail, hide ad");
            AppUtils.registerRunnable(new HideAdRunnable(this));
            return;
        }
        AppUtils.registerRunnable(new UpdateAdRunnable(this, adData));
    }

    @Override
    public void onFail() {
        AppUtils.registerRunnable(new HideAdRunnable(this));
    }
}
