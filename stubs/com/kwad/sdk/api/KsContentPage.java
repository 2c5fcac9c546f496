// Stand-in for the Kuaishou ad SDK (an ad service): the content page and the item its callbacks carry.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public interface KsContentPage {
    class ContentItem {
        public String id;
    }

    /** The page's fragment, to be put into the host's container. */
    Fragment getFragment();

    void setPageListener(PageListener listener);

    interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }
}
