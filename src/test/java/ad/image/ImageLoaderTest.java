/*
 * Tests of ImageLoader that read a PNG through a file URI, so no network is used. The first load
 * answers through the main looper and fills a cache; a second loader for the same URL then answers
 * at once even after the file is gone. An empty URL and a missing file each give the callback a
 * single null.
 */
package ad.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 200 times at 20 ms, about four seconds, idling the main looper so a result
     * posted there is delivered; it returns the list even if still empty, leaving the caller's
     * assertion to fail.
     */
    private static List<Bitmap> waitFor(List<Bitmap> got) throws InterruptedException {
        for (int i = 0; i < 200 && got.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return got;
    }

    @Test
    public void downloadedImageArrivesOnTheMainLooperThenComesFromTheCache() throws Exception {
        File png = new File(app.getCacheDir(), "ad.png");
        // A 4 by 3 red bitmap saved as PNG gives a width and height the later assertions can
        // check.
        Bitmap source = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = png.toURI().toString();

        List<Bitmap> got = new ArrayList<>();
        new ImageLoader(app, url).loadImage(got::add);
        // Delivery is asynchronous, so nothing has arrived right after loadImage returns.
        assertEquals(0, got.size());
        waitFor(got);
        assertEquals(1, got.size());
        assertEquals(4, got.get(0).getWidth());

        // The second load on the same URL answers at once from the cache, without the file.
        png.delete();
        List<Bitmap> again = new ArrayList<>();
        new ImageLoader(app, url).loadImage(again::add);
        // No waitFor here: the answer is already present when loadImage returns, and its height of
        // 3 shows it is the same image.
        assertEquals(1, again.size());
        assertNotNull(again.get(0));
        assertEquals(3, again.get(0).getHeight());
    }

    @Test
    public void emptyUrlAndFailedDownloadEachReportNullOnce() throws Exception {
        List<Bitmap> empty = new ArrayList<>();
        // An empty URL answers null at once, without a background load.
        new ImageLoader(app, "").loadImage(empty::add);
        assertEquals(1, empty.size());
        assertNull(empty.get(0));

        List<Bitmap> failed = new ArrayList<>();
        new ImageLoader(app, new File(app.getCacheDir(), "missing.png").toURI().toString()).loadImage(failed::add);
        waitFor(failed);
        // Waits and idles again after the first answer so that a second callback would have time
        // to arrive and fail the size check.
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        assertEquals(1, failed.size());
        assertSame(null, failed.get(0));
    }
}
