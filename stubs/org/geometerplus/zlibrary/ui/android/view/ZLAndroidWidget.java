// Stand-in for the reader engine's page widget (org.geometerplus, not served): the view the pages are drawn in.
package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.view.View;

public class ZLAndroidWidget extends View {

    public ZLAndroidWidget(Context context) {
        super(context);
    }

    /** Draws the page again. */
    public void R() {
        postInvalidate();
    }
}
