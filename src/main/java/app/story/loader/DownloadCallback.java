/*
 * Handles the catalog response for a chapter download started by a DownloadHelper. A failed
 * request finishes the request on the owner and sends an empty Message to its handler. On success,
 * a catalog that passes checkCatalog may save the chapter's auto-buy setting and then starts the
 * download with the URL, content disposition and content values taken from the owner.
 */
package app.story.loader;

import android.os.Message;

import novel.core.base.feature.reader.data.StoryDataManager;
import app.story.loader.model.Catalog;
import app.story.loader.net.callback.ResultCallback;
import novel.reader.download.StoryDownloader;

public class DownloadCallback implements ResultCallback
{
    public final DownloadHelper owner;
    public final Long chapterId;
    public final Boolean autoBuy;
    public final Long price;
    public final boolean isVip;

    public DownloadCallback(DownloadHelper helper, Long chapterId, Boolean autoBuy, Long price, boolean isVip)
    {
        this.owner = helper;
        this.chapterId = chapterId;
        this.autoBuy = autoBuy;
        this.price = price;
        this.isVip = isVip;
    }
    
    @Override
    public void onError()
    {
        DownloadHelper.finishRequest(owner, chapterId);
        Message localMessage = Message.obtain();
        DownloadHelper.getHandler(owner).sendMessage(localMessage);
    }
    
    @Override
    public void onSuccess(Object object) {
        Catalog result = (Catalog)object;
        if (owner.checkCatalog(chapterId, result)) {
            if (StoryDownloader.isDebugEnabled()) {
                String tag = StoryDownloader.TAG;
            }
            DownloadHelper.getContentValues(owner).getAsString("key_novel_card");
            // Auto-buy is saved only when autoBuy is non-null and true, price is non-null and
            // isVip holds. For example, autoBuy TRUE with a null price saves nothing. The null
            // check comes first so the Boolean is never unboxed while null.
            if ((autoBuy != null) && (autoBuy.booleanValue() && (price != null) && this.isVip)) {
                StoryDataManager.getInstance().saveAutoBuy(chapterId, "1");
            }
            StoryDownloader.getInstance(DownloadHelper.getContext(owner)).startDownload(DownloadHelper.getContentValues(owner).getAsString("download_url"), DownloadHelper.getContentValues(owner).getAsString("key_content_disposition"), "text/plain-story", DownloadHelper.getContentValues(owner));
        }
        // Runs whether or not checkCatalog passed, so the request is always finished.
        DownloadHelper.finishRequest(owner, chapterId);
    }
}
