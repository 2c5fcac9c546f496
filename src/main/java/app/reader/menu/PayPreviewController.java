/*
 * Plain flag holder, in which isPreviewing reads the public previewing field as set.
 */
package app.reader.menu;

/**
 * The pay preview of the page widget: set while the page shows a chapter's preview.
 */
public class PayPreviewController {
    public boolean previewing;

    public boolean isPreviewing() {
        return previewing;
    }
}
