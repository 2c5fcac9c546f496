// Stand-in for the volley network response of the Sigmob common library (outside code): status and body.
package com.czhj.volley;

public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
