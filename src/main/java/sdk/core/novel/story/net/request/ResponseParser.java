/*
 * Lets each request supply its own way of turning a server answer into a result.
 */
package sdk.core.novel.story.net.request;

/** Reads a request's result out of the server's answer; null when the answer holds none. */
public interface ResponseParser<T> {
    Object parse(NetResponse response, NetRequest request);
}
