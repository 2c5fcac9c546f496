/*
 * Declares an empty class; instances carry no data and no methods.
 */
package app.ad.model;

public class AdTracker {
}
