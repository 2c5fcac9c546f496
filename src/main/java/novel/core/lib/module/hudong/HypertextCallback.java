/*
 * Adds nothing of its own: it passes the manager and the previous list to WordCallback and
 * implements BaseRequest.Callback, so the same object can be handed to the host's request code.
 */
package novel.core.lib.module.hudong;

import app.ad.state.WordCallback;
import ixvetro.client.core.reader.request.net.BaseRequest;

/**
 * The answer to the reader's word-list request: the hypertext ad manager's {@link WordCallback} (a new list with
 * words is stored, else the list kept before stays), as a callback of the novel host's requests.
 */
public class HypertextCallback extends WordCallback implements BaseRequest.Callback {
    public HypertextCallback(HypertextManager manager, String previousList) {
        super(manager, previousList);
    }
}
