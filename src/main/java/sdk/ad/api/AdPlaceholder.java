/*
 * Marker type with no members, returned by the interstitial factory method.
 */
package sdk.ad.api;

public interface AdPlaceholder {
}
