/*
 * Title of a single tab in the pager's tab host.
 */
package novel.sdk.core.lib.ui.view.custom.pager.tab;

/**
 * One tab of a pager tab host: its title.
 */
public class PagerTabItem {
    public String title;
}
