/*
 * Empty abstract base type for the events that DispatchCallback receives.
 */
package app.obnovik.input;

public abstract class InputEvent {
}
