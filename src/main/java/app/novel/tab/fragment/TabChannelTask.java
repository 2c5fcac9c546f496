/*
 * Runnable that, when run, passes the channel's ordinal to the owner's tabHost.m. It does nothing
 * if the host has not been built yet or the channel is null. The ordinal is used the same way
 * setupTabs passes RECOMMEND's ordinal to the host.
 */
package app.novel.tab.fragment;

import shared.data.novel.home.tab.channel.model.RetryClickListener;

public class TabChannelTask implements Runnable {

    public final NovelTopTabWebFragment owner;
    public final RetryClickListener channel;

    public TabChannelTask(NovelTopTabWebFragment owner, RetryClickListener channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void run() {
        if(owner.tabHost == null || channel == null) {
            return;
        }
        owner.tabHost.m(channel.ordinal());
    }

}
