package com.baidu.searchbox.discovery.novel;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import app.novel.init.HostAppConfig;
import app.novel.init.IxveTroInitializer;
import app.novel.tab.fragment.BottomBarController;
import app.novel.tab.fragment.TabFragmentManager;
import compat.app.activity.host.HostActivity;
import support.app.fragment.base.BaseFragment;

/**
 * The novel home: a container in which TabFragmentManager creates the tab fragments.
 */
public class NovelHomeActivity extends HostActivity {
    public List<BaseFragment> tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The novel part comes up here first: register the host's config and start the novel SDK once.
        HostAppConfig.register(getApplication(), getIntent());
        IxveTroInitializer.getInstance().init(this);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        tabs = TabFragmentManager.getInstance().showTabs(this, container.getId(), new BottomBarController());
    }
}
