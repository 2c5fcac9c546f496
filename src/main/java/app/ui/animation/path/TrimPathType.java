/*
 * Two trim-path modes; fromId maps id 1 and id 2 to them and throws IllegalArgumentException for
 * any other id.
 */
package app.ui.animation.path;

import shared.builder.strings.helper.LogBuilder;

public enum TrimPathType {
    Simultaneously,
    Individually;

    public static TrimPathType fromId(int i) {
        if (i == 1) {
            return Simultaneously;
        }
        if (i == 2) {
            return Individually;
        }
        throw new IllegalArgumentException(LogBuilder.concat("Unknown trim path type ", i));
    }
}
