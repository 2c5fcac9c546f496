package app.story.loader.net.callback;

/** The answer of a story request: its parsed result, or an error. */
public interface ResultCallback {
    void onSuccess(Object result);

    void onError();
}
