/*
 * Shows the operate banner row as a fixed text on the banner background.
 */
package litereader.core.ui.page.list.adapter.holder;

import android.view.ViewGroup;

import com.example.novelaarmerge.R;

import book.model.data.entity.page.ReaderPage;

/** The operate banner above the first chapter. */
public class OperateBannerHolder extends BasePageHolder<ReaderPage> {
    public OperateBannerHolder(ViewGroup parent) {
        super(parent, R.color.litereader_banner_bg);
    }

    @Override
    public void bind(ReaderPage page, int position) {
        // Page and position are not read, so the text is the same for every banner row.
        textView.setText(R.string.litereader_banner);
    }
}
