/*
 * Drives the reading aloud from the reader's side through one shared instance. startVoice stores
 * the book in VoiceManager and picks a chapter. Every chapter move (start, next, previous, resume)
 * goes through startChapter. startChapter records the chapter in ReaderManager, clears VoiceState,
 * sends the player a start message carrying {"index": n} and restarts the bridge. Play status
 * reports from the player update VoiceState and resume the bridge. releaseAll undoes startVoice:
 * it stops the engine and drops the book, the voice chapter and the chapter map.
 */
package app.novel.reader.voice.tts;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.core.platform.engine.TtsEngine;
import app.reader.menu.ResourceUtils;
import app.tts.control.VoiceMessageBuilder;
import app.tts.ui.ReadAloudBridge;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import host.novel.reader.book.DeviceState;
import reader.info.BookInfo;

/** Starts and moves the reading aloud on the reader's side; the player reads what it is sent. */
public class VoiceController {
    private static VoiceController instance;

    /**
     * Created on the first call; the lock keeps two threads from building two controllers.
     */
    public static synchronized VoiceController getInstance() {
        if (instance == null) {
            instance = new VoiceController();
        }
        return instance;
    }

    /** Reads the book aloud from its chapter (the current one when the book names none). */
    public void startVoice(BookInfo info) {
        VoiceManager.getInstance().bookInfo = info;
        // Any negative chapter index counts as none, so a book carrying -1 starts at
        // ReaderManager's current chapter.
        startChapter(info.chapterIndex >= 0 ? info.chapterIndex : ReaderManager.getInstance().chapterIndex);
    }

    /** The player starts reading that chapter from its beginning; the engine reads its text aloud. */
    public void startChapter(int index) {
        // The chapter is stored and the state cleared before the message is built. If the put
        // below fails, the new chapter stays recorded but no message is sent and nothing plays.
        ReaderManager.getInstance().chapterIndex = index;
        VoiceState.getInstance().reset();
        ReaderManager.getInstance().checkChapterFirstLast(index);
        JSONObject json = new JSONObject();
        try {
            json.put("index", index);
        } catch (JSONException e) {
            return;
        }
        VoiceMessageBuilder.getInstance().startVoiceToTtsMessage(json.toString());
        ReadAloudBridge bridge = ReaderManager.getInstance().bridge;
        if (bridge != null) {
            // Stopping first makes play begin the new chapter instead of carrying on where the
            // bridge was.
            bridge.stop();
            bridge.play();
        }
    }

    public void playNext() {
        int index = ReaderManager.getInstance().chapterIndex;
        // Bounded by chapterCount: with 10 chapters and index 9 the call does nothing.
        if (index + 1 < ReaderManager.chapterCount()) {
            startChapter(index + 1);
        }
    }

    public void playPrevious() {
        int index = ReaderManager.getInstance().chapterIndex;
        // At chapter 0 there is no previous chapter, so nothing happens.
        if (index > 0) {
            startChapter(index - 1);
        }
    }

    /** Reads on from the chapter where reading stopped. */
    public void startOldVoice() {
        startChapter(ReaderManager.getInstance().chapterIndex);
    }

    /** The player plays again: the engine reads on. */
    public void onPlayStatusChanged(String data) {
        // parseBoolean gives true only for "true" in any letter case; null or any other text marks
        // the voice as not playing.
        VoiceState.getInstance().playing = Boolean.parseBoolean(data);
        ReadAloudBridge bridge = ReaderManager.getInstance().bridge;
        // Only a report of playing touches the bridge; a stop report just records the flag.
        if (VoiceState.getInstance().playing && bridge != null) {
            bridge.play();
        }
    }

    /** The lite reader shows the chapter being read. */
    public void gotoPosition() {
        LiteReaderActivity reader = ResourceUtils.getLiteReaderActivity();
        if (reader != null) {
            // Offset 0 opens the chapter at its start; when no lite reader activity is found,
            // nothing moves.
            LiteReaderActivity.getReaderController(reader).jumpToChapter(ReaderManager.getInstance().chapterIndex, 0, null, null);
        }
    }

    public void hideMainMenuView() {
        DeviceState.getInstance(null).dismissMenu();
    }

    /** Stops the speech engine and forgets the book read aloud. */
    public void releaseAll() {
        // The engine stops before the state is cleared. reset leaves the voice chapter alone,
        // hence the separate null on the next lines.
        TtsEngine.getInstance().stop();
        VoiceState.getInstance().reset();
        VoiceState.getInstance().chapter = null;
        VoiceManager.getInstance().chapterMap.clear();
        VoiceManager.getInstance().bookInfo = null;
    }
}
