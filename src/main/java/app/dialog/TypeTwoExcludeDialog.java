/*
 * Adds one check box per option and then a submit button. On submit, the indexes of the ticked
 * boxes are joined with commas and reported through answer.
 */
package app.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.ArrayList;
import java.util.List;

/** The question of type 2: the options are ticked, then sent. */
public class TypeTwoExcludeDialog extends QuestionDialog {

    /**
     * Kept in option order, so a box's position in the list is its option index.
     */
    public final List<CheckBox> boxes = new ArrayList<>();
    public final Button submit;

    public TypeTwoExcludeDialog(Context context, String logId, String tagId, SingleAdDetailResult.DuplicatesExcludeQuestion question) {
        super(context, logId, tagId, question);
        for (int i = 0; question.options != null && i < question.options.size(); i++) {
            CheckBox box = new CheckBox(context);
            box.setText(question.options.get(i));
            boxes.add(box);
            content.addView(box);
        }
        submit = new Button(context);
        submit.setText("提交");
        submit.setOnClickListener(v -> {
            List<String> chosen = new ArrayList<>();
            // Indexes follow box order, e.g. ticking the first and third boxes answers "0,2"; with
            // nothing ticked the answer is an empty string.
            for (int i = 0; i < boxes.size(); i++) {
                if (boxes.get(i).isChecked()) {
                    chosen.add(String.valueOf(i));
                }
            }
            answer(String.join(",", chosen));
        });
        // The button is added last, so it sits below all the options.
        content.addView(submit);
    }
}
