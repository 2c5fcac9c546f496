// Stand-in for the Sigmob common library's networking entry (outside code): one shared volley queue.
package com.czhj.sdk.common.network;

import com.czhj.volley.RequestQueue;

public class Networking {
    private static RequestQueue requestQueue;

    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue();
        }
        return requestQueue;
    }
}
