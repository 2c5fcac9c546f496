/*
 * Starts the novel part and builds the home in code: a vertical page whose weighted frame holds
 * the fragments TabFragmentManager shows, with a ShelfTabController bar added below it. start()
 * stores the wanted bottom tab as a TabType ordinal in "bottom_tab", which onCreate reads back to
 * pick the bar's title. The shelf reports scrolls through onShelfScrolled, which records the
 * offset and counts a top-bar refresh.
 */
package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.novel.freetime.ShelfTabController;
import app.novel.init.HostAppConfig;
import app.novel.init.IxveTroInitializer;
import app.novel.tab.fragment.BottomBarController;
import app.novel.tab.fragment.TabFragmentManager;
import compat.app.activity.host.HostActivity;
import novelreader.engine.app.data.db.receiver.action.HomeAction;
import sdk.core.app.module.tabs.bean.data.model.HomeTabInfo;
import support.lib.app.stack.ActivityStack;
import support.app.fragment.base.BaseFragment;

/**
 * The novel home: a container in which TabFragmentManager creates the tab fragments.
 */
public class NovelHomeActivity extends HostActivity {
    /**
     * Filled in onCreate from showTabs; its size bounds which bottom_tab values onCreate accepts.
     */
    public List<BaseFragment> tabs;
    /** Where the novel home was opened from, for the shelf's statistics. */
    public static String sPageSource = "novel";
    /** The shelf list's scroll, which the home's top bar follows. */
    public int shelfScrollY;
    /**
     * Goes up by one on each refreshTopBar call.
     */
    public int topBarRefreshes;

    /** The home's bottom tabs, in the order the home makes them. */
    public enum TabType {
        BOOKSTORE,
        UNION,
        BOOKSHELF
    }

    /** The channels of the book store's top tabs after the recommend page. */
    public enum a {
        MALE,
        FEMALE
    }

    /** The top tab (1001 male, 1002 female) the intent's "tab" extra asks for, or 0. */
    public int g2() {
        return getIntent().getIntExtra("tab", 0);
    }

    /** A page of the home's tabs, marked as opened from the novel home. */
    public static String toHomeUrl(String url) {
        // Example: "page?a=1" becomes "page?a=1&fromaction=novel"; a fromaction already present is
        // added again, not replaced.
        return Uri.parse(url).buildUpon().appendQueryParameter("fromaction", "novel").build().toString();
    }

    /** The shelf asks for the book store: it shows in place of the shelf. */
    public void handleHomeAction(HomeAction action) {
        // The action's content is not read: any action switches to the book store tab.
        TabFragmentManager.getInstance().selectTab(this, tabs, TabType.BOOKSTORE.ordinal());
    }

    /** The shelf's head changed: the top bar is drawn again for the shelf's scroll. */
    public void refreshTopBar() {
        topBarRefreshes++;
    }

    public void onShelfScrolled(int scrollY, boolean fromShelf) {
        shelfScrollY = scrollY;
        refreshTopBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The novel part comes up here first: register the host's config and start the novel SDK once.
        HostAppConfig.register(getApplication(), getIntent());
        IxveTroInitializer.getInstance().init(this);
        ActivityStack.track(this);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 gives the frame all the height left over by the bottom bar, which
        // is added after it.
        page.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        // showTabs runs first because the bottom tab check below uses the number of tabs it
        // returns.
        tabs = TabFragmentManager.getInstance().showTabs(this, container.getId(), new BottomBarController());
        int bottomTab = getIntent().getIntExtra("bottom_tab", 0);
        List<HomeTabInfo> tabInfos = homeTabInfos();
        // bottom_tab counts only if it is above 0 and below the number of tabs; otherwise the
        // first title is used. Example: with three tabs, 2 picks the third title and 5 falls back
        // to the first.
        bottomBar = new ShelfTabController(tabInfos.get(bottomTab > 0 && bottomTab < tabs.size() ? bottomTab : 0).title);
        page.addView(bottomBar.createTabHost(this, tabInfos));
    }

    /** Opens the novel home on the bottom tab given; from names the page it was opened from. */
    public static void start(Context context, String from, TabType tab) {
        // sPageSource is static, so the latest start call sets it for whatever reads it next.
        sPageSource = from;
        Intent intent = new Intent(context, NovelHomeActivity.class);
        intent.putExtra("bottom_tab", tab.ordinal());
        // Android needs the new-task flag to start an activity from a context that is not an
        // activity, such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The home's bottom bar (TabType's tabs); a tap on an entry shows its tab. */
    public ShelfTabController bottomBar;

    /** The bottom bar's tabs in TabType's order, placeholder icons, the book store's checked as the bar starts on it. */
    public List<HomeTabInfo> homeTabInfos() {
        // titles is read by TabType ordinal, so the array needs at least three entries.
        String[] titles = getResources().getStringArray(R.array.novel_home_tab_titles);
        List<HomeTabInfo> infos = new ArrayList<>();
        for (TabType type : TabType.values()) {
            HomeTabInfo info = new HomeTabInfo();
            info.title = titles[type.ordinal()];
            info.selected = type == TabType.BOOKSTORE;
            info.normalColorRes = R.color.novel_home_tab_text;
            info.selectedColorRes = R.color.novel_home_tab_text_selected;
            info.normalIconRes = R.drawable.novel_home_tab_normal;
            info.selectedIconRes = R.drawable.novel_home_tab_selected;
            infos.add(info);
        }
        return infos;
    }
}
