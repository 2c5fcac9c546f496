/*
 * A callback for when the economic tips dialog has bound and themed its views.
 */
package app.novel.sdk.reader.ui.presenter;

/**
 * Told when the economic tips dialog has bound and themed its views.
 */
public interface EconomicTipsPresenter {
    void onViewsBound();
}
