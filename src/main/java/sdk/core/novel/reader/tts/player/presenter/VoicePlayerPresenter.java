package sdk.core.novel.reader.tts.player.presenter;

/**
 * The voice player screen's presenter, as the screen holds it.
 */
public interface VoicePlayerPresenter {
}
