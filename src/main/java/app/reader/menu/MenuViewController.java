/*
 * Builds and switches the reader's overlay panels: the main toolbar, settings, chapter list,
 * change-source, speech control, auto-scroll and the mark-more sheet. Each is created lazily on
 * first use, and most are added full-size to the root container. The controller keeps the active
 * panel in currentMenu and the requested one in shownMenu. hideCurrentMenu and showMenu dismiss
 * the active panel with the shared animation listeners attached, and showMainMenu then picks the
 * base panel for the current mode. Other methods run reader actions looked up by name in the
 * context's action map and drive TTS state, orientation, brightness, day/night, the pay badge and
 * chapter source reloading.
 */
package app.reader.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.searchbox.reader.view.AutoScrollMenuView;
import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.baidu.searchbox.reader.view.ChangeSrcAdapter;
import com.baidu.searchbox.reader.view.ChangeSrcMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;
import com.baidu.searchbox.reader.view.ReaderMarkMoreView;
import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;

import sdk.base.text.util.StringBuilders;
import novel.core.lib.module.reader.stat.ReaderHelper;
import reader.model.ReaderHost;
import reader.model.SpecialPage;
import sdk.core.novel.reader.event.ReaderEventListener;
import sdk.core.novel.reader.state.AppState;
import app.novel.reader.host.stats.StatsReporter;
import app.novel.reader.host.tts.PlaybackStateManager;
import app.novel.reader.host.tts.SpeechPlaybackController;
import engine.novel.core.app.action.ActionApplication;
import app.reader.chapter.ChapterCollection;
import app.reader.chapter.ChapterCollection.ChapterItem;
import app.reader.chapter.ReaderPosition;
import app.reader.shift.ShiftPageController;
import app.tts.control.VoiceMessageBuilder;
import engine.novel.core.model.page.font.FontSizeManager;
import reader.model.settings.ReaderSettings;
import engine.novel.core.ui.view.shift.ShiftDataManager;
import reader.ui.ShiftViewController;
import engine.novel.service.common.ActionBase;
import engine.novel.service.common.ReceiverManager;
import engine.novel.service.common.SpeechState;
import engine.novel.service.loader.BookLoadThread;
import app.book.loader.ReaderSession;
import host.novel.reader.book.DeviceState;
import host.novel.reader.book.event.ReaderEvent;
import host.novel.reader.book.event.ReaderEventHub;
import ext.reader.sdk.support.setting.SettingMenuView;
import engine.reader.core.context.ReaderContext;
import reader.platform.content.BookReadType;
import platform.reader.lib.ui.android.library.AndroidLibrary;
import runtime.app.novel.util.AppRuntime;

/**
 * 阅读器菜单界面管理
 */
public class MenuViewController {
    public static int menuDelayMs = 500;

    public ViewGroup rootContainer; // 持有对主布局的引用
    public ShiftViewController shiftViewController; // 持有对shiftview的显式引用

    /**
     * currentMenu is the panel that hide and show operations act on. showMainMenu reassigns it to
     * the base panel for the mode, and showMenuStats may drop it and rebuild it when it no longer
     * matches speech mode.
     */
    public BMenuView currentMenu;
    /**
     * shownMenu records the panel that showMenu switched to. It becomes null for unknown ids and
     * is left unchanged for id 9, which shows the mark-more sheet directly.
     */
    public BMenuView shownMenu;
    public BMenuView mainMenu;
    public BMenuView brightnessMenu;
    public ChangeChapterMenuView chapterMenu;
    public SpeechControlMenuView speechMenu;
    public AutoScrollMenuView autoScrollMenu;
    public ReaderMarkMoreView markMoreMenu;
    public ChangeSrcMenuView changeSrcMenu;
    public long lastActionTime = 0L;

    public RelativeLayout menuContainer;

    public ReaderEventListener eventReporter; // 持有外部事件监听作为转发用
    public FBReader fbReader;
    public Context appContext;

    public ReaderContext readerContext;
    /**
     * Captured from AppState.current once, when the controller is built. showChangeSrcMenu,
     * getReadTypeCode and toggleDayNight instead read AppState.current on each call, while
     * refreshCurrentChapter and refreshPayButton use this copy.
     */
    public final ReaderContext appReaderContext = (ReaderContext) AppState.current;

    /**
     * Together with changeSrcList, refreshCurrentChapter uses this to skip a reload when the
     * source list already belongs to the chapter under the cursor.
     */
    public String currentChapterId;
    // 当前章对应的换源列表
    public List<SpecialPage> changeSrcList;

    public ReaderPageController pageController;

    public BMenuView.MenuAnimationListener menuAnimationListener;
    public BMenuView.MenuInternalAnimationListener menuInternalAnimationListener;
    /**
     * hideCurrentMenu clears the flag when it skips, so one set suppresses exactly one hide. It is
     * also cleared when the menu is already not showing.
     */
    public boolean dismissPending; // 为true时跳过下一次菜单隐藏
    /**
     * While false, showMenuStats returns at once, so showChangeSrcMenu switches currentMenu
     * without showing it.
     */
    public boolean ttsEnabled = false;
    public boolean initialized = false;


    /**
     * Keeps the application context rather than the one passed in, and builds the internal
     * animation listener bound to this controller. It copies the hub's event listener as it is at
     * construction time.
     */
    public MenuViewController(Context context, ViewGroup container, ReaderContext rc, FBReader readerApp) {
        this.appContext = context.getApplicationContext();
        this.rootContainer = container;
        this.readerContext = rc;
        this.fbReader = readerApp;
        menuInternalAnimationListener = new InternalAnimationHandler(this);
        eventReporter = ReaderEventHub.sInstance.eventListener;
    }

    /**
     * Dismisses the active panel, then resets currentMenu to the base panel for the mode. It does
     * nothing when there is no panel. It consumes dismissPending, or stops, when the panel is not
     * showing. It also leaves the main toolbar up while one of its popups is open.
     */
    public void hideCurrentMenu() {
        if (currentMenu == null) {
            return;
        }
        if (!currentMenu.isShowing() || dismissPending) {
            dismissPending = false;
            return;
        }

        if (currentMenu instanceof MainMenuView) {
            MainMenuView m = (MainMenuView) currentMenu;
            if (m.isPopupShowing())
                return;
        }
        if (currentMenu != null) {
            // The shared animation listener is attached before dismiss, so the dismissal is
            // reported through it.
            currentMenu.setMenuAnimationListener(menuAnimationListener);
            currentMenu.resetAnimation();
            currentMenu.dismiss();
            // showMainMenu calls no show method itself; it only creates and assigns the base
            // panel.
            showMainMenu();
        }
    }

    /**
     * Picks the base panel by precedence: speech mode first, then auto-scroll running or paused,
     * then the normal toolbar. For example, with speech mode on and auto-scroll paused, the speech
     * panel is chosen and the main toolbar is not touched.
     */
    public void showMainMenu() {
        if (readerContext.isSpeechMode()) {
            ensureSpeechMenu();
            currentMenu = speechMenu;
        } else {
            if (ReaderSettings.autoScrolling || ReaderSettings.autoScrollPaused) {
                ensureAutoScrollMenu();
                currentMenu = autoScrollMenu;
                // In auto-scroll mode the main toolbar, if it has been built, is dismissed while
                // the auto-scroll panel becomes current.
                if (mainMenu != null)
                    mainMenu.dismiss();
            } else {
                if (null == mainMenu) {
                    // First use builds the main toolbar and wires it to this controller and its
                    // click listener. It is added with -1 by -1, the Android MATCH_PARENT value,
                    // so it fills the container.
                    mainMenu = new MainMenuView(fbReader.n());
                    ((MainMenuView) mainMenu).setMenuViewController(this);
                    ((MainMenuView) mainMenu).initViews();
                    mainMenu.setMenuClickListener(new MainMenuClickListener(this));
                    rootContainer.addView(mainMenu, new RelativeLayout.LayoutParams(-1, -1));
                }
                currentMenu = mainMenu;
            }
        }
    }

    /**
     * Switches from the active panel to the one for menu_id: 1 change-source, 2 settings, 5
     * chapter list, 7 speech, 8 auto-scroll, 9 mark-more. Nothing happens when no panel is active.
     * Ids other than 9 record the target in shownMenu and then dismiss currentMenu with both
     * animation listeners attached. Id 9 shows its sheet and returns without dismissing anything.
     */
    public void showMenu(int menu_id) {
        if (currentMenu == null) {
            return;
        }
        switch (menu_id) {
            case 1:
                // showChangeSrcMenu returns early when change-source is disabled, so changeSrcMenu
                // and shownMenu can be null here.
                showChangeSrcMenu();
                shownMenu = changeSrcMenu;
                break;

            case 2:
                if (brightnessMenu == null) {
                    // This SettingMenuView is the panel that changeFontSize later casts to push
                    // the font level into.
                    brightnessMenu = new SettingMenuView(fbReader.n(), fbReader);
                    ((SettingMenuView) brightnessMenu).setMenuViewController(this);
                    brightnessMenu.setMenuClickListener(new BrightnessMenuClickListener(this));
                    ((SettingMenuView) brightnessMenu).setBrightSeekBarListener(new BrightSeekBarListener(this));
                    rootContainer.addView(brightnessMenu, new RelativeLayout.LayoutParams(-1, -1));
                }
                shownMenu = brightnessMenu;
                break;

            case 5:
                if (null == chapterMenu) {
                    chapterMenu = new ChangeChapterMenuView(fbReader.n());
                    ChapterMenuClickListener clickadapter = new ChapterMenuClickListener(this);
                    chapterMenu.setMenuClickListener(clickadapter);
                    ChapterReloadListener reloadListener = new ChapterReloadListener(this);
                    chapterMenu.setReloadListener(reloadListener);
                    rootContainer.addView(chapterMenu, new RelativeLayout.LayoutParams(-1, -1));
                }
                shownMenu = chapterMenu;
                break;

            case 7:
                ensureSpeechMenu();
                shownMenu = speechMenu;
                break;

            case 8:
                ensureAutoScrollMenu();
                shownMenu = autoScrollMenu;
                break;

            case 9:
                if (null == markMoreMenu) {
                    markMoreMenu = new ReaderMarkMoreView(fbReader.n());
                    if (mainMenu instanceof MainMenuView)
                        markMoreMenu.setMainMenuView((MainMenuView) mainMenu);
                    markMoreMenu.attachTo(rootContainer);
                    markMoreMenu.setAuthor(getAuthor());
                }
                // The sheet is reused, so prepare, title, mark state and theme are refreshed on
                // every open. The author is set only once, when the sheet is created.
                markMoreMenu.prepare();
                markMoreMenu.setTitle(getTitle());
                markMoreMenu.refreshMarkState();
                markMoreMenu.refreshTheme();
                markMoreMenu.show();
                StatsReporter.getInstance().onMarkMoreShown();
                return;

            default:
                // Unlisted ids, such as 3, 4 or 6, clear shownMenu but still dismiss the active
                // panel below.
                shownMenu = null;
                break;
        }

        // 隐藏当前菜单
        if (currentMenu != null) {
            currentMenu.setMenuAnimationListener(menuAnimationListener);
            currentMenu.setMenuInternalAnimationListener(menuInternalAnimationListener);
            currentMenu.dismiss();
        }
    }

    /**
     * Applies "landscape" or "portrait" through the matching reader action. When the device
     * state's orientation is nonzero, it also stores 1 for landscape or 2 for portrait, stops
     * playback and refreshes the speech controller. Any value that passes the early checks,
     * including unknown strings, hides the menu and discards the speech panel.
     */
    public void setScreenOrientation(String value) {
        if (readerContext == null || appContext == null) {
            return;
        }
        DeviceState ds = DeviceState.get(appContext);
        ZLibrary library = ZLibrary.Instance();
        if (library == null) {
            return;
        }
        String oldValue = library.getOrientationOption().d();
        // A value equal to the string read from the orientation option ends the call, so
        // re-applying the current orientation does not hide the menu.
        if (oldValue.equals(value)) {
            return;
        }

        if ("landscape".equals(value)) {
            ActionApplication app = readerContext;
            Object[] params = new Object[0];
            ActionBase action = app.actionMap.get("screenOrientationLandscape");
            if (action != null && action.isEnabled()) {
                action.run(params);
            }
            if (ds.orientation != 0) {
                ds.setOrientation(1);
                PlaybackStateManager manage = PlaybackStateManager.getInstance();
                if (manage != null) {
                    manage.setPlaying(false);
                }
                SpeechPlaybackController.getInstance().refresh();
            }

        } else if ("portrait".equals(value)) {
            ActionApplication app = readerContext;
            Object[] params = new Object[0];
            ActionBase action = app.actionMap.get("screenOrientationPortrait");
            if (action != null && action.isEnabled()) {
                action.run(params);
            }
            if (ds.orientation != 0) {
                ds.setOrientation(2);
                PlaybackStateManager manage = PlaybackStateManager.getInstance();
                if (manage != null) {
                    manage.setPlaying(false);
                }
                SpeechPlaybackController.getInstance().refresh();
            }
        }
        hideCurrentMenu();
        // Removing the panel from its parent and nulling the field makes ensureSpeechMenu build a
        // fresh one on next use.
        if (speechMenu != null && speechMenu.getParent() instanceof ViewGroup) { // 听书窗口要重新生成
            ((ViewGroup) (speechMenu.getParent())).removeView(speechMenu);
            speechMenu = null;
        }
    }

    /**
     * Opens the change-source panel for the chapter under the shift controller's cursor. It
     * returns when there is no current reader context or change-source is off. Otherwise it builds
     * the panel once, hides the active panel and makes change-source current. It then shows the
     * panel via showMenuStats, puts it into a loading state and asks refreshCurrentChapter to load
     * the sources.
     */
    public void showChangeSrcMenu() {
        ReaderContext rc = (ReaderContext) AppState.current;
        if (rc == null || !rc.isChangeSrcEnabled()) {
            return;
        }
        if (changeSrcMenu == null) {
            if (changeSrcMenu == null) {
                changeSrcMenu = new ChangeSrcMenuView(fbReader.n());
                ChangeSrcMenuClickListener menuClickListener = new ChangeSrcMenuClickListener(this);
                changeSrcMenu.setMenuClickListener(menuClickListener);
                ChangeSrcStateListener stateListener = new ChangeSrcStateListener(this);
                changeSrcMenu.setMenuStateChangeListener(stateListener);
                ChangeSrcReloadListener reloadListener = new ChangeSrcReloadListener(this);
                changeSrcMenu.setReloadListener(reloadListener);
                rootContainer.addView(changeSrcMenu, new RelativeLayout.LayoutParams(-1, -1));

            }
        }
        hideCurrentMenu();
        currentMenu = changeSrcMenu;
        showMenuStats();
        changeSrcMenu.showLoading();

        // 设置当前章名
        int cursor;
        ShiftPageController shiftPageController = rc.getShiftController();
        if (shiftPageController != null) {
            cursor = shiftPageController.currentPageCursor.chapterIndex;
            ReaderPosition modelList = shiftPageController.modelList;
            // The cursor must index into the chapter list; with 10 chapters, only cursors 0 to 9
            // set a title. An out-of-range cursor or a missing chapter item leaves the panel's
            // earlier title. A null or empty title becomes "" before trimming.
            if (modelList != null && modelList.chapters != null && cursor >= 0 && cursor < modelList.chapters.chapters.size()) {
                String cTitle = "";
                ChapterItem cItem = modelList.chapters.getChapter(cursor);
                if (cItem != null ){
                    cTitle = cItem.title;
                    cTitle = TextUtils.isEmpty(cTitle) ? "" :cTitle;
                    changeSrcMenu.setChapterTitle(cTitle.trim());

                }
            }
        }
        refreshCurrentChapter();
    }

    /**
     * Outside shift mode, this sets state code 3 and clears playing, but only if playback is on.
     * It then always refreshes the speech controller. In shift mode it does nothing.
     */
    public void stopTtsIfActive() {
        if (!ShiftViewController.isShiftMode()) {
            boolean isPlay = false;
            if (PlaybackStateManager.getInstance().isPlaying()) {
                isPlay = true;
            }
            if (isPlay) {
                PlaybackStateManager.getInstance().setState(3);
                PlaybackStateManager.getInstance().setPlaying(false);
            }
            SpeechPlaybackController.getInstance().refresh();
        }
    }

    /**
     * Unregisters the shared receiver at most once per registration. The flag is cleared before
     * the call, and a missing context or a false flag makes this a no-op.
     */
    public void stopReceiver() {
        ReceiverManager manager = ReceiverManager.getInstance();
        Context context = manager.context;
        if (context != null && manager.registered) {
            manager.registered = false;
            context.unregisterReceiver(manager.receiver);
        }
    }


    /**
     * Maps source pages to change-source list items, label to src and detail to name, and skips
     * null entries. It returns an empty list when the input is null, when the reader has no loader
     * holder, or when that holder's load state has no listener.
     */
    public static ArrayList convertToSrcItems(MenuViewController controller, List list) {
        ReaderSession loaderHolder = ReaderHelper.getLoaderHolder(controller.fbReader.n());
        ArrayList items = new ArrayList<>();
        if (list == null || loaderHolder == null || loaderHolder.loadState.listener == null) {
            return items;
        }
        for (SpecialPage specialPage : (List<SpecialPage>) list) {
            if (specialPage != null) {
                ChangeSrcAdapter.ChangeSrcItem item = new ChangeSrcAdapter.ChangeSrcItem();
                item.src = specialPage.label;
                item.name = specialPage.detail;
                items.add(item);
            }
        }
        return items;
    }

    // 按名称执行阅读器动作
    public static void runAction(MenuViewController controller, String actionId) {
        // A null reader context, or an id absent from the action map, is ignored without error.
        ActionApplication app = controller.readerContext;
        if (app != null) {
            Object[] params = new Object[0];
            ActionBase action = app.actionMap.get(actionId);
            if (action != null) {
                action.checkAndRun(params);
            }
        }
    }

    /**
     * Forwards the event to the listener captured at construction; nothing is sent when that
     * listener is null.
     */
    public static void reportMenuEvent(MenuViewController controller, ReaderEvent event, String[] args) {
        ReaderEventListener listener = controller.eventReporter;
        if (listener != null) {
            listener.onEvent(event, args);
        }
    }

    /**
     * Runs increaseFont or decreaseFont, then tells the shift view about the change unless shift
     * view is disabled. Finally it pushes the font level to the settings panel. The level is the
     * stored option plus one; for example, option 3 shows as level 4. brightnessMenu is cast and
     * used without a check, so the settings panel must already exist.
     */
    public static void changeFontSize(MenuViewController controller, boolean increase) {
        Object[] params;
        ActionBase action;
        if (increase) {
            ActionApplication app = controller.readerContext;
            params = new Object[0];
            action = app.actionMap.get("increaseFont");
            if (action != null) {
                action.checkAndRun(params);
            }
        } else {
            ActionApplication app = controller.readerContext;
            params = new Object[0];
            action = app.actionMap.get("decreaseFont");
            if (action != null) {
                action.checkAndRun(params);
            }
        }
        if (!ResourceUtils.isShiftViewDisabled()) {
            // The cached controller is filled lazily and may still be null here when no activity
            // is attached.
            controller.ensureShiftViewController();
            ShiftViewController svc = controller.shiftViewController;
            if (svc != null) {
                svc.onFontSizeChanged();
            }
        }
        int level = FontSizeManager.getInstance().fontSizeOption.getValue() + 1;
        ((SettingMenuView) controller.brightnessMenu).setFontSizeLevel(level);
    }

    /**
     * Decides whether the change-source list must be reloaded for the chapter at the cursor, and
     * posts the outcome to the UI thread with runOnUiThread. A loaded list for the same chapter
     * posts SameChapterTask, and a missing loader holder posts NoLoaderTask. A missing context,
     * shift controller or chapter model posts LoadFailTask. In every other case a new
     * BookLoadThread is started.
     */
    public final void refreshCurrentChapter() {
        ReaderContext rc = appReaderContext;
        if (rc != null && rc.getShiftController() != null) {
            ShiftPageController shiftPage = appReaderContext.getShiftController();
            if (shiftPage != null) {
                ReaderPosition modelList = shiftPage.modelList;
                if (modelList != null) {
                    int groupIndex = shiftPage.currentPageCursor.chapterIndex;
                    // The same-chapter shortcut applies only when an id was recorded and the
                    // source list is non-empty. currentChapterId is updated only inside this
                    // branch, so an empty id stays empty here.
                    if (!TextUtils.isEmpty(currentChapterId)) {
                        List<SpecialPage> srcList = changeSrcList;
                        if (srcList != null && srcList.size() > 0) {
                            ChapterCollection chapters = modelList.chapters;
                            if (chapters != null && groupIndex >= 0 && groupIndex < chapters.chapters.size()) {
                                ChapterItem cItem = chapters.getChapter(groupIndex);
                                if (cItem != null && currentChapterId.equals(cItem.id)) {
                                    if (fbReader != null)
                                        fbReader.n().runOnUiThread(
                                                new SameChapterTask(MenuViewController.this));
                                    return;
                                }
                                if (cItem != null) {
                                    currentChapterId = cItem.id;
                                }
                            }
                        }
                    }
                    ReaderSession loaderHolder = ReaderHelper.getLoaderHolder(fbReader.n());
                    if (loaderHolder == null) {
                        if (fbReader != null)
                            fbReader.n().runOnUiThread(
                                    new NoLoaderTask(MenuViewController.this));
                        return;
                    }
                    Book book = appReaderContext.book;

                    RetryClickListener onBooksDownloadListener = new RetryClickListener(MenuViewController.this);
                    // Any earlier load thread is cancelled before the field is replaced. The new
                    // thread loads the chapter at groupIndex and reports through
                    // RetryClickListener.
                    if (loaderHolder.loadThread != null) {
                        loaderHolder.loadThread.cancel();
                    }
                    loaderHolder.loadThread = new BookLoadThread(book, modelList, groupIndex, onBooksDownloadListener);
                    loaderHolder.loadThread.start();
                    return;
                }
            }
        }
        // Reached when there is no reader context, no shift controller or no chapter model.
        if (fbReader != null)
            fbReader.n().runOnUiThread(
                    new LoadFailTask(MenuViewController.this));
    }

    /**
     * Shows currentMenu and reports its exposure, but only while ttsEnabled is set. A panel that
     * disagrees with speech mode is dropped and replaced via showMainMenu: the speech panel
     * outside speech mode, or any other panel inside it. A panel that is not hidden is left alone,
     * so repeated calls neither replay the animation nor report twice.
     */
    public void showMenuStats() {
        if (!ttsEnabled) {
            return;
        }
        if ((!readerContext.isSpeechMode() && currentMenu instanceof SpeechControlMenuView)
                || (readerContext.isSpeechMode() && !(currentMenu instanceof SpeechControlMenuView))) {
            currentMenu = null;
        }
        if (currentMenu == null) {
            showMainMenu();
        }
        if (!currentMenu.isHidden()) {
            return;
        }
        if (currentMenu != null) {
            currentMenu.setMenuAnimationListener(menuAnimationListener);
            currentMenu.resetAnimation();
            currentMenu.show();
            BMenuView menu = currentMenu;
            // For the main toolbar or the speech panel, exposure goes to the reader host as an
            // extra carrying an isLegal flag. The settings panel sends a UBC toolbar-show event
            // instead. Nothing is reported when no host is available.
            ReaderHost rh = ResourceUtils.getReaderHost();
            if (rh != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("isLegal", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (menu instanceof MainMenuView) {
                    rh.putExtra("NOTIFY_STAT_TTS_BTN_SHOW", json);
                } else if (menu instanceof SpeechControlMenuView) {
                    rh.putExtra("NOTIFY_STAT_TTS_PANEL_SHOW", json);
                } else if (menu instanceof SettingMenuView) {
                    ReaderHelper.reportUbc(ReaderEvent.UBC_EVENT_TOOLBAR_SHOW, "reader_setting", "setting_panel");
                }
            }
        }
    }

    /**
     * Re-applies the library's current brightness level through the increaseBrightness action,
     * passing the level as its only parameter. It is skipped while auto brightness is on.
     */
    public void syncBrightness(){
        ReaderContext rc = readerContext;
        if (rc != null && rc.isAutoBrightness() )
            return;
        AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
        if (library != null) {
            int brightness = library.getBrightnessLevel();
            ActionApplication app = readerContext;
            if (app != null) {
                Object[] params = {brightness};
                ActionBase action = app.actionMap.get("increaseBrightness");
                if (action != null) {
                    action.checkAndRun(params);
                }
            }
        }
    }


    /**
     * Returns the read type as a numeric string: plain offline "0", organized offline "2",
     * organized mixture "3", third-party source "4", anything else "1". It returns null when there
     * is no current reader context. The book type is tested first, so an organized offline book
     * from a third-party source still yields "2".
     */
    public final String getReadTypeCode() {
        String value = null;
        ReaderContext rc = (ReaderContext) AppState.current;
        if (rc == null) {
            return value;
        }
        if (rc.book != null && rc.book.getReadType() == BookReadType.PLAIN_OFFLINE) {
            value = String.valueOf(0);
        } else if (rc.book != null && rc.book.getReadType() == BookReadType.ORGANIZED_OFFLINE) {
            value = String.valueOf(2);
        } else if (rc.book != null && rc.book.getReadType() == BookReadType.ORGANIZED_MIXTURE) {
            value = String.valueOf(3);
        } else if (rc.isThirdPartySource()) {
            value = String.valueOf(4);
        } else {
            value = String.valueOf(1);
        }
        return value;
    }

    /**
     * Returns the empty string when no reader context is held.
     */
    public String getTitle() {
        if (readerContext == null) {
            return "";
        } else {
            return readerContext.title;
        }
    }

    /**
     * Returns the empty string when no reader context is held.
     */
    public String getAuthor() {
        if (readerContext == null) {
            return "";
        } else {
            return readerContext.author;
        }
    }

    public void delayedRefresh(){
        // The refresh runs through ReaderHelper after a 200 ms delay.
        ReaderHelper.postDelayed(new DelayedRefreshTask(MenuViewController.this), 200L);
    }

    /**
     * Outside shift mode, this puts both the playback manager and the speech controller into state
     * 3, clears playing and refreshes. Unlike stopTtsIfActive, it does this without checking
     * whether anything is playing.
     */
    public void resetTtsState() {
        if (!ShiftViewController.isShiftMode()) {
            PlaybackStateManager manager = PlaybackStateManager.getInstance();
            manager.setState(3);
            manager.setPlaying(false);
            SpeechPlaybackController controller = SpeechPlaybackController.getInstance();
            controller.setState(3);
            controller.refresh();
        }
    }

    /**
     * Shows or hides the pay badge on the main toolbar. Outside shift mode, the preview flag and
     * isNeedPay come from the widget's pay-preview controller and its f0() result. In shift mode,
     * only a pay preview for the current chapter counts. The badge shows for a restricted user
     * state, a needed payment or an active preview, and is hidden otherwise. Nothing changes until
     * the main toolbar exists.
     */
    public void refreshPayButton() {
        boolean isNeedPay = false;
        boolean isPreview = false;
        if (!ShiftViewController.isShiftMode()) {
            AndroidLibrary libObj = (AndroidLibrary) ZLibrary.Instance();
            if (libObj != null && libObj.getActivity() != null) {
                ZLAndroidWidget zlWidget = libObj.getWidget();
                if (zlWidget instanceof ZLAndroidWidget) {
                    PayPreviewController payPreviewController = zlWidget.getPayPreviewController();
                    if (payPreviewController != null) {
                        isPreview = payPreviewController.isPreviewing();
                        isNeedPay = zlWidget.f0();
                    }
                }
            }
        } else {
            ShiftViewController shiftViewController = ResourceUtils.getShiftViewController();
            if (shiftViewController != null) {
                int groupIndex = shiftViewController.getCurrentChapterIndex();
                ReaderPosition modelList = ShiftDataManager.getChapterModel();
                if (modelList != null && modelList.getPayPreview(groupIndex) != null) {
                    isPreview = true;
                }
            }
        }

        boolean isUnloginOrVip = false;
        ReaderContext rc = appReaderContext;
        if (rc != null && rc.getUserState() != null) {
            isUnloginOrVip = SpeechState.state.isRestricted(appReaderContext.getUserState().status);
        }
        if(isUnloginOrVip || isNeedPay) {
            if(mainMenu != null)
                ((MainMenuView) mainMenu).showPayState();
        }
        else {
            if (isPreview) {
                if(mainMenu != null)
                    ((MainMenuView) mainMenu).showPayState();
            } else {
                if(mainMenu != null)
                    ((MainMenuView) mainMenu).hidePayState();
            }
        }

    }

    /**
     * Flips between day and night on the current reader context, re-syncs brightness and tells the
     * host whether night is now on. isUpDay is true after switching to day, so the host receives
     * its negation. Outside the legal reader, it also records in "sp_novel" that day/night was
     * clicked.
     */
    public final void toggleDayNight() {
        ReaderContext rc = (ReaderContext) AppState.current;
        if (rc == null) {
            return;
        }
        boolean isUpDay = false;
        if (rc.isDayMode()) {
            rc.switchToNight();
            isUpDay = false;
        } else {
            rc.switchToDay();
            isUpDay = true;
        }
        syncBrightness();
        ReaderHost rh = ResourceUtils.getReaderHost();
        if (rh != null)
            rh.setNightMode(!isUpDay);
        if (!ResourceUtils.isLegalReader()) {
            SharedPreferences sp = AppRuntime.getAppContext().getSharedPreferences("sp_novel", 0);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_NOVEL_LEGAL_DAYNIGHT_ISCLICKF", true);
                    editor.apply();
                }
            }
        }
    }


    /**
     * Raises the stored speed by one, capped at 9, and shows it one-based in a toast. For example,
     * stored 4 becomes 5 and the toast shows 6; stored 9 stays 9 and the toast shows 10. When the
     * auto-scroll panel exists, the panel changes the speed and newSpeed only feeds the toast;
     * otherwise newSpeed is saved directly.
     */
    public void increaseAutoScrollSpeed() {
        int newSpeed = ReaderSettings.getInt("auto_scroll_speed", 4) + 1;
        if (newSpeed >= 9) {
            newSpeed = 9;
        }
        if (appContext != null)
            ResourceUtils.showToast(appContext.getResources().getString(R.string.bdreader_speed_tip, String.valueOf(newSpeed + 1)));
        if (autoScrollMenu != null) {
            autoScrollMenu.increaseSpeed();
        } else {
            ReaderSettings.setAutoScrollSpeed(newSpeed);
        }
    }

    /**
     * Lowers the stored speed by one, with a floor of 0. Stored 4 becomes 3 and the toast shows 4;
     * stored 0 stays 0 and the toast shows 1.
     */
    public void decreaseAutoScrollSpeed() {
        int newSpeed = ReaderSettings.getInt("auto_scroll_speed", 4) - 1;
        if (newSpeed <= 0) {
            newSpeed = 0;
        }
        if (appContext != null)
            ResourceUtils.showToast(appContext.getResources().getString(R.string.bdreader_speed_tip, String.valueOf(newSpeed + 1)));
        if (autoScrollMenu != null) {
            autoScrollMenu.decreaseSpeed();
        } else {
            ReaderSettings.setAutoScrollSpeed(newSpeed);
        }
    }

    /**
     * Builds the speech panel once, with a click listener for button 1 and a timer listener that
     * closes the panel when the timer stops.
     */
    public final void ensureSpeechMenu() {
        if (speechMenu == null) {
            speechMenu = new SpeechControlMenuView(fbReader.n());
            BMenuView.OnMenuClickListener menuListener = new BMenuView.OnMenuClickListener() {
                @Override
                public void onMenuClick(int id) {
                    switch (id) {
                        case 1:
                            hideCurrentMenu();
                            stopReceiver();
                            // Button 1 closes the panel and ends speech, and the host leaves its
                            // listening mode and takes its float menu away. Every click, including
                            // unknown ids, refreshes the speech state afterwards.
                            SpeechState.state.active = false;
                            VoiceMessageBuilder.getInstance().exitVoiceMessage();
                            VoiceMessageBuilder.getInstance().dismissTingFloatMenuMessage();
                            break;
                        default:
                            break;
                    }
                    readerContext.refreshSpeechState();
                }
            };
            speechMenu.setMenuClickListener(menuListener);
            BMenuView.SpeechTimerListener speechTimerListener = new BMenuView.SpeechTimerListener() {
                @Override
                public void onTimerStateChanged(boolean isRunning) {
                    if (!isRunning) {
                        hideCurrentMenu();
                        // Here speech state is refreshed before active is cleared, the reverse of
                        // the button-1 order above.
                        readerContext.refreshSpeechState();
                        SpeechState.state.active = false;
                    }
                }
            };
            speechMenu.setSpeechTimerListener(speechTimerListener);
            rootContainer.addView(speechMenu, new RelativeLayout.LayoutParams(-1, -1));
        }
    }

    /**
     * Builds the auto-scroll panel once. Button 1 stops and resets auto-scroll, and buttons 2 and
     * 3 change speed through the panel.
     */
    public final void ensureAutoScrollMenu() {
        if (autoScrollMenu == null) {
            autoScrollMenu = new AutoScrollMenuView(fbReader.n());
            BMenuView.OnMenuClickListener menuListener = new BMenuView.OnMenuClickListener() {
                @Override
                public void onMenuClick(int id) {
                    switch (id) {
                        case 1:
                            ReaderSettings.stopAutoScroll();
                            ReaderSettings.resetAutoScroll();
                            hideCurrentMenu();
                            StatsReporter.getInstance().setAutoScrollStopped(true);
                            // Stopping reports event code "10" and a UBC tag built from the
                            // one-based speed read after the reset; for example, speed 4 gives
                            // "autostart_5".
                            MenuViewController.reportMenuEvent(MenuViewController.this, ReaderEvent.EVENT_CLICK_MENU_ITEM, new String[]{"10", null});
                            ReaderHelper.reportUbc(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", StringBuilders.builderOf("autostart_").append(ReaderSettings.getInt("auto_scroll_speed", 4) + 1).toString());
                            break;
                        case 2:
                            autoScrollMenu.increaseSpeed();
                            // Both speed buttons report the same code "11" and the same UBC tag,
                            // so the reports do not distinguish direction.
                            MenuViewController.reportMenuEvent(MenuViewController.this, ReaderEvent.EVENT_CLICK_MENU_ITEM, new String[]{"11", null});
                            ReaderHelper.reportUbc(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader", "autospeed");
                            break;
                        case 3:
                            autoScrollMenu.decreaseSpeed();
                            MenuViewController.reportMenuEvent(MenuViewController.this, ReaderEvent.EVENT_CLICK_MENU_ITEM, new String[]{"11", null});
                            ReaderHelper.reportUbc(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader", "autospeed");
                            break;
                        default:
                            break;
                    }
                }
            };
            autoScrollMenu.setMenuClickListener(menuListener);
            rootContainer.addView(autoScrollMenu, new RelativeLayout.LayoutParams(-1, -1));
        }
    }

    /**
     * Returns true when the active panel is hidden, or when there is no active panel.
     */
    public boolean isCurrentMenuShown() {
        if (currentMenu != null) {
            return currentMenu.isHidden();
        } else {
            return true;
        }
    }

    /**
     * True only when an active panel exists and reports itself as showing.
     */
    public boolean isCurrentMenuVisible() {
        if (currentMenu != null) {
            return currentMenu.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Caches the widget's shift view controller on first success. While no activity is attached,
     * the field stays null and later calls try again.
     */
    public final void ensureShiftViewController() {
        if (shiftViewController == null) {
            AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
            if (library != null && library.getActivity() != null) {
                ZLAndroidWidget zlWidget = library.getWidget();
                if (zlWidget instanceof ZLAndroidWidget) {
                    shiftViewController = zlWidget.getShiftViewController();
                }
            }
        }
    }

    /**
     * Resolves the shift view controller lazily, then notifies it; does nothing when it cannot be
     * found.
     */
    public void notifyShiftViewChanged() {
        ensureShiftViewController();
        if (shiftViewController != null) {
            shiftViewController.notifyChanged();
        }
    }
}
