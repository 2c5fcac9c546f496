/*
 * One callback, given the chosen entry as a MenuAction.
 */
package ixvetro.client.core.feature.shelf.menu;

/** Told when an entry of the shelf's menu is chosen. */
public interface MenuListener {
    void onMenuAction(MenuAction action);
}
