/*
 * Routes a typed message to one of three reader handler singletons by the prefix of its type and
 * turns each answer into a string; it also joins strings.
 */
package app.base.util.helper;

import app.novel.tts.control.ReaderMessageHandler;
import app.tts.control.ReaderCommandHandler;
import app.tts.control.ReaderQueryHandler;

/**
 * Message channel between the reader and the voice player, and a string joiner.
 */
public class SharedHelper {

    /**
     * Hands a message to its receiver by type: NOVEL_MSG_* go to the player's ReaderMessageHandler
     * and its answer is returned. READER_GET_* are the reader's queries (the answer as text, null
     * for none); other READER_* the reader's commands ("true" when handled).
     */
    public static String dispatch(String type, String content) {
        // A null type matches no prefix and falls through to null.
        if (type != null && type.startsWith("NOVEL_MSG")) {
            return ReaderMessageHandler.getInstance().handleMessage(type, content);
        }
        if (type != null && type.startsWith("READER_GET_")) {
            Object answer = ReaderQueryHandler.getInstance().handleQuery(type, content);
            return answer == null ? null : String.valueOf(answer);
        }
        // Both prefixes reach the command handler, whose result becomes text through
        // String.valueOf.
        if (type != null && (type.startsWith("READER_MSG") || type.startsWith("READER_MEG"))) {
            return String.valueOf(ReaderCommandHandler.getInstance().handleCommand(type, content));
        }
        // An unrecognised type gets null, the same as a query with no answer.
        return null;
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            // A null part is appended as the text "null".
            sb.append(part);
        }
        return sb.toString();
    }
}
