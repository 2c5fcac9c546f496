package app.obnovik;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

import app.browser.light.ui.Refreshable;

public class ActivityCloser implements Refreshable {
    public final LightBrowserActivity activity;

    public ActivityCloser(LightBrowserActivity obnoVikActivity) {
        this.activity = obnoVikActivity;
    }

    @Override
    public void refresh() {
        LightBrowserActivity.G0(this.activity);
    }
}
