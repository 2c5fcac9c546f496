/*
 * Declares an empty abstract class; it holds no state and no methods.
 */
package app.ad.model;

public abstract class AdBase {
}
