// Stand-in for the OneWay ad SDK (an ad service): the callbacks of a shown feed ad.
package mobi.oneway.export.AdListener.feed;

public interface OWFeedAdEventListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();
}
