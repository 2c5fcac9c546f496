/*
 * Immutable key and default of a string setting, the same shape as BooleanOption but with a String
 * default; it stores no current value.
 */
package app.core.options;

/** A string option stored under a group and a name, with its default value. */
public class BottomBarController {
    public final String group;
    public final String name;
    public final String defaultValue;

    public BottomBarController(String group, String name, String defaultValue) {
        this.group = group;
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
