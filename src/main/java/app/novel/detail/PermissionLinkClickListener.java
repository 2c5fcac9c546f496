/*
 * Click handler that makes the detail binder open the permission link by calling openLink with
 * type 1.
 */
package app.novel.detail;

import android.view.View;

public class PermissionLinkClickListener implements View.OnClickListener {
    public final NovelDetailInfoBinder binder;

    public PermissionLinkClickListener(NovelDetailInfoBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.openLink(1);
    }
}
