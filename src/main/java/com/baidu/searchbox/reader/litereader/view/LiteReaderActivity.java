package com.baidu.searchbox.reader.litereader.view;

import android.app.Activity;
import android.os.Bundle;

import reader.info.BookInfo;

/**
 * The lite reader: the open book's chapters as one vertical list of pages.
 */
public class LiteReaderActivity extends Activity {
    private BookInfo bookInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookInfo = new BookInfo();
    }

    /** The book being read, as the host knows it. */
    public BookInfo getBookInfo() {
        return bookInfo;
    }
}
