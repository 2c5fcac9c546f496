/*
 * Only carries a Type, fixed at construction, naming which shelf menu entry was chosen.
 */
package ixvetro.client.core.feature.shelf.menu;

/** An entry of the shelf's menu. */
public class MenuAction {
    public enum Type {
        EDIT, LIST_MODE, GRID_MODE, SHORTCUT, CREATE_GROUP
    }

    public final Type type;

    public MenuAction(Type type) {
        this.type = type;
    }
}
