/*
 * Shows a chapter's failure page in the page list and turns a tap into a retry: bind picks the
 * text from the page state and installs a click listener that hands the bound page and position to
 * the retry handler. The handler is a public field that the owner sets; it is read at tap time, so
 * setting it after bind still works, and a null handler makes taps do nothing.
 */
package litereader.core.ui.page.list.adapter.holder;

import android.view.View;
import android.view.ViewGroup;

import com.example.novelaarmerge.R;

import app.reader.listener.ErrorPageRetryHandler;
import book.model.data.entity.page.ReaderPage;
import content.model.page.data.state.PageState;

/** A chapter's error or empty page; a tap asks the retry handler to load the chapter again. */
public class TextPageHolder extends BasePageHolder<ReaderPage> {
    public final boolean piratedWebsite;
    public ErrorPageRetryHandler retryHandler;

    public TextPageHolder(ViewGroup parent, boolean piratedWebsite) {
        super(parent, R.color.litereader_page_bg);
        this.piratedWebsite = piratedWebsite;
        // Replaces the common text colour that the base constructor set.
        textView.setTextColor(parent.getResources().getColor(R.color.litereader_error_text));
    }

    @Override
    public void bind(final ReaderPage page, final int position) {
        // Empty gives the empty text and UNSHELVE the unshelved text; any other state, loading
        // states included, gives the error text.
        textView.setText(page.state == PageState.Empty ? R.string.litereader_page_empty
                : page.state == PageState.UNSHELVE ? R.string.litereader_page_unshelve : R.string.litereader_page_error);
        // A new listener is set on every bind and replaces the previous one, so a reused holder
        // retries the page it now shows rather than an earlier one.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryHandler != null) {
                    // position is the value given at bind time, not looked up again when the tap
                    // happens.
                    retryHandler.retryErrorPage(page, position);
                }
            }
        });
    }
}
