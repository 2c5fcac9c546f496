/*
 * Shows an ad slot in the lite reader's page list as a fixed text on the ad background; the page's
 * content plays no part.
 */
package litereader.core.ui.page.list.adapter.holder;

import android.view.ViewGroup;

import com.example.novelaarmerge.R;

import book.model.data.entity.page.ReaderPage;

/** An ad page (a placeholder until the ad view fills it). */
public class AdPageHolder extends BasePageHolder<ReaderPage> {
    public AdPageHolder(ViewGroup parent) {
        super(parent, R.color.litereader_ad_bg);
    }

    @Override
    public void bind(ReaderPage page, int position) {
        // Neither page nor position is read, so every ad row shows the same text.
        textView.setText(R.string.litereader_ad);
    }
}
