/*
 * Checks that VoiceMessageBuilder's enable messages both return their message type name and set
 * the matching flag on NovelPlayerManager. The flags are reset and playerView is cleared first, so
 * the flags must be set even when no player view exists.
 */
package app.tts.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.novel.core.module.tts.voice.NovelPlayerManager;

@RunWith(RobolectricTestRunner.class)
public class VoiceMessageBuilderTest {
    @Test
    public void theReadersNavigationMessagesReachThePlayer() {
        NovelPlayerManager manager = NovelPlayerManager.getInstance();
        manager.playerView = null;
        manager.previousEnabled = false;
        manager.nextEnabled = false;

        VoiceMessageBuilder builder = VoiceMessageBuilder.getInstance();
        assertEquals("NOVEL_MSG_TYPE_IS_NEXT_ENABLE", builder.nextEnableMessage(true));
        assertEquals("NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE", builder.previousEnableMessage(false));

        assertTrue(manager.nextEnabled);
        assertFalse(manager.previousEnabled);
    }
}
