/*
 * Turns a book passed in the launching intent into a plain-text share through the system chooser,
 * then closes without showing a screen of its own.
 */
package com.baidu.searchbox.story;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.novelaarmerge.R$string;

import reader.info.BookInfo;

/**
 * The reader's share of a book: share_book_info (the book's JSON, or plain text) goes to the system's share
 * chooser as text (the book's name and author), then the page closes.
 */
public class ReaderPluginInvokeShareMenuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String info = getIntent().getStringExtra("share_book_info");
        // Falls back to the raw extra when it doesn't parse into a book with a name, so plain text
        // is shared as given.
        String text = info;
        BookInfo book = BookInfo.parse(info);
        if (book != null && !TextUtils.isEmpty(book.name)) {
            // Example: name "Dune" with author "Herbert" gives "Dune - Herbert"; an empty author
            // gives just "Dune".
            text = TextUtils.isEmpty(book.author) ? book.name : book.name + " - " + book.author;
        }
        // A missing or empty text shares nothing, yet the activity still closes below.
        if (!TextUtils.isEmpty(text)) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(send, getString(R$string.novel_reader_share_title)));
        }
        // Runs whether or not the chooser was started, so the activity closes right after
        // creation.
        finish();
    }
}
