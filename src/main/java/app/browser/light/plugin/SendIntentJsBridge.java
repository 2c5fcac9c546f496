/*
 * JavaScript bridge whose send call records a statistics event, parses an intent URI and starts
 * the matching activity, returning whether the start went through.
 */
package app.browser.light.plugin;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.baidu.browser.sailor.BdSailorWebView;

import java.net.URISyntaxException;

import app.obnovik.jsbridge.JsBridge;
import ixvetro.core.novel.stats.model.StatisticsEvent;
import ixvetro.core.novel.stats.model.WebConfig;

/**
 * The page's intent bridge, {@code Bdbox_android_send_intent}: {@code send(intentUri)} starts the activity an
 * intent URI ({@code intent:...#Intent;...;end}) names; false when the URI does not parse or nothing takes it.
 */
public class SendIntentJsBridge extends JsBridge {
    public SendIntentJsBridge(BdSailorWebView webView) {
        super(webView.getContext(), webView);
    }

    public Object getJsInterface(WebConfig config) {
        initStatistics(config);
        return this;
    }

    @JavascriptInterface
    public boolean send(String intentUri) {
        StatisticsEvent event = new StatisticsEvent(this.sender);
        event.eventName = "send";
        event.send();
        try {
            Intent intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
            // The browsable category limits matches to activities that declare it. Clearing the
            // component and selector leaves resolution to the intent's action, data and categories
            // alone.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            // The activity is started from the bridge's context, which need not be an activity, so
            // it goes into a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (URISyntaxException | RuntimeException e) {
            return false;
        }
    }
}
