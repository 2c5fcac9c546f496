package app.marker;

/**
 * 标记器
 */
public interface Marker {
}
