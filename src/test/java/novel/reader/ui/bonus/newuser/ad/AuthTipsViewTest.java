/*
 * Builds AuthTipsView with an image URI, a close flag and a listener. It checks that taps on the
 * image and the close button reach onImageClick and onCloseClick in that order, that a false flag
 * hides the button, and that an empty URI leaves imageUri unset.
 */
package novel.reader.ui.bonus.newuser.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import sdk.novel.base.util.listener.AuthTipsListener;

@RunWith(RobolectricTestRunner.class)
public class AuthTipsViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Logs each callback's name in call order, so one list comparison checks both which callbacks
     * ran and their order.
     */
    private static AuthTipsListener recorder(List<String> taps) {
        return new AuthTipsListener() {
            @Override
            public void onImageClick() {
                taps.add("image");
            }

            @Override
            public void onCloseClick() {
                taps.add("close");
            }
        };
    }

    @Test
    public void tapsOnImageAndCloseReachTheListener() {
        List<String> taps = new ArrayList<>();
        AuthTipsView view = new AuthTipsView(app, "http://ad.example/tips.png", true, recorder(taps));
        assertEquals("http://ad.example/tips.png", view.imageView.imageUri);
        assertEquals(View.VISIBLE, view.closeButton.getVisibility());

        view.imageView.performClick();
        view.closeButton.performClick();
        assertEquals(List.of("image", "close"), taps);
    }

    @Test
    public void withoutCloseTheButtonIsGoneAndAnEmptyUriSetsNoImage() {
        AuthTipsView view = new AuthTipsView(app, "", false, recorder(new ArrayList<>()));
        assertEquals(View.GONE, view.closeButton.getVisibility());
        // An empty URI is not passed to the image view, so imageUri keeps its initial null.
        assertNull(view.imageView.imageUri);
    }
}
