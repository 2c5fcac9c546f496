package ads.sdk.ad.listener;

/** The listener an ad view (ad.view.BannerAd) is given; no callback of it is called yet. */
public interface AdEventListener {
}
