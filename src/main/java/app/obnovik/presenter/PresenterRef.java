/*
 * Wraps one ObnoVikPresenter in a final field to pass along.
 */
package app.obnovik.presenter;

public class PresenterRef {
    public final ObnoVikPresenter presenter;

    public PresenterRef(ObnoVikPresenter presenter) {
        this.presenter = presenter;
    }
}
