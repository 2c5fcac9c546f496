/*
 * Reloads the tab's page on every click of the error view, with no guard against repeated taps.
 */
package sdk.core.novel.discovery.home.tab;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

/**
 * The error view's retry: loads the tab's page again.
 */
public class ErrorRetryListener implements View.OnClickListener {
    private final NovelWebTab tab;

    public ErrorRetryListener(NovelWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        tab.reload();
    }
}
