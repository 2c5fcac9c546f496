/*
 * Declares no fields or methods, so it carries no behaviour of its own.
 */
package app.core;

public class ClockHelper {
}
