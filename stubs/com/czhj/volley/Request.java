// Stand-in for the volley request of the Sigmob common library (outside code): a URL, a method, an optional body.
package com.czhj.volley;

public abstract class Request<T> {
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getBody() {
        return null;
    }

    /**
     * JSON here, whereas a plain Volley request defaults to a form-encoded content type.
     */
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    /** Turns the answer into the result on the network thread. */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /** Hands a parsed result on, on the main looper. */
    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
