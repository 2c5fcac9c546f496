package com.baidu.searchbox.reader.view;

/**
 * The reader's menu, as the host builds it for a book.
 */
public class ReaderMenu {
}
