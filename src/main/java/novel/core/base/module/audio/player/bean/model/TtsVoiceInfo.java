package novel.core.base.module.audio.player.bean.model;

/**
 * The voice a page is read aloud with.
 */
public class TtsVoiceInfo {
}
