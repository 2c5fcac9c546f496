/*
 * Loads two stored URLs into the owning controller's day and week image views when run.
 */
package novel.newact;

public class BottomImageUpdater implements Runnable {
    public final String dayImageUrl;
    public final BottomBarController owner;
    public final String weekImageUrl;

    public BottomImageUpdater(BottomBarController bottomBarController, String str, String str2) {
        this.owner = bottomBarController;
        this.dayImageUrl = str;
        this.weekImageUrl = str2;
    }

    public void run() {
        // Neither image is updated unless both views exist, so this runnable never changes only
        // one of the pair.
        if (BottomBarController.getDayImage(this.owner) != null && BottomBarController.getWeekImage(this.owner) != null) {
            BottomBarController.getDayImage(this.owner).setImageURI(this.dayImageUrl);
            BottomBarController.getWeekImage(this.owner).setImageURI(this.weekImageUrl);
        }
    }
}
