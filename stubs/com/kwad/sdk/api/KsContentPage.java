// Stand-in for the Kuaishou ad SDK (an ad service): the content page and the item its callbacks carry.
package com.kwad.sdk.api;

public interface KsContentPage {
    class ContentItem {
        public String id;
    }
}
