// Stand-in for the Kuaishou ad SDK (an ad service): a content page whose fragment shows one plain placeholder item.
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

class ContentPage implements KsContentPage {
    /**
     * The page holds one item, whose id is the position id as text, and its listener only ever
     * gets this item; the real content page is a scrolling feed that reports each item the user
     * reaches.
     */
    final ContentItem item = new ContentItem();
    PageListener listener;
    private final PageFragment fragment = new PageFragment();

    ContentPage(long posId) {
        item.id = String.valueOf(posId);
        fragment.page = this;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void setPageListener(PageListener listener) {
        this.listener = listener;
    }

    /** Enters the item when shown, resumes and pauses with the host, and leaves it when gone. */
    public static class PageFragment extends Fragment {
        ContentPage page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText(page != null ? "Content " + page.item.id : "Content");
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(255, 87, 34));
            view.setTextColor(Color.WHITE);
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            if (page != null && page.listener != null) {
                page.listener.onPageEnter(page.item);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page != null && page.listener != null) {
                page.listener.onPageResume(page.item);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page != null && page.listener != null) {
                page.listener.onPagePause(page.item);
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (page != null && page.listener != null) {
                page.listener.onPageLeave(page.item);
            }
        }
    }
}
