/*
 * Checks the IPC content provider. Its call method hands out the service handler binder under one
 * method name, and its query accepts only a known path. The handlers it keeps stay sorted by code
 * range, with no two ranges overlapping.
 */
package com.baidu.pyramid.runtime.multiprocess.novelcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import runtime.app.novel.util.AppRuntime;
import sdk.core.binder.bridge.ipc.handler.ProviderHandler;

@RunWith(RobolectricTestRunner.class)
public class ServerProviderTest {
    private static final String AUTHORITY = "com.zalsario.guoguo.provider.ipc.server";

    @Test
    public void anotherProcessGetsTheServiceHandlerThroughTheProvider() {
        // Registering the provider under the authority lets the content resolver route the calls
        // below to it.
        Robolectric.setupContentProvider(ServerProvider.class, AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The binder comes back in the bundle under the same key as the method name; any other
        // method gives null.
        Bundle answer = resolver.call(Uri.parse("content://" + AUTHORITY), "_get_service_handler", null, null);
        assertSame(AppRuntime.serviceHandler, answer.getBinder("_get_service_handler"));
        assertNull(resolver.call(Uri.parse("content://" + AUTHORITY), "other", null, null));

        Uri known = Uri.parse("content://" + AUTHORITY + "/ipc_manager/method/get_service_handler");
        // The known path is accepted but yields no cursor, while an unrecognised path throws
        // IllegalArgumentException.
        assertNull(resolver.query(known, null, null, null, null));
        Uri unknown = Uri.parse("content://" + AUTHORITY + "/books");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
    }

    /**
     * Builds a handler with only its lowest and highest code set.
     */
    private static ProviderHandler range(int min, int max) {
        ProviderHandler handler = new ProviderHandler();
        handler.minCode = min;
        handler.maxCode = max;
        return handler;
    }

    @Test
    public void handlersKeepDisjointRangesInOrderAndAreFoundByCode() {
        ServerProvider provider = Robolectric.setupContentProvider(ServerProvider.class, AUTHORITY);
        // Cleared first so that only the three handlers added below take part.
        provider.handlers.clear();
        ProviderHandler high = range(30, 39);
        ProviderHandler low = range(0, 9);
        ProviderHandler middle = range(10, 19);
        // Added out of order, the handlers come back sorted as low, middle, high.
        provider.addHandler(high);
        provider.addHandler(low);
        provider.addHandler(middle);
        assertEquals(java.util.List.of(low, middle, high), provider.handlers);
        assertSame(middle, provider.findHandler(15));
        // 25 lies in the gap between 19 and 30, so no handler matches.
        assertNull(provider.findHandler(25));

        // 35 to 45 overlaps 30 to 39, 5 to 12 overlaps both lower ranges, and 9 to 8 has its
        // lowest code above its highest; each is refused and the list keeps its three entries.
        assertThrows(IllegalArgumentException.class, () -> provider.addHandler(range(35, 45)));
        assertThrows(IllegalArgumentException.class, () -> provider.addHandler(range(5, 12)));
        assertThrows(IllegalArgumentException.class, () -> provider.addHandler(range(9, 8)));
        assertEquals(3, provider.handlers.size());
    }
}
