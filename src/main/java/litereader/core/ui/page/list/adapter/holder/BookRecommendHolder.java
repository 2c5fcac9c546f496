/*
 * Shows a recommendation page in the page list as a fixed text on the recommendation background.
 */
package litereader.core.ui.page.list.adapter.holder;

import android.view.ViewGroup;

import com.example.novelaarmerge.R;

import book.model.data.entity.page.ReaderPage;

/** A book or chapter recommendation page. */
public class BookRecommendHolder extends BasePageHolder<ReaderPage> {
    public BookRecommendHolder(ViewGroup parent) {
        super(parent, R.color.litereader_recommend_bg);
    }

    @Override
    public void bind(ReaderPage page, int position) {
        // The page is not read, so every recommendation row shows the same text.
        textView.setText(R.string.litereader_recommend);
    }
}
