/*
 * Turns a server reply listing resources into SpecialPage entries and reports the result through
 * DeviceState.notifyResource, keyed by requestId. Success sends code 0 with the pages; a null list
 * and a network error both send code 1 with no payload.
 */
package app.story.loader;

import android.text.TextUtils;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import java.util.ArrayList;
import java.util.List;

import host.novel.reader.book.DeviceState;
import reader.model.SpecialPage;
import novel.core.reader.story.model.ResourceItem;
import novel.core.reader.story.task.ResourceListener;
import app.story.loader.net.callback.ResultCallback;

public class ResourceListCallback implements ResultCallback {
    public final DataServiceCallbackImpl callback;
    public final ResourceListener listener;
    public final long requestId;


    public ResourceListCallback(DataServiceCallbackImpl dataServiceCallbackImpl, long requestId, ResourceListener resourceListener) {
        this.callback = dataServiceCallbackImpl;
        this.requestId = requestId;
        this.listener = resourceListener;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a List of ResourceItem, otherwise the cast throws.
        List list = (List) result;
        boolean debugEnabled = DataServiceCallbackImpl.debugEnabled;
        if (list != null) {
            // The output keeps the input order without the skipped items, so a list with no valid
            // item still reports success with an empty list.
            List arrayList = new ArrayList();
            for (Object element : list) {
                ResourceItem resourceItem = (ResourceItem) element;
                // Null items and items with an empty URL are skipped.
                if (!(resourceItem == null || TextUtils.isEmpty(resourceItem.getUrl()))) {
                    // Each page's params pair its URL with an empty cid.
                    String params = AppSettings.buildParams(new String[]{"url", "cid"}, new String[]{resourceItem.getUrl(), ""});
                    SpecialPage specialPage = new SpecialPage(resourceItem.getUrl(), resourceItem.getTitle(), params);
                    // Label and detail are set after construction, from a page that already holds
                    // the URL and title.
                    specialPage.label = DataServiceCallbackImpl.accessTrimTitle(callback, specialPage);
                    specialPage.detail = DataServiceCallbackImpl.accessTrimSubtitle(callback, specialPage);
                    arrayList.add(specialPage);
                }
            }
            if (DataServiceCallbackImpl.debugEnabled) {
                new StringBuilder("onResourceListLoading: onSuccess success size -> ").append(arrayList.size()).toString();
            }
            // The listener's extra is sent back next to the pages.
            DeviceState.getInstance(DataServiceCallbackImpl.getContext(callback)).notifyResource(this.requestId, 0, new Object[]{arrayList, this.listener.extra});
            return;
        }
        DeviceState.getInstance(DataServiceCallbackImpl.getContext(callback)).notifyResource(this.requestId, 1, new Object[0]);
    }

    @Override
    public void onError() {
        boolean debugEnabled = DataServiceCallbackImpl.debugEnabled;
        DeviceState.getInstance(DataServiceCallbackImpl.getContext(callback)).notifyResource(this.requestId, 1, new Object[0]);
    }

}
