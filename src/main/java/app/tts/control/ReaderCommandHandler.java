/*
 * Routes string commands from the reader to the voice playback singletons. handleCommand switches
 * on the command name and passes the data string on to VoiceController, VoiceManager,
 * ReaderManager, VoiceState or ToneSelectController, or to a menu controller it creates on the
 * spot. The handler keeps no state of its own beyond its lazily created shared instance, which
 * reset clears so that the next getInstance call builds a new one. Several cases write shared
 * VoiceState fields directly, and the chapter sync case reports a changed maximum progress through
 * VoiceMessageBuilder. The boolean result tells the caller which commands count as handled.
 */
package app.tts.control;

import android.text.TextUtils;

import java.util.Map;

import app.tts.model.ChapterInfo;
import app.tts.tone.SpeedMenuController;
import app.tts.tone.ToneSelectController;
import app.tts.tone.TtsActionCallback;
import app.tts.ui.ReadAloudBridge;
import app.novel.reader.voice.tts.ReaderManager;
import app.novel.reader.voice.tts.VoiceController;
import app.novel.reader.voice.tts.VoiceManager;
import app.novel.reader.voice.tts.VoiceState;
import reader.info.BookInfo;

/**
 * 阅读器命令处理类
 * <p>
 * 处理阅读器的控制命令
 * </p>
 */
public class ReaderCommandHandler {
    // 单例实例
    public static ReaderCommandHandler instance;

    /**
     * 获取单例实例
     *
     * @return ReaderCommandHandler 单例实例
     */
    public static ReaderCommandHandler getInstance() {
        // The outer check avoids taking the lock once the instance exists, and the inner check
        // under the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (ReaderCommandHandler.class) {
                if (instance == null) {
                    instance = new ReaderCommandHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 重置单例实例
     */
    public void reset() {
        // Only the static reference is cleared, so any caller still holding the old object keeps
        // using it, while getInstance afterwards builds a fresh handler.
        instance = null;
    }

    /**
     * 处理命令消息
     *
     * @param command 命令名称
     * @param data    数据
     * @return 处理结果
     */
    public boolean handleCommand(String command, String data) {
        // Only seven commands set this to true: start voice, release all, chapter sync, word index
        // sync, previous, next and speech progress sync. Every other listed command still runs its
        // action but returns false, and so does any unknown name.
        boolean handled = false;
        // A switch on a String throws NullPointerException when command is null, so callers must
        // always pass a name.
        switch (command) {
            // Null or empty data, or data that BookInfo.parse turns into null, skips starting
            // playback, yet the command is still reported as handled.
            case "READER_MSG_TYPE_START_VOICE":
                // 开始语音播放
                // 创建book info对象
                if (!TextUtils.isEmpty(data)) {
                    BookInfo info = BookInfo.parse(data);
                    if (info != null) {
                        VoiceController.getInstance().startVoice(info);
                    }
                }
                handled = true;
                break;
            case "READER_MSG_TYPE_RELEASE_ALL":
                // 释放所有资源
                VoiceController.getInstance().releaseAll();
                handled = true;
                break;
            case "READER_MEG_DISABLE_TURN_PAGE":
                // 禁用翻页
                VoiceState state = VoiceState.getInstance();
                state.turnPageEnabled = false;
                // Records the wall-clock time in milliseconds at which page turning was switched
                // off, next to the cleared flag.
                state.turnPageDisabledAt = System.currentTimeMillis();
                break;
            case "READER_MEG_CLOSE_READER":
                // 关闭阅读器
                VoiceManager.getInstance().close();
                break;
            case "READER_MEG_CHECK_CURRENT_CHAPTER_FIRST_LAST":
                // 检查章节首尾
                ReaderManager manager = ReaderManager.getInstance();
                // Passes the manager's own chapterIndex, so the check targets the chapter the
                // reader is currently on.
                manager.checkChapterFirstLast(manager.chapterIndex);
                break;
            case "READER_MSG_STORE_POSITION":
                // 存储位置
                ReaderManager novelManager = ReaderManager.getInstance();
                // The current chapter index and the text before the current spot are read first
                // and then handed to the bridge. When there is no bridge, the position is not
                // stored and nothing reports it.
                int index = novelManager.chapterIndex;
                String text = novelManager.getTextBeforeCurrent();
                ReadAloudBridge bridge = novelManager.bridge;
                if (bridge != null) {
                    bridge.setVoice(index, text);
                }
                break;
            case "READER_MSG_SHOW_TTS_SPEED_MENU":
                // 显示TTS语速菜单
                new SpeedMenuController().initSpeedMenu();
                break;
            case "READER_MSG_PLAY_MESSAGE":
                // 播放消息
                ReaderManager.getInstance().playMessage(data);
                break;
            case "READER_MEG_PLAY_STATUS_CHANGED":
                // 播放状态改变
                VoiceController.getInstance().onPlayStatusChanged(data);
                break;
            case "READER_MEG_MULTI_ROLES_TTS_DIALOG_CLOSE":
                // 多角色语音对话框关闭
                ToneSelectController controller = ToneSelectController.getInstance();
                // The callback is created once and kept on the controller, so later dialog closes
                // reuse the same TtsActionCallback.
                if (controller.toneCallback == null) {
                    controller.toneCallback = new TtsActionCallback(controller, null);
                }
                controller.toneCallback.onAction(3, 0);
                break;
            case "READER_MSG_SYNC_CHAPTER_SRCID":
                // 同步章节源ID
                VoiceState voiceState = VoiceState.getInstance();
                // Because syncedChapter is reset to -1 first, the comparison below sends the
                // max-progress message for any found chapter whose totalTime / 5 is not -1, even
                // when it equals the value sent last time.
                voiceState.syncedChapter = -1;
                voiceState.pendingSync = false;
                Map<String, ChapterInfo> map = VoiceManager.getInstance().chapterMap;
                ChapterInfo chapter = null;
                if (map != null) {
                    // data is used as the chapter key. An unknown key or a null map leaves chapter
                    // null, and that null is still stored in VoiceState.
                    chapter = map.get(data);
                }
                voiceState.chapter = chapter;
                // Integer division: a totalTime of 300 gives 60, and so does 304. A missing
                // chapter gives -1, which matches the reset value, so no message goes out.
                int chapterTotalTime = chapter != null ? chapter.totalTime / 5 : -1;
                if (chapterTotalTime != voiceState.syncedChapter) {
                    voiceState.syncedChapter = chapterTotalTime;
                    VoiceMessageBuilder.getInstance().maxProgressChangedMessage(String.valueOf(chapterTotalTime));
                }
                handled = true;
                break;
            case "READER_MSG_SYNC_WORD_INDEX":
                // 同步文字索引
                VoiceState.getInstance().syncWordIndex(data);
                handled = true;
                break;
            case "READER_MSG_SHOW_TONE_MENU":
                // 显示音色菜单
                ToneSelectController.getInstance().bindMenu(Boolean.parseBoolean(data));
                break;
            case "READER_MSG_GOTO_POSITION":
                // 跳转到指定位置
                VoiceController.getInstance().gotoPosition();
                break;
            case "READER_MSG_PLAY_PREVIOUS":
                // 播放上一项
                VoiceController.getInstance().playPrevious();
                handled = true;
                break;
            case "READER_MSG_PLAY_NEXT":
                // 播放下一项
                VoiceController.getInstance().playNext();
                handled = true;
                break;
            case "READER_MSG_CHANGE_SYNTHESIZER_DATA":
                // 切换合成器数据
                ToneSelectController.getInstance().onMultiRoleChanged(data);
                break;
            case "READER_MSG_SYNC_SPEECH_PROGRESS":
                // 同步语音进度
                VoiceState.getInstance().syncSpeechProgress(data);
                handled = true;
                break;
            case "READER_MSG_HIDE_MAIN_MENU_VIEW":
                // 隐藏主菜单视图
                VoiceController.getInstance().hideMainMenuView();
                break;
            case "READER_MSG_RESET_AND_REPAINT":
                // 重置并重新绘制
                VoiceManager.getInstance().resetAndRepaint();
                break;
            case "READER_MSG_START_CHAPTER_INDEX":
                // 开始章节索引
                int chapterIndex = -1;
                try {
                    // Null or non-numeric data makes parseInt throw, and the exception is
                    // swallowed, leaving -1. For example, "12" starts chapter 12, while "abc" or
                    // "-3" starts nothing.
                    chapterIndex = Integer.parseInt(data);
                } catch (Exception e) {
                    // Ignore
                }
                if (chapterIndex >= 0) {
                    VoiceController.getInstance().startChapter(chapterIndex);
                }
                break;
            case "READER_MSG_RELOAD_BOOK":
                // 重新加载书籍
                ReaderManager.getInstance().reloadBook();
                break;
            case "READER_MSG_START_OLD_VOICE":
                // 开始旧版语音播放
                VoiceController.getInstance().startOldVoice();
                break;
            // An unrecognised command does nothing and returns false.
            default:
                handled = false;
        }
        return handled;
    }
}
