package app.ad.marker;

/**
 * 额外标记
 */
public interface ExtraMarker {

}
