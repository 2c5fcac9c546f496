// Stand-in for the iFlytek ad SDK (an ad service): a loaded banner/feed ad, a plain solid picture bidding the floor price its request set.
package app.xfly.ads.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.shu.priory.param.AdParam;
import com.shu.priory.widget.AdWidget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BannerAd extends ad.view.BannerAd {
    private final String placementId;
    private final double ecpm;
    private final String imageUrl;
    /** What the app reported on the ad: the last error ("code:message"), the exposure, the click, the release. */
    public String reportedError;
    public boolean exposed;
    public boolean clicked;
    public boolean released;
    public View boundView;

    public BannerAd(Context context, String placementId, double ecpm) {
        super(context, new AdWidget(), new AdParam(), null);
        this.placementId = placementId;
        this.ecpm = ecpm;
        this.imageUrl = placeholderImage(context, placementId);
    }

    /** Writes the ad's picture, one solid colour, to the cache; no file means no material (""). */
    private static String placeholderImage(Context context, String placementId) {
        File file = new File(context.getCacheDir(), "xfly_ad_" + Integer.toHexString(placementId.hashCode()) + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(255, 152, 0));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return "";
        }
        return Uri.fromFile(file).toString();
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getTitle() {
        return "Ad " + placementId;
    }

    public String getDescription() {
        return "Feed ad on " + placementId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void bindView(View view) {
        boundView = view;
    }

    public void handleClick(View view) {
        clicked = true;
    }

    public void reportExposure() {
        exposed = true;
    }

    public void reportError(int code, String message) {
        reportedError = code + ":" + message;
    }

    public void release() {
        released = true;
    }
}
