/*
 * Has no UI: onCreate hands the page's own intent to a new ProgressReceiver, then calls finish, so
 * the page closes right after the update call returns.
 */
package reader.engine.core.ui;

import android.app.Activity;
import android.os.Bundle;

import app.story.loader.ProgressReceiver;

/** The reader's progress save as a page: its intent (book_info_* extras) goes to the progress update, then it closes. */
public class ReadProgressActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ProgressReceiver().handleProgressUpdate(this, getIntent());
        finish();
    }
}
