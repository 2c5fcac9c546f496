/*
 * Empty abstract base type with no members or behaviour.
 */
package reader.ui;

public abstract class ViewBase {
}
