// Stand-in for xUtils (renamed sjm.xuitls; no registry serves it): the HTTP methods.
package sjm.xuitls.http;

public enum HttpMethod {
    /**
     * Only GET and POST exist here; xUtils's HttpMethod also has PUT, DELETE, HEAD and others.
     */
    GET, POST
}
