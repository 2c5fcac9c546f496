/*
 * Process-wide holder that the voice player code reads and writes: the attached screen, the
 * current PlayState, button enablement, drag and membership flags, and the playing book id. Book
 * lookups go through VoiceManager's bookInfo rather than through any field here.
 */
package app.novel.core.module.tts.voice;

import app.novel.core.module.tts.voice.view.ReaderPlayerView;
import vendor.core.novel.business.player.state.PlayState;
import vendor.core.novel.data.BookInfo;

/**
 * The voice player's shared state: the attached player view, the play state, the navigation
 * buttons and the book being read.
 */
public class NovelPlayerManager {

    private static final NovelPlayerManager INSTANCE = new NovelPlayerManager();

    public ReaderPlayerView playerView;
    /**
     * Starts as STOP; isPlaying is true only for PLAYING, so any other state counts as not
     * playing.
     */
    public PlayState playState = PlayState.STOP;
    public boolean previousEnabled;
    public boolean nextEnabled;

    public static NovelPlayerManager getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return playState == PlayState.PLAYING;
    }

    /**
     * Ready once a player view is attached.
     */
    public boolean isReady() {
        // Attaching or clearing playerView is the only thing that changes readiness.
        return playerView != null;
    }

    /** True while the voice player screen is dragged down. */
    public boolean dragging;

    /** The id of the book the reader reads aloud, null for none. */
    public String getCurrentBookId() {
        // Null book info yields null rather than throwing.
        reader.info.BookInfo book = app.novel.reader.voice.tts.VoiceManager.getInstance().bookInfo;
        return book == null ? null : book.bookId;
    }

    /** The book the reader reads aloud, null for none. */
    public BookInfo getCurrentBook() {
        return app.novel.reader.voice.tts.VoiceManager.getInstance().bookInfo;
    }

    /** The listener's membership, set by a membership check; none grants one here. */
    public boolean vip;

    public boolean isVip() {
        return vip;
    }

    /** The id of the book the player plays, set when it starts a book. */
    public long playingBookId;

    public long getPlayingBookId() {
        return playingBookId;
    }
}
