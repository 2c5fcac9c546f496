/*
 * Adds a rendered callback to the shared load, error, click and show events.
 */
package app.sjm.ad;

public interface ExpressListener extends AdListener2{

    void onSjmAdRendered();
}
