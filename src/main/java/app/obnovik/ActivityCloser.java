/*
 * Adapts an ObnoVikActivity2 to the Refreshable callback, so each refresh() call passes the held
 * activity to the static ObnoVikActivity2.G0.
 */
package app.obnovik;

import app.browser.light.ui.Refreshable;
import app.novel.ui.ObnoVikActivity2;

public class ActivityCloser implements Refreshable {
    public final ObnoVikActivity2 activity;

    public ActivityCloser(ObnoVikActivity2 obnoVikActivity) {
        this.activity = obnoVikActivity;
    }

    @Override
    public void refresh() {
        ObnoVikActivity2.G0(this.activity);
    }
}
