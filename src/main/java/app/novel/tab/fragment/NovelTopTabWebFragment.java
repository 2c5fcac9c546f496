/*
 * Builds a top tab bar with three pages (recommend, male and female) inside a BdPagerTabHost that
 * is also the fragment's root view. onCreateView creates the host and the three NovelTab objects
 * once; setupTabs styles the bar and picks the start page from the host activity or the intent's
 * "param" JSON, and applyTheme restyles it for day or night. Pause, resume, stop and destroy are
 * passed on to the tabs, and g reports tab statistics and moves selection between tabs.
 * selectedIndex, tabs and the static fromAction are shared with TabPagerAdapter and TabSelectTask.
 */
package app.novel.tab.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelRecommendTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import compat.app.activity.host.HostActivity;

import novel.sdk.core.feature.common.NovelLogger;
import novel.sdk.core.feature.common.NovelTabStats;
import novel.sdk.core.feature.common.tab.NovelChannelTab;
import app.novel.core.module.tts.util.AppUtils;
import app.novel.ui.color.ColorUtil;
import novel.sdk.core.lib.ui.view.custom.pager.tab.PagerTabItem;
import novel.sdk.core.theme.mode.NightModeUtils;

import shared.data.novel.home.tab.channel.model.RetryClickListener;

import support.app.fragment.base.BaseFragment;

public class NovelTopTabWebFragment extends BaseFragment implements BdPagerTabHost.b_2 {
    /**
     * The order matches the PagerTabItems added in setupTabs (0 recommend, 1 male, 2 female), and
     * g and the adapter index this list by page position.
     */
    public ArrayList<NovelTab> tabs;
    public BdPagerTabHost tabHost;
    public View rootView;
    /**
     * Static, so a value read from one intent stays for later instances until another intent
     * replaces it.
     */
    public static String fromAction = "novel";
    /**
     * Changed only in g; read by setupTabs, onResume and TabPagerAdapter to find the tab that
     * counts as selected.
     */
    public int selectedIndex = 0;
    /**
     * Guards the one-time intent parse in g; onCreateView sets it before setupTabs, which parses
     * the intent itself.
     */
    public boolean paramParsed;

    /**
     * Needs the tabs list to be filled, since it reads tabs.get(selectedIndex), and needs an
     * attached activity for the intent.
     */
    @SuppressLint("PrivateResource")
    public final void setupTabs() {
        tabHost.setDividerBackground(ColorUtil.getColor(R.color.novel_color_e6e6e6));
        // Items are added in the same order as the tabs list built in onCreateView.
        PagerTabItem recommendItem = new PagerTabItem();
        recommendItem.title = getResources().getString(R.string.novel_recommend);
        tabHost.c(recommendItem);
        PagerTabItem maleItem = new PagerTabItem();
        maleItem.title = getResources().getString(R.string.novel_male);
        tabHost.c(maleItem);
        PagerTabItem femaleItem = new PagerTabItem();
        femaleItem.title = getResources().getString(R.string.novel_female);
        tabHost.c(femaleItem);
        tabHost.setBoldWhenSelect(true);
        tabHost.e(RetryClickListener.RECOMMEND.ordinal());
        tabHost.setTabBarHeight(requireContext().getResources().getDimensionPixelOffset(R.dimen.novel_home_tab_height));
        int tabChoseColor = R.color.NC1;
        tabHost.f(ColorUtil.getColor(tabChoseColor), 0.16f, requireContext().getResources().getDimension(R.dimen.novel_dimens_4dp));
        tabHost.setPageIndicatorDrawable(R.drawable.novel_bg_shelf_recom_tab);
        tabHost.i(true);
        int colorsel = ColorUtil.getColor(tabChoseColor);
        int colors = ColorUtil.getColor(R.color.GC4);
        // A ColorStateList uses the first matching state set, so selected text gets NC1 and the
        // empty set catches every other state with GC4.
        ColorStateList tabColor = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{colorsel, colors});
        tabHost.setTabTextColor(tabColor);
        tabHost.setTabTextSize((int) requireContext().getResources().getDimension(R.dimen.pager_tab_item_textsize));
        StateListDrawable drawable = (StateListDrawable) ColorUtil.getDrawable(R.drawable.novel_private_tab_selector_new);
        // An empty state set matches anything, so GC86 applies only when no earlier state in the
        // selector matches.
        drawable.addState(new int[0], ColorUtil.getDrawable(R.color.GC86));
        tabHost.setTabBarBackground(drawable);
        tabHost.i(false);
        tabHost.d();
        tabHost.invalidate();
        tabHost.setTabChangeListener(this);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(this);
        Intent intent = getActivity().getIntent();
        // Starts on recommend unless a redirect from the home activity or the intent's "tab" value
        // chooses another page.
        int channelCode = RetryClickListener.RECOMMEND.ordinal();

        final HostActivity activity = getActivity();
        // A positive value from the home activity wins; any other activity gives 0, which falls
        // through to the intent param.
        int channelRedirect = activity instanceof NovelHomeActivity ? ((NovelHomeActivity) activity).g2() : 0;
        if (channelRedirect > 0) {
            channelCode = indexToChannelCode(channelRedirect);
        } else {
            // Parse failures are swallowed, leaving fromAction and channelCode as they were.
            try {
                JSONObject json = new JSONObject(intent.getStringExtra("param"));
                if (json.has("fromaction")) {
                    fromAction = json.getString("fromaction");
                }
                if (json.has("tab")) {
                    // Example: a "tab" of 1002 gives FEMALE.ordinal(), 1001 gives MALE.ordinal(),
                    // and any other value gives RECOMMEND.ordinal().
                    int tab = json.getInt("tab");
                    channelCode = indexToChannelCode(tab);
                }
            } catch (Exception e) {
                e.toString();
            }
        }
        tabHost.h(pagerAdapter, channelCode);
        // Uses selectedIndex, which only g changes.
        NovelTab tab = tabs.get(selectedIndex);
        if (tab != null) {
            tab.onTabSelected();
        }
        tabHost.m(selectedIndex);
    }

    @SuppressLint("PrivateResource")
    public void applyTheme(boolean nightMode) {
        if (tabHost != null) {
            // Night mode uses a color resource for the tab text, while day mode rebuilds the same
            // selected/default pair that setupTabs builds.
            if (nightMode) {
                tabHost.setTabTextColor(ColorUtil.getColorStateList(R.color.novel_tab_item_color_night));
            } else {
                int colorsel = ColorUtil.getColor(R.color.NC1);
                int colors = ColorUtil.getColor(R.color.GC4);
                ColorStateList tabColor = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{colorsel, colors});
                tabHost.setTabTextColor(tabColor);
            }

            // A new selector is fetched and given the GC86 fallback on each call.
            StateListDrawable tabBarSelectIcon = (StateListDrawable) ColorUtil.getDrawable(R.drawable.novel_private_tab_selector_new);
            tabBarSelectIcon.addState(new int[0], ColorUtil.getDrawable(R.color.GC86));
            tabHost.setTabBarBackground(tabBarSelectIcon);
            tabHost.setTabBarBackgroundColor(ColorUtil.getColor(R.color.GC86));
            tabHost.f(ColorUtil.getColor(R.color.NC1), 0.16f, requireContext().getResources().getDimension(R.dimen.novel_dimens_4dp));
            tabHost.setPageIndicatorDrawable(R.drawable.novel_bg_shelf_recom_tab);
            tabHost.setDividerBackground(ColorUtil.getColor(R.color.novel_color_e6e6e6));
            tabHost.d();
        }
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                NovelTab tab = tabs.get(i);
                if (tab != null && tab.isAttached()) {
                    tab.onNightModeChanged(nightMode);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NovelLogger.debug("NovelTopTabWebFragment", "onCreateView");
        // The host and tabs are built only on the first call; later calls reuse rootView.
        if (tabHost == null) {
            tabHost = new BdPagerTabHost(getContext(), true, true, true);
            // The list must exist before setupTabs, which reads it.
            tabs = new ArrayList<>();
            tabs.add(new NovelRecommendTab(getContext()));
            tabs.add(new NovelChannelTab(getContext(), NovelHomeActivity.a.MALE, tabHost));
            tabs.add(new NovelChannelTab(getContext(), NovelHomeActivity.a.FEMALE, tabHost));
            paramParsed = true;
            setupTabs();
            applyTheme(NightModeUtils.isNightMode());
            rootView = tabHost;
        }

        try {
            // A view can have only one parent, so the reused rootView is detached from any earlier
            // container before being returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.prepareView(rootView);
        // Added each time a view is created; onDestroyView takes it out again.
        TabFragmentManager.getInstance().addFragment(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        this.called = true;
        TabFragmentManager manager = TabFragmentManager.getInstance();
        List<BaseFragment> fragments = manager.fragments;
        if (fragments != null && fragments.size() > 0) {
            manager.fragments.remove(this);
        }
    }

    @Override
    public void onDestroy() {
        this.called = true;
        if (tabs != null && tabs.size() > 0) {
            for (NovelTab tab : this.tabs) {
                if (tab != null) {
                    tab.onDestroy();
                }
            }
            tabs.clear();
        }
        tabs = null;
    }

    @Override
    public void onPause() {
        if (tabs != null && tabs.size() > 0) {
            for (NovelTab tab : this.tabs) {
                if (tab != null) {
                    tab.onPause();
                }
            }
        }
        this.called = true;
    }

    @Override
    public void onResume() {
        this.called = true;
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < this.tabs.size(); i++) {
                NovelTab tab = tabs.get(i);
                if (tab != null && tab.isAttached()) {
                    tab.onResume();
                    if (i == selectedIndex) {
                        tab.onTabSelected();
                    }
                }
            }
        }
        applyTheme(NightModeUtils.isNightMode());
        AppUtils.recordEvent("all", "show", "shelf", "book_store", null, null, null);
    }

    @Override
    public void onStop() {
        this.called = true;
        if (tabs != null && tabs.size() > 0) {
            for (NovelTab tab : this.tabs) {
                if (tab != null) {
                    tab.onStop();
                }
            }
        }
    }

    @Override
    public void f(int state) {

    }

    @Override
    public void g(int position) {
        Intent intent = getActivity().getIntent();
        // statistics tab id is 1000 plus the page position
        int channelIndex = position + 1000;
        if (!paramParsed) {
            paramParsed = true;
            try {
                JSONObject json = new JSONObject(intent.getStringExtra("param"));
                if (json.has("fromaction")) {
                    fromAction = json.getString("fromaction");
                }
                if (json.has("tab")) {
                    channelIndex = json.getInt("tab");
                }
            } catch (Exception e) {
                e.toString();
            }
        }
        // Statistics are reported for every position, even one that the bounds check below
        // rejects.
        NovelTabStats.reportTabSwitch(fromAction, channelIndex);
        NovelTabStats.reportTabShow(fromAction, channelIndex);
        // For an out-of-range position the selection is left unchanged; otherwise the old tab is
        // unselected before the new one is selected.
        if (tabs != null && position >= 0 && position < tabs.size()) {
            if (selectedIndex >= 0) {
                NovelTab tab = tabs.get(selectedIndex);
                if (tab != null) {
                    tab.onTabUnSelected();
                }
            }
            NovelTab tab = tabs.get(position);
            if (tab != null) {
                tab.onTabSelected();
            }
            selectedIndex = position;
        }
    }

    /**
     * Maps a statistics tab id to a channel ordinal; for MALE and FEMALE it reverses
     * channelToTabId.
     */
    public final int indexToChannelCode(int tab) {
        switch (tab) {
            case 1001:
                return RetryClickListener.MALE.ordinal();
            case 1002:
                return RetryClickListener.FEMALE.ordinal();
            default:
                return RetryClickListener.RECOMMEND.ordinal();
        }
    }

    /**
     * Example: FEMALE gives 1002, which indexToChannelCode maps back to FEMALE.ordinal();
     * RECOMMEND gives 0, which maps back through the default case.
     */
    public static int channelToTabId(RetryClickListener channel) {
        if (channel == RetryClickListener.MALE) {
            return 1001;
        } else if (channel == RetryClickListener.FEMALE) {
            return 1002;
        } else {
            return 0;
        }
    }

    /**
     * Static accessor used by TabPagerAdapter to reach the host.
     */
    public static BdPagerTabHost getTabHost(NovelTopTabWebFragment fragment) {
        return fragment.tabHost;
    }

    /**
     * Returns the live list, which is null after onDestroy.
     */
    public static ArrayList getTabs(NovelTopTabWebFragment fragment) {
        return fragment.tabs;
    }
}
