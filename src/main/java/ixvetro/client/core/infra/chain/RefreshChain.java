/*
 * Runs added steps strictly in the order they were added. Each step is posted to the main looper
 * or queued on AppUtils' single worker, and the next step is scheduled only after the previous
 * one's run returns. then returns the chain, so steps can be appended in one expression before
 * start.
 */
package ixvetro.client.core.infra.chain;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import ixvetro.client.core.module.economic.util.AppUtils;

/** Steps run one after another, each on the main thread or in the background as it was added. */
public class RefreshChain {
    public final String name;
    public final boolean serial;
    private final List<Object[]> steps = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public RefreshChain(String name, boolean serial) {
        this.name = name;
        this.serial = serial;
    }

    public RefreshChain then(boolean onMainThread, Runnable step) {
        // Each step is stored as a pair of a Boolean flag and the Runnable; runFrom reads them
        // back by position.
        steps.add(new Object[]{onMainThread, step});
        return this;
    }

    public void start() {
        runFrom(0);
    }

    private void runFrom(final int index) {
        // Past the last step it returns, so start on an empty chain does nothing.
        if (index >= steps.size()) {
            return;
        }
        final Runnable step = (Runnable) steps.get(index)[1];
        Runnable run = new Runnable() {
            @Override
            public void run() {
                step.run();
                // Scheduling the next step here, after step.run, is what keeps the steps in
                // sequence. A step that throws ends the chain, because this line is never reached.
                runFrom(index + 1);
            }
        };
        if ((Boolean) steps.get(index)[0]) {
            main.post(run);
        } else {
            // Background steps share AppUtils' single worker thread, so they also wait behind any
            // other shelf task queued there.
            AppUtils.runTask(run, name, 1);
        }
    }
}
