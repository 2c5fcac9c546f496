/*
 * Two states, with nothing else attached to either constant.
 */
package ext.shared.feature.display.ad.state;

/** Whether the reader shows its ads. */
public enum AdShowType {
    SHOW, HIDE
}
