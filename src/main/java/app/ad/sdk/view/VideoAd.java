package app.ad.sdk.view;

/**
 * A loaded video ad, as handed to VideoAdListener.onAdLoaded.
 */
public interface VideoAd {
}
