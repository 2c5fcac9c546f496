/*
 * ViewPager page-change listener that relays events to a BdPagerTabHost. While
 * BdPagerTabHost.shouldSkipPageEvents reports true, f and g return at once. Otherwise, g first
 * lets the host handle the page, and both then pass the index to the host's own page-change
 * listener if one is set.
 */
package app.ui.tabs.listener;

import androidx.novel.viewpager.widget.ViewPager;

import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final BdPagerTabHost host;

    public TabPageChangeListener(BdPagerTabHost host) {
        this.host = host;
    }

    @Override // androidx.novel.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int i, float offset, int i2) {
        BdPagerTabHost.shouldSkipPageEvents(this.host);
    }

    @Override // androidx.novel.viewpager.widget.ViewPager.OnPageChangeListener
    public void f(int i) {
        if (BdPagerTabHost.shouldSkipPageEvents(this.host)) {
            return;
        }
        if (BdPagerTabHost.getPageChangeListener(this.host) != null) {
            BdPagerTabHost.getPageChangeListener(this.host).f(i);
        }
    }

    @Override // androidx.novel.viewpager.widget.ViewPager.OnPageChangeListener
    public void g(int i) {
        if (BdPagerTabHost.shouldSkipPageEvents(this.host)) {
            return;
        }
        // The host handles the page before the external listener sees the index.
        this.host.handlePageEvent(i);
        if (BdPagerTabHost.getPageChangeListener(this.host) != null) {
            BdPagerTabHost.getPageChangeListener(this.host).g(i);
        }
    }
}
