/*
 * Registers every page with the ActivityRouter singleton in onCreate and unregisters it in
 * onDestroy, so the router's set holds exactly the pages that are alive.
 */
package com.meltara.speech.common;

import android.app.Activity;
import android.os.Bundle;

import app.speech.ui.ActivityRouter;

/**
 * Base of the SDK's pages: each open page is known to the ActivityRouter, so a quit closes them all.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page registers only after super.onCreate has set it up.
        ActivityRouter.SingletonHolder.INSTANCE.add(this);
    }

    @Override
    protected void onDestroy() {
        // The page leaves the router before super.onDestroy, so a close-all pass that runs during
        // teardown does not reach it.
        ActivityRouter.SingletonHolder.INSTANCE.remove(this);
        super.onDestroy();
    }
}
