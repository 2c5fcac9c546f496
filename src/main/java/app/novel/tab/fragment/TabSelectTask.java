/*
 * Deferred report posted by TabPagerAdapter: when run it tells TabDisplayManager that the owner's
 * tab at position was shown, skipping the report if the list is gone or too short.
 */
package app.novel.tab.fragment;

import novel.sdk.core.feature.common.tab.TabDisplayManager;

public class TabSelectTask implements Runnable {

    public final NovelTopTabWebFragment owner;
    public final int position;

    public TabSelectTask(NovelTopTabWebFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        // Checked at run time because onDestroy may have cleared or nulled the list after the task
        // was posted.
        if(owner.tabs == null || owner.tabs.size() <= position){
            return;
        }
        TabDisplayManager.getInstance().onTabShown(owner.tabs.get(position));
    }

}
