/*
 * Wraps one fixed BdGallery so that whoever runs this Runnable, such as a handler or view queue,
 * triggers its refresh later.
 */
package s.c.d.x.d2.a;

import com.baidu.searchbox.story.widget.setting.BdGallery;

/**
 * Refreshes the gallery when run.
 */
public class GalleryRefreshTask implements Runnable {
    public final BdGallery gallery;
    
    public GalleryRefreshTask(BdGallery gallery) {
        this.gallery = gallery;
    }
    
    @Override
    public void run() {
        gallery.refresh();
    }
}
