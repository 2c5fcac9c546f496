/*
 * Checks how ListenerAdapter and ListenerWrapper turn status codes into ResultCallback calls: 0
 * gives success, 6 gives error 1, 5 gives error 2, and the two-argument onStatus with 3 gives
 * error 0.
 */
package app.tts.callback.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.tts.callback.ResultCallback;

public class ListenerAdapterTest {

    @Test
    public void statusCodesMapToSuccessOrErrorCodes() {
        List<String> seen = new ArrayList<>();
        ResultCallback callback = new ResultCallback() {
            public void onError(int code) { seen.add("error " + code); }
            public void onSuccess() { seen.add("ok"); }
        };
        ListenerAdapter adapter = new ListenerAdapter(null, callback);
        adapter.onStatus(0);
        adapter.onStatus(6);
        adapter.onStatus(5);
        adapter.onStatus(3, "x");
        new ListenerWrapper(null, callback).onStatus(6);
        // A null callback must not throw and adds nothing to seen.
        new ListenerAdapter(null, null).onStatus(6);
        assertEquals(List.of("ok", "error 1", "error 2", "error 0", "error 1"), seen);
    }
}
