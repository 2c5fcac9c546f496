/*
 * Width and height handed to ExpressAd.setSize; the constructor takes width before height.
 */
package app.sjm.ad;

public class AdSize2 {
    public int height;
    public int width;

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public AdSize2(int width, int height) {
        this.height = height;
        this.width = width;
    }
}
