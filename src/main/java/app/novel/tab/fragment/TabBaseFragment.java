/*
 * Base fragment that wraps one NovelTab: onAttach creates it through the subclass's createTab,
 * onCreateView builds its view once and reuses it, and the lifecycle callbacks pass pause, resume,
 * start, stop, detach and destroy on to it. The fragment joins TabFragmentManager's list in
 * onCreate and leaves it in onDestroy. stopped keeps the tab's onStart from running twice, and
 * pendingSelect and pendingViewSelect, when set, are acted on in onViewCreated.
 */
package app.novel.tab.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import java.util.List;

import novel.sdk.core.feature.common.NovelLogger;
import novel.sdk.core.theme.mode.NightModeUtils;

import support.app.fragment.base.BaseFragment;

public abstract class TabBaseFragment extends BaseFragment {
    /**
     * Null when createTab returns null, as EmptyTabFragment's does; every use in this class checks
     * for null.
     */
    public NovelTab tab;
    public View rootView;
    public boolean viewCreated;
    public boolean pendingSelect;
    public boolean pendingViewSelect;
    /**
     * Passed to createTab in onAttach; nothing in this class assigns it, so it must be set before
     * attach for a subclass to get a non-null value.
     */
    public BottomBarController controller;
    /** Set by onStop; the tab's first start comes with its view, later ones with the fragment's onStart. */
    public boolean stopped;

    /**
     * May return null; onCreateView then falls back to contentLayoutId.
     */
    public abstract NovelTab createTab(Context context, BottomBarController controller);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        NovelLogger.debug("NovelTabBaseFragment", "onAttach");
        // Created at attach time, which comes before onCreate, so the tab exists when the view is
        // requested.
        tab = createTab(context, controller);
        if (tab != null) {
            tab.setPosition(2);
            tab.attach(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NovelLogger.debug("NovelTabBaseFragment", "onCreateView");
        if (tab != null) {
            // The view is created and started only once; later calls detach the same view from its
            // old parent and return it.
            if (rootView == null) {
                rootView = tab.createView(inflater, container, savedInstanceState);
                tab.onStart();
            }
            try {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                if (parent != null) {
                    parent.removeView(rootView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rootView;
        } else if (contentLayoutId != 0) {
            return inflater.inflate(contentLayoutId, container, false);
        }
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NovelLogger.debug("NovelTabBaseFragment", "onCreate");
        // Removed again in onDestroy.
        TabFragmentManager.getInstance().addFragment(this);
    }

    @Override
    public void onDestroyView() {
        this.called = true;
        NovelLogger.debug("NovelTabBaseFragment", "onDestroyView");
        // Stays false until onViewCreated runs for the next view.
        viewCreated = false;
    }

    @Override
    public void onDestroy() {
        this.called = true;
        NovelLogger.debug("NovelTabBaseFragment", "onDestroy");
        TabFragmentManager manager = TabFragmentManager.getInstance();
        List<BaseFragment> fragments = manager.fragments;
        if (fragments != null && fragments.size() > 0) {
            manager.fragments.remove(this);
        }
        if (tab != null) {
            tab.onDestroy();
            // Cleared so later callbacks skip the destroyed tab.
            tab = null;
        }

        if (rootView != null) {
            try {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                if (parent != null) {
                    parent.removeView(rootView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            rootView = null;
        }
    }

    @Override
    public void onPause() {
        this.called = true;
        NovelLogger.debug("NovelTabBaseFragment", "onPause");
        if (tab != null) {
            tab.onPause();
        }
    }

    @Override
    public void onResume() {
        this.called = true;
        NovelLogger.debug("NovelTabBaseFragment", "onResume");
        if (tab != null) {
            tab.onResume();
        }
        // Reapplied on every resume, so a mode change made while the fragment was away reaches the
        // tab.
        boolean nightMode = NightModeUtils.isNightMode();
        if (tab != null) {
            tab.onNightModeChanged(nightMode);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        this.called = true;
        NovelLogger.debug("NovelTabBaseFragment", "onStart");
        // Example: on first show onCreateView starts the tab and stopped is false, so nothing
        // happens here; after onStop sets stopped, the next onStart starts the tab once and clears
        // the flag.
        if (tab != null && stopped) {
            stopped = false;
            tab.onStart();
        }
    }

    @Override
    public void onStop() {
        this.called = true;
        NovelLogger.debug("NovelTabBaseFragment", "onStop");
        // Set even when there is no tab.
        stopped = true;
        if (tab != null) {
            tab.onStop();
        }
    }

    @Override
    public void onDetach() {
        this.called = true;
        NovelLogger.debug("NovelTabBaseFragment", "onDetach");
        if (tab != null) {
            // The tab is only marked detached here; it is destroyed in onDestroy.
            tab.markDetached();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NovelLogger.debug("NovelTabBaseFragment", "onViewCreated");
        viewCreated = true;
        // pendingSelect is handled before pendingViewSelect; viewCreated is already true, so the
        // second branch depends only on pendingViewSelect.
        if (pendingSelect) {
            pendingSelect = false;
            NovelTab tab = this.tab;
            if (tab != null) {
                tab.onTabSelected();
            }
        }

        if (pendingViewSelect && viewCreated) {
            pendingViewSelect = false;
            NovelTab tab = this.tab;
            if (tab != null) {
                tab.onTabUnSelected();
            }
        }
    }
}
