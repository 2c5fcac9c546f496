package app.novel.tab.fragment;

/**
 * The novel home's bottom bar, handed to the tabs it hosts.
 */
public class BottomBarController {
}
