/*
 * Two-way request outcome: onSuccess with an untyped result, or onFail with no detail.
 */
package app.novel.reader.net.request.base;

/**
 * The result of a reader request: the parsed response, or a failure.
 */
public interface ResultCallback {
    void onSuccess(Object result);

    void onFail();
}
