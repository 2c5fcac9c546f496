/*
 * Passes a BaseRequest answer to the download page's Handler: success sends message 4 with the
 * result as obj, and failure sends an empty message 2. The page's Handler then does the handling,
 * not the request callback.
 */
package sdk.core.novel.story;

import android.os.Message;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;

import ixvetro.client.core.reader.request.net.BaseRequest;

/** The offline package's answer to the download page: its checks run on it (message 4), a failure closes the page (2). */
public class DownloadCallback implements BaseRequest.Callback {
    public final PayDownloadCoreStoryActivity activity;

    public DownloadCallback(PayDownloadCoreStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // Message.obtain takes a message from the shared pool instead of allocating one.
        Message msg = Message.obtain();
        msg.what = 4;
        msg.obj = result;
        PayDownloadCoreStoryActivity.getHandler(activity).sendMessage(msg);
    }

    @Override
    public void onFail() {
        PayDownloadCoreStoryActivity.getHandler(activity).sendEmptyMessage(2);
    }
}
