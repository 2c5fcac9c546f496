/*
 * Answers value lookups from the reader. handleQuery switches on the operation name, fetches the
 * value from VoiceManager, ReaderManager, ToneSelectController, VoiceState, NetworkChecker or the
 * reader bridge, and returns it as a plain Object that the caller must cast. The handler holds no
 * state besides its lazily created shared instance, which reset clears so that the next
 * getInstance builds a new one. Numeric answers such as the chapter index and the chapter total
 * time come back boxed as Integer.
 */
package app.tts.control;

import app.tts.model.ChapterInfo;
import app.tts.tone.ToneSelectController;
import app.tts.ui.ReadAloudBridge;
import common.util.NetworkChecker;
import app.novel.reader.voice.tts.ReaderManager;
import app.novel.reader.voice.tts.VoiceManager;
import app.novel.reader.voice.tts.VoiceState;

/**
 * 阅读器查询处理类
 * <p>
 * 处理阅读器的查询消息
 * </p>
 */
public class ReaderQueryHandler {
    // 单例实例
    public static ReaderQueryHandler instance;

    /**
     * 获取单例实例
     *
     * @return ReaderQueryHandler 单例实例
     */
    public static ReaderQueryHandler getInstance() {
        // Double-checked creation: the unlocked check skips the lock once the instance exists, and
        // the locked check stops two threads from each building one.
        if (instance == null) {
            synchronized (ReaderQueryHandler.class) {
                if (instance == null) {
                    instance = new ReaderQueryHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 重置单例实例
     */
    public void reset() {
        // Only the static reference is dropped. Existing holders keep the old object, and the next
        // getInstance creates a new one.
        instance = null;
    }

    /**
     * 处理查询消息
     *
     * @param operation 操作名称
     * @param data      数据
     * @return 查询结果
     */
    public Object handleQuery(String operation, String data) {
        // Stays null for any operation not listed below and for the bridge-based cases when no
        // bridge is set, so callers must handle a null answer.
        Object result = null;
        ChapterInfo chapter;
        // 根据操作名称执行不同的查询
        switch (operation) {
            case "READER_GET_LETTER_PROGRESS_INFO":
                // 获取字符进度信息
                result = VoiceManager.getInstance().getProgressInfo(data);
                break;
            case "READER_GET_SPEED_SELECTED_INFO":
                // 获取语音速度选择信息
                result = VoiceManager.getInstance().getSpeedSelectedInfo();
                break;
            case "READER_GET_IS_VOICE_DATA":
                // 获取是否为语音数据
                result = VoiceManager.getInstance().isVoiceData(data);
                break;
            case "READER_GET_HAS_NEXT_DATA":
                // 获取是否有下一段数据
                result = ReaderManager.getInstance().hasNextData(data);
                break;
            case "READER_GET_MSG_PAY_PREVIEW_CHAPTER":
                // 获取付费预览章节
                ReaderManager readerManager = ReaderManager.getInstance();
                ReadAloudBridge previewBridge = readerManager.bridge;
                if (previewBridge != null) {
                    // Asks the bridge about the reader's current chapterIndex. The answer is null
                    // when ReaderManager has no bridge.
                    result = previewBridge.getReaderConfig(readerManager.chapterIndex);
                }
                break;
            case "READER_GET_MSG_CURRENT_SIZE_OF_TEXT_BEFORE":
                // 获取当前位置之前的文本
                result = ReaderManager.getInstance().getTextBeforeCurrent();
                break;
            case "READER_GET_MSG_TONE_TEXT":
                // 获取音调文本
                result = ToneSelectController.getInstance().getCurrentToneName();
                break;
            case "READER_GET_MSG_IS_WORD_IN_PAGE":
                // 获取文本是否在页面中
                result = ReaderManager.getInstance().isWordInPage();
                break;
            case "READER_GET_MSG_IS_WORD_IN_PAGE_FOR_JUMP":
                // 获取文本是否在页面中以进行跳转
                result = ReaderManager.getInstance().isWordInPageForJump();
                break;
            case "READER_GET_MSG_IS_SAME_BOOK":
                // 获取是否是相同的书
                result = NetworkChecker.isSameBook();
                break;
            case "READER_GET_MSG_CURRENT_CHAPTER_NAME":
                // 获取当前章节名称
                result = ReaderManager.getInstance().getChapterName();
                break;
            case "READER_GET_MSG_CURRENT_CHAPTER_CID":
                // 获取当前章节CID
                result = ReaderManager.getInstance().getChapterCid();
                break;
            case "READER_GET_MSG_CURRENT_CHAPTER_TOTAL_TIME":
                // 获取当前章节时间
                chapter = VoiceState.getInstance().chapter;
                result = chapter != null ? chapter.totalTime / 5 : -1;
                break;
            case "READER_GET_MSG_CURRENT_CHAPTER_INDEX":
                // 获取当前章节索引
                result = ReaderManager.getInstance().chapterIndex;
                break;
            case "READER_GET_MSG_CURRENT_CHAPTER_CATALOGS":
                // 获取当前章节目录
                ReadAloudBridge bridge = ReaderManager.getInstance().bridge;
                if (bridge != null) {
                    // Returns whatever getEngines gives, or leaves null when ReaderManager has no
                    // bridge.
                    result = bridge.getEngines();
                }
                break;
            case "READER_GET_MSG_READ_BOOK_INFO":
                // 获取读书信息
                result = VoiceManager.getInstance().getReadBookInfo();
                break;
            case "READER_GET_TONE_SELECTED_INFO":
                // 获取语音音调选择信息
                result = VoiceManager.getInstance().getToneSelectedInfo();
                break;
        }
        // A matched case can still return null when its source returns null.
        return result;
    }
}
