/*
 * A fragment that inflates the content-list layout as its own view and, when asked, builds a
 * ContentPageAd for the given ad id and shows it into that layout's main frame through its child
 * fragment manager.
 */
package com.torrino.plugin.adsjmsdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.sjm.ad.ContentPageAd;
import app.sjm.ad.ContentPageListener;

public class ContentFragment extends Fragment {

    public void loadContent(String adid, ContentPageListener contentPageAdListener) {
        ContentPageAd contentPageAd = new ContentPageAd(getActivity(), contentPageAdListener, adid );
        contentPageAd.show(R.id.main_frame_layout, getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.activity_content_list, null);
    }
}
