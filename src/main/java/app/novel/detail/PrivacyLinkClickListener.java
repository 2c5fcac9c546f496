/*
 * Click handler that makes the detail binder open the privacy link by calling openLink with type
 * 0.
 */
package app.novel.detail;

import android.view.View;

public class PrivacyLinkClickListener implements View.OnClickListener {
    public final NovelDetailInfoBinder binder;

    public PrivacyLinkClickListener(NovelDetailInfoBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.openLink(0);
    }
}
