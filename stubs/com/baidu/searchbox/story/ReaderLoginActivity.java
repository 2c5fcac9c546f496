// Stand-in for the account sign-in page (a sign-in service): it shows a placeholder and signs nobody in.
package com.baidu.searchbox.story;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Opened for a paid chapter that needs sign-in (extras "LOGIN_REQUEST_CODE", "LOGIN_SOURCE"); it
 * ends as cancelled when tapped.
 */
public class ReaderLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView placeholder = new TextView(this);
        placeholder.setText("Sign in");
        placeholder.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        setContentView(placeholder);
    }
}
