// Stand-in for the OneWay ad SDK (an ad service): the feed load callbacks.
package mobi.oneway.export.AdListener.feed;

public interface OWFeedAdListener {
    void onAdLoad();

    void onError(int code, String message);
}
