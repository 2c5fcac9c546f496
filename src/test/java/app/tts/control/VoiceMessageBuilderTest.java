package app.tts.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.novel.core.module.tts.voice.FloatMenuManager;

@RunWith(RobolectricTestRunner.class)
public class VoiceMessageBuilderTest {
    @Test
    public void exitMessageReachesThePlayerAndIsAnswered() {
        FloatMenuManager.getInstance().voiceActive = true;

        assertEquals("NOVEL_MSG_EXIT_VOICE", VoiceMessageBuilder.getInstance().exitVoiceMessage());

        assertFalse(FloatMenuManager.getInstance().voiceActive);
    }

    @Test
    public void playingQueryIsAnsweredByThePlayer() {
        assertEquals("false", VoiceMessageBuilder.getInstance().isPlayingMessage());
    }
}
