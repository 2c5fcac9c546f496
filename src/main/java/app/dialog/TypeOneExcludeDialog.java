/*
 * Adds one button per option below the question; a tap reports that option's zero-based index as
 * the answer.
 */
package app.dialog;

import android.content.Context;
import android.widget.Button;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/** The question of type 1: one button per option, a tap answers. */
public class TypeOneExcludeDialog extends QuestionDialog {

    public TypeOneExcludeDialog(Context context, String logId, String tagId, SingleAdDetailResult.DuplicatesExcludeQuestion question) {
        super(context, logId, tagId, question);
        // A null options list adds no buttons.
        for (int i = 0; question.options != null && i < question.options.size(); i++) {
            Button option = new Button(context);
            option.setText(question.options.get(i));
            // The index is captured as a string for the listener, e.g. the third button answers
            // "2".
            String index = String.valueOf(i);
            option.setOnClickListener(v -> answer(index));
            content.addView(option);
        }
    }
}
