/*
 * Hands downloads started by the light browser page to an external link opener, using the host
 * activity of the container presenter.
 */
package app.obnovik.presenter;

import android.net.Uri;
import android.webkit.DownloadListener;

import app.story.loader.link.ExternalLinkOpener;

/**
 * A download the light browser's page starts: handed to the system, which opens the file's URL.
 */
public class WebViewCallback implements DownloadListener {
    public final BaseContainerPresenter presenter;

    public WebViewCallback(BaseContainerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // With no host or no activity the download is dropped silently.
        if (presenter.host != null && presenter.host.getActivity() != null) {
            ExternalLinkOpener.open(presenter.host.getActivity(), Uri.parse(url));
        }
    }
}
