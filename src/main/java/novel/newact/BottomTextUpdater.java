/*
 * Writes one label into both the controller's animated view and its plain bottom text view, after
 * logging the requested string and the default string.
 */
package novel.newact;

import android.text.TextUtils;

import shared.builder.strings.helper.LogBuilder;
import novel.sdk.core.feature.common.NovelLogger;

public class BottomTextUpdater implements Runnable {
    public final BottomBarController owner;
    public final String text;

    public BottomTextUpdater(BottomBarController bottomBarController, String str) {
        this.owner = bottomBarController;
        this.text = str;
    }

    public void run() {
        if (BottomBarController.getAnimView(this.owner) != null && BottomBarController.getBottomText(this.owner) != null) {
            NovelLogger.debug("NovelNewActUtils", LogBuilder.newBuilder("setBottomText, bottonStr =  ").append(this.text).append(",  defaultStr = ").append(BottomBarController.getDefaultText(this.owner)).toString());
            // An empty or null text falls back to the controller's default text, so running with
            // "" shows the default in both views. Nothing changes unless both views exist.
            BottomBarController.getAnimView(this.owner).setText(TextUtils.isEmpty(this.text) ? BottomBarController.getDefaultText(this.owner) : this.text);
            BottomBarController.getBottomText(this.owner).setText(TextUtils.isEmpty(this.text) ? BottomBarController.getDefaultText(this.owner) : this.text);
        }
    }
}
