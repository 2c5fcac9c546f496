/*
 * Lets the page's data channel call a JavaScript function on the page, through the presenter, with
 * one string argument.
 */
package app.obnovik.presenter;

import org.json.JSONObject;

/**
 * How the light browser's data channel answers its page: calls a page function with a string through the presenter.
 */
public class PresenterBridge {
    public final ObnoVikPresenter presenter;

    public PresenterBridge(ObnoVikPresenter presenter) {
        this.presenter = presenter;
    }

    public void callJs(String function, String data) {
        // JSONObject.quote escapes the data into a JS string literal; callJs("cb", "a\"b") runs
        // cb("a\"b"), and null data runs cb("").
        presenter.loadJavascript(function + "(" + JSONObject.quote(data == null ? "" : data) + ")");
    }
}
