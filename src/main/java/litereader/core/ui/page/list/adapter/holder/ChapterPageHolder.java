/*
 * Shows a chapter page's text in the page list on the page background.
 */
package litereader.core.ui.page.list.adapter.holder;

import android.view.ViewGroup;

import com.example.novelaarmerge.R;

import book.model.data.entity.page.ReaderPage;

/** A page of chapter text. */
public class ChapterPageHolder extends BasePageHolder<ReaderPage> {
    public ChapterPageHolder(ViewGroup parent) {
        super(parent, R.color.litereader_page_bg);
    }

    @Override
    public void bind(ReaderPage page, int position) {
        // The page's text goes in unchanged, and the row's height grows to fit it.
        textView.setText(page.text);
    }
}
