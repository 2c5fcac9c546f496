/*
 * Turns events delivered to this handler into a dispatch on the owning BrowserHost, through its
 * static dispatchEvent.
 */
package app.obnovik;

import ixvetro.core.novel.event.EventHandler;
import app.obnovik.input.InputEvent;
import reader.browser.ui.host.BrowserHost;

public class DispatchCallback implements EventHandler {
    public final BrowserHost owner;

    public DispatchCallback(BrowserHost browserHost) {
        this.owner = browserHost;
    }

    @Override
    public void onEvent(Object obj) {
        // Any object that is not an InputEvent throws ClassCastException here, before dispatch.
        InputEvent inputEvent = (InputEvent) obj;
        BrowserHost.dispatchEvent(owner);
    }

}
