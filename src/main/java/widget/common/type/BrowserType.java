/*
 * Holds one constant, LIGHT, so a switch over this type has only that case.
 */
package widget.common.type;

/** The kind of browser a bridge serves. */
public enum BrowserType {
    LIGHT
}
