/*
 * Read-aloud speed slider that adds nothing to the StickyProgressBar it extends.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;

/**
 * The read-aloud speed slider of the reader's speed menu.
 */
public class SpeechProgressBar extends StickyProgressBar {
    public SpeechProgressBar(Context context) {
        super(context);
    }
}
