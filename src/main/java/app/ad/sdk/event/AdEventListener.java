package app.ad.sdk.event;

/**
 * Marker of the ad event listeners.
 */
public interface AdEventListener {
}
