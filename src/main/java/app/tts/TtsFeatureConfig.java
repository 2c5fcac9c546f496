/*
 * Answers feature questions by asking the reader host; with no host, every feature reads as off.
 */
package app.tts;

import app.reader.menu.ResourceUtils;
import reader.model.ReaderHost;

/** Which read-aloud features the host offers. */
public class TtsFeatureConfig {
    private static final TtsFeatureConfig INSTANCE = new TtsFeatureConfig();

    public static TtsFeatureConfig getInstance() {
        return INSTANCE;
    }

    /** AI multi-role is offered when the host has a multi-role voice config for the reader. */
    public boolean isMultiRoleEnabled() {
        ReaderHost host = ResourceUtils.getReaderHost();
        // The returned config is not inspected: any non-null reply counts as enabled.
        return host != null && host.callHost("GET_LEGAL_READER_MR_TTS_CONFIG", null) != null;
    }
}
