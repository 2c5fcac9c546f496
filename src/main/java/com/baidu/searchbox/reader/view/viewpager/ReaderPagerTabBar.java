/*
 * Only the nested close callback is defined; the bar itself has no state or code here.
 */
package com.baidu.searchbox.reader.view.viewpager;

/**
 * The reader menu's tab bar; its close listener is told when a page of the menu asks to close.
 */
public class ReaderPagerTabBar {
    public interface OnCloseListener {
        void onClose();
    }
}
