/*
 * Single callback for the close tap, taking no arguments.
 */
package app.novel.core.module.ad.banner.listener;

/** Told when the bottom banner's close icon is tapped; a banner's listener implements it too. */
public interface BannerCloseListener {
    void onClose();
}
