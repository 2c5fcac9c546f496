package app.ad.marker;

/**
 * 广告标记
 */
public interface AdMarker {

}
