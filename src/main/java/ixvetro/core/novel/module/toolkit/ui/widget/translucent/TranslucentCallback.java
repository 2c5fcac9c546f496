package ixvetro.core.novel.module.toolkit.ui.widget.translucent;

/** Hears whether an activity became translucent. */
public interface TranslucentCallback {
}
