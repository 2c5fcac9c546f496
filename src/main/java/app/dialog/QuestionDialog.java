/*
 * A non-cancelable dialog with a vertical layout that starts with the question text. Subclasses
 * add their option views to content in their constructors and call answer. answer reports the
 * result with the dialog's log and tag ids and then dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.speech.report.AdStatusReporter;

/**
 * The duplicates-exclude question shown during an ad's video: the question over its options; an answer is reported
 * and closes the dialog.
 */
public class QuestionDialog extends Dialog {

    public final String logId;
    public final String tagId;
    public final SingleAdDetailResult.DuplicatesExcludeQuestion question;
    /**
     * Public so that subclasses can append their option views below the title.
     */
    public final LinearLayout content;

    public QuestionDialog(Context context, String logId, String tagId, SingleAdDetailResult.DuplicatesExcludeQuestion question) {
        super(context);
        this.logId = logId;
        this.tagId = tagId;
        this.question = question;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(question.question);
        content.addView(title);
        setContentView(content);
        // Back presses and outside taps cannot close it, so only answer ends the dialog.
        setCancelable(false);
    }

    /** Reports the chosen options (their indexes, comma-separated) and closes. */
    public void answer(String chosen) {
        AdStatusReporter.reportExcludeAnswer(logId, tagId, chosen);
        dismiss();
    }
}
