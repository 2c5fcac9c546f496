/*
 * Turns a message type and its text content from the reader into calls on the voice components,
 * and returns a string reply. Query types answer with "true" or "false", or with a class name for
 * the top activity. Action types change state on FloatMenuManager, NovelPlayerManager, TtsPlayer
 * or the multi-role classes and answer with their own type string. Types not listed answer null.
 * The player view is read once per call and may be null. Parse failures inside a case are caught
 * there, so a reply is still returned.
 */
package app.novel.tts.control;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONObject;

import app.novel.core.module.host.bridge.api.voice.TtsBridge;
import app.novel.core.module.host.bridge.roles.RoleParser;
import app.novel.core.module.tts.util.AppUtils;
import app.novel.core.module.tts.voice.FloatMenuManager;
import app.novel.core.module.tts.voice.NovelPlayerManager;
import app.novel.tts.control.player.TtsPlayer;
import app.novel.core.module.tts.voice.source.TtsCallbackWrapper;
import app.novel.core.module.tts.voice.source.VoiceSourceManager;
import app.novel.core.module.tts.voice.source.roles.MultiRoleSelector;
import app.novel.core.module.tts.voice.source.roles.TtsPlaybackController;
import app.novel.core.module.tts.voice.view.ReaderPlayerView;
import app.novel.core.platform.context.AppContext;
import app.novel.core.shared.VoiceSession;
import vendor.core.novel.business.player.state.PlayState;
import vendor.core.novel.business.tts.model.roles.MultiRoleInfo;
import vendor.core.novel.business.ui.toast.ToastHelper;

public class ReaderMessageHandler {

    public static ReaderMessageHandler instance;

    /**
     * Creates the shared handler on first use; the second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static ReaderMessageHandler getInstance() {
        if (instance == null) {
            synchronized (ReaderMessageHandler.class) {
                if (instance == null) {
                    instance = new ReaderMessageHandler();
                }
            }
        }
        return instance;
    }

    /**
     * content means something different per type: JSON for float-menu bounds, voice start and role
     * choice, integer text for progress, boolean text for navigation flags, and plain text passed
     * through for config, roles and timbre.
     */
    public String handleMessage(String type, String content) {
        String returnJson = null;
        ReaderPlayerView playerView = NovelPlayerManager.getInstance().playerView;
        switch (type) {
            case "NOVEL_MSG_TYPE_IS_SUPPORT_TTS_MULTIROLES":
                MultiRoleInfo roles = RoleParser.parse(content);
                // A null parse result counts as no support, so the reply is "false" rather than an
                // exception.
                returnJson = String.valueOf(roles != null && roles.supportMultiRoles);
                break;
            case "NOVEL_MSG_TYPE_IS_PLAYING":
                returnJson = String.valueOf(NovelPlayerManager.getInstance().isPlaying());
                break;
            case "NOVEL_MSG_DISSMIS_HOVER":
                FloatMenuManager.getInstance().dismissHover();
                returnJson = "NOVEL_MSG_DISSMIS_HOVER";
                break;
            case "NOVEL_MSG_START_TO_OPEN_PLAYER":
                FloatMenuManager.getInstance().openPlayer();
                returnJson = "NOVEL_MSG_START_TO_OPEN_PLAYER";
                break;
            case "NOVEL_MSG_DISMISS_TING_FLOAT_MENU":
                FloatMenuManager.getInstance().dismissTingFloatMenu();
                returnJson = "NOVEL_MSG_DISMISS_TING_FLOAT_MENU";
                break;
            case "NOVEL_MSG_IS_IN_BACK":
                returnJson = String.valueOf(FloatMenuManager.getInstance().inBack);
                break;
            case "NOVEL_MSG_SHOW_TING_FLOAT_MENU":
                try {
                    JSONObject data = new JSONObject(content);
                    // optInt gives 0 for a missing or non-numeric key, so a message without bounds
                    // leaves top at 0.
                    int left = data.optInt("left");
                    int top = data.optInt("top");
                    int right = data.optInt("right");
                    int bottom = data.optInt("bottom");
                    FloatMenuManager menu = FloatMenuManager.getInstance();
                    // Only a positive top replaces the four saved bounds. For {"left":5,"top":0}
                    // the stored rectangle is kept, and the check below then shows the menu again
                    // at the previous position if that one had a positive top.
                    if (top > 0) {
                        menu.left = left;
                        menu.top = top;
                        menu.right = right;
                        menu.bottom = bottom;
                    }
                    if (menu.top > 0) {
                        TtsPlayer.getInstance().showFloatMenu(menu.left, menu.top, menu.right, menu.bottom, menu.activityRef != null ? menu.activityRef.get() : null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                returnJson = "NOVEL_MSG_SHOW_TING_FLOAT_MENU";
                break;
            case "NOVEL_MSG_IS_OPEN":
                returnJson = String.valueOf(FloatMenuManager.getInstance().isOpen());
                break;
            case "NOVEL_MSG_VOICE_SETTINGS_CHANGE":
                // loadConfig only queues a ResumeTask through AppUtils.post, so that task handles
                // the config, not this line.
                TtsPlayer.getInstance().loadConfig(content);
                FloatMenuManager.getInstance().refreshSettings();
                returnJson = "NOVEL_MSG_VOICE_SETTINGS_CHANGE";
                break;
            case "NOVEL_MSG_EXIT_VOICE":
                // voiceActive is cleared before the hover goes away; TtsPlayer.onActivityResume
                // checks this flag before doing any resume work.
                FloatMenuManager.getInstance().voiceActive = false;
                FloatMenuManager.getInstance().dismissHover();
                returnJson = "NOVEL_MSG_EXIT_VOICE";
                break;
            case "NOVEL_MSG_TYPE_PROGRESS_CHANGED":
                TtsPlayer player = TtsPlayer.getInstance();
                // seekable is set false by TtsPlayer.onStartTrackingTouch once the user starts
                // dragging the seek bar; while it is false, reader progress is not applied.
                if (player.seekable) {
                    // -1 marks a failed parse: null or non-numeric content leaves it at -1 and
                    // nothing moves. "42" seeks to 42, clamped by seekTo to maxProgress; the text
                    // "-1" itself is also skipped.
                    int netType = -1;
                    try {
                        netType = Integer.parseInt(content);
                    } catch (Exception ignored) {
                        // Ignored
                    }
                    if (netType != -1) {
                        player.seekTo(netType);
                    }
                }
                returnJson = "NOVEL_MSG_TYPE_PROGRESS_CHANGED";
                break;
            case "NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED":
                TtsPlayer.getInstance().setMaxProgressFromText(content);
                returnJson = "NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED";
                break;
            case "NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE":
                try {
                    // Boolean.parseBoolean does not throw: only "true" in any letter case gives
                    // true, and null or any other text gives false.
                    boolean value = Boolean.parseBoolean(content);
                    NovelPlayerManager.getInstance().previousEnabled = value;
                    boolean next = NovelPlayerManager.getInstance().nextEnabled;
                    // The new flag is stored first and then passed with the other stored flag, so
                    // the player gets both current states.
                    TtsPlayer.getInstance().onNavigationChanged(value, next);
                    if (playerView != null) {
                        playerView.setPreviousEnabled(value);
                    }
                } catch (Exception e) {
                    // Ignored
                }
                returnJson = "NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE";
                break;
            case "NOVEL_MSG_TYPE_IS_NEXT_ENABLE":
                try {
                    boolean value = Boolean.parseBoolean(content);
                    NovelPlayerManager.getInstance().nextEnabled = value;
                    boolean prev = NovelPlayerManager.getInstance().previousEnabled;
                    TtsPlayer.getInstance().onNavigationChanged(prev, value);
                    if (playerView != null) {
                        playerView.setNextEnabled(value);
                    }
                } catch (Exception e) {
                    // Ignored
                }
                returnJson = "NOVEL_MSG_TYPE_IS_NEXT_ENABLE";
                break;

            case "NOVEL_MSG_LOAD_CHAPTER_FAIL":
                // Failure teardown: loading is hidden, voice is marked inactive, float-menu state
                // is reset, the hover is dismissed and its content cleared, then a toast is shown
                // on the application context.
                FloatMenuManager.getInstance().hideLoading();
                FloatMenuManager.getInstance().voiceActive = false;
                FloatMenuManager.getInstance().resetState();
                FloatMenuManager.getInstance().dismissHover();
                FloatMenuManager.getInstance().clearContent();
                ToastHelper.makeText(AppContext.getContext(), "内容获取失败").show(false);
                returnJson = "NOVEL_MSG_LOAD_CHAPTER_FAIL";
                break;
            case "NOVEL_MSG_TYPE_START_VOICE_TO_TOAST":
                // loadIndex queues a PlayFromIndexTask for the index, and updateLetterCount sets
                // max progress from the letter count. The state is held at PAUSE_PLAYING until the
                // delayed task marks the view as playing.
                TtsPlayer.getInstance().loadIndex(content);
                TtsGuide.updateLetterCount(content);
                NovelPlayerManager.getInstance().playState = PlayState.PAUSE_PLAYING;
                // After 500 ms, ResumePlayingTask switches the player view, if present, to
                // PLAYING.
                AppUtils.postDelayed(new ResumePlayingTask(this), 500L);
                returnJson = "NOVEL_MSG_TYPE_START_VOICE_TO_TOAST";
                break;
            case "NOVEL_MSG_TYPE_START_VOICE_TO_TTS":
                // When prepare(true) succeeds and an entity exists, VoiceSession gets mode 1 and a
                // callback before page 1001 opens with the entity in its bundle. A successful
                // prepare with no entity opens nothing.
                if (VoiceSourceManager.getInstance().prepare(true)) {
                    VoiceSourceManager sourceManager = VoiceSourceManager.getInstance();
                    if (sourceManager.entity != null) {
                        VoiceSession.mode = 1;
                        VoiceSession.callback = new TtsCallbackWrapper(sourceManager);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("entity", sourceManager.entity);
                        TtsBridge.openPage(1001, bundle);
                    }
                } else {
                    FloatMenuManager.getInstance().refreshSettings();
                    TtsPlayer.getInstance().loadIndex(content);
                    FloatMenuManager.getInstance().refreshSettings();
                }
                // Runs after either branch, including when no page was opened.
                TtsPlaybackController.getInstance().syncState();
                returnJson = "NOVEL_MSG_TYPE_START_VOICE_TO_TTS";
                break;
            case "NOVEL_MSG_GET_TOP_ACTIVITY":
                Activity top = AppUtils.getTopActivity();
                // Answers the class name of the top activity, or the type string when there is
                // none.
                returnJson = top != null ? top.getClass().getName() : "NOVEL_MSG_GET_TOP_ACTIVITY";
                break;
            case "NOVEL_MSG_CLICK_MULTI_ROLES":
                MultiRoleSelector.getInstance().selectRole(content);
                TtsPlaybackController.getInstance().refresh();
                returnJson = "NOVEL_MSG_CLICK_MULTI_ROLES";
                break;
            case "NOVEL_MSG_SELECTED_MULTI_ROLES":
                try {
                    JSONObject data = new JSONObject(content);
                    // optString gives "" for missing keys, so buildParams can receive an empty
                    // quality or role. The built text goes into the recorded event before the
                    // controller refreshes.
                    String quality = data.optString("quality");
                    String role = data.optString("choose");
                    String statsJson = MultiRoleSelector.getInstance().buildParams(quality, role);
                    AppUtils.recordEvent("753", "click", "reader_setting", statsJson, "novel", null, null);
                    TtsPlaybackController.getInstance().refresh();
                } catch (Exception reason) {
                    // Ignored
                }
                returnJson = "NOVEL_MSG_SELECTED_MULTI_ROLES";
                break;
            case "NOVEL_MSG_SHOW_CHARGE_MENU":
                TtsBridge.showChargeMenu();
                returnJson = "NOVEL_MSG_SHOW_CHARGE_MENU";
                break;
            case "NOVEL_MSG_IS_VOICE_PLAYING":
                returnJson = String.valueOf(TtsBridge.isVoicePlaying());
                break;
            case "NOVEL_MSG_SELECTED_SPEED":
                // Acknowledged with its type and no other effect.
                returnJson = "NOVEL_MSG_SELECTED_SPEED";
                break;
            case "NOVEL_MSG_UPDATE_TONE_TEXT":
                if (playerView != null) {
                    playerView.setTimbreName(content);
                }
                returnJson = "NOVEL_MSG_UPDATE_TONE_TEXT";
                break;
        }
        return returnJson;
    }
}
