/*
 * Abstract, so onReceive is left to subclasses. Callers set the public fields directly, and
 * toString prints all five of them.
 */
package reader.lib.api.web;

import android.content.BroadcastReceiver;

/**
 * A broadcast receiver a web page registers: the action it listens to, the page's id, the callback
 * name and params, and its mode. The page's bridge extends it with what a broadcast does.
 */
public abstract class ReceiverInfo extends BroadcastReceiver {
    public String action;
    public String id;
    public String name;
    public String params;
    public int mode;

    @Override
    public String toString() {
        return "ReceiverInfo{action=" + action + ", id=" + id + ", name=" + name + ", params=" + params
                + ", mode=" + mode + "}";
    }
}
