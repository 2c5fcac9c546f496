/*
 * Immutable key and default of a boolean setting; it holds no current value and reads nothing.
 */
package app.core.options;

/** A boolean option stored under a group and a name, with its default value. */
public class BooleanOption {
    public final String group;
    public final String name;
    public final boolean defaultValue;

    public BooleanOption(String group, String name, boolean defaultValue) {
        this.group = group;
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
