/*
 * Forwards a click to the logger's onCancel and ignores which view was clicked; the logger is
 * fixed at construction.
 */
package sdk.core.novel.common.dialog;

import android.view.View;

import sdk.core.novel.story.TraceLogger;

/** The cancel button of the offline dialog. */
public class TraceClickListener implements View.OnClickListener {
    public final TraceLogger logger;

    public TraceClickListener(TraceLogger logger) {
        this.logger = logger;
    }

    @Override
    public void onClick(View v) {
        logger.onCancel();
    }
}
