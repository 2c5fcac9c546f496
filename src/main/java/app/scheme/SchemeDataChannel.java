/*
 * Handles a page's datachannel scheme calls by the second path segment. "send" forwards the action
 * and data as a broadcast. "register" builds a PageReceiver tied to this page's bridge and id and
 * registers it; each later broadcast of that action then has the receiver call the page's named
 * function with the broadcast's data. A true result means the call was handled; a malformed path,
 * a missing action or an unknown command returns false.
 */
package app.scheme;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.obnovik.presenter.PresenterBridge;
import ixvetro.core.novel.scheme.CallbackHandler;
import ixvetro.core.novel.scheme.PluginRequest;
import ixvetro.core.novel.scheme.SchemeRequest;
import ixvetro.core.novel.scheme.util.UrlUtils;
import ixvetro.core.novel.util.NovelUtils;
import reader.lib.api.web.ReceiverInfo;

/**
 * The "datachannel" scheme of a light browser page: {@code datachannel/register?action=A&callback=F} has the
 * page's function F called with the data of each broadcast of A; {@code datachannel/send?action=A&data=D} sends one.
 */
public class SchemeDataChannel extends PluginRequest {
    public final PresenterBridge bridge;
    public final String pageId;

    public SchemeDataChannel(PresenterBridge bridge, String pageId) {
        this.bridge = bridge;
        this.pageId = pageId;
    }

    @Override
    public boolean invoke(Context context, SchemeRequest request, CallbackHandler callbackHandler) {
        String[] path = UrlUtils.splitPath(request.path);
        // The path must split into exactly two segments, such as datachannel and register. If
        // there are no params or the action is empty, nothing runs.
        if (path == null || path.length != 2 || request.params == null
                || TextUtils.isEmpty(request.params.get("action"))) {
            return false;
        }
        String action = request.params.get("action");
        if ("send".equals(path[1])) {
            // The result of sendBroadcast becomes the result here, so a failed send reports the
            // call as unhandled.
            return NovelUtils.sendBroadcast(context, action, request.params.get("data"));
        }
        // A register call without a callback name falls through to false, and no receiver is
        // created.
        if ("register".equals(path[1]) && !TextUtils.isEmpty(request.params.get("callback"))) {
            // Each register call builds a new receiver; nothing here looks for one that is already
            // registered.
            PageReceiver receiver = new PageReceiver(bridge);
            receiver.action = action;
            // Each receiver is tagged with the id of the page that registered it.
            receiver.id = pageId;
            receiver.name = request.params.get("callback");
            NovelUtils.registerReceiver(receiver);
            return true;
        }
        return false;
    }

    /** Calls the page's function with a broadcast's data. */
    public static class PageReceiver extends ReceiverInfo {
        private final PresenterBridge bridge;

        public PageReceiver(PresenterBridge bridge) {
            this.bridge = bridge;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "data" string extra is passed on; getStringExtra gives null when the
            // broadcast carries none.
            bridge.callJs(name, intent.getStringExtra("data"));
        }
    }
}
