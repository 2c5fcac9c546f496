/*
 * When run, passes the held mask layer to the static accessor l and calls m on the result,
 * skipping the call when l returns null.
 */
package ad.novel.video.click;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge;

public class MaskLayerHideTask implements Runnable {
    public final NovelAdVvMaskLayerViewLarge maskLayer;

    public MaskLayerHideTask(NovelAdVvMaskLayerViewLarge maskLayer) {
        this.maskLayer = maskLayer;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (NovelAdVvMaskLayerViewLarge.l(this.maskLayer) != null) {
            NovelAdVvMaskLayerViewLarge.l(this.maskLayer).m();
        }
    }
}
