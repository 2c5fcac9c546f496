/*
 * Parsed ad response: status decides isValid, body holds the parsed groups and config is a
 * separately attached ad configuration.
 */
package app.novel.reader.net.response;

/**
 * A novel-feed ad response, as stacked by AdLimiter: its status and its body.
 */
public class NovelResponse {
    public int status;
    public ResponseBody body;

    /** Status 1 carries an ad, status 2 an empty chapter tail; anything else is no answer. */
    public boolean isValid() {
        return status == 1 || status == 2;
    }

    public app.novel.sdk.ad.config.remote.model.AdConfig config;
}
