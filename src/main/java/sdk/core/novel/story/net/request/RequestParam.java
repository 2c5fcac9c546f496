/*
 * Pairs a parameter's name with a value of any type; both are fixed once built.
 */
package sdk.core.novel.story.net.request;

/** A named parameter of a novel server request. */
public class RequestParam<T> {
    public final String key;
    public final T value;

    public RequestParam(String key, T value) {
        this.key = key;
        this.value = value;
    }
}
