/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package app.landing.listener;

public interface PageMarker {
}
