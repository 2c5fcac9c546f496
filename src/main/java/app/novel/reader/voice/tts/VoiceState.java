/*
 * Keeps, as one shared instance, what the player reports about the reading aloud: the word offset,
 * the progress and whether it plays. The player's reports arrive as strings and are parsed here. A
 * progress report is also passed back to the player through VoiceMessageBuilder. reset clears only
 * the reading position and play flag. Page-turn, sync and chapter fields stay for their own owners
 * to change.
 */
package app.novel.reader.voice.tts;

import app.tts.control.VoiceMessageBuilder;
import app.tts.model.ChapterInfo;

/**
 * What the reader knows of the reading aloud: the voice chapter, the word being read (an offset
 * into the shown page) and the progress, as the player reports them.
 */
public class VoiceState {
    private static VoiceState instance;

    public boolean turnPageEnabled = true;
    public long turnPageDisabledAt;
    /** The chapter time last sent to the player as its maximum progress, -1 when none. */
    public int syncedChapter = -1;
    public boolean pendingSync;
    public ChapterInfo chapter;
    public int wordIndex = -1;
    public int speechProgress;
    public boolean playing;

    public static synchronized VoiceState getInstance() {
        if (instance == null) {
            instance = new VoiceState();
        }
        return instance;
    }

    public void syncWordIndex(String data) {
        try {
            // Integer.parseInt rejects null, blanks and spaced text such as " 42", so such data
            // leaves the word index unchanged.
            wordIndex = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            // not a word index: the last one stays
        }
    }

    /** Keeps the progress and moves the player's seek bar to it. */
    public void syncSpeechProgress(String data) {
        try {
            // "42" stores 42 and is forwarded as "42"; text that does not parse is neither stored
            // nor forwarded.
            speechProgress = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            return;
        }
        VoiceMessageBuilder.getInstance().progressChangedMessage(data);
    }

    /** Nothing read yet. */
    public void reset() {
        // -1 means no word is marked.
        wordIndex = -1;
        speechProgress = 0;
        playing = false;
    }
}
