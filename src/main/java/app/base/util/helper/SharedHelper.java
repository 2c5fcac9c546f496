package app.base.util.helper;

import app.novel.tts.control.ReaderMessageHandler;

/**
 * Message channel between the reader and the voice player, and a string joiner.
 */
public class SharedHelper {

    /**
     * Hands a message to its receiver by type: NOVEL_MSG_* go to the player's ReaderMessageHandler
     * and its answer is returned. READER_* messages are for the reader's command handler, which
     * is not part of this build; they return null.
     */
    public static String dispatch(String type, String content) {
        if (type != null && type.startsWith("NOVEL_MSG")) {
            return ReaderMessageHandler.getInstance().handleMessage(type, content);
        }
        return null;
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
