/*
 * Bridges the image's click to the tips view's listener and does nothing when no listener is set.
 */
package sdk.novel.base.feature.bonus.ad;

import android.view.View;

import novel.reader.ui.bonus.newuser.ad.AuthTipsView;

/**
 * Hands a tap on the tips image to the view's listener.
 */
public class AuthTipsImageClickListener implements View.OnClickListener {
    public final AuthTipsView view;

    public AuthTipsImageClickListener(AuthTipsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A view with no listener swallows the tap without error.
        if (AuthTipsView.getListener(view) != null) {
            AuthTipsView.getListener(view).onImageClick();
        }
    }
}
