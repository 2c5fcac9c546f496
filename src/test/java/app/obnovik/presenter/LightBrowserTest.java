/*
 * Tests open the light browser activity the way the scheme router does. They then check the loaded
 * URL, the toolbar items, back-key handling, closing from the toolbar or the page, tool parsing,
 * and scheme calls arriving from the page's script interfaces. Pages are reached through the
 * presenter's browser view, and results are read from Robolectric's web view and application
 * shadows. Posted UI work is flushed with idle() before assertions, and the web view pool
 * singleton is reset after each test.
 */
package app.obnovik.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.baidu.searchbox.ng.browser.NgWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import app.browser.light.plugin.UtilsJsBridge;
import app.novel.ui.ObnoVikActivity2;
import app.obnovik.jsbridge.SchemeBridge;
import app.webview.bridge.cache.NgWebViewPool;
import app.webview.bridge.obnovik.ObnoVikJsApi;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import ixvetro.core.novel.scheme.SchemeDispatcher;
import story.core.base.toolbar.ToolbarItem;
import widget.common.toolbar.view.CommonToolBar;

@RunWith(RobolectricTestRunner.class)
public class LightBrowserTest {
    private static final String PAGE = "http://localhost:8080/page.html";

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetPool() {
        NgWebViewPool.instance = null;
    }

    /** Opens the light browser as the scheme router starts it. */
    private ObnoVikActivity2 openFromScheme(String extra) {
        // The page URL is encoded into the scheme's url parameter, with any extra query text
        // appended after it. Dispatch must succeed and start ObnoVikActivity2, whose started
        // intent is then used to build the activity.
        assertTrue(SchemeDispatcher.invoke(app, "baiduboxapp://easybrowse/open?url=" + Uri.encode(PAGE) + extra));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ObnoVikActivity2.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ObnoVikActivity2.class, started).setup().get();
    }

    private static NgWebView page(ObnoVikActivity2 activity) {
        return activity.presenter.browserView.getObnoVikWebView().g();
    }

    private static View itemView(CommonToolBar toolbar, int id) {
        // Items are matched by the ToolbarItem stored as each child's tag. Every child must carry
        // such a tag or the cast fails. A null return means no child has the id, which tests use
        // to show an item is absent.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (((ToolbarItem) toolbar.getChildAt(i).getTag()).id == id) {
                return toolbar.getChildAt(i);
            }
        }
        return null;
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void schemeOpensThePageWithItsToolbar() {
        // toolbaricons=%7B%7D is an empty JSON object, which is enough to get a close item.
        // layoutfullscreen=1 sets the layout-fullscreen flag on the decor view.
        ObnoVikActivity2 activity = openFromScheme("&toolbaricons=%7B%7D&layoutfullscreen=1");
        assertEquals(PAGE, Shadows.shadowOf(page(activity)).getLastLoadedUrl());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
        CommonToolBar toolbar = activity.presenter.pageController.getToolbar();
        assertNotNull(itemView(toolbar, CommonToolBar.ITEM_BACK));
        assertNotNull(itemView(toolbar, CommonToolBar.ITEM_CLOSE));
    }

    @Test
    public void appendAddsTheAppParamsAndABadUrlLoadsNothing() {
        // append=1 adds app parameters to the loaded URL, checked here through pkg being equal to
        // the package name.
        ObnoVikActivity2 activity = openFromScheme("&append=1");
        Uri loaded = Uri.parse(Shadows.shadowOf(page(activity)).getLastLoadedUrl());
        assertEquals(app.getPackageName(), loaded.getQueryParameter("pkg"));

        // An extra that is not a URL results in an empty last-loaded URL instead of a load.
        Intent bad = new Intent(app, ObnoVikActivity2.class).putExtra("url", "not a url");
        ObnoVikActivity2 other = Robolectric.buildActivity(ObnoVikActivity2.class, bad).setup().get();
        assertEquals("", Shadows.shadowOf(page(other)).getLastLoadedUrl());
        // without the toolbar icons there is no close item
        assertNull(itemView(other.presenter.pageController.getToolbar(), CommonToolBar.ITEM_CLOSE));
    }

    @Test
    public void backGoesThroughHistoryThenToTheOtherAppThenCloses() {
        Intent intent = new Intent(app, ObnoVikActivity2.class).putExtra("url", PAGE)
                .putExtra("other_app_back_url", "http://localhost/back");
        ActivityController<ObnoVikActivity2> controller = Robolectric.buildActivity(ObnoVikActivity2.class, intent).setup();
        ObnoVikActivity2 activity = controller.get();
        ShadowWebView web = Shadows.shadowOf(page(activity));
        // With history available, the back key calls goBack. The page's back interface calling
        // onGoBack does so again, but only after posted work runs.
        web.setCanGoBack(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web.getGoBackInvocations());
        ((ObnoVikJsApi) web.getJavascriptInterface(LightBrowserView.BACK_JS_NAME)).onGoBack();
        idle();
        assertEquals(2, web.getGoBackInvocations());

        // Without history, back opens the other app's back URL as the intent data and keeps the
        // activity. The next back then finishes it.
        web.setCanGoBack(false);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        Intent other = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("http://localhost/back"), other.getData());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());

        // released: the page's web view is destroyed and the pool is filled again
        NgWebView released = page(activity);
        controller.pause().stop().destroy();
        idle();
        assertTrue(released.a());
        // After destroy and idle, the pool holds exactly one cached web view.
        assertEquals(1, NgWebViewPool.getInstance().cachedWebViews.size());
    }

    @Test
    public void closeItemAndPageCloseFinishTheBrowser() {
        ObnoVikActivity2 activity = openFromScheme("&toolbaricons=%7B%7D");
        itemView(activity.presenter.pageController.getToolbar(), CommonToolBar.ITEM_CLOSE).performClick();
        assertTrue(activity.isFinishing());

        ObnoVikActivity2 second = openFromScheme("");
        // The page's utils interface drives the browser. setTitle changes the action bar title and
        // closeWindow finishes the activity, both only after posted work runs.
        UtilsJsBridge utils = (UtilsJsBridge) Shadows.shadowOf(page(second)).getJavascriptInterface("Bdbox_android_utils");
        utils.setTitle("Recharge");
        idle();
        assertEquals("Recharge", second.presenter.getActionBar().titleView.getText().toString());
        utils.closeWindow();
        idle();
        assertTrue(second.isFinishing());
    }

    @Test
    public void toolsParseAndTheMenuKeyOpensTheRightMenu() throws Exception {
        ObnoVikActivity2 activity = openFromScheme("&showtitlebar=1");
        app.browser.light.toolbar.ToolbarController toolbar = activity.presenter.pageController;
        // parseTools reads the toolids array, and toJson writes it back with the id and the data
        // fields num and topic_id kept as given.
        toolbar.parseTools("{\"toolids\":[{\"id\":\"comment\",\"enable\":\"0\",\"data\":{\"num\":\"12\",\"topic_id\":\"t1\"}}]}");
        JSONObject tool = new JSONObject(toolbar.toJson()).getJSONArray("toolids").getJSONObject(0);
        assertEquals("comment", tool.getString("id"));
        assertEquals("12", tool.getJSONObject("data").getString("num"));
        assertEquals("t1", tool.getJSONObject("data").getString("topic_id"));

        // The menu key is handled while the right menu is visible. Once that menu is GONE,
        // onMenuKey returns false.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        toolbar.getActionBar().setRightMenuVisibility(View.GONE);
        assertFalse(toolbar.onMenuKey(KeyEvent.KEYCODE_MENU, null));
    }

    @Test
    public void pageSchemeCallsReachTheBrowserAndTheDataChannel() {
        ObnoVikActivity2 activity = openFromScheme("");
        ShadowWebView web = Shadows.shadowOf(page(activity));
        SchemeBridge bridge = (SchemeBridge) web.getJavascriptInterface(LightBrowserView.SCHEME_JS_NAME);

        // register binds the action light.test to the page callback onData. A send with data hello
        // then evaluates onData("hello") in the page.
        bridge.dispatch("baiduboxapp://datachannel/register?action=light.test&callback=onData");
        idle();
        bridge.dispatch("baiduboxapp://datachannel/send?action=light.test&data=hello");
        idle();
        assertEquals("javascript:onData(\"hello\")", web.getLastEvaluatedJavascript());

        // dispatchScheme returns true for the browser-open path, which starts an activity carrying
        // the url extra, and for the ubc path. It returns false for an unknown path and for a
        // plain http URL.
        assertTrue(SchemeBridge.dispatchScheme(bridge, "", "baiduboxapp://browser/open?url=" + Uri.encode(PAGE + "?b=1")));
        assertEquals(PAGE + "?b=1", Shadows.shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        assertTrue(SchemeBridge.dispatchScheme(bridge, "", "baiduboxapp://ubc?id=light_show"));
        assertFalse(SchemeBridge.dispatchScheme(bridge, "", "baiduboxapp://unknown/open"));
        assertFalse(SchemeBridge.dispatchScheme(bridge, "", "http://localhost/"));
    }
}
